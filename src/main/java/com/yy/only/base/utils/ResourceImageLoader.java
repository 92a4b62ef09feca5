package com.yy.only.base.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.duowan.mobile.netroid.toolbox.g;
import com.duowan.mobile.netroid.u_2;

/**
 * The app's image loader: netroid's, over the app's request queue and memory cache, holding the
 * app's resources and assets beside them.
 */
public class ResourceImageLoader extends g {
    private final Resources resources;
    private final AssetManager assets;

    /**
     * The queue and cache go unchanged to the superclass. The resources and assets are only stored
     * here.
     */
    public ResourceImageLoader(u_2 queue, g.b_2 cache, Resources resources, AssetManager assets) {
        super(queue, cache);
        this.resources = resources;
        this.assets = assets;
    }
}
