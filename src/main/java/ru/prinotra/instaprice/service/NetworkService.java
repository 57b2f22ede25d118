/*
 * Fetches JSON over HTTP with a gzip disk cache keyed by the SHA-1 hex of the URL, and supplies
 * dialog button listeners for network and location prompts. getJson and getJsonIfValid either read
 * a cached file through readFromCache or download through fetchBody. They parse the text, check it
 * with isValidResponse and write only passing responses back to the cache. fetchBody picks
 * HttpURLConnection or the Apache client depending on the device and yields a body only for a 2xx
 * status. The static context set by the constructor is what the settings listeners use to start
 * activities.
 */
package ru.prinotra.instaprice.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import ru.prinotra.instaprice.location.LocationTracker;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.task.SearchTask;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.FileStorage;
import ru.prinotra.instaprice.util.NetworkUtils;
import ru.prinotra.instaprice.util.Sha1Util;
import ru.prinotra.instaprice.util.StreamUtils;

public final class NetworkService {
	/**
	 * Static, so each new NetworkService replaces it for every instance. The listeners read it
	 * only when clicked, so an instance must have been constructed before a settings listener
	 * fires.
	 */
	public static Context context;

	public NetworkService(Context context) {
		NetworkService.context = context;
	}
	
    
    
    /**
     * Returns cached or freshly downloaded JSON, or null. The cache branch runs when settings are
     * loaded and useCache is set. The download branch runs only when that condition is false, so
     * with useCache true a cache miss returns null without any request. A -1 in either coordinate
     * lets the cache be read even when no file exists.
     */
    public static JSONObject getJson(String url, double latitude, double longitude, String validationKey, boolean useCache, boolean saveToCache, int maxCacheHours) {
        JSONObject json = null;
        String text = null;

        // read the saved JSON from the disk cache instead of using the network connection
        if (Settings.isLoaded() && useCache) {
            // Same naming as readFromCache uses, so the existence check and the later read look at
            // the same file; a null hash counts as no cached data.
            String fileName = Sha1Util.sha1Hex(url);
            boolean hasCachedData = (fileName != null) && new File(FileStorage.getCacheDirectory(), fileName).exists();

            // location-based queries without a cached file skip the cache
            boolean readCache = hasCachedData || latitude == -1 || longitude == -1;

            if (readCache) {
                // readFromCache returns null while the device is online, so on a connected device
                // this path falls through and the method returns null.
                if ((json = readFromCache(url, maxCacheHours)) != null) {
                    return json;
                }
            }
        }
        // download only while the device is online
        else if (NetworkUtils.isNetworkConnected()) {
            // fetchBody yields null when offline, on a non-2xx status or on any exception, which
            // leaves json null; malformed text is logged and also leaves json null.
            text = fetchBody(url);
            try { if (text != null) json = new JSONObject(text); } catch (JSONException e) { e.printStackTrace(); }

            // validationKey, not the full URL, selects which error markers are checked; a key not
            // listed in isValidResponse passes any non-null JSON.
            boolean responseValid = (json != null) && isValidResponse(validationKey, json);

            // prevent error responses from overwriting the cached JSON files
            if (saveToCache && (json != null) && responseValid) {
                // Stores the raw text under url, which is what readFromCache hashes to find it.
                FileStorage.writeGzipFile(url, text);
            }
        }
        
        return json;
	}

    
    /**
     * Prefers the network. Offline it returns the cached copy, passing -1 as maxHours. Online it
     * returns the parsed JSON even when validation fails, caching only valid responses. A failed
     * download returns null rather than falling back to the cache.
     */
    public static JSONObject getJsonIfValid(String url, String validationKey) {
        JSONObject json = null;
        String text = null;
        
        // read the saved JSON from the disk cache while the device is offline
        if ( !NetworkUtils.isNetworkConnected()) {
            json = readFromCache(url, -1);
        } else if (NetworkUtils.isNetworkConnected()) {
            text = fetchBody(url);
            
            try { if (text != null) json = new JSONObject(text); } catch (JSONException e) { e.printStackTrace(); }
            
            boolean responseValid = (json != null) && isValidResponse(validationKey, json);
            // prevent error responses from overwriting the cached JSON files
            if ((json != null) && responseValid) {
                FileStorage.writeGzipFile(url, text);
            }
        }
        
        return json;
    }
    
    
    /**
     * Returns the body only for a 2xx status. Returns null when offline, on any other status, or
     * on any exception. The SearchTask holds the request's state.
     */
    private static String fetchBody (String href) {
        String responseBody = null;
        if (NetworkUtils.isNetworkConnected()) {
            // A fresh SearchTask per call carries the url, acceptGzip, statusCode, failed and body
            // between whichever client branch runs and the final return.
            SearchTask request = new SearchTask(href);
            
            try {
                // Both branches use 30-second connect and read timeouts and send the same
                // Accept-Charset and optional Accept-Encoding headers.
                if (DeviceInfo.usesHttpUrlConnection()) {
                    // permitAll lifts StrictMode checks for the calling thread, so the blocking
                    // request can run on whatever thread calls this; the policy stays set after
                    // the method returns.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    // With this reset, an IOException before a status arrives leaves failed false
                    // and body null, so the method still returns null.
                    request.failed = false;
                    request.body = null;
                    request.statusCode = -1;
                    
                    HttpURLConnection connection = null;
                    InputStream in = null;
                    
                    try {
                        URL url = new URL(request.url);
                        connection = (HttpURLConnection) url.openConnection();
                        
                        connection.setReadTimeout(30000);
                        connection.setConnectTimeout(30000);
                        
                        //An HTTP URL connection can be used for input and/or output
                        connection.setDoInput(true);
                        connection.setRequestMethod("GET");
                        
                        connection.setRequestProperty("Accept-Charset", "UTF-8");
                        // Compression is requested only when acceptGzip is set. The response is
                        // decompressed whenever the server declares gzip.
                        if (request.acceptGzip) {
                            connection.setRequestProperty("Accept-Encoding", "gzip");
                        }
                        
                        // getResponseCode sends the request and blocks until the status line
                        // arrives or a timeout throws.
                        request.statusCode = connection.getResponseCode();
                        
                        String encoding = connection.getHeaderField("Content-Encoding");
                        
                        // read the response body on success
                        if (request.statusCode >= 200 && request.statusCode < 300) {
                            in = connection.getInputStream();
                            // Only the server's Content-Encoding decides decompression; if bytes
                            // labelled gzip are not gzip, GZIPInputStream throws an IOException
                            // that the catch below handles.
                            if (encoding != null && encoding.contains("gzip")) {
                                in = new GZIPInputStream(in);
                            }
                            
                            request.body = StreamUtils.readStream(in);
                        }
                        else {
                            // A non-2xx status leaves the body null and marks the request failed, so
                            // no body is returned.
                            request.failed = true;
                        }
                        
                        // free the connection
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // frees the connection the read left open
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                else {
                    // setSoTimeout bounds each wait for data on the socket, while the connection
                    // timeout bounds establishing it.
                    HttpParams httpParameters = new BasicHttpParams();
                    int timeoutConnection = 30 * 1000;  //(30 seconds)
                    
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 30 * 1000;      //(30 seconds)
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                    
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    HttpGet httpGet = new HttpGet(request.url);
                    
                    InputStream in = null;

                    httpGet.setHeader("Accept-Charset", "UTF-8");
                    if (request.acceptGzip) {
                        httpGet.setHeader("Accept-Encoding", "gzip");
                    }
                    try {
                        HttpResponse response = httpClient.execute(httpGet);
                        // the content encoding header, wherever it stands; none means plain
                        Header header = response.getFirstHeader("Content-Encoding");
                        String encoding = header == null ? null : header.getValue();

                        request.statusCode = response.getStatusLine().getStatusCode();

                        if (request.statusCode >= 200 && request.statusCode < 300) {
                            in = response.getEntity().getContent();
                            if (encoding != null && encoding.contains("gzip")) {
                                in = new GZIPInputStream(in);
                            }

                            request.body = StreamUtils.readStream(in);
                        }
                        else {
                            request.failed = true;
                        }

                        // free the connection
                        if ( in != null) in.close();
                            
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // the client's connections go with it
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // no body on error
            if ( !request.failed) {
                responseBody = request.body;
            }
        }
        return responseBody;
    }
    
    
    // checks a response for the error markers of the service it came from
    public static boolean isValidResponse (String href, JSONObject json) {
        if (json == null) return false;
        
        // Keys are compared by exact equality, so any differing spelling falls through to the
        // default true. href must be non-null whenever json is non-null. For example, the
        // foursquare key with meta.code 400 returns false.
        if (href.equals("maps.google.com/maps/api/elevation/") ||
            href.equals("maps.google.com/maps/api/geocode/") ||
            href.equals("maps.googleapis.com/maps/api/place/autocomplete") ||
            href.equals("maps.googleapis.com/maps/api/place/details")) {

            try {
                // A missing status throws and counts as invalid; only the exact value OK passes.
                return json.getString("status").equals("OK");
            } catch (JSONException e) {
                return false;
            }
        }
        
        else if (href.equals("api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/") ||
                 href.equals("api.wunderground.com/api/conditions") ||
                 href.equals("api.wunderground.com/api/forecast/") ||
                 href.equals("api.wunderground.com/api/conditions/forecast10day/")) {
            try {
                // A missing response object counts as invalid; a present one passes unless it
                // contains an error key.
                return !json.getJSONObject("response").has("error");
            } catch (JSONException e) {
                return false;
            }
        }

        else if (href.equals("api.foursquare.com/v2/venues/search?intent=checkin")) {
            try {
                // A missing meta object or code counts as invalid.
                return json.getJSONObject("meta").getInt("code") == 200;
            } catch (JSONException e) {
                return false;
            }
        }
        
        // Any key not listed above accepts every non-null JSON.
        return true;
    }
    
    /**
     * Returns the cached JSON for href, or null when online, when the hash is null, when
     * readGzipFile yields null, or when the text does not parse.
     */
    private static JSONObject readFromCache(String href, int maxHours) {
        JSONObject json = null;
        String text = null;
        
        // the cache is only read while the device is offline
        if ( !NetworkUtils.isNetworkConnected()) {

            if (!NetworkUtils.isNetworkConnected() || !FileStorage.isCacheExpired(href, maxHours)) {

                String fileName = Sha1Util.sha1Hex(href);
                if (fileName != null) {
                    File file = new File(FileStorage.getCacheDirectory(), fileName);
                    text = FileStorage.readGzipFile(file);
                }

                if (text != null) {
                    // Parse failures are dropped silently here, unlike the logged ones in the
                    // fetch paths.
                    try { json = new JSONObject(text); } catch (JSONException e) {}
                }
            }
        }
        
        return json;
    }


    
    /**
     * Like the listeners below, this is an inner class, so constructing it needs a NetworkService
     * instance; it ignores which button was pressed.
     */
    public final class DismissListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }


    
    // opens the roaming settings
    public final class RoamingSettingsListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            // Starts the system data roaming screen through the shared static context.
            context.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
        }
    }
    
    
    // opens the location settings
    public final class LocationSettingsListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }
    
    // dismisses the dialog and disables location access
    public final class DismissAndDisableLocationListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
            // Runs after the dismiss and regardless of which button fired, switching location
            // tracking off through LocationTracker.
            LocationTracker.setEnabled(false);
        }
    }
}
