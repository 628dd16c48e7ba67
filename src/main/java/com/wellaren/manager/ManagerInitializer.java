/*
 * Loads the app config from the bundled config.json and builds every manager on the application
 * object, once per process. The early return on an existing config makes later calls do nothing.
 * The class lock keeps two first calls from both building.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Config;

import java.io.InputStreamReader;

/**
 * Reads assets/config.json and creates the managers once per process.
 */
public final class ManagerInitializer {

    public static synchronized void initialize(Context context) {
        ApplicationContext app = (ApplicationContext) context.getApplicationContext();
        if (app.config != null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(app.getAssets().open("config.json"), "UTF-8")) {
            app.config = new Gson().fromJson(reader, Config.class);
        } catch (Exception e) {
            // A read or parse failure leaves config unset, so a later call tries again.
            throw new IllegalStateException("config.json could not be read", e);
        }
        app.userAgent = app.config.userAgent;
        // The module manager must exist before the forum manager is used, because the forum
        // manager looks modules up through it.
        app.moduleManager = new ModuleManager(app.config.modules);
        app.forumManager = new ForumManager(app);
        app.analyticsManager = new AnalyticsManager();
        app.fileManager = new FileManager(app);
        app.preferences = new Preferences(app);
    }
}
