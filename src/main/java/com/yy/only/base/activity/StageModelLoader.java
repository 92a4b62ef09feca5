/*
 * Maps a theme id to that theme's StageModel through ThemeManager.findThemeById; the lookup result
 * is used directly, so a null theme throws NullPointerException.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;

class StageModelLoader implements rx.functions.Func1<String, StageModel> {
    final DiyActivity activity;

    StageModelLoader(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public StageModel call(String s) {
        return ThemeManager.getInstance().findThemeById(s).getStageModel();
    }
}
