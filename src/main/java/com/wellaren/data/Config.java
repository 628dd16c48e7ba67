package com.wellaren.data;

import java.util.List;

/**
 * The app's settings, read from assets/config.json.
 */
public final class Config {
    public Theme theme;
    public String itunesSearchUrl;
    public String userAgent;
    public List<Module> modules;

    /**
     * "DARK" or "LIGHT" backgrounds; the action bar colour as #RRGGBB.
     */
    public static final class Theme {
        public String PrimaryBgColor;
        public String ActionBarBgColor;
    }
}
