/*
 * setInTestMode has to come before super.onCreate, so that the loader is already in test mode when
 * the application starts.
 */
package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's stand-in for ApplicationContext: Fresco's native loader runs in test mode.
 */
public class TestApplicationContext extends ApplicationContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
