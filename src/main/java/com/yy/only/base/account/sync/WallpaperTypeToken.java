package com.yy.only.base.account.sync;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

/**
 * Captures ArrayList of WallpaperModel for Gson; the sync field is not used by it.
 */
class WallpaperTypeToken extends TypeToken<ArrayList<WallpaperModel>> {
    final WallpaperSync sync;

    WallpaperTypeToken(WallpaperSync sync) {
        super();
        this.sync = sync;
    }
}
