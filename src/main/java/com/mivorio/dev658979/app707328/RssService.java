/*
 * Fetches one feed per intent on the IntentService worker thread and streams it through XML
 * parsers into a ContentWriter for the given channel. onHandleIntent broadcasts FEED_STARTING,
 * saves a per-channel refresh timestamp in shared preferences, and downloads the URL with
 * redirects off and a 10-second socket timeout. It un-gzips the body when needed, picks parsers
 * and runs them, and shows errors as toasts posted to a Handler created on the main thread in
 * onCreate. It then optionally deletes the channel's entries older than that timestamp and, when
 * the static activeFeedCount is back at zero, broadcasts FEED_PROCESSED. The FLICKR_ACTIVITY extra
 * selects a path without format sniffing that uses only the RSS parser with media support.
 */
package com.mivorio.dev658979.app707328;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.mivorio.dev658979.app707328.RssFeedContract.EntryColumns;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {
	
	/**
	 * Static so onDestroy can reach the parser object the worker thread is running; onDestroy sets
	 * a field on it and drops it, and onHandleIntent drops it after each run.
	 */
	private static com.a.a.a_2<ContentWriter> activeParser = null;
	/**
	 * Static count of runs in progress: raised after FEED_STARTING is sent, lowered after the
	 * writer finishes; FEED_PROCESSED goes out only when it is back at zero.
	 */
	private static int activeFeedCount = 0;
	private long channelId = -1;
	private String feedUrl = "";
	private WeakReference<Handler> handlerRef = null;
	private ContentWriter contentWriter = null;
	private FeedParser feedParser = new FeedParser();

	public RssService() {
		super("RssService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so toasts posted through this Handler are shown there
		// rather than on the worker thread running onHandleIntent.
		handlerRef = new WeakReference<Handler>(new Handler());
	}
	
	@Override
	public void onDestroy() {
		if(activeParser != null) {
			activeParser.e = false;
			activeParser = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle intentExtras = intent.getExtras();
		// Reset so an intent without extras leaves no URL from an earlier run; such an intent does
		// nothing else.
		feedUrl = "";
		if(intentExtras != null)
		{
			// getLong returns 0 when CHANNEL_ID is absent.
			channelId = intentExtras.getLong("CHANNEL_ID");
			feedUrl = intentExtras.getString("URL");
			boolean mediaSupport = intentExtras.getBoolean("MEDIA_SUPPORT");
			boolean isFlickr = intentExtras.getBoolean("FLICKR_ACTIVITY", false);
			
			Intent startIntent = new Intent();
			startIntent.setAction("com.mivorio.dev658979.app707328.intent.action.FEED_STARTING");
			startIntent.addCategory(Intent.CATEGORY_DEFAULT);
			startIntent.putExtra("URL", feedUrl);
			startIntent.putExtra("STARTING", true);
			sendBroadcast(startIntent);

			activeFeedCount++;
			
			// Remember when this channel was last refreshed
			String timestamp = DateUtils.now();
			String channelIdString = String.valueOf(channelId);
			// The timestamp taken above is stored under the channel id in this preferences file
			// and reused later as the cutoff for REMOVE_ITEMS_NOT_IN_FEED.
			SharedPreferences prefs = this.getSharedPreferences("com.mivorio.dev658979.app707328.RssRefreshDates", 0);

			SharedPreferences.Editor editor;
			if( prefs != null ) {
				editor = prefs.edit();
				if( editor != null )
				{
					editor.putString(channelIdString, timestamp);
					editor.commit();
				}
			}
			
			if(!isFlickr)
			{
				// A null or empty URL counts as not matching this host; the flag is passed to
				// ContentWriter.
				boolean isPinterest = feedUrl != null && !feedUrl.equals("") && feedUrl.contains("www.pinterest.com");
				contentWriter = new ContentWriter(getContentResolver(), channelId, mediaSupport, isPinterest);
				// The writer is started before the request, and finish is called after the try
				// below whether it succeeds or a listed exception is caught.
				contentWriter.start();

				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev658979.app707328)");
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				try
				{
					HttpGet method = new HttpGet(feedUrl);
					params.setParameter("http.socket.timeout", new Integer(10000));
					params.setParameter("http.useragent", "Mozilla/5.0 (com.mivorio.dev658979.app707328)");
					// Redirects are off, so the first response's body is what gets parsed.
					HttpClientParams.setRedirecting(params, false);
					
					HttpResponse response = client.execute(method);
					InputStream is = response.getEntity().getContent();
					
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}
					
					PushbackInputStream pbis = null;
					
					try {
						// The 1024-byte pushback capacity equals the peek buffer, so every byte
						// read can be pushed back.
						pbis = new PushbackInputStream(new SkippingInputStream(is), 1024);
						
						// Peek at the start of the feed to determine the type
						byte[] buffer = new byte[1024];
						
						int len = pbis.read(buffer);
						// Decodes the whole buffer with the platform charset, including the zero
						// bytes past len; for example, a 300-byte feed leaves 724 zeros after it,
						// which cannot form a marker.
						String beginningOfFeed = new String(buffer);
						boolean tryRdf = beginningOfFeed.contains("<rdf:RDF");
						boolean tryAtom = beginningOfFeed.contains("<feed");
						boolean tryRss = beginningOfFeed.contains("<rss");
						
						// Pushing the bytes back lets the parser start at the first byte; read
						// returns -1 on an empty stream, and then nothing is unread.
						if( len > 0 ) pbis.unread(buffer, 0, len);
						
						// If no marker appears in the first 1024 bytes, both RSS and Atom are
						// tried.
						if( !tryRdf && !tryAtom && !tryRss ) {
							tryRss = true;
							tryAtom = true;
						}
												
						// Parsers are added in the order RDF, RSS, Atom; more than one is used
						// when several markers appear.
						ArrayList<com.a.a.a.b> parsers = new ArrayList<com.a.a.a.b>();
						
						if( tryRdf ) {
							feedParser.addParser(parsers, new FeedParser.RdfParser(), mediaSupport, true);
							feedParser.addParser(parsers, new FeedParser.RdfItemParser(), mediaSupport, true);
						}
						if( tryRss ) {
							feedParser.addParser(parsers, new FeedParser.RssParser(mediaSupport), mediaSupport, true);
						}
						if( tryAtom ) {
							feedParser.addParser(parsers, new FeedParser.AtomParser(), mediaSupport, true);
						}
						
						com.a.a.a.b[] parserArray = new com.a.a.a.b[parsers.size()];
						parserArray = parsers.toArray(parserArray);
						
						activeParser = new com.a.a.a_2<ContentWriter>(parserArray);
						
						activeParser.a(pbis, contentWriter);
					}
					catch (com.a.a.b ex) 
					{
						// Every exception thrown inside this block ends in the same parse-error
						// toast; the finally clause closes both streams either way.
						showToast(getString(R.string.error_parsing_xml));
					}
					catch( Exception ex ) {
						showToast(getString(R.string.error_parsing_xml));
					}
					finally
					{
						if( pbis != null ) pbis.close();
                        is.close();
					}
				}
				catch (UnknownHostException e)
				{
					showToast(getString(R.string.unable_to_resolve_host));
				}
				catch (IOException e)
				{
					// Connection failures are caught here, and the IOException's own message is
					// shown as the toast.
					showToast(e.getMessage());
				}
				catch (IllegalArgumentException iea)
				{
					showToast(iea.getMessage());
				}
				catch (IllegalStateException ise)
				{
					showToast(getString(R.string.invalid_url_unable_to_process_data));
				}
				contentWriter.finish();
			}
			else {
				// On this path media support is always on and the host flag always off.
				contentWriter = new ContentWriter(getContentResolver(), channelId, true, false);
				contentWriter.start();

				System.setProperty("httpclient.useragent", "com.mivorio.dev658979.app707328");
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				try
				{
					HttpGet method = new HttpGet(feedUrl);
					
					params.setParameter("http.socket.timeout", new Integer(10000));
					HttpClientParams.setRedirecting(params, false);
					
					HttpResponse response = client.execute(method);
					InputStream is = response.getEntity().getContent();
					
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(is);
					}
					
					PushbackInputStream pbis = null;
					
					try {
						// No SkippingInputStream wrapper and no peek: the stream goes straight to
						// the single RSS parser.
						pbis = new PushbackInputStream(is, 1024);
						ArrayList<com.a.a.a.b> parsers = new ArrayList<com.a.a.a.b>();

						feedParser.addParser(parsers, new FeedParser.RssParser(true), true, false);

						com.a.a.a.b[] parserArray = new com.a.a.a.b[parsers.size()];
						parserArray = parsers.toArray(parserArray);

						activeParser = new com.a.a.a_2<ContentWriter>(parserArray);
						activeParser.a(pbis, contentWriter);
					}
					catch (com.a.a.b ex) 
					{
						showToast(getString(R.string.error_parsing_xml));
					}
					catch( Exception ex ) {
						showToast(getString(R.string.error_parsing_xml));
					}
					finally
					{
						if( pbis != null ) pbis.close();
                        is.close();
					}
				}
				catch (UnknownHostException e)
				{
					showToast(getString(R.string.unable_to_resolve_host));
				}
				catch (IOException e)
				{
					showToast(e.getMessage());
				}
				catch (IllegalArgumentException iea)
				{
					showToast(iea.getMessage());
				}
				catch (IllegalStateException ise)
				{
					showToast(getString(R.string.invalid_url_unable_to_process_data));
				}
				contentWriter.finish();
			}
			activeFeedCount--;
			
			// Defaults to false, which keeps entries the feed no longer lists.
			boolean removeItemsNotInFeed = intentExtras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			
			if( removeItemsNotInFeed ) {
				//Delete Items that weren't refreshed

				ContentResolver contentResolver = getContentResolver();
				String[] args = new String[2];
				args[0] = String.valueOf(channelId);
				args[1] = timestamp;
				// Deletes this channel's rows whose last_update compares less than the timestamp
				// taken at the start of the run.
				contentResolver.delete(EntryColumns.CONTENT_URI, "channel_id= ? AND last_update < ?", args);
			}

			// FEED_PROCESSED carries this run's URL and is sent only when the static count shows
			// no other run open.
			if(activeFeedCount==0)
			{
				Intent finishIntent = new Intent();
				finishIntent.setAction("com.mivorio.dev658979.app707328.intent.action.FEED_PROCESSED");
				finishIntent.addCategory(Intent.CATEGORY_DEFAULT);
				finishIntent.putExtra("URL", feedUrl);
				finishIntent.putExtra("STARTING", false);
				sendBroadcast(finishIntent);
			}
			
			if(activeParser != null){
				activeParser = null;
			}
		}
	}

	/**
	 * A stream whose skip keeps calling the wrapped stream until byteCount bytes are passed. When
	 * the wrapped skip returns 0, one byte is read: -1 ends the loop, and any other value counts
	 * as one skipped byte. For example, skip(10) with in.skip giving 6, then 0, then a successful
	 * read, then 3 totals 6, 7 and 10.
	 */
	static final class SkippingInputStream extends FilterInputStream {

        public SkippingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long byteCount) throws IOException {
            long skipped = 0;
            while(skipped < byteCount)
            {
                long justSkipped = in.skip(byteCount - skipped);
                if(justSkipped == 0) {
                    // check for EOF
                    if( read() < 0 )
                        break;
                    justSkipped = 1; // compensate for 1 byte read
                }
                skipped += justSkipped;
            }
            return skipped;
        }

    }

	/**
	 * Inner class, so run can use the service as the toast's Context.
	 */
	private final class ShowToastRunnable implements Runnable {

		String text;
		public ShowToastRunnable(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			Toast.makeText(RssService.this, text, Toast.LENGTH_SHORT).show();

		}
		
	}
	private void showToast(String text) {
		Handler h;
		// If the Handler is missing or has been collected, the message is dropped.
		if( handlerRef != null && (h = handlerRef.get()) != null) { 
			h.post(new ShowToastRunnable(text));
		}
	}
}
