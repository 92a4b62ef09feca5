package com.yy.only.base.diy;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.utils.LockScreenManager;

/**
 * When a main element exists, a tap opens SecureQuetionActivity in unlock mode on top of the lock
 * screen.
 */
class UnlockClickListener implements View.OnClickListener {

    final PagedElement element;

    UnlockClickListener(PagedElement element) {
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        if (element.mainElement == null) {
            return;
        }
        Intent intent = new Intent(element.getContext(), SecureQuetionActivity.class);
        // The TYPE extra set to TYPE_UNLOCK selects the activity's unlock flow.
        intent.putExtra("TYPE", "TYPE_UNLOCK");
        // SINGLE_TOP reuses an instance that is already on top instead of stacking a new one, and
        // NO_ANIMATION skips the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        LockScreenManager.getInstance().launchOverLockScreen(intent, false);
    }

}
