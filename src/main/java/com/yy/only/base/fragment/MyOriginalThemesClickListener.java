/*
 * Click listener that forwards any click on its view to the original-themes fragment's
 * reportNewThemeClick, without checking which view was clicked.
 */
package com.yy.only.base.fragment;

import android.view.View;

class MyOriginalThemesClickListener implements View.OnClickListener {
    final MyOriginalThemesFragment host;

    MyOriginalThemesClickListener(MyOriginalThemesFragment myOriginalThemesFragment) {
        host = myOriginalThemesFragment;
    }

    @Override
    public void onClick(View view) {
        host.reportNewThemeClick();
    }
}
