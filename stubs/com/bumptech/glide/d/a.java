package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.f_2;
import com.bumptech.glide.module.GlideModule;

/**
 * Stand-in for the Glide module interface under a shortened name. It is Glide's own GlideModule, so
 * Glide calls a module that the manifest names at its first use, and hands on what a() sets.
 */
public interface a extends GlideModule {
    void a(f_2 builder);

    @Override
    default void applyOptions(Context context, GlideBuilder builder) {
        f_2 options = new f_2();
        a(options);
        if (options.g != null) builder.setDecodeFormat(options.g);
    }

    @Override
    default void registerComponents(Context context, Glide glide) {
    }
}
