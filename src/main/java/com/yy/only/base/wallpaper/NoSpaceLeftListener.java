/*
 * Netroid listener that ignores successes and, when a request fails with NoSpaceLeftError, reports
 * an event and shows a non-cancelable message dialog about full storage. One dialog is shared by
 * all instances through the static sDialog; the button and dismiss listeners clear it, and a
 * dialog whose owner activity is gone or finishing is dropped and rebuilt. No dialog appears
 * unless the context is a live Activity.
 */
package com.yy.only.base.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.NoSpaceLeftError;
import com.yy.only.base.R;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class NoSpaceLeftListener<T> extends Listener<T> {
    private Context mContext;
    /**
     * Package-visible so the two helper listeners can clear it; null means no dialog is held.
     */
    static Dialog sDialog;

    public NoSpaceLeftListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onError(NetroidError error) {
        // Parent handling runs for every error before the no-space check.
        super.onError(error);
        if (error instanceof NoSpaceLeftError) {
            Map<String, String> params = new HashMap<String, String>();
            ReportHelper.reportEvent("sdcard_no_space_left");
            showNoSpaceDialog();
        }
    }

    private void showNoSpaceDialog() {
        // A held dialog may belong to an activity that has since finished, so it is dropped and a
        // new one built for this listener's context.
        if (sDialog != null) {
            Activity owner = sDialog.getOwnerActivity();
            if (owner == null || owner.isFinishing()) {
                sDialog = null;
            }
        }
        if (sDialog == null) {
            // A dialog needs an Activity context; a null one, a plain Context or a finishing
            // activity means the event is still reported but nothing is shown.
            if (mContext == null || !(mContext instanceof Activity)
                    || ((Activity) mContext).isFinishing()) {
                return;
            }
            MessageDialog messageDialog = new MessageDialog(mContext);
            messageDialog.setCancelable(false);
            sDialog = messageDialog.getDialog();
            // Recording the owner lets the staleness check above find the activity on a later
            // error.
            sDialog.setOwnerActivity((Activity) mContext);
            messageDialog.setMessage(mContext.getString(R.string.sdcard_no_space_left));
            messageDialog.setPositiveButton(
                    mContext.getString(R.string.text_of_nospace_left_button),
                    new NoSpaceDialogClickListener(this));
            sDialog.setOnDismissListener(new DialogDismissListener(this));
            sDialog.show();
        } else {
            // Re-shows the existing live dialog rather than stacking a second one.
            sDialog.show();
        }
    }
}
