/*
 * Each call writes one info line tagged "Analytics", and nothing else is kept.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Records page views in the log; no analytics service is configured.
 */
public final class AnalyticsManager {

    public void trackPageView(String page) {
        Log.i("Analytics", "page view: " + page);
    }
}
