/*
 * Reads user settings from the app's default SharedPreferences; only the wifi-only download flag
 * is exposed.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default SharedPreferences.
 */
public final class Preferences {
    /**
     * The default file is named after the package plus "_preferences", which is the file tests
     * write to directly.
     */
    private final SharedPreferences preferences;

    Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isWifiOnlyDownload() {
        // When the key was never written, downloads may use any network.
        return preferences.getBoolean("wifi_only_download", false);
    }
}
