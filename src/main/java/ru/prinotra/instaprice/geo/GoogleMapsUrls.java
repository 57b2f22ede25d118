package ru.prinotra.instaprice.geo;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.util.ResourcesHolder;

/**
 * URL для запросов к GoogleMaps
 */
public final class GoogleMapsUrls {

    /**
     * Возвращает URL для получения высоты над уровнем моря
     *
     * @param lat  - широта
     * @param lon  - долгота
     * @param strLocale - локализация языка
     * @return     - URL для получения данных
     */
    public static String elevationUrl(double lat, double lon, String strLocale){
        // The coordinates use Double's string form, so 55.75 and 37.62 give
        // "locations=55.75,37.62". strLocale is appended as is, without URL encoding. This URL
        // carries no key.
        return  "https://maps.googleapis.com/maps/api/elevation/json?locations="
                + lat + "," + lon + "&sensor=false&language=" + strLocale;
    }

    /**
     * Возвращает URL для получения адреса и локации
     *
     * @param lat  - широта
     * @param lon  - долгота
     * @param strLocale - локализация языка
     * @return     - URL для получения данных
     */
    public static String geocodeUrl(double lat, double lon, String strLocale){
        // The key comes from ResourcesHolder.resources, so that field must be set before this is
        // called.
        return "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat
                + "," + lon + "&key=" + ResourcesHolder.resources.getString(R.string.google_maps_key)
                + "&sensor=false" + "&language=" + strLocale;
    }

}
