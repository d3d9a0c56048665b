/*
 * Declares the binding adapter methods that ItemBindingHelper implements, so generated bindings
 * can load images, format dates and fix aspect ratios.
 */
package com.mivorio.dev658979.app707328;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Key;

import java.util.Date;

/** The binding adapters of the item layouts, reached through the screen as DataBindingComponent. */
public interface ItemBindingUtils {
    void loadImage(ImageView view, String url, Key signature, int placeholder);

    void setDate(TextView view, Date date);

    /** Keeps the view's height to its width as the ratio "width:height" says. */
    void setAspectRatio(View view, String ratio);
}
