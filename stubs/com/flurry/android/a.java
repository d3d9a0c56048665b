package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics agent, which is not rebuilt here: it keeps whether a session is on and
 * writes the session's properties and events to the log under the tag "Analytics".
 */
public final class a {
    private static boolean session;

    /** Begins the session and tells the listener. */
    public static void a(Context context, b listener) {
        session = true;
        listener.a();
    }

    public static boolean a() {
        return session;
    }

    public static void a(String key, String value) {
        Log.i("Analytics", key + "=" + value);
    }

    public static void a(String event, Map<String, String> parameters) {
        Log.i("Analytics", event + " " + parameters);
    }

    public static void b() {
        session = false;
    }
}
