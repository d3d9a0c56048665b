/*
 * Content URIs for the provider whose authority ends in provider.RSSFeed. Entries have two paths,
 * entries and entrieslist, and channels have one. BaseColumns adds the standard _ID and _COUNT
 * column names to each nested class.
 */
package com.mivorio.dev658979.app707328;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssFeedContract {

    public final static class EntryColumns implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev658979.app707328.provider.RSSFeed/entries");
        public static final Uri CONTENT_LIST_URI = Uri.parse("content://com.mivorio.dev658979.app707328.provider.RSSFeed/entrieslist");
    }

    public final static class ChannelColumns implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev658979.app707328.provider.RSSFeed/channels");
    }
}
