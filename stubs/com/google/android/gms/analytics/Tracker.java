package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): the hits
 * it is sent are kept in hits; nothing goes to the network.
 */
public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
