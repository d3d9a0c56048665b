/*
 * Checks pieces outside the feed grid: the store entry's link choice, the analytics log lines,
 * Glide's decode format and the web view's horizontal scroll limits. A FeedHost runs for every
 * test, and analytics are read back from the Analytics log tag.
 */
package com.mivorio.dev658979.app707328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.stream.Collectors;

@RunWith(AppRunner.class)
public class AppPartsTest {
    @Rule
    public final FeedHost host = new FeedHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storeEntryOpensTheMarketLinkOrFallsBackToTheWebLink() {
        // When no app resolves market links, choosing entry 2 gives the web store link.
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev658979.app707328",
                FeedScreenTest.choose(2).getDataString());
        // Once a resolver is registered for the market intent, the same entry switches to the
        // market link, so the choice depends on what the package manager can resolve.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        String market = "market://details?id=com.mivorio.dev658979.app707328";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);
        assertEquals(market, FeedScreenTest.choose(2).getDataString());
    }

    private static String analytics() {
        // Joins the Analytics tag's messages in order with "; ", giving one string to compare.
        return ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(Collectors.joining("; "));
    }

    @Test
    public void startLogsLaunchScreensLogPageViewsAndLeavingTheLauncherEndsTheSession() {
        // Before any screen starts, application start alone has logged the package name and the
        // launch event.
        assertEquals("package_name=com.mivorio.dev658979.app707328; app_launch {package_name=com.mivorio.dev658979.app707328}", analytics());
        ActivityController<ChannelTitles> launcher = Robolectric.buildActivity(ChannelTitles.class).setup();
        Robolectric.buildActivity(Rss86732.class).setup();
        // Opening a feed screen appends its page view.
        assertTrue(analytics().endsWith("page_view {activity_type=RSS Photo Feed, package_name=com.mivorio.dev658979.app707328}"));
        // After the launcher finishes and is destroyed, the log is cleared so the next screen's
        // output stands alone.
        launcher.get().finish();
        launcher.pause().stop().destroy();
        ShadowLog.clear();
        Robolectric.buildActivity(Rss86733.class).setup();
        // Once the session has ended, a new feed screen logs nothing.
        assertEquals("", analytics());
    }

    @Test
    public void glideDecodesAsGlideConfigurationSays() throws Exception {
        // getDecodeFormat is not public, so the test reads it through reflection.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(app)));
    }

    /**
     * Static so the anonymous subclass's override can read it while the test changes it between
     * asserts.
     */
    private static int offset;

    @Test
    public void webViewScrollsOnlyWithinItsPage() {
        ExtendedWebView page = new ExtendedWebView(RuntimeEnvironment.getApplication()) {
            // A 1500 pixel page in a 500 pixel view; Robolectric's web view has no page of its own.
            @Override
            protected int computeHorizontalScrollRange() {
                return 1500;
            }

            @Override
            protected int computeHorizontalScrollExtent() {
                return 500;
            }

            @Override
            protected int computeHorizontalScrollOffset() {
                return offset;
            }
        };
        offset = 0;
        // At offset 0 the page can only scroll right.
        assertTrue(page.canScrollInDirection(1));
        assertFalse(page.canScrollInDirection(-1));
        // 999 is one pixel short of 1500 - 500 = 1000, and already counts as the right edge.
        offset = 999;
        assertTrue(page.canScrollInDirection(-1));
        assertFalse(page.canScrollInDirection(1));
    }
}
