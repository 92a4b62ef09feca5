/*
 * Closes the news web view on click, marking it as a back press first, with no exit animation.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.R;

class CloseNewsWebViewListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    CloseNewsWebViewListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isBackPressed = true;
        activity.finish();
        // Called right after finish() so the empty animation replaces the default exit transition.
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }
}
