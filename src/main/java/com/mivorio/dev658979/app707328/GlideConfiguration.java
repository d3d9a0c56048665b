package com.mivorio.dev658979.app707328;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a
{
    @Override
    public final void a(f_2 builder) {
        // Glide decodes to 32-bit ARGB_8888, spending more memory to keep full color and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
