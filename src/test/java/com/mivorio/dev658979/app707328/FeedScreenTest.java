/*
 * Drives the feed screens as a user would, starting from the launcher's list, and checks what the
 * grid shows after RssService runs against FeedHost. choose() is also used by AppPartsTest. grid()
 * reports each visible cell as "title (date)" in display order, so the asserts check both content
 * and order.
 */
package com.mivorio.dev658979.app707328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppRunner.class)
public class FeedScreenTest {
    @Rule
    public final FeedHost host = new FeedHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from its launcher and chooses the entry at the position. */
    static Intent choose(int position) {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is found through the package manager's launch intent, as the
        // system would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ChannelTitles titles = Robolectric.buildActivity(ChannelTitles.class, launch).setup().get();
        shadowOf(titles.getListView()).performItemClick(position);
        // Returns the intent the launcher fired for that row without running it.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Lays the list out at 1080 by 1920 so the RecyclerView creates its child views before they
     * are read.
     */
    static String grid(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // measure(0, 0) passes unspecified specs, so any size is allowed before the fixed layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append(" (")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.date)).getText()).append(") ");
        }
        return shown.toString().trim();
    }

    @Test
    public void launcherOpensTheFeedGridWhoseItemsOpenShareAndGoUp() {
        ListView sections = Robolectric.buildActivity(ChannelTitles.class).setup().get().getListView();
        // Entry 2 is the store entry that AppPartsTest checks.
        assertEquals("Rate this app", sections.getAdapter().getItem(2));
        Intent intent = choose(0);
        Rss86732 screen = Robolectric.buildActivity(Rss86732.class, intent).setup().get();
        assertEquals("Latest Photos", screen.getTitle());
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swipe_container);
        // The spinner is on after setup because onPostCreate's first refresh called
        // prepareFeedLoad. Running the services turns it off through onRefreshDone.
        assertTrue(spinner.isRefreshing());
        FeedHost.runServices();
        assertFalse(spinner.isRefreshing());
        // Items appear newest first, in the list URI's default order.
        assertEquals("Harbour at dawn (12/14/26) Forest path (12/13/26) City lights (12/12/26)", grid(screen));

        RecyclerView list = screen.findViewById(R.id.list);
        // The second cell opens the photo screen with that row's image.
        list.getChildAt(1).performClick();
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(RSSPhotoContentActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://localhost:8726/photo.png?2", photo.getStringExtra("IMAGE_URL"));
        assertTrue(photo.getBooleanExtra("PHOTO_WALLPAPER", false) && photo.getBooleanExtra("PHOTO_DOWNLOAD", false));
        // The read defaults to true, so this passes only when PHOTO_TEXT is present and false.
        assertFalse(photo.getBooleanExtra("PHOTO_TEXT", true));

        // A long click starts a chooser whose wrapped intent carries the row's link.
        assertTrue(list.getChildAt(0).performLongClick());
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:8726/photos/1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Up from a feed screen starts the launcher and finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(ChannelTitles.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachSectionShowsItsOwnFeedAndPullToRefreshShowsNewItems() throws Exception {
        // Each screen queries only its own channel, so the featured grid shows its two items
        // alone.
        Rss86733 featured = Robolectric.buildActivity(Rss86733.class, choose(1)).setup().get();
        FeedHost.runServices();
        assertEquals("Mountain lake (12/15/26) Desert dunes (12/11/26)", grid(featured));

        Rss86732 latest = Robolectric.buildActivity(Rss86732.class, choose(0)).setup().get();
        FeedHost.runServices();
        String feed = new String(Files.readAllBytes(Paths.get("stubs/feeds/rss86732.xml")), "UTF-8");
        // Puts a new item at the front of the served feed with a later pubDate, so after the
        // refresh it sorts first.
        host.put("/rss86732.xml", feed.replaceFirst("<item>", "<item><title>Snowy roofs</title><link>http://x/4</link>"
                + "<pubDate>Tue, 15 Dec 2026 08:00:00 GMT</pubDate></item><item>"), false);
        // The swipe layout's listener is private, so reflection calls it the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(latest.findViewById(R.id.swipe_container))).onRefresh();
        FeedHost.runServices();
        assertTrue(grid(latest).startsWith("Snowy roofs (12/15/26) Harbour at dawn"));
        // Four rows: the three originals plus the new one, none removed.
        assertEquals(4, ((RecyclerView) latest.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /**
     * Under the wide tablet qualifiers, the manager fits more columns than DefaultLayoutInfo
     * gives.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1000dp")
    public void tabletGridKeepsItsFittedColumnsWhenReattached() {
        Rss86732 screen = Robolectric.buildActivity(Rss86732.class, choose(0)).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // Idling lets the column fitting run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        int fitted = ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
        ViewGroup parent = (ViewGroup) list.getParent();
        // Removing and re-adding the list twice must not reset the count to the default.
        for (int i = 0; i < 2; i++) {
            parent.removeView(list);
            parent.addView(list);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fitted > new DefaultLayoutInfo().getSpanCount());
        assertEquals(fitted, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}
