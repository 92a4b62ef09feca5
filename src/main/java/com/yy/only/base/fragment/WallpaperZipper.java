/*
 * Func2 that joins a wallpaper batch (models and last-update value) with the ad list from the same
 * load into one nested Pair. The result has exactly the type WallpaperListSubscriber2 consumes:
 * first.first, first.second and second.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import rx.functions.Func2;

class WallpaperZipper implements Func2<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>, Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>>> {
    final BaseWallpaperListFragment fragment;

    WallpaperZipper(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>> call(Pair<ArrayList<WallpaperModel>, Long> pair, ArrayList<AdManager.AdController> ads) {
        return Pair.create(pair, ads);
    }
}
