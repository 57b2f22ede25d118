/*
 * Holds one place for display: its name, category label, a drawable resource id for the category
 * icon, and its distance. The JSON constructor fills these from a venue object. It takes the first
 * category and maps the second-to-last path segment of that category's icon prefix to one of a
 * fixed set of drawables. The plain constructor leaves the distance at 0.
 */
package ru.prinotra.instaprice.foursquare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.prinotra.garagesale.R;

/**
 * Место (venue) Foursquare: название, категория, иконка категории и расстояние
 */
public final class FoursquarePlace {

    public String mName;
    public String mCategoryName;
    /**
     * A drawable resource id rather than an image URL; it stays 0 when no category was parsed.
     */
    public int mIcon;
    public int mDistance;

    public FoursquarePlace(String name, String category, int icon) {
        mName = name;
        mCategoryName = category;
        mIcon = icon;
    }

    public FoursquarePlace(JSONObject o) {

        // A null object leaves every field at its default: null strings, icon 0 and distance 0.
        if (o == null ) return;

        // A missing key throws JSONException, which is only logged, so fields set before the
        // failure keep their values and the rest stay at their defaults.
        try {
            mName = o.getString("name");
            mDistance = o.getJSONObject("location").getInt("distance");
            JSONArray cats = o.getJSONArray("categories");
            // With an empty categories array the category name stays null and the icon stays 0.
            if (cats.length() != 0) {
                // получаем первый и самый специфический тег
                JSONObject catObj = cats.getJSONObject(0);
                mCategoryName = catObj.getString("name");

                // получаем назавание иконки
                String iconUrl =  catObj.getJSONObject("icon").getString("prefix");
                // имя категории - предпоследний сегмент пути в prefix
                int start = iconUrl.lastIndexOf("/", iconUrl.lastIndexOf("/") -1) + 1;
                // Example: for a prefix ending in "categories_v2/food/pizza_", end is the index of
                // the slash before pizza_ and start is just past the slash before food, so icon is
                // "food".
                int end = iconUrl.lastIndexOf("/");
                String icon = iconUrl.substring(start, end);

                switch (icon) {
                    case "arts_entertainment":
                        mIcon = R.drawable.foursquare_arts_entertainment;
                        break;
                    case "building":
                        mIcon = R.drawable.foursquare_building;
                        break;
                    case "education":
                        mIcon = R.drawable.foursquare_education;
                        break;
                    case "food":
                        mIcon = R.drawable.foursquare_food;
                        break;
                    case "nightlife":
                        mIcon = R.drawable.foursquare_nightlife;
                        break;
                    case "parks_outdoors":
                        mIcon = R.drawable.foursquare_parks_outdoors;
                        break;
                    case "residences":
                        mIcon = R.drawable.foursquare_residences;
                        break;
                    case "shops":
                        mIcon = R.drawable.foursquare_shops;
                        break;
                    case "travel":
                        mIcon = R.drawable.foursquare_travel;
                        break;
                    default:
                        // Any segment outside the listed ones falls back to the default icon.
                        mIcon = R.drawable.foursquare_default;
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "FoursquarePlace{" +
                "mName='" + mName + '\'' +
                ", mCategoryName='" + mCategoryName + '\'' +
                ", mIcon='" + mIcon + '\'' +
                ", mDistance=" + mDistance +
                '}';
    }
}
