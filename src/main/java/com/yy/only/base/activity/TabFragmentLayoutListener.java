/*
 * After the tab host's next layout pass, asks the TAB_MY fragment, if present, to select its
 * original theme for the given tab tag.
 */
package com.yy.only.base.activity;

import android.view.ViewTreeObserver;

import com.yy.only.base.fragment.MyFragment;

class TabFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyActivity activity;
    final String tabTag;

    TabFragmentLayoutListener(MyActivity activity, String tabTag) {
        this.activity = activity;
        this.tabTag = tabTag;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so this runs once rather than on every later layout.
        activity.tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MyFragment myFragment = (MyFragment) activity.getSupportFragmentManager().findFragmentByTag("TAB_MY");
        if (myFragment != null) {
            myFragment.selectOriginalTheme(tabTag);
        }
    }
}
