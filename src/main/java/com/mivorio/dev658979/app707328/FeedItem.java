/*
 * Carries what an item layout binds for one feed entry; it is filled once through its Builder and
 * read through getters by the layout's bindings.
 */
package com.mivorio.dev658979.app707328;

import com.bumptech.glide.load.Key;

import java.util.Date;

/** A feed entry as its item layout shows it. */
public final class FeedItem extends ListItem {
    private CharSequence title;
    private String summary;
    private Date date;
    private String thumbnail;
    /**
     * Passed to Glide as the load's signature: a different key makes Glide load the thumbnail
     * again instead of using its cached copy.
     */
    private Key thumbnailSignature;
    /**
     * A resource id shown while the thumbnail loads.
     */
    private int thumbnailPlaceholder;
    private String image;
    private Key imageSignature;
    private int imagePlaceholder;
    private boolean showDivider;
    private int accentColor;

    public CharSequence getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Key getThumbnailSignature() {
        return thumbnailSignature;
    }

    public int getThumbnailPlaceholder() {
        return thumbnailPlaceholder;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public static final class Builder {
        /**
         * Each builder wraps one FeedItem, and build returns that same object, so setters called
         * after build change the built item; use one Builder per item.
         */
        private final FeedItem item = new FeedItem();

        public Builder title(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder summary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder date(Date date) {
            item.date = date;
            return this;
        }

        /**
         * Sets the url, signature and placeholder together, since ItemBindingHelper.loadImage
         * takes all three.
         */
        public Builder thumbnail(String url, Key signature, int placeholder) {
            item.thumbnail = url;
            item.thumbnailSignature = signature;
            item.thumbnailPlaceholder = placeholder;
            return this;
        }

        public Builder image(String url, Key signature, int placeholder) {
            item.image = url;
            item.imageSignature = signature;
            item.imagePlaceholder = placeholder;
            return this;
        }

        public Builder showDivider(boolean showDivider) {
            item.showDivider = showDivider;
            return this;
        }

        /**
         * Sets the ListItem layout, which DiffCursorAdapter uses as the view type and inflates.
         */
        public Builder layout(int layout) {
            item.layout = layout;
            return this;
        }

        /**
         * A null handler is allowed; ItemViewHolder then ignores the click.
         */
        public Builder clickHandler(ItemClickHandler handler) {
            item.clickHandler = handler;
            return this;
        }

        public Builder longClickHandler(ItemLongClickHandler handler) {
            item.longClickHandler = handler;
            return this;
        }

        public Builder accentColor(int color) {
            item.accentColor = color;
            return this;
        }

        public FeedItem build() {
            return item;
        }
    }
}
