/*
 * Pager adapter that mixes wallpaper pages and ad pages from the fragment's wallpapers and ads
 * lists. AdHelper works out the page count, each position's kind and the index into the matching
 * list. The adapter builds each page, tags wallpaper pages with their model and makes every page
 * call onApplyFinished when clicked. getItemPosition uses that tag to force pages showing the
 * applied wallpaper to be rebuilt.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.WallpaperModel;

class WallpaperPagerAdapter2 extends PagerAdapter {
    final WallpaperViewPagerFragment fragment;

    WallpaperPagerAdapter2(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count depends on both list sizes, so both lists must be up to date before the pager
        // is told the data changed.
        return AdHelper.getAdCountByTypeAndSlot(fragment.wallpapers.size(), fragment.ads.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so a page matches its key by
        // equality.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Kind 0 is a wallpaper page and kind 1 an ad page. Any other value leaves view null, so
        // nothing is added to the container and null is returned as the key.
        int type = AdHelper.getAdValue(position, fragment.wallpapers.size(), fragment.ads.size());
        View view = null;
        if (type == 0) {
            view = fragment.createWallpaperPage(container, AdHelper.getAdInterval(position, fragment.wallpapers.size(), fragment.ads.size()));
            // The tag is the model at the same index used to build the page; getItemPosition reads
            // it later.
            view.setTag(fragment.wallpapers.get(AdHelper.getAdInterval(position, fragment.wallpapers.size(), fragment.ads.size())));
        } else if (type == 1) {
            view = fragment.createAdPage(container, AdHelper.getAdLimit(position, fragment.wallpapers.size(), fragment.ads.size()));
        } else if (type == 1) {
            view = fragment.createAdPage(container, AdHelper.getAdLimit(position, fragment.wallpapers.size(), fragment.ads.size()));
        }
        if (view != null) {
            // The listener is attached to every created page, ad pages included.
            view.setOnClickListener(new PagerAdapterClickListener(this));
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        Object tag = view.getTag();
        // Only views tagged with a WallpaperModel are checked. Any other view keeps the base class
        // result.
        if (null != tag && tag instanceof WallpaperModel) {
            WallpaperModel model = (WallpaperModel) tag;
            String current = model.getWallpaperId();
            // Returning POSITION_NONE makes the ViewPager destroy and rebuild this page on the
            // next data change, so pages of the applied theme or wallpaper are refreshed. All
            // other pages keep the base class's POSITION_UNCHANGED.
            if (ThemeManager.getAppliedThemeName().equals(current) || fragment.appliedWallpaperId.equals(current)) {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }
}
