/*
 * Keeps a ViewPagerIndicator in step with its pager's adapter: on each data change the dots are
 * rebuilt to the adapter's item count and the indicator's stored current index is selected again.
 */
package com.yy.only.base.view;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

class PagerIndicatorObserver extends DataSetObserver {
    final ViewPagerIndicator indicator;
    final ViewPager pager;

    PagerIndicatorObserver(ViewPagerIndicator indicator, ViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        final int count = pager.getAdapter().getCount();
        indicator.buildDots(count);
        indicator.selectDot(indicator.currentIndex);
    }
}
