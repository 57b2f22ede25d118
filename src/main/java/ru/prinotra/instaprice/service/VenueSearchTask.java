/*
 * Runs a Foursquare venue search off the UI thread. The constructor fixes the coordinates, the
 * current date as the API version and a URL-encoded query. doInBackground builds the request URL,
 * fetches JSON through NetworkService and passes it to CoverRepository.parseGeocode, whose boolean
 * becomes the task result. The optional listener hears when the search starts and whether it
 * succeeded, so it must be set before execute to receive onSearchStarted.
 */
package ru.prinotra.instaprice.service;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.listener.SearchCallback;
import ru.prinotra.instaprice.util.LocaleUtils;

public final class VenueSearchTask extends AsyncTask<Void, Void, Boolean> {

    final String clientId = "YOUR_FOURSQUARE_CLIENT_ID";
    final String clientSecret = "YOUR_FOURSQUARE_CLIENT_SECRET";

    private double latitude, longitude;
    private String version = "20140805", query = "";
    private String ll;

    public SearchCallback listener;

    public VenueSearchTask(double lat, double longt, String q) {
        latitude = lat;
        longitude = longt;

        ll = Double.toString(lat) + "," + Double.toString(longt);

        // Replaces the field default, so every request sends the current day in yyyyMMdd form as
        // the v parameter.
        version = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // If encoding fails, query keeps its empty default, and the search runs with no query and
        // the smaller radius.
        try {
            query = URLEncoder.encode(q, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {

        if (listener != null)
            listener.onSearchStarted();

        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Boolean result) {

        // A true result is reported as failure if the task was cancelled in the meantime.
        boolean success = result ? !isCancelled() : false;

        if (listener != null)
            listener.onSearchFinished(success);
    }

    @Override
    protected Boolean doInBackground(Void... v) {
        if (isCancelled())
            return false;

        StringBuilder buffer = new StringBuilder();

        buffer.append("https://api.foursquare.com/v2/venues/search?intent=checkin");
        buffer.append("&ll=");
        buffer.append(ll);
        buffer.append("&client_id=");
        buffer.append(clientId);
        buffer.append("&client_secret=");
        buffer.append(clientSecret);
        buffer.append("&v=");
        buffer.append(version);
        buffer.append("&locale=");
        buffer.append(LocaleUtils.getLanguageCode());
        buffer.append("&radius=");

        // Without a query, only venues within 500 are requested; with a query the radius widens to
        // 2000.
        if (query.isEmpty())
            buffer.append(500);
        else
            buffer.append(2000);

        buffer.append("&limit=");
        buffer.append(30);
        buffer.append("&query=");
        buffer.append(query);

        String sign = "api.foursquare.com/v2/venues/search?intent=checkin";

        JSONObject object = NetworkService.getJsonIfValid(buffer.toString(), sign);

        // Null means the fetch or its validation produced no usable JSON.
        if (object == null)
            return false;

        return CoverRepository.parseGeocode(object);
    }
}
