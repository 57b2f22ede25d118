package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Google Analytics' HitBuilders (com.google.android.gms.analytics.HitBuilders);
 * a_2 is its EventBuilder.
 */
public class f {
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<String, String>();

        public a_2() {
            hit.put("&t", "event");
        }

        // set
        public a_2 a(String key, String value) {
            hit.put(key, value);
            return this;
        }

        // build
        public Map<String, String> a() {
            return new HashMap<String, String>(hit);
        }
    }
}
