/*
 * Gson type token that captures ArrayList of WallpaperTypeModel, so the generic list type stays
 * known when deserializing.
 */
package com.yy.only.base.fragment;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.WallpaperTypeModel;

import java.util.ArrayList;

class WallpaperTypeTypeToken extends TypeToken<ArrayList<WallpaperTypeModel>> {
    final WallpaperTypeListFragment fragment;

    WallpaperTypeTypeToken(WallpaperTypeListFragment fragment) {
        this.fragment = fragment;
    }
}
