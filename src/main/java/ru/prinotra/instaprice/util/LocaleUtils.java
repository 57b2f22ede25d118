/*
 * Returns the default locale's language code, the text before its first underscore: "en_US" gives
 * "en", and "en" stays "en".
 */
package ru.prinotra.instaprice.util;

import java.util.Locale;

public final class LocaleUtils
{
  public static String getLanguageCode()
  {
    String str = Locale.getDefault().toString();
    if ((str != null) && (str.indexOf("_") != -1))
      str = str.substring(0, str.indexOf("_"));
    return str;
  }
}
