/*
 * Reports whether a location provider is enabled and whether a network is connected, using the
 * static context, which must be set first. A failing provider or connectivity call counts as
 * disabled or not connected.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

public final class NetworkUtils
{
  public static Context context;

  public static boolean isLocationEnabled()
  {
    // Unlike in isNetworkConnected, this lookup is outside any try, so a null context throws
    // instead of returning false.
    LocationManager locationManager = (LocationManager)context.getSystemService("location");
    boolean enabled;
    if (locationManager == null)
    {
      enabled = false;
    }
    else
    {
      boolean gpsEnabled = false;
      try
      {
        gpsEnabled = locationManager.isProviderEnabled("gps");
      }
      catch (Exception e)
      {
        // provider unavailable, treated as disabled
      }
      boolean networkEnabled = false;
      try
      {
        networkEnabled = locationManager.isProviderEnabled("network");
      }
      catch (Exception e)
      {
        // provider unavailable, treated as disabled
      }
      // Either the GPS provider or the network provider being on is enough.
      enabled = gpsEnabled || networkEnabled;
    }
    return enabled;
  }

  public static boolean isNetworkConnected()
  {
    boolean connected = false;
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      // No connectivity service, or no active network, gives false; a network that is still
      // connecting counts as connected.
      if (connectivityManager == null)
        connected = false;
      else if (connectivityManager.getActiveNetworkInfo() == null)
        connected = false;
      else
        connected = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    catch (Exception e)
    {
      // treated as not connected
    }
    return connected;
  }
}
