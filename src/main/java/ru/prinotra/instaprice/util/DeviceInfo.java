/*
 * Static checks that read either the system-wide Resources configuration or the running SDK level.
 * None of them keeps state, so each call reads the current value again.
 */
package ru.prinotra.instaprice.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * What the device is and which platform features its Android version has.
 */
public final class DeviceInfo
{
  /**
   * A tablet's smallest screen side is at least 600dp.
   */
  public static boolean isTablet()
  {
    // Resources.getSystem() gives the system configuration, not one tied to an activity.
    // smallestScreenWidthDp is the shorter side, so a 600dp by 960dp screen counts as a tablet in
    // either orientation.
    return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /**
   * The screen size class is large or extra large.
   */
  public static boolean isLargeScreen()
  {
    // The mask keeps only the size bits. The size constants rise from small to extra large, so
    // comparing with >= large accepts both large and extra large.
    return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static boolean supportsRelativeDrawables()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  public static boolean supportsCameraCount()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  /**
   * HttpURLConnection is the better client from Gingerbread on.
   */
  public static boolean usesHttpUrlConnection()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  /**
   * The fused location provider needs Gingerbread or later.
   */
  public static boolean isFusedLocationSupported()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  public static boolean isHoneycombOrLater()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public static boolean isAtLeastHoneycombMr2()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
  }
}
