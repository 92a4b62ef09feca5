/*
 * Opens the secure question screen in one of two modes: validating the current password when one
 * exists, or setting one when none does.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.utils.PasswordUtils2;

class OpenSecureQuestionListener implements View.OnClickListener {
    final LockSettingActivity activity;

    OpenSecureQuestionListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecureQuetionActivity.class);
        if (PasswordUtils2.hasPassword()) {
            intent.putExtra("TYPE", "TYPE_VALIDATE_PASSWORD");
        } else {
            // Only the set-password launch carries EXTRA_MUST_SET, and here it is false.
            intent.putExtra("TYPE", "TYPE_SET_PASSWORD");
            intent.putExtra("EXTRA_MUST_SET", false);
        }
        activity.startActivity(intent);
    }
}
