/*
 * Turns a parsed feed into provider writes for one channel. start loads the channel's stored
 * links. Each startItem, set and endItem cycle gathers one row's values and queues an insert or an
 * update. finish applies what is left and saves the channel title. Between startItem and endItem,
 * values collect in item; outside an item, only a title is kept.
 */
package com.mivorio.dev658979.app707328;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mivorio.dev658979.app707328.RssFeedContract.ChannelColumns;
import com.mivorio.dev658979.app707328.RssFeedContract.EntryColumns;

/**
 * Receives a parsed feed from FeedParser's rules and writes its items for the channel: an item
 * whose link is already stored updates that row, others are inserted, each with last_update set
 * now. The writes go through the provider's batch.
 */
public class ContentWriter {
    // Well under the provider's limit of operations between yield points.
    private static final int BATCH_SIZE = 100;
    /**
     * Takes the src of the first img tag in a summary, quoted with either quote mark.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']");

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean isPinterest;
    /**
     * Stored entry ids by link, filled once by start. New inserts are not added here, so two new
     * items sharing one link in a feed are both inserted.
     */
    private final Map<String, Long> storedIds = new HashMap<String, Long>();
    private final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
    /**
     * Non-null only between startItem and endItem; set relies on null to recognise channel-level
     * values.
     */
    private ContentValues item;
    private String channelTitle;

    public ContentWriter(ContentResolver resolver, long channelId, boolean mediaSupport, boolean isPinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.isPinterest = isPinterest;
    }

    /** Reads which links the channel already holds. */
    public void start() {
        // Call this before any endItem; otherwise every item is queued as an insert.
        Cursor cursor = resolver.query(EntryColumns.CONTENT_URI, new String[]{"_id", "link"}, "channel_id=?",
                new String[]{String.valueOf(channelId)}, null);
        if (cursor == null) return;
        while (cursor.moveToNext()) storedIds.put(cursor.getString(1), cursor.getLong(0));
        cursor.close();
    }

    void startItem() {
        item = new ContentValues();
    }

    /** An item's field, or the channel's title outside an item; the first value of a field stays. */
    void set(String column, String value) {
        // A missing attribute arrives as null and leaves the field unset, so a later value can
        // still fill it.
        if (value == null) return;
        if (item == null) {
            if (column.equals("title") && channelTitle == null) channelTitle = value.trim();
        } else if (!item.containsKey(column)) {
            item.put(column, value.trim());
        }
    }

    void endItem() {
        ContentValues values = item;
        item = null;
        if (values == null) return;
        String pubdate = values.getAsString("pubdate");
        Date date = pubdate == null ? null : DateUtils.parseDate(pubdate);
        // An unparsable date is kept as the feed gave it; a parsed one is rewritten in DateUtils's
        // stored UTC form.
        if (date != null) values.put("pubdate", DateUtils.format(date));
        // A Pinterest pin is the image in its description.
        String summary = values.getAsString("summary");
        Matcher image = IMAGE.matcher(summary == null ? "" : summary);
        if (isPinterest && !values.containsKey("thumb") && image.find()) {
            values.put("thumb", image.group(1));
            values.put("media_link", image.group(1));
        }
        // With media support, an item's media stands in for a missing thumbnail.
        if (mediaSupport && !values.containsKey("thumb")) values.put("thumb", values.getAsString("media_link"));
        values.put("channel_id", channelId);
        values.put("last_update", DateUtils.now());
        Long id = storedIds.get(values.getAsString("link"));
        // A known link updates its stored row by _id; any other item is inserted.
        operations.add(id == null
                ? ContentProviderOperation.newInsert(EntryColumns.CONTENT_URI).withValues(values).build()
                : ContentProviderOperation.newUpdate(EntryColumns.CONTENT_URI).withValues(values)
                        .withSelection("_id=?", new String[]{String.valueOf(id)}).build());
        if (operations.size() >= BATCH_SIZE) flush();
    }

    private void flush() {
        try {
            // A failed batch is logged and its operations are cleared all the same, so they are
            // not retried.
            resolver.applyBatch(EntryColumns.CONTENT_URI.getAuthority(), operations);
        } catch (Exception e) {
            Log.w("ContentWriter", "Unable to store the feed's items", e);
        }
        operations.clear();
    }

    /** Writes what is left, and the channel's title when the feed gave one. */
    public void finish() {
        // Call this after the last endItem; otherwise up to 99 queued operations are never
        // applied.
        flush();
        if (channelTitle != null) {
            ContentValues values = new ContentValues();
            values.put("title", channelTitle);
            resolver.update(ChannelColumns.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(channelId)});
        }
    }
}
