/*
 * Gives the server base URL, read from a system property, and the login flag from the private
 * preferences file named config; the URL is static, while the preferences need a Context and so an
 * instance.
 */
package com.jalrotro.daiduoduo.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and saved state.
 */
public class AppConfig {

    /**
     * Computed once when the class loads, so a server.url set later does not change it; it relies
     * on the base URL ending in a slash.
     */
    public static final String SERVICE_PROTOCOL_URL = getServerUrl() + "h5/service_protocol.html";

    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The server the app calls: the setting "server.url", by default a server on this machine.
     */
    public static String getServerUrl() {
        // Retrofit refuses a base URL that does not end with a slash, so any value given for
        // server.url needs one.
        return System.getProperty("server.url", "http://localhost:8080/");
    }

    /**
     * The login module saves "login" as true once the user has signed in.
     */
    public boolean isLogin() {
        return preferences.getBoolean("login", false);
    }
}
