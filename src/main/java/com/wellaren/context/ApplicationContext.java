package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.data.Config;
import com.wellaren.manager.AnalyticsManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.Preferences;

/**
 * The app's Application. Its managers are created by ManagerInitializer.initialize.
 */
public class ApplicationContext extends Application {
    public Config config;
    public String userAgent;
    public ModuleManager moduleManager;
    public ForumManager forumManager;
    public AnalyticsManager analyticsManager;
    public FileManager fileManager;
    public Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
