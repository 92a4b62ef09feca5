package com.yy.only.base.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.utils.SvgTestResources;

/**
 * Pages of ShearImageViewPager, ten shapes a page; each page is built and added by createPage.
 */
class ShearPagerAdapter extends PagerAdapter {
    final ShearImageViewPager pager;

    ShearPagerAdapter(ShearImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        int count = SvgTestResources.getInstance().getCount();
        // Rounds up so a partial last page counts: 23 shapes give 3 pages, and 0 shapes give none.
        return (count + 9) / 10;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned page view is also the key that isViewFromObject compares and destroyItem
        // removes.
        return pager.createPage(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
