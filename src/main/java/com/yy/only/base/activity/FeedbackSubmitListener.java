/*
 * Validates the feedback form and sends it when the submit button is tapped. The problem text and
 * the qq field are both required; a missing value shows its own toast and stops the submission.
 * The message is built from the spinner's selectedProblemType, a colon, the text, and then device
 * details. ServerApi.sendFeedback sends it with a FeedbackCallback, and the success toast and
 * finish follow at once, whatever the server later answers.
 */
package com.yy.only.base.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect.ProtectConfig;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DebugLog;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;
    final Button button;

    FeedbackSubmitListener(FeedbackActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        StringBuffer sb = new StringBuffer();

        EditText editText = (EditText) activity.findViewById(R.id.problem_edittext);
        String problem = editText.getText().toString();
        if (!TextUtils.isEmpty(problem)) {
            // Example: type "Crash" and text "closes on start" give "Crash:closes on start".
            sb.append(activity.selectedProblemType + ":");
            sb.append(problem);
            editText = (EditText) activity.findViewById(R.id.qq_edittext);
            String qq = editText.getText().toString();
            if (TextUtils.isEmpty(qq)) {
                ToastManager.getInstance().showToast(activity, R.string.iput_your_qq_number, Toast.LENGTH_LONG);
                return;
            }
            String content;
            try {
                String appVersion = AppUtils2.getVersionName();
                // Appends a dashed separator and labelled CRLF-separated lines for
                // Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE and the app version.
                content = sb.toString() + "\r\n---------------------------\r\n" + "手机厂商:" + Build.MANUFACTURER + "\r\n" + "手机型号:" + Build.MODEL + "\r\n" + "系统版本:"
                        + Build.VERSION.RELEASE + "\r\n应用版本:" + appVersion;
            } catch (Exception ex) {
                // If the version lookup or the string building throws, only the type and text are
                // sent.
                content = sb.toString();
            }
            DebugLog.debug("content info: \n " + content);
            // In debug mode, the accessibility debug info from ProtectConfig is appended after the
            // content has been logged.
            if (ConfigManager.getInstance().isDebugMode()) {
                content = content + "\r\naccessibilityInfo:" + ProtectConfig.getInstance().getDebugInfo();
            }
            // disabled once the form is sent, so a second tap sends nothing more
            button.setEnabled(false);
            ServerApi.sendFeedback(content, qq, new FeedbackCallback(this));
            ToastManager.getInstance().showToastText(activity, activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT);
            activity.finish();

        } else {
            // Reached when the problem text is empty; the qq field is not checked in this case.
            ToastManager.getInstance().showToast(activity, R.string.input_your_add_content, Toast.LENGTH_LONG);
        }
    }
}
