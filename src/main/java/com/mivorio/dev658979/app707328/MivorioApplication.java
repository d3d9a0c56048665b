/*
 * Runs once when the process starts, before any activity, passing this application and a new
 * AnalyticsLaunchListener.
 */
package com.mivorio.dev658979.app707328;

import android.app.Application;

/** The app's start: begins the analytics session, whose listener logs app_launch. */
public class MivorioApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        com.flurry.android.a.a(this, new AnalyticsLaunchListener());
    }
}
