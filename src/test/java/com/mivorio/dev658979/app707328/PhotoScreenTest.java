/*
 * Tests for RSSPhotoContentActivity under the FeedHost rule. The first test reaches the screen as
 * a user does, by clicking the first grid item of a feed screen, then checks its menu and hidden
 * title, the request queued by Download, and the bitmap passed to WallpaperManager. The second
 * test opens the screen directly with every action turned on but no image, and checks that the
 * actions do nothing. WallpaperShadow.wallpaper is static state shared by both tests, so the
 * second test clears it before it starts.
 */
package com.mivorio.dev658979.app707328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;

@RunWith(AppRunner.class)
@Config(shadows = PhotoScreenTest.WallpaperShadow.class)
public class PhotoScreenTest {
    @Rule
    public final FeedHost host = new FeedHost();

    /**
     * setup() drives the activity through create, start and resume, so its views and the intent's
     * extras are in place before any assertion.
     */
    private static RSSPhotoContentActivity open(Intent intent) {
        return Robolectric.buildActivity(RSSPhotoContentActivity.class, intent).setup().get();
    }

    /** Robolectric's own wallpaper shadow needs SDK 36 classes: this one keeps the width of the bitmap set. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so the test can read what the shadow instance recorded; null means setBitmap has
         * not been called since it was last cleared.
         */
        static Integer wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            wallpaper = bitmap.getWidth();
            // A nonzero id, which WallpaperManager returns when setting the wallpaper succeeds.
            return 1;
        }
    }

    @Test
    public void clickedItemShowsItsPhotoWithWallpaperAndDownloadAndNoText() throws Exception {
        Rss86732 screen = Robolectric.buildActivity(Rss86732.class, FeedScreenTest.choose(0)).setup().get();
        FeedHost.runServices();
        FeedScreenTest.grid(screen);
        ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(0).performClick();
        // The click only records the started intent on the shadow application, so the test builds
        // the photo activity from that intent itself.
        RSSPhotoContentActivity photo = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // RoboMenu lets the options menu be inflated and inspected without an action bar.
        Menu menu = new RoboMenu(photo);
        photo.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.wallpaper).isVisible() && menu.findItem(R.id.download).isVisible());
        assertEquals(View.GONE, photo.findViewById(R.id.title).getVisibility());

        shadowOf(photo).clickMenuItem(R.id.download);
        DownloadManager downloads = photo.getSystemService(DownloadManager.class);
        try (Cursor requests = downloads.query(new DownloadManager.Query())) {
            assertTrue(requests.moveToFirst() && requests.getCount() == 1);
            // The queued request must use the item's photo URL exactly, including its query part.
            assertEquals("http://localhost:8726/photo.png?1", requests.getString(requests.getColumnIndex(DownloadManager.COLUMN_URI)));
        }

        shadowOf(photo).clickMenuItem(R.id.wallpaper);
        // The wallpaper is set in the background and reaches the shadow only after the main looper
        // runs what was posted, so this waits up to 100 × 50 ms = 5 s, idling the looper on each
        // pass.
        for (int i = 0; i < 100 && WallpaperShadow.wallpaper == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 64 is the width in pixels of the bitmap the wallpaper action receives.
        assertEquals(64, (int) WallpaperShadow.wallpaper);
    }

    @Test
    public void itemWithNoImageKeepsThePlaceholderAndItsActionsDoNothing() {
        WallpaperShadow.wallpaper = null;
        // The extras turn on wallpaper, download and text but give no image URL, so the
        // placeholder must stay.
        RSSPhotoContentActivity photo = open(new Intent(RuntimeEnvironment.getApplication(), RSSPhotoContentActivity.class)
                .putExtra("PHOTO_WALLPAPER", true).putExtra("PHOTO_DOWNLOAD", true).putExtra("PHOTO_TEXT", true).putExtra("TITLE", "Untitled"));
        ImageView image = photo.findViewById(R.id.photo);
        assertEquals(R.drawable.photo_default_padded_01, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.title).getVisibility());
        shadowOf(photo).clickMenuItem(R.id.download);
        shadowOf(photo).clickMenuItem(R.id.wallpaper);
        // Idling runs anything the clicks posted, so the assertions below would see a late
        // download or wallpaper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(photo.getSystemService(DownloadManager.class)).getRequestCount());
        assertNull(WallpaperShadow.wallpaper);
    }
}
