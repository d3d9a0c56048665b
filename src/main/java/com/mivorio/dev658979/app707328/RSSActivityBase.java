/*
 * Drives one feed grid. At creation it finds the row id of getFeedUrl()'s channel and binds a
 * cursor over that channel's entries to the RecyclerView. onPostCreate may then start RssService
 * to fetch the feed. The service's writes reach the screen in two ways: the content observer on
 * the entries list re-queries and swaps the adapter's cursor, and the FEED_PROCESSED broadcast
 * calls onRefreshDone. channelId is used by the query, the refresh check and the service intent,
 * so it must be set before loadEntries or refreshFeed runs.
 */
package com.mivorio.dev658979.app707328;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.databinding.DataBindingComponent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.mivorio.dev658979.app707328.RssFeedContract.ChannelColumns;
import com.mivorio.dev658979.app707328.RssFeedContract.EntryColumns;

/**
 * A feed screen: finds or creates the channel of getFeedUrl(), has RssService load it and shows the
 * channel's entries as a grid. Subclasses give the settings through the hooks below.
 */
public abstract class RSSActivityBase extends MivorioActivity implements DataBindingComponent,
        CursorItemAdapter.OnItemClickListener, CursorItemAdapter.OnItemLongClickListener {
    /**
     * This helper is never ready, so every item tap starts the detail activity at once through
     * StartActivityRunnable.
     */
    private final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();
    private CursorItemAdapter adapter;
    /**
     * Row id in the channels table, set once in onCreate by findChannel. Every entries query,
     * refresh check and service start uses it.
     */
    private long channelId;

    /**
     * Registered in onCreate and unregistered in onDestroy. The intent is ignored, so any
     * broadcast of the feed-processed action reaches onRefreshDone, whichever channel was
     * processed.
     */
    private final BroadcastReceiver feedProcessedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshDone();
        }
    };
    /**
     * The Handler binds to the thread that builds the activity, which is the main thread, so
     * onChange and the cursor swap run there. Any change notified on the entries list URI re-runs
     * the query.
     */
    private final ContentObserver entriesObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadEntries();
        }
    };

    protected abstract int getThemeResourceId();

    protected abstract void setContentView();

    /** True to color the status bar with the theme's colorPrimary. */
    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getFeedUrl();

    /** A load starts. */
    protected abstract void prepareFeedLoad();

    /** RssService has processed the feed. */
    protected abstract void onRefreshDone();

    protected abstract CursorItemAdapter createAdapter();

    protected abstract int getOpenMode();

    protected abstract Class<?> getDetailActivityClass();

    protected abstract void prepareItemIntent(Intent intent);

    protected abstract String getAnalyticsType();

    /** The screen's name, given to its channel. */
    protected abstract String getAnalyticsTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before any view is inflated, or the
        // views keep the theme declared in the manifest.
        setTheme(getThemeResourceId());
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(DeviceUtil.getThemeColor(this, R.attr.colorPrimary));
        }
        setContentView();
        // DefaultLayoutInfo's span count is only the starting column count handed to
        // ColumnGridLayoutManager.
        LayoutInfo layoutInfo = new DefaultLayoutInfo();
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new ColumnGridLayoutManager(this, layoutInfo.getSpanCount()));
        // createAdapter runs after setContentView, so the subclass's layout and its list already
        // exist. The adapter must be set before loadEntries swaps a cursor into it.
        adapter = createAdapter();
        list.setAdapter(adapter);

        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // A banner impression is tracked only when show returns true.
        if (new NoOpBannerSlot().show(this, content)) AnalyticsTracker.trackBannerAd();
        // The other slots are shown only for their effect; their results are ignored.
        for (AdSlotBase slot : new AdSlotBase[]{new NoOpNativeSlot(), new NoOpOverlaySlot(), new NoOpInterstitialSlot()}) {
            slot.show(this, content);
        }

        // Order matters. channelId is needed by loadEntries below and by refreshFeed in
        // onPostCreate. findChannel's own insert notifies before the observer is registered, which
        // does no harm because loadEntries queries afterwards.
        channelId = findChannel();
        getContentResolver().registerContentObserver(EntryColumns.CONTENT_LIST_URI, false, entriesObserver);
        // FeedPipelineTest shows this action is broadcast after RssService handles a start, even
        // one that failed.
        registerReceiver(feedProcessedReceiver, new IntentFilter("com.mivorio.dev658979.app707328.intent.action.FEED_PROCESSED"));
        AnalyticsTracker.trackPageView(getAnalyticsType());
        loadEntries();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass's onCreate, so its pull-to-refresh spinner shows the first load.
        refreshFeed(false);
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate. swapCursor(null) detaches the last cursor
        // from the adapter.
        unregisterReceiver(feedProcessedReceiver);
        getContentResolver().unregisterContentObserver(entriesObserver);
        adapter.swapCursor(null);
        super.onDestroy();
    }

    /**
     * Returns the id of the channel row whose url equals getFeedUrl(). When no such row exists, it
     * inserts one titled getAnalyticsTitle(). The provider makes url UNIQUE, so there is one row
     * per feed URL.
     */
    private long findChannel() {
        String url = getFeedUrl();
        Cursor cursor = getContentResolver().query(ChannelColumns.CONTENT_URI, new String[]{"_id"}, "url=?",
                new String[]{url}, null);
        try {
            // The finally block closes the cursor whether or not a row is found.
            if (cursor.moveToFirst()) return cursor.getLong(0);
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", getAnalyticsTitle());
        // parseId reads the id that the provider appends to the insert URI; for example,
        // .../channels/5 gives 5.
        return ContentUris.parseId(getContentResolver().insert(ChannelColumns.CONTENT_URI, values));
    }

    private void loadEntries() {
        // No sort order is passed, so the provider's default for the list URI applies: newest
        // pubdate first, then _id.
        adapter.swapCursor(getContentResolver().query(EntryColumns.CONTENT_LIST_URI, null, "channel_id=?",
                new String[]{String.valueOf(channelId)}, null));
    }

    /** Loads the feed; unless forced, only a channel never refreshed or with no rows is loaded. */
    protected void refreshFeed(boolean force) {
        // A key equal to the channel id in this preference file marks the channel as refreshed
        // before. This class only reads that key.
        boolean refreshed = getSharedPreferences("com.mivorio.dev658979.app707328.RssRefreshDates", 0)
                .contains(String.valueOf(channelId));
        // A non-forced call is skipped only when both conditions hold. For example, channel 3 has
        // a key and the grid shows 4 rows. A channel with a key but 0 rows, or with rows but no
        // key, is still loaded.
        if (!force && refreshed && adapter.getItemCount() > 0) return;
        // prepareFeedLoad runs before the service starts, so the subclass's progress indicator is
        // on before any result can arrive.
        prepareFeedLoad();
        // FeedPipelineTest shows that REMOVE_ITEMS_NOT_IN_FEED deletes the stored rows a refetched
        // feed no longer lists.
        startService(new Intent(this, RssService.class)
                .putExtra("URL", getFeedUrl())
                .putExtra("CHANNEL_ID", channelId)
                .putExtra("MEDIA_SUPPORT", true)
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's refresh item always forces a load, so it skips the check in refreshFeed.
        if (item.getItemId() == R.id.refresh) {
            refreshFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the item's photo screen, through the interstitial helper. */
    @Override
    public void onClick(Cursor cursor, int position) {
        // ARTICLE is the only mode handled; with any other mode, taps do nothing.
        if (getOpenMode() != OpenMode.ARTICLE) return;
        String image = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
        // Falls back to thumb when media_link is null or empty. For example, an Atom row with a
        // thumb but a null media_link opens its thumb.
        if (image == null || image.equals("")) image = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
        Intent intent = new Intent(this, getDetailActivityClass())
                .putExtra("IMAGE_URL", image)
                .putExtra("TITLE", cursor.getString(cursor.getColumnIndexOrThrow("title")))
                .putExtra("SUMMARY", cursor.getString(cursor.getColumnIndexOrThrow("summary")));
        // Runs after the base extras are put, so the subclass can add its own, such as the photo
        // screen's flags, or replace these.
        prepareItemIntent(intent);
        // The activity starts in the helper's callback rather than here.
        interstitialHelper.showAd(new StartActivityRunnable(this, intent));
    }

    /** Shares the item's link. */
    @Override
    public void onLongClick(Cursor cursor, int position) {
        // Only the link column is shared, and the chooser gets a null title.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndexOrThrow("link")));
        startActivity(Intent.createChooser(share, null));
    }
}
