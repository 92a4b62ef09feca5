/*
 * Runnable that holds a theme package and a selected flag, both fixed at construction, so the
 * fragment's dispatchTheme call can run later when run() executes.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemePackageModel;

class ApplyThemeRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;
    final ThemePackageModel           model;
    final boolean                     selected;

    ApplyThemeRunnable(ThemeViewPagerFragment fragment, ThemePackageModel model, boolean selected)
    {
        this.fragment = fragment;
        this.model = model;
        this.selected = selected;
    }

    @Override
    public void run()
    {
        fragment.dispatchTheme(model, selected);
    }
}
