/*
 * Static helpers that build event parameter maps tagged with the package name and hand them to
 * a.a. Each helper first checks a.a() and does nothing unless it returns true.
 */
package com.mivorio.dev658979.app707328;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {
    public static void trackPageView(String activityType) {
        if (a.a()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("package_name", "com.mivorio.dev658979.app707328");
            // A null or empty activity type is left out, so the page_view event then carries only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                eventParams.put("activity_type", activityType);
            }
            a.a("page_view", eventParams);
        }
    }

    public static boolean isTrackingEnabled() {
        return a.a();
    }

    public static void endSession() {
        if (a.a()) {
            a.b();
        }
    }

    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("package_name", "com.mivorio.dev658979.app707328");
            a.a("banner_ad", eventParams);
        }
    }
}
