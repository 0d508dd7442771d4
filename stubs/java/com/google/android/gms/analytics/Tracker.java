/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics; the real SDK
 * implementation is not served by any registry). send() transmits nothing: it merges the tracker's
 * fields into the hit and keeps the result in memory, the last MAX_KEPT_HITS readable through
 * getSentHits(), so a test can see that a screen or an event was tracked. The enable* settings
 * change nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    static final int MAX_KEPT_HITS = 100;

    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        if (trackingId != null) {
            fields.put("&tid", trackingId);
        }
    }

    /** Sets a field sent with every later hit; a null value removes it. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** The screen name sent with every later hit ("&cd"). */
    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** "Sends" a hit built by HitBuilders: kept in memory with the tracker's fields. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        sentHits.add(Collections.unmodifiableMap(hit));
        if (sentHits.size() > MAX_KEPT_HITS) {
            sentHits.remove(0);
        }
    }

    /** The hits sent so far (oldest first, at most MAX_KEPT_HITS). */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
