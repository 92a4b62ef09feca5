/*
 * An rx Action1 that restores a StageModel into DiyActivity's stage with layout, loading bitmaps
 * from the theme directory for activity.themeId. The emitted item must be a StageModel, or the
 * cast throws.
 */
package com.yy.only.base.activity;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;

class StageLoadAction implements rx.functions.Action1 {
    final DiyActivity activity;

    StageLoadAction(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        loadStage((StageModel) o);
    }

    
    public void loadStage(StageModel stageModel) {
        BitmapLoader bitmapLoader = new BitmapLoader(StoragePaths.getThemeDirFor(activity.themeId));
        activity.stage.restoreWithLayout(stageModel, bitmapLoader);
    }
}
