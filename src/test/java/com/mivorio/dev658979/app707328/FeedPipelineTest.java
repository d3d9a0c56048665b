/*
 * Runs RssService against FeedHost for channel 7 and checks the resulting entries rows as
 * pipe-joined strings; it also checks the provider's batch and bulk writes. Each fetch starts the
 * service with MEDIA_SUPPORT plus any extra flags, drains it with runServices, then reads the
 * channel's rows in _id order. The database persists within a test, so later fetches get the next
 * ids.
 */
package com.mivorio.dev658979.app707328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.mivorio.dev658979.app707328.RssFeedContract.EntryColumns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class FeedPipelineTest {
    @Rule
    public final FeedHost host = new FeedHost();
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Row format is _id|title|link|pubdate|thumb|media_link, with missing values shown as the text
     * null.
     */
    private List<String> fetch(String url, String... flags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class)
                .putExtra("URL", url).putExtra("CHANNEL_ID", 7L).putExtra("MEDIA_SUPPORT", true);
        // Each named flag is added as a true boolean extra, for example REMOVE_ITEMS_NOT_IN_FEED.
        for (String flag : flags) intent.putExtra(flag, true);
        RuntimeEnvironment.getApplication().startService(intent);
        FeedHost.runServices();
        List<String> rows = new ArrayList<>();
        // Ordering by _id keeps insertion order, so row positions in the asserts follow the feed's
        // item order.
        try (Cursor c = resolver.query(EntryColumns.CONTENT_URI, new String[]{"_id", "title", "link", "pubdate", "thumb", "media_link"},
                "channel_id=7", null, "_id")) {
            while (c.moveToNext()) rows.add(c.getLong(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        }
        return rows;
    }

    private static String rss(String... titles) {
        StringBuilder items = new StringBuilder();
        for (String t : titles) items.append("<item><title>").append(t).append("</title><link>http://x/").append(t)
                .append("</link><pubDate>Tue, 1 Dec 2026 10:00:00 +0100</pubDate><enclosure url=\"http://x/").append(t).append(".jpg\"/></item>");
        return "<rss version=\"2.0\"><channel><title>T</title>" + items + "</channel></rss>";
    }

    @Test
    public void rssFeedWithMediaGivesItsRows() {
        List<String> rows = fetch(FeedHost.URL + "/rss86732.xml");
        // The stub feed gives three rows. In the first row, thumb and media_link hold the same
        // URL.
        assertEquals(3, rows.size());
        assertEquals("1|Harbour at dawn|http://localhost:8726/photos/1|2026-12-14 07:30:00.000|http://localhost:8726/photo.png?1|http://localhost:8726/photo.png?1", rows.get(0));
        assertTrue(rows.get(2).startsWith("3|City lights|"));
    }

    @Test
    public void atomAndRdfFeedsGiveTheirRows() throws Exception {
        // An Atom item keeps its thumb but has a null media_link.
        assertEquals("1|Mountain lake|http://localhost:8726/featured/1|2026-12-15 09:00:00.000|http://localhost:8726/photo.png?4|null",
                fetch(FeedHost.URL + "/rss86733.xml").get(0));
        host.put("/rdf", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\" "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>R</title></channel><item><title>Rdf one</title>"
                + "<link>http://x/r1</link><dc:date>2026-12-10T08:00+02:00</dc:date></item></rdf:RDF>", false);
        // The RDF row is at index 2 with id 3 because the Atom fetch put two rows into the same
        // channel first. Its 08:00+02:00 time is stored as 06:00.
        assertEquals("3|Rdf one|http://x/r1|2026-12-10 06:00:00.000|null|null", fetch(FeedHost.URL + "/rdf").get(2));
    }

    @Test
    public void refetchUpdatesRowsAndDropsItemsNoLongerInTheFeed() throws Exception {
        // The first fetch is gzip-encoded and stores three rows.
        host.put("/feed", rss("a", "b", "c"), true);
        assertEquals(3, fetch(FeedHost.URL + "/feed").size());
        host.put("/feed", rss("a", "c"), true);
        // b is deleted while a and c keep ids 1 and 3, so existing rows are updated in place. The
        // pubDate of 10:00 +0100 is stored as 09:00.
        List<String> rows = fetch(FeedHost.URL + "/feed", "REMOVE_ITEMS_NOT_IN_FEED");
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("1|a|http://x/a|2026-12-01 09:00:00.000|"));
        assertTrue(rows.get(1).startsWith("3|c|"));
    }

    @Test
    public void flickrPathStoresMediaLinks() throws Exception {
        host.put("/flickr", rss("f"), false);
        // With FLICKR_ACTIVITY, the enclosure URL fills both thumb and media_link.
        assertTrue(fetch(FeedHost.URL + "/flickr", "FLICKR_ACTIVITY").get(0).endsWith("|http://x/f.jpg|http://x/f.jpg"));
    }

    @Test
    public void failuresShowTheirToastAndStillFinish() throws Exception {
        // An unresolvable host shows its own toast.
        fetch("http://no-such-host.invalid/feed");
        assertEquals("Unable to resolve the feed host", ShadowToast.getTextOfLatestToast());
        // The second recorded broadcast is the processed action, sent even though the fetch
        // failed.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        assertEquals("com.mivorio.dev658979.app707328.intent.action.FEED_PROCESSED", last.getAction());

        // A mismatched closing tag makes parsing fail with a different toast.
        host.put("/bad", "<rss><channel><item><title>x</titel></item></channel></rss>", false);
        fetch(FeedHost.URL + "/bad");
        assertEquals("Error parsing the feed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchAndBulkInsertReachTheDatabaseAndNotify() throws Exception {
        // One row comes from applyBatch and two from bulkInsert; the counts show that both reach
        // the entries table.
        ContentValues values = new ContentValues();
        values.put("channel_id", 7);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(EntryColumns.CONTENT_URI).withValues(values).build());
        resolver.applyBatch(EntryColumns.CONTENT_URI.getAuthority(), ops);
        assertEquals(2, resolver.bulkInsert(EntryColumns.CONTENT_URI, new ContentValues[]{values, values}));
        // The failed fetch adds nothing, so the three rows are exactly the direct inserts.
        assertEquals(3, fetch("http://no-such-host.invalid/").size());
        // Only the plain entries URI was written, yet the list URI is among those notified.
        assertTrue(shadowOf(resolver).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(EntryColumns.CONTENT_LIST_URI)));
    }
}
