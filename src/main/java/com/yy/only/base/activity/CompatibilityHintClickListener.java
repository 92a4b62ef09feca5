/*
 * Handles a click on the compatibility hint: it records in preferences that the hint was clicked
 * and hides it. Then it opens the auto-fix flow when that is allowed, or the disappear help page
 * otherwise.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;

class CompatibilityHintClickListener implements View.OnClickListener {
    final MyActivity activity;
    final View hintView;

    CompatibilityHintClickListener(MyActivity activity, View hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }


    @Override
    public void onClick(View v) {
        PreferenceHelper.putBoolean("PREFS_KEY_DID_CLICK_SETTING_FOR_COMPATIBILITY_HINT", true);
        hintView.setVisibility(View.GONE);

        // Only the auto-fix path also reports a banner click event; the help fallback reports
        // nothing.
        if (AutoFixActivity.isAutoFixAllowed("KEY_AUTO_FIX_DISMISS_ERROR")) {
            AutoFixActivity.startWithType("KEY_AUTO_FIX_DISMISS_ERROR", false);
            ReportHelper.reportEvent("bannerClickCount");
        } else {
            HelpActivity.openDisappearHelp(activity);
        }
    }
}
