/*
 * Maps three URIs onto two SQLite tables. entries and entrieslist share one table and differ only
 * in default order. Writes go through insertInternal, deleteInternal and updateInternal, which
 * queue the URIs to notify with addPendingUri. Reads go straight to a readable database.
 */
package com.mivorio.dev658979.app707328;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The feeds' provider: channels (one row a feed URL) and their entries. entrieslist reads the
 * entries newest first. Every change notifies entries and entrieslist, so open lists reload.
 */
public class RssFeedProvider extends SQLiteContentProvider {
    private static final String AUTHORITY = "com.mivorio.dev658979.app707328.provider.RSSFeed";
    /**
     * Codes returned by MATCHER. Any URI outside the three patterns, including one with an id
     * appended, gives NO_MATCH.
     */
    private static final int ENTRIES = 1, ENTRIES_LIST = 2, CHANNELS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
    }

    @Override
    public SQLiteOpenHelper createDatabaseHelper(Context context) {
        return new SQLiteOpenHelper(context, "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // url is UNIQUE, which allows one channel row per feed URL.
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT)");
                // channel_id holds a channels _id. pubdate is TEXT, so sorting on it follows text
                // order.
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, "
                        + "title TEXT, summary TEXT, link TEXT, pubdate TEXT, thumb TEXT, media_link TEXT, last_update TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Both entry URIs resolve to the entries table. Any other URI throws IllegalArgumentException,
     * and so does every operation that calls this method.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                return "channels";
            case ENTRIES:
            case ENTRIES_LIST:
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Each write queues the written URI plus both entry URIs, so even a channel insert reaches
     * RSSActivityBase's observer on the list URI.
     */
    private void notifyLists(Uri uri) {
        addPendingUri(uri);
        addPendingUri(RssFeedContract.EntryColumns.CONTENT_URI);
        addPendingUri(RssFeedContract.EntryColumns.CONTENT_LIST_URI);
    }

    @Override
    public Uri insertInternal(Uri uri, ContentValues values) {
        // The new id is appended to the request URI; for example, a new row 5 in channels returns
        // .../channels/5.
        long id = database.insert(table(uri), null, values);
        notifyLists(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int deleteInternal(Uri uri, String where, String[] whereArgs) {
        // Notifies even when no row matched and count is 0.
        int count = database.delete(table(uri), where, whereArgs);
        notifyLists(uri);
        return count;
    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count = database.update(table(uri), values, where, whereArgs);
        notifyLists(uri);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the list URI gets a default order, and only when the caller gives none: newest
        // pubdate first, ties broken by ascending _id. The plain entries URI returns rows in the
        // database's own order.
        if (sortOrder == null && MATCHER.match(uri) == ENTRIES_LIST) sortOrder = "pubdate DESC, _id";
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // The cursor watches the URI it was queried with. A list cursor therefore learns of
        // changes through the list URI that notifyLists always queues.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type names the table; for example, entrieslist gives a type ending in entries.
        return "vnd.android.cursor.dir/vnd.com.mivorio.dev658979.app707328." + table(uri);
    }
}
