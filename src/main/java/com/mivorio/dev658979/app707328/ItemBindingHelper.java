/*
 * Implements the item binding adapters: Glide loads images, dates use the user's short date
 * format, and a layout listener sets height from width.
 */
package com.mivorio.dev658979.app707328;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;

import java.util.Date;

public class ItemBindingHelper implements ItemBindingUtils {
    @Override
    public void loadImage(ImageView view, String url, Key signature, int placeholder) {
        Glide.with(view.getContext()).load(url).signature(signature).placeholder(placeholder).into(view);
    }

    @Override
    public void setDate(TextView view, Date date) {
        // A null date clears the text.
        view.setText(date == null ? "" : DateFormat.getDateFormat(view.getContext()).format(date));
    }

    @Override
    public void setAspectRatio(View view, String ratio) {
        String[] sides = ratio.split(":");
        // A ratio of 16:9 gives 9/16 = 0.5625, so a view 1080 pixels wide gets height 608 after
        // rounding.
        final float heightPerWidth = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = Math.round((right - left) * heightPerWidth);
                // Updating only on a difference stops the loop once the height fits; the request
                // is posted so it runs after the current layout pass.
                if (v.getLayoutParams().height != height) {
                    v.getLayoutParams().height = height;
                    v.post(v::requestLayout);
                }
            }
        });
    }
}
