package com.yy.only.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for the game list goes through Glide. defaultResId is passed to two builder calls
 * before the target is set.
 */
public class CmGameCallback implements com.cmcm.cmgame.h {

    @Override
    public void a(Context context, String url, ImageView imageView, int defaultResId) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView));
    }
}
