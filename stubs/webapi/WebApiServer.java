/*
 * Each request's query string is decoded into a map and passed to the Api function for its path,
 * and the JSONObject that function builds is sent back as a 200 reply. Geocode and elevation take
 * the data place nearest the given point by great-circle distance. Venues filters by radius and
 * name, then sorts by distance and cuts the list to limit. Rate divides two per-dollar values.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the web APIs the app calls and that can't be had here: Google's geocode and
 * elevation JSON (maps.googleapis.com), Foursquare's venue search (api.foursquare.com) and the
 * YQL currency exchange query (query.yahooapis.com). One HTTPS server on port 443 of the loopback
 * address answers all of them from data.json beside this file (places, venues, currency values
 * in units per US dollar), computing each answer from the request.
 *
 * Use: WebApiServer.start() (idempotent, daemon threads) before the app's request, stop() to take
 * it away. The JVM runs in the project directory (the files are read from stubs/webapi/) with
 *   -Djdk.net.hosts.file=stubs/webapi/hosts  (the three host names and localhost to 127.0.0.1)
 *   -Djavax.net.ssl.trustStore=stubs/webapi/server.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * as the pom sets them for the tests. Port 443 needs root.
 */
public final class WebApiServer {
    static final String DIR = "stubs/webapi/";
    static final char[] PASSWORD = "changeit".toCharArray();
    // farther than this from every place the geocoder finds nothing (meters)
    static final double NEAR = 50000;
    static final Pattern PAIR = Pattern.compile("pair\\s*=\\s*\"(\\w*)\"");

    private static HttpsServer server;
    private static JSONObject data;

    interface Api {
        JSONObject answer(Map<String, String> q) throws JSONException;
    }

    public static synchronized HttpsServer start() {
        if (server != null) return server;
        try {
            if (data == null) data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "server.p12")) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            final HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(s, "/maps/api/geocode/json", WebApiServer::geocode);
            serve(s, "/maps/api/elevation/json", WebApiServer::elevation);
            serve(s, "/v2/venues/search", WebApiServer::venues);
            serve(s, "/v1/public/yql", WebApiServer::rate);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "webapi");
                t.setDaemon(true);
                return t;
            }));
            // the dispatcher thread takes the daemon flag of the thread that starts it
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
        server = null;
    }

    // sets a currency's value (units per US dollar); call after start()
    public static synchronized void setValue(String code, double value) throws JSONException {
        data.getJSONObject("currencies").put(code, value);
    }

    static void serve(HttpsServer s, String path, Api api) {
        s.createContext(path, e -> {
            try {
                byte[] body = api.answer(query(e)).toString().getBytes(StandardCharsets.UTF_8);
                e.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                e.sendResponseHeaders(200, body.length);
                try (OutputStream out = e.getResponseBody()) {
                    out.write(body);
                }
            } catch (JSONException ex) {
                throw new IOException(ex);
            }
        });
    }

    static Map<String, String> query(HttpExchange e) {
        Map<String, String> q = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // "lat,lng"
    static double[] point(String s) {
        String[] p = s.split(",");
        return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
    }

    // great-circle distance in meters
    static double distance(JSONObject o, double[] p) throws JSONException {
        double la1 = Math.toRadians(o.getDouble("lat")), la2 = Math.toRadians(p[0]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(p[1] - o.getDouble("lng")) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JSONObject nearestPlace(double[] p) throws JSONException {
        JSONArray places = data.getJSONArray("places");
        JSONObject best = places.getJSONObject(0);
        for (int i = 1; i < places.length(); i++) {
            if (distance(places.getJSONObject(i), p) < distance(best, p)) best = places.getJSONObject(i);
        }
        return best;
    }

    static JSONObject component(String longName, String shortName, String type) throws JSONException {
        return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", new JSONArray().put(type));
    }

    static JSONObject geocode(Map<String, String> q) throws JSONException {
        double[] p = point(q.get("latlng"));
        JSONObject place = nearestPlace(p);
        JSONArray results = new JSONArray();
        // There is only one result, with four address components that each carry a single type and
        // no formatted address or geometry, whereas Google's geocoder returns those and also tags
        // components as political.
        if (distance(place, p) > NEAR) return new JSONObject().put("results", results).put("status", "ZERO_RESULTS");
        JSONArray parts = new JSONArray()
                .put(component(place.getString("route"), place.getString("route"), "route"))
                .put(component(place.getString("area2"), place.getString("area2"), "administrative_area_level_2"))
                .put(component(place.getString("area1"), place.getString("area1"), "administrative_area_level_1"))
                .put(component(place.getString("country"), place.getString("countryCode"), "country"));
        results.put(new JSONObject().put("address_components", parts));
        return new JSONObject().put("results", results).put("status", "OK");
    }

    static JSONObject elevation(Map<String, String> q) throws JSONException {
        double[] p = point(q.get("locations"));
        // Google's elevation results also carry a resolution field, which this result lacks.
        JSONObject result = new JSONObject().put("elevation", nearestPlace(p).getDouble("elevation"))
                .put("location", new JSONObject().put("lat", p[0]).put("lng", p[1]));
        return new JSONObject().put("results", new JSONArray().put(result)).put("status", "OK");
    }

    static JSONObject venues(Map<String, String> q) throws JSONException {
        double[] p = point(q.get("ll"));
        // Radius and limit must be present here and any client credentials are ignored, while
        // Foursquare's search treats both as optional and requires credentials.
        double radius = Double.parseDouble(q.get("radius"));
        String name = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        JSONArray all = data.getJSONArray("venues");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            long d = Math.round(distance(v, p));
            if (d <= radius && v.getString("name").toLowerCase(Locale.ROOT).contains(name)) {
                JSONObject icon = new JSONObject().put("prefix", "https://ss3.4sqi.net/img/categories_v2/" + v.getString("icon") + "/default_").put("suffix", ".png");
                found.add(new JSONObject().put("name", v.getString("name"))
                        .put("location", new JSONObject().put("lat", v.getDouble("lat")).put("lng", v.getDouble("lng")).put("distance", d))
                        .put("categories", new JSONArray().put(new JSONObject().put("name", v.getString("category")).put("icon", icon))));
            }
        }
        found.sort(Comparator.comparingLong(v -> v.optJSONObject("location").optLong("distance")));
        JSONArray venues = new JSONArray();
        for (int i = 0; i < found.size() && i < Integer.parseInt(q.get("limit")); i++) venues.put(found.get(i));
        return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("response", new JSONObject().put("venues", venues));
    }

    // pair "USDEUR": how many EUR one USD buys; "N/A" when a currency is unknown
    static JSONObject rate(Map<String, String> q) throws JSONException {
        Matcher m = PAIR.matcher(q.get("q"));
        String pair = m.find() ? m.group(1) : "";
        String from = pair.substring(0, Math.min(3, pair.length())), to = pair.substring(Math.min(3, pair.length()));
        JSONObject values = data.getJSONObject("currencies");
        boolean known = values.has(from) && values.has(to);
        // The rate carries only id, Name and Rate, not the Date, Time, Ask and Bid fields of the
        // YQL exchange table.
        JSONObject rate = new JSONObject().put("id", pair).put("Name", known ? from + "/" + to : "N/A")
                .put("Rate", known ? String.format(Locale.ROOT, "%.4f", values.getDouble(to) / values.getDouble(from)) : "N/A");
        return new JSONObject().put("query", new JSONObject().put("count", 1).put("results", new JSONObject().put("rate", rate)));
    }
}
