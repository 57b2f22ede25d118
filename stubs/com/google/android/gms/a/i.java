package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): the hits
 * it is sent are kept in hits; nothing goes to the network.
 */
public class i {
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    // send
    public void a(Map<String, String> hit) {
        hits.add(hit);
    }
}
