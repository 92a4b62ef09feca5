package com.yy.only.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;

/**
 * Image loading for the game list goes through Glide. defaultResId is passed to two builder calls
 * before the target is set.
 */
public class CmGameCallback implements com.cmcm.cmgame.h {

    @Override
    public void a(Context context, String url, ImageView imageView, int defaultResId) {
        e_2.b(context)
                .a(url)
                .a(defaultResId)
                .b(defaultResId)
                .a(new com.bumptech.glide.f.b.d(imageView));
    }
}
