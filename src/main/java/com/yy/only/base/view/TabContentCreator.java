/*
 * Builds a tab's content for StickyTabMenu: a full-width StickyImageViewPagerV2 for one sticker
 * type, 150 dp high and centered in a FrameLayout. Its selections go to the menu's shared
 * bitmapListener.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.diy.model.StickyTypeModel;

class TabContentCreator implements TabHost.TabContentFactory {
    final StickyTabMenu tabMenu;
    final Context context;
    final StickyTypeModel model;

    TabContentCreator(StickyTabMenu tabMenu, Context context, StickyTypeModel model) {
        this.tabMenu = tabMenu;
        this.context = context;
        this.model = model;
    }

    @Override
    public View createTabContent(String tag) {
        // The sticker type comes from the model captured at construction, not from the tag.
        StickyImageViewPagerV2 viewPager = new StickyImageViewPagerV2(context);
        viewPager.setType(model);
        viewPager.setCallback(tabMenu.bitmapListener);
        FrameLayout container = new FrameLayout(context);
        int height = ScreenUtils.dpToPx(150.0F);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        container.addView(viewPager, p);
        return container;
    }
}
