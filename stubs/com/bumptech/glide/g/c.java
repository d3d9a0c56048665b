package com.bumptech.glide.g;

import com.bumptech.glide.signature.StringSignature;

/** Stand-in for Glide's cache signature made from a String, under a shortened name: Glide's own. */
public class c extends StringSignature {
    public c(String signature) {
        super(signature);
    }
}
