/*
 * Rx combining function that puts a page result, itself a pair of wallpapers and total count, and
 * the ad controllers for it into one nested pair, unchanged.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager.AdController;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class PairCombiner
		implements rx.functions.Func2<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>, Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>>>
{
	final BaseWallpaperListFragment fragment;
	PairCombiner(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>> call(Pair<ArrayList<WallpaperModel>, Long> wallpapers, ArrayList<AdController> ads)
	{
		return Pair.create(wallpapers, ads);
	}
}
