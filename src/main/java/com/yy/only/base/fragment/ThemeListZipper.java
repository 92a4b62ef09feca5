/*
 * Func2 that builds Pair.create(page, ads) and keeps the page as its own inner Pair. Consumers
 * therefore read the models at first.first, the last-update value at first.second and the ads at
 * second.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.functions.Func2;

class ThemeListZipper implements Func2<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>, Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>>> {
    final BaseThemeListFragment fragment;

    ThemeListZipper(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>> call(Pair<ArrayList<ThemePackageModel>, Long> pair, ArrayList<AdManager.AdController> ads) {
        return Pair.create(pair, ads);
    }
}
