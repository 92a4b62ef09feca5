package com.yy.only.base.activity;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;

/**
 * Maps a theme id to its StageModel by looking the theme up in ThemeManager.
 */
class StageModelLoader implements rx.b.e<String, StageModel> {
    final DiyActivity activity;

    StageModelLoader(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public StageModel a(String s) {
        // An id with no matching theme makes this line throw.
        return ThemeManager.getInstance().findThemeById(s).getStageModel();
    }
}
