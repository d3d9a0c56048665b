package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/** Stand-in for Glide's builder under a shortened name: g is the decode format, handed on to GlideBuilder. */
public class f_2 {
    public DecodeFormat g;
}
