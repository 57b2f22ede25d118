/*
 * Loads custom fonts from the app's assets/fonts folder and caches them, so once a font loads,
 * later calls reuse the same Typeface. Each public getter checks its own static field; while that
 * field is null, the getter asks loadTypeface, which looks up the file name in a shared Hashtable
 * and creates the Typeface only on a miss. A failed load returns null and leaves the field null,
 * so the next call tries again. The Context is used only for its assets, so once a font is cached
 * any context gives the same object.
 */
package ru.prinotra.instaprice.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public final class Typefaces
{
  /**
   * One lazily filled field per font, read and written by its getter without locking. A stale null
   * read only leads to an extra loadTypeface call, which returns the instance already cached.
   */
  private static Typeface acLineTypeface;
  private static Typeface aeromaticsBoldTypeface;
  private static Typeface ahellyaTypeface;
  private static Typeface ahellyaItalicTypeface;
  private static Typeface aquarionTypeface;
  private static Typeface attenticaUltralightTypeface;
  private static Typeface beerMoneyTypeface;
  private static Typeface corkiRegularTypeface;
  private static Typeface corkiTuscanTypeface;
  private static Typeface cuprumRegularTypeface;
  private static Typeface dejavusansBold0Typeface;
  private static Typeface dejavusansBookTypeface;
  private static Typeface dejavusansCondensedTypeface;
  private static Typeface fontatigoTypeface;
  private static Typeface fundamentalBrigadeTypeface;
  private static Typeface introCondLightFreeTypeface;
  private static Typeface latoBoldTypeface;
  private static Typeface latoBoldItalicTypeface;
  private static Typeface latoHairlineTypeface;
  private static Typeface latoHeavyTypeface;
  private static Typeface latoItalicTypeface;
  private static Typeface latoLightTypeface;
  private static Typeface latoLightItalicTypeface;
  private static Typeface latoMediumTypeface;
  private static Typeface latoRegularTypeface;
  private static Typeface latoThinTypeface;
  private static Typeface lobsterTypeface;
  private static Typeface nautilusTypeface;
  private static Typeface oxygenRegularTypeface;
  private static Typeface robotoBlackTypeface;
  private static Typeface robotoBlackItalicTypeface;
  private static Typeface robotoBoldTypeface;
  private static Typeface robotoBoldCondensedTypeface;
  /**
   * The explicit null is the same as the default value of a static field.
   */
  private static Typeface robotoCondensedTypeface = null;
  private static Typeface robotoItalicTypeface;
  private static Typeface robotoLightTypeface;
  private static Typeface robotoLightItalicTypeface;
  private static Typeface robotoRegularTypeface;
  private static Typeface robotoThinTypeface;
  /**
   * Cache keyed by asset file name and guarded by synchronizing on itself. It holds only fonts
   * that loaded, because failures are never stored.
   */
  private static final Hashtable<String, Typeface> typefaceCache = new Hashtable();

  /**
   * Returns the Typeface for fonts/<fileName>, creating it from the context's assets on the first
   * request for that name and reusing it afterwards.
   */
  private static Typeface loadTypeface(Context context, String fileName)
  {
    synchronized (typefaceCache)
    {
      // The check and the put happen under the same lock, so two threads asking for one file
      // create it once and both receive that instance.
      if (!typefaceCache.containsKey(fileName))
      {
        try
        {
          Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
          typefaceCache.put(fileName, typeface);
        }
        catch (Exception e)
        {
          // Any failure, such as a missing or unreadable asset, is logged with the file name and
          // returns null without caching, so the load is tried again next time.
          Log.e("Typefaces", "Could not get typeface '" + fileName + "' because " + e.getMessage());
          return null;
        }
      }
      return typefaceCache.get(fileName);
    }
  }

  /**
   * Returns fonts/Ac-Line.ttf, loading it on first use, or null if it can't be loaded; every
   * getter below follows this pattern with its own field and file.
   */
  public static Typeface getAcLine(Context context)
  {
    // The null check also covers earlier failed loads, so a font that failed is retried on each
    // call until it loads.
    if (acLineTypeface == null)
      acLineTypeface = loadTypeface(context, "Ac-Line.ttf");
    return acLineTypeface;
  }

  public static Typeface getAeromaticsBold(Context context)
  {
    if (aeromaticsBoldTypeface == null)
      aeromaticsBoldTypeface = loadTypeface(context, "Aeromaticsbold.ttf");
    return aeromaticsBoldTypeface;
  }

  public static Typeface getAhellya(Context context)
  {
    if (ahellyaTypeface == null)
      ahellyaTypeface = loadTypeface(context, "Ahellya.ttf");
    return ahellyaTypeface;
  }

  public static Typeface getAhellyaItalic(Context context)
  {
    if (ahellyaItalicTypeface == null)
      ahellyaItalicTypeface = loadTypeface(context, "Ahellya-Italic.ttf");
    return ahellyaItalicTypeface;
  }

  public static Typeface getAquarion(Context context)
  {
    if (aquarionTypeface == null)
      aquarionTypeface = loadTypeface(context, "Aquarion.ttf");
    return aquarionTypeface;
  }

  public static Typeface getAttenticaUltralight(Context context)
  {
    if (attenticaUltralightTypeface == null)
      attenticaUltralightTypeface = loadTypeface(context, "Attentica-Ultralight.ttf");
    return attenticaUltralightTypeface;
  }

  public static Typeface getBeerMoney(Context context)
  {
    if (beerMoneyTypeface == null)
      beerMoneyTypeface = loadTypeface(context, "Beer-Money.ttf");
    return beerMoneyTypeface;
  }

  public static Typeface getCorkiRegular(Context context)
  {
    if (corkiRegularTypeface == null)
      corkiRegularTypeface = loadTypeface(context, "Corki-Regular.ttf");
    return corkiRegularTypeface;
  }

  public static Typeface getCorkiTuscan(Context context)
  {
    if (corkiTuscanTypeface == null)
      corkiTuscanTypeface = loadTypeface(context, "Corki-Tuscan.ttf");
    return corkiTuscanTypeface;
  }

  public static Typeface getCuprumRegular(Context context)
  {
    if (cuprumRegularTypeface == null)
      cuprumRegularTypeface = loadTypeface(context, "Cuprum-Regular.ttf");
    return cuprumRegularTypeface;
  }

  public static Typeface getDejavusansBold0(Context context)
  {
    if (dejavusansBold0Typeface == null)
      dejavusansBold0Typeface = loadTypeface(context, "Dejavusans-Bold-0.ttf");
    return dejavusansBold0Typeface;
  }

  public static Typeface getDejavusansBook(Context context)
  {
    if (dejavusansBookTypeface == null)
      dejavusansBookTypeface = loadTypeface(context, "Dejavusans-Book.ttf");
    return dejavusansBookTypeface;
  }

  public static Typeface getDejavusansCondensed(Context context)
  {
    // This name is written as one word, unlike the other Dejavusans files; the lookup uses each
    // string exactly as given.
    if (dejavusansCondensedTypeface == null)
      dejavusansCondensedTypeface = loadTypeface(context, "Dejavusanscondensed.ttf");
    return dejavusansCondensedTypeface;
  }

  public static Typeface getFontatigo(Context context)
  {
    if (fontatigoTypeface == null)
      fontatigoTypeface = loadTypeface(context, "Fontatigo.ttf");
    return fontatigoTypeface;
  }

  public static Typeface getFundamentalBrigade(Context context)
  {
    if (fundamentalBrigadeTypeface == null)
      fundamentalBrigadeTypeface = loadTypeface(context, "Fundamental-Brigade.ttf");
    return fundamentalBrigadeTypeface;
  }

  public static Typeface getIntroCondLightFree(Context context)
  {
    if (introCondLightFreeTypeface == null)
      introCondLightFreeTypeface = loadTypeface(context, "Intro-Cond-Light-Free.ttf");
    return introCondLightFreeTypeface;
  }

  public static Typeface getLatoBold(Context context)
  {
    if (latoBoldTypeface == null)
      latoBoldTypeface = loadTypeface(context, "Lato-Bold.ttf");
    return latoBoldTypeface;
  }

  /**
   * Asset paths are case-sensitive, so the lowercase "italic" here must match the asset file's
   * name exactly.
   */
  public static Typeface getLatoBoldItalic(Context context)
  {
    if (latoBoldItalicTypeface == null)
      latoBoldItalicTypeface = loadTypeface(context, "Lato-Bolditalic.ttf");
    return latoBoldItalicTypeface;
  }

  public static Typeface getLatoHairline(Context context)
  {
    if (latoHairlineTypeface == null)
      latoHairlineTypeface = loadTypeface(context, "Lato-Hairline.ttf");
    return latoHairlineTypeface;
  }

  public static Typeface getLatoHeavy(Context context)
  {
    if (latoHeavyTypeface == null)
      latoHeavyTypeface = loadTypeface(context, "Lato-Heavy.ttf");
    return latoHeavyTypeface;
  }

  public static Typeface getLatoItalic(Context context)
  {
    if (latoItalicTypeface == null)
      latoItalicTypeface = loadTypeface(context, "Lato-Italic.ttf");
    return latoItalicTypeface;
  }

  public static Typeface getLatoLight(Context context)
  {
    if (latoLightTypeface == null)
      latoLightTypeface = loadTypeface(context, "Lato-Light.ttf");
    return latoLightTypeface;
  }

  public static Typeface getLatoLightItalic(Context context)
  {
    if (latoLightItalicTypeface == null)
      latoLightItalicTypeface = loadTypeface(context, "Lato-Lightitalic.ttf");
    return latoLightItalicTypeface;
  }

  public static Typeface getLatoMedium(Context context)
  {
    if (latoMediumTypeface == null)
      latoMediumTypeface = loadTypeface(context, "Lato-Medium.ttf");
    return latoMediumTypeface;
  }

  public static Typeface getLatoRegular(Context context)
  {
    if (latoRegularTypeface == null)
      latoRegularTypeface = loadTypeface(context, "Lato-Regular.ttf");
    return latoRegularTypeface;
  }

  public static Typeface getLatoThin(Context context)
  {
    if (latoThinTypeface == null)
      latoThinTypeface = loadTypeface(context, "Lato-Thin.ttf");
    return latoThinTypeface;
  }

  public static Typeface getLobster(Context context)
  {
    if (lobsterTypeface == null)
      lobsterTypeface = loadTypeface(context, "Lobster.ttf");
    return lobsterTypeface;
  }

  public static Typeface getNautilus(Context context)
  {
    if (nautilusTypeface == null)
      nautilusTypeface = loadTypeface(context, "Nautilus.ttf");
    return nautilusTypeface;
  }

  public static Typeface getOxygenRegular(Context context)
  {
    if (oxygenRegularTypeface == null)
      oxygenRegularTypeface = loadTypeface(context, "Oxygen-Regular.ttf");
    return oxygenRegularTypeface;
  }

  public static Typeface getRobotoBlack(Context context)
  {
    if (robotoBlackTypeface == null)
      robotoBlackTypeface = loadTypeface(context, "Roboto-Black.ttf");
    return robotoBlackTypeface;
  }

  public static Typeface getRobotoBlackItalic(Context context)
  {
    if (robotoBlackItalicTypeface == null)
      robotoBlackItalicTypeface = loadTypeface(context, "Roboto-Blackitalic.ttf");
    return robotoBlackItalicTypeface;
  }

  public static Typeface getRobotoBold(Context context)
  {
    if (robotoBoldTypeface == null)
      robotoBoldTypeface = loadTypeface(context, "Roboto-Bold.ttf");
    return robotoBoldTypeface;
  }

  public static Typeface getRobotoBoldCondensed(Context context)
  {
    if (robotoBoldCondensedTypeface == null)
      robotoBoldCondensedTypeface = loadTypeface(context, "Roboto-Boldcondensed.ttf");
    return robotoBoldCondensedTypeface;
  }

  public static Typeface getRobotoCondensed(Context context)
  {
    if (robotoCondensedTypeface == null)
      robotoCondensedTypeface = loadTypeface(context, "Roboto-Condensed.ttf");
    return robotoCondensedTypeface;
  }

  public static Typeface getRobotoItalic(Context context)
  {
    if (robotoItalicTypeface == null)
      robotoItalicTypeface = loadTypeface(context, "Roboto-Italic.ttf");
    return robotoItalicTypeface;
  }

  public static Typeface getRobotoLight(Context context)
  {
    if (robotoLightTypeface == null)
      robotoLightTypeface = loadTypeface(context, "Roboto-Light.ttf");
    return robotoLightTypeface;
  }

  public static Typeface getRobotoLightItalic(Context context)
  {
    if (robotoLightItalicTypeface == null)
      robotoLightItalicTypeface = loadTypeface(context, "Roboto-LightItalic.ttf");
    return robotoLightItalicTypeface;
  }

  /**
   * After the first successful load, this returns the same cached Roboto-Regular instance on every
   * call.
   */
  public static Typeface getRobotoRegular(Context context)
  {
    if (robotoRegularTypeface == null)
      robotoRegularTypeface = loadTypeface(context, "Roboto-Regular.ttf");
    return robotoRegularTypeface;
  }

  public static Typeface getRobotoThin(Context context)
  {
    if (robotoThinTypeface == null)
      robotoThinTypeface = loadTypeface(context, "Roboto-Thin.ttf");
    return robotoThinTypeface;
  }
}
