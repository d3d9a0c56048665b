/*
 * Shows one photo feed through the hooks of RSSActivityBase, with the same setup as Rss86732 and
 * only its own title, feed URL and theme resources. It supplies the feed address, analytics
 * labels, layout, adapter, detail activity and up intent. onCreate links the swipe_container pull
 * gesture to refreshFeed(true). prepareFeedLoad and onRefreshDone start and stop that view's
 * spinner. Items open RSSPhotoContentActivity in ARTICLE mode, with wallpaper and download flags
 * on and text off.
 */
package com.mivorio.dev658979.app707328;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;

import com.android.volley.toolbox.ImageLoader;

public class Rss86733 extends RSSActivityBase {

	/**
	 * One ItemBindingHelper is shared by all instances of this class; it is built lazily in
	 * getItemBindingUtils.
	 */
	private static ItemBindingHelper itemBindingUtils;
	private static final MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    private SwipeRefreshLayout swipeRefreshLayout;

	private final int maxItems = 3;
	private final boolean showThumbnails = true;
	private final boolean showDates = true;
	private final boolean showDescriptions = false;
	private boolean enableCache = true;
	private boolean enableRefresh = true;
	private ImageLoader imageLoader = null;

	@Override
	protected final void prepareFeedLoad() {
        // swipeRefreshLayout is null until onCreate has run past super.onCreate, and for good if
        // the layout has no swipe_container, so the spinner calls are skipped then.
        if(swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

	@Override
    protected final void onRefreshDone() {
        if(swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

	@Override
	protected final int getOpenMode() {
		return OpenMode.ARTICLE;
	}

	@Override
	protected final void prepareItemIntent(Intent intent) {
		intent.putExtra("PHOTO_WALLPAPER", true);
		intent.putExtra("PHOTO_DOWNLOAD", true);
		intent.putExtra("PHOTO_TEXT", false);
	}

	@Override
	protected final String getAnalyticsType() {
		return "RSS Photo Feed";
	}

	@Override
	protected final String getAnalyticsTitle() {
		return getString(R.string.Rss86733_activity_title);
	}

	@Override
	protected final String getFeedUrl() {
		// The URL comes from a string resource, so changing the feed means editing resources, not
		// code.
		return getString(R.string.Rss86733_rss_feed_url);
	}

	@Override
	protected final CursorItemAdapter createAdapter() {
		// This activity is passed three times to the adapter, along with the "16:9" string.
		return new CursorItemAdapter(this,
			this,
			this,
            "16:9");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		if(itemBindingUtils == null)
		{
			itemBindingUtils = new ItemBindingHelper();
		}
		return itemBindingUtils;
	}

	@Override
	protected final Class<?> getDetailActivityClass() {
        return RSSPhotoContentActivity.class;
	}

	@Override
	protected final Intent createUpIntent() {
		// The up intent is built by ChannelTitles with this class as the origin.
		return ChannelTitles.createIntent(this, Rss86733.class);
	}

	@Override
	public String[] getParentClassNamesArray() {
		Resources resources = getResources();
		return resources.getStringArray(R.array.activity_000_classes);
	}

	@Override
    protected boolean isParentReachable() {
        // Reachability of the parent is delegated to the shared static checker with the "material"
        // argument.
        return parentChecker.checkParent(this, "material");
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss86733;
	}

	@Override
	protected void setContentView() {
        setContentView(R.layout.photo_feed_main);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss86733_activity_title);
        // The lookup works only after super.onCreate has set the content view; if the id is
        // absent, the activity runs without the gesture.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each pull asks the base class to refresh with true; the spinner is stopped
                    // later in onRefreshDone.
                    refreshFeed(true);
                }
            }
            );
        }
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
