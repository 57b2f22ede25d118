package ru.prinotra.instaprice.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public final class LocationUtils
{
  public static Location getLastKnownLocation(Context context)
  {
    Location location = null;
    String provider = null;
    if (context != null)
    {
      // "location" is the LOCATION_SERVICE name. The result is null for a null context or when no
      // enabled provider has a known location.
      LocationManager locationManager = (LocationManager)context.getSystemService("location");
      List<String> providers = locationManager.getProviders(true);
      int count = providers.size();
      if (count > 0)
      {
        System.currentTimeMillis();
        // keeps the last enabled provider that has a known location
        for (int index = 0; index < count; index++)
        {
          String candidate = providers.get(index);
          Location candidateLocation = locationManager.getLastKnownLocation(candidate);
          if (candidateLocation != null)
            candidateLocation.getTime();
          else
            candidate = provider;
          provider = candidate;
        }
        location = provider != null ? locationManager.getLastKnownLocation(provider) : null;
      }
    }
    return location;
  }
}
