package com.yy.only.base.fragment;

import com.yy.only.base.utils.ThemeUseRecorder;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.view.ActionMenuDialog;
import com.yy.only.diy.model.StageModel;

/**
 * Carries out the chosen apply option. Indices follow the order in which the menu was built.
 */
class ApplyChoiceListener implements ActionMenuDialog.OnMenuItemClickListener
{
    final StageApplyCallback parent;
    final StageModel          stage;

    ApplyChoiceListener(StageApplyCallback parent, StageModel stage)
    {
        this.parent = parent;
        this.stage = stage;
    }

    @Override
    public void onItemClick(String text, int index)
    {
        if (index == 0) // lock screen
        {
            parent.fragment.onStageApplied(stage, parent.model);
        }
        else if (index == 1) // lock screen and desktop
        {
            parent.fragment.onStageApplied(stage, parent.model);
            // The desktop option applies the stage first and then sets the desktop wallpaper from
            // its theme ID.
            parent.fragment.saveWallpaperFor(stage.getThemeID());
        }
        else if (index == 2) {
            // The phone case option only records the theme and reports the menu use; no stage is
            // applied.
            ThemeUseRecorder.getInstance().recordApply(stage.getThemeID(), parent.model.getServerID());
            ReportHelper.reportDiyApplyMenu();
        }
        // Any choice clears applyInProgress so another action can start.
        parent.fragment.applyInProgress = false;
    }
}
