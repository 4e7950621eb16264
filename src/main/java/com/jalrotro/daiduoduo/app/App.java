/*
 * Holds the running Application and its AppConfig in static fields, set once in onCreate before
 * any activity starts.
 */
package com.jalrotro.daiduoduo.app;

import android.app.Application;

public class App extends Application {

    public static App instance;
    public static AppConfig config;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        config = new AppConfig(this);
    }
}
