package com.yy.only.base.view;

import android.support.v4.view.ViewPager;

/**
 * Loads more stickers when the page shown reaches models not loaded yet.
 */
class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final StickyImageViewPager pager;

    PagerPageChangeListener(StickyImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        int extras = pager.extraItems != null ? pager.extraItems.length : 0;
        // End of the model range this page shows. With pages of 10 and 2 extra items, page 1 ends
        // at model 18.
        int shownEnd = (position + 1) * StickyImageViewPager.MAX_COUNT_PER_PAGE - extras;
        if (shownEnd > pager.models.size()
                && pager.models.size() < pager.getDataManager().getTotalCount(pager.typeId)) {
            pager.loadStickyData();
        }
    }
}
