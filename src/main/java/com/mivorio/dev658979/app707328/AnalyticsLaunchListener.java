/*
 * Passes the package name to a.a as a key and value pair when the a() callback fires. It then
 * sends the same name as the only parameter of an app_launch event.
 */
package com.mivorio.dev658979.app707328;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        a.a("package_name", "com.mivorio.dev658979.app707328");
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev658979.app707328");
        a.a("app_launch", eventParams);
    }
}
