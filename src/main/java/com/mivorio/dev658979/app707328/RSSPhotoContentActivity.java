/*
 * Reads everything from its launching intent. IMAGE_URL drives both the image view and the menu
 * actions, and boolean extras switch on the text block and the menu items. Menu handling returns
 * true for the items it handles and passes the rest to Activity.
 */
package com.mivorio.dev658979.app707328;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

/**
 * The photo screen: shows the item's image and, when PHOTO_TEXT is set, its title and summary. Its
 * menu offers the wallpaper and download actions that PHOTO_WALLPAPER and PHOTO_DOWNLOAD allow.
 */
public class RSSPhotoContentActivity extends Activity {
    /**
     * Kept from onCreate so the menu actions use the same URL the view loaded. It is null when the
     * extra is absent.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_content);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        // Glide loads asynchronously and shows the placeholder drawable until the image arrives.
        Glide.with(this).load(imageUrl).placeholder(R.drawable.photo_default_padded_01)
                .into((ImageView) findViewById(R.id.photo));
        // The title and summary are filled and made visible only when PHOTO_TEXT is true;
        // otherwise they stay as the layout has them.
        if (getIntent().getBooleanExtra("PHOTO_TEXT", false)) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getIntent().getStringExtra("TITLE"));
            title.setVisibility(View.VISIBLE);
            ExtendedWebView summary = (ExtendedWebView) findViewById(R.id.summary);
            // String.valueOf turns a missing SUMMARY into the text "null" instead of passing null.
            // The summary is rendered as UTF-8 HTML.
            summary.loadData(String.valueOf(getIntent().getStringExtra("SUMMARY")), "text/html; charset=utf-8", null);
            summary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_content_menu, menu);
        // Both actions are hidden when their extras are absent.
        menu.findItem(R.id.wallpaper).setVisible(getIntent().getBooleanExtra("PHOTO_WALLPAPER", false));
        menu.findItem(R.id.download).setVisible(getIntent().getBooleanExtra("PHOTO_DOWNLOAD", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes this screen instead of starting a parent activity.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.wallpaper && !TextUtils.isEmpty(imageUrl)) {
            // A second Glide request fetches the image as a Bitmap. onResourceReady runs once the
            // image is decoded, after this method has already returned true.
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap photo, GlideAnimation<? super Bitmap> animation) {
                    try {
                        // A failure is only logged; the user sees no message.
                        WallpaperManager.getInstance(RSSPhotoContentActivity.this).setBitmap(photo);
                    } catch (IOException e) {
                        Log.w("RSSPhotoContent", "Unable to set the wallpaper", e);
                    }
                }
            });
        } else if (id == R.id.download && !TextUtils.isEmpty(imageUrl)) {
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(imageUrl)));
        } else {
            // Also reached by wallpaper or download taps when imageUrl is null or empty, because
            // those branches test it.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
