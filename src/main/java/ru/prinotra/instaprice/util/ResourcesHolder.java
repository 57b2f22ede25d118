/*
 * Keeps one Resources object in a public static field for shared access.
 */
package ru.prinotra.instaprice.util;

import android.content.res.Resources;

public final class ResourcesHolder
{
  public static Resources resources;
}
