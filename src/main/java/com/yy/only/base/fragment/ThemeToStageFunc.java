/*
 * Rx mapping function that turns a theme package into the stage model of the theme ThemeManager
 * finds for the same ID.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import rx.functions.Func1;

class ThemeToStageFunc implements Func1<ThemePackageModel, StageModel>
{
    final ThemeViewPagerFragment fragment;

    ThemeToStageFunc(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public StageModel call(ThemePackageModel model)
    {
        // The result stays null when no theme is found, so anything consuming this mapping must
        // accept null.
        StageModel stage = null;
        ThemeModel theme = ThemeManager.getInstance().findThemeById(model.getThemeID());
        if (theme != null) {
            stage = theme.getStageModel();
        }
        return stage;
    }
}
