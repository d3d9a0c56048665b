/*
 * Turns each cursor row into a FeedItem for a list adapter and forwards taps and long presses on
 * items to caller-supplied listeners, along with the cursor at that position. buildItem reads the
 * media_link, thumb, title, summary and pubdate columns and applies the display settings held in
 * the fields. computeDiff compares an old and a new cursor with DiffUtil so the list can update
 * row by row. bindVariables passes the ratio string to every binding.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.database.Cursor;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class CursorItemAdapter extends DiffCursorAdapter implements ItemLongClickHandler, ItemClickHandler {
    /**
     * Shared by all instances; its transparent color means inline title images take up no visible
     * space.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    // Replaces inline images in HTML titles with a transparent drawable.
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public final Drawable getDrawable(String s) {
            return placeholderDrawable;
        }
    };

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Set to grid_square_01 in the constructor and stamped onto every built item.
     */
    protected int layoutId;
    protected int thumbWidth = 0;
    protected int thumbHeight = 0;
    protected int gravity = Gravity.CENTER;
    protected boolean showThumbnail;
    protected boolean useMediaLink;
    protected boolean expanded;
    private boolean showDivider;
    private int primaryColor;
    /**
     * Used for both the thumbnail and the large image while they load.
     */
    private int placeholderResId;
    private String ratio;

    public interface OnItemClickListener {
        void onClick(Cursor cursor, int position);
    }
    public interface OnItemLongClickListener {
        void onLongClick(Cursor cursor, int position);
    }

    /**
     * The context is used only to read the theme's colorPrimary. Either listener may be null, in
     * which case that kind of click is ignored.
     */
    public CursorItemAdapter(Context context, OnItemClickListener clickListener, OnItemLongClickListener longClickListener, String ratio) {
        super(new CursorAdapterConfig());
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        layoutId = R.layout.grid_square_01;
        showThumbnail = true;
        expanded = false;
        showDivider = false;
        primaryColor = DeviceUtil.getThemeColor(context, R.attr.colorPrimary);
        placeholderResId = R.drawable.photo_default_padded_01;
        this.ratio = ratio;
    }

    @Override
    protected final DiffUtil.DiffResult computeDiff(final Cursor oldCursor, final Cursor newCursor,
            final int itemCountOld, final int itemCountNew) {
        final CursorDiffCallback diffCallback = new CursorDiffCallback(oldCursor, newCursor, itemCountOld, itemCountNew);

        // Passing false turns off move detection, so a row that changed position shows up as a
        // removal plus an insertion.
        return DiffUtil.calculateDiff(diffCallback, false);
    }

    @Override
    protected final void bindVariables(ViewDataBinding binding) {
        binding.setVariable(BR.ratio, ratio);
    }

    // Glide cache signature derived from the publication date.
    private static Key signatureFor(String pubdate) {
        // A non-empty pubdate becomes part of Glide's cache key, so a changed date loads a fresh
        // image. Null or "" falls back to the empty signature.
        Key result;
        if (pubdate != null && !pubdate.equals(""))
            result = new StringSignature(pubdate);
        else
            result = EmptySignature.obtain();

        return result;
    }

    @Override
    public final ListItem buildItem(Cursor cursor) {
        ListItem result = null;
        if (cursor != null) {
            String thumb = null;
            String image = null;
            // When showThumbnail is false, both image and thumb stay null.
            if (showThumbnail) {
                image = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
                // The thumbnail uses media_link only when useMediaLink is set and the link is
                // non-empty. Otherwise it uses the thumb column.
                if (useMediaLink && image != null && !image.equals(""))
                    thumb = image;
                else
                    thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
            }

            int largeLoader = placeholderResId;
            int thumbLoader = placeholderResId;

            Spanned spannedTitle = Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    imageGetter, null);
            String rawSummary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            String summary;
            if (rawSummary != null) {
                // A summary that only repeats the title text is dropped. For example, title
                // "<b>News</b>" renders as "News", so a summary of "News" becomes null. Otherwise
                // leading whitespace is stripped, so "  body" becomes "body".
                if (rawSummary.equals(spannedTitle.toString()) || rawSummary.equals(""))
                    summary = null;
                else
                    summary = rawSummary.replaceAll("^\\s+", "");
            } else
                summary = rawSummary;
            Date date = null;
            String pubdate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            // date stays null for a missing or empty pubdate.
            if (pubdate != null && !pubdate.equals(""))
                    date = DateUtils.parseDate(pubdate);

            result = new FeedItem.Builder()
                    .title(spannedTitle)
                    .summary(summary)
                    .date(date)
                    .thumbnail(thumb, signatureFor(pubdate), thumbLoader)
                    .image(image, signatureFor(pubdate), largeLoader)
                    .showDivider(showDivider)
                    .layout(layoutId)
                    .longClickHandler(this)
                    .clickHandler(this)
                    .accentColor(ThemeConfig.accentColor != 0 ? ThemeConfig.accentColor : primaryColor)
                    .build();
        }

        return result;
    }

    public final void setThumbSize(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
    }

    @Override
    public final boolean onItemLongClick(ItemViewHolder holder) {
        // Returns true only when a long-click listener was notified.
        boolean result = false;
        final int position = holder.getAdapterPosition();
        final Cursor item = getCursorAt(position);
        if (longClickListener != null) {
            longClickListener.onLongClick(item, position);
            result = true;
        }

        return result;
    }

    @Override
    public final void onItemClick(View view, ItemViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final Cursor item = getCursorAt(position);
        if (clickListener != null)
            clickListener.onClick(item, position);
    }
}
