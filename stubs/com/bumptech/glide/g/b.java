package com.bumptech.glide.g;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;

/** Stand-in for Glide's empty cache signature, under a shortened name: Glide's own. */
public final class b {
    public static Key a() {
        return EmptySignature.obtain();
    }
}
