/*
 * Restores a saved stage for the password screen. It builds the theme's BitmapLoader off the main
 * thread, then on the main thread restores the stage, adds it to the container and finishes
 * setting up the screen.
 */
package com.yy.only.base.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;

class StageRestoreTask extends AsyncTask<StageModel, Void, BitmapLoader> {
    final PasswordSettingActivity activity;
    final StageModel stageModel;

    StageRestoreTask(PasswordSettingActivity activity, StageModel stageModel) {
        this.activity = activity;
        this.stageModel = stageModel;
    }

    @Override
    protected BitmapLoader doInBackground(StageModel... params) {
        // The execute() arguments are ignored; the model comes from the constructor.
        return new BitmapLoader(StoragePaths.getThemeDirFor(this.activity.themeId));
    }

    @Override
    protected void onPostExecute(BitmapLoader loader) {
        this.showStage(loader);
    }

    protected void showStage(BitmapLoader loader) {
        long start = System.currentTimeMillis();
        if (this.activity.stageView != null) {
            // Times only the restore call, logged in milliseconds.
            this.activity.stageView.restoreWithLayout(this.stageModel, loader);
            Log.i("restore stage", "" + (System.currentTimeMillis() - start));
            // -1 is MATCH_PARENT for both width and height.
            this.activity.container.addView(this.activity.stageView.getContainer(), (new ViewGroup.LayoutParams(-1, -1)));
        }

        // These three steps run even when stageView is null, so the loading dialog is dismissed in
        // every case.
        this.activity.attachStageTool();
        this.activity.setupLockElement();
        this.activity.dismissLoadingDialog();
    }
}
