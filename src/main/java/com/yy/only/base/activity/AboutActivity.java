/*
 * Shows the about screen: title, current version, and tappable contact entries that copy their own
 * text to the clipboard with a toast. The logo's long press goes to AboutLongClickListener, which
 * receives this activity. copyDebugLog gathers whether a daemon process, a service and a lock
 * screen activity appear to be running, adds recent tagged logcat lines, and puts the report on
 * the clipboard.
 */
package com.yy.only.base.activity;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.ProcessUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AboutActivity extends BasicActivity implements View.OnClickListener {
    private TextView qqGroupView;
    private TextView wechatAccountView;
    private TextView weiboAccountView;

    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_new);

        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(R.string.about);

        TextView version = (TextView) findViewById(R.id.version);
        StringBuilder sb = new StringBuilder();
        // The label comes from resources, and the version name is appended directly with no
        // separator.
        String versionStr = AppUtils2.getVersionName();
        sb.append(getResources().getString(R.string.current_version));
        sb.append(versionStr);
        version.setText(sb.toString());
        findViewById(R.id.about_logo).setOnLongClickListener(new AboutLongClickListener(this));

        qqGroupView = (TextView) findViewById(R.id.tv_qq_group_account);
        wechatAccountView = (TextView) findViewById(R.id.tv_wechat_account);
        weiboAccountView = (TextView) findViewById(R.id.tv_weibo_account);
        backButton = (ImageView) findViewById(R.id.btn_back);

        qqGroupView.setOnClickListener(this);
        wechatAccountView.setOnClickListener(this);
        weiboAccountView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // Collects lock screen diagnostics and the recent lock screen log and copies them to the clipboard.
    final void copyDebugLog() {
        // Asks ProcessUtils whether a process with this fixed path is running.
        boolean daemonRunning = ProcessUtils.isProcessRunning("/data/data/com.yy.only/daemon");

        boolean serviceRunning = false;
        // servicePidZero stays true unless a matching service reports a nonzero pid; it is the
        // value the report prints after pid.
        boolean servicePidZero = true;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
                if (runningServiceInfo.service.getClassName().compareTo("LockerService") == 0) {
                    serviceRunning = true;
                    if (runningServiceInfo.pid != 0) {
                        servicePidZero = false;
                    }
                }
            }
        }

        boolean activityCreated = false;
        // From API 21, getRunningTasks returns only the caller's own tasks, so from there the flag
        // is simply set to true.
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(Integer.MAX_VALUE);
            if (runningTaskInfos != null) {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                    if (runningTaskInfo.topActivity.getClassName().compareTo("LockScreenActivity") == 0) {
                        activityCreated = true;
                    }
                }
            }
        } else {
            activityCreated = true;
        }

        String logcatRecord = null;
        Process process = null;
        InputStreamReader reader = null;
        BufferedReader bufReader = null;
        try {
            List<String> list = new LinkedList<String>();
            // -d dumps the current log and exits, and -s with LockScreenTag:v keeps only that tag
            // at every level.
            process = Runtime.getRuntime().exec(String.format(Locale.US, "logcat -d -s  LockScreenTag:v"));
            reader = new InputStreamReader(process.getInputStream(), "UTF-8");
            bufReader = new BufferedReader(reader);
            while (true) {
                String line = bufReader.readLine();
                // Reading stops at end of stream, where readLine returns null, or at the first
                // empty line; each line is inserted at the front, which reverses the order.
                if (!TextUtils.isEmpty(line)) {
                    list.add(0, line);
                } else {
                    break;
                }
            }
            // newest lines first, at most 50 of them
            StringBuffer output = new StringBuffer("");
            for (int i = 0; i < 50 && i < list.size(); i++) {
                output.append(list.get(i));
                output.append("\n");
            }
            logcatRecord = output.toString();
            // waitFor runs after the output has been read, so the process cannot block on a full
            // pipe.
            process.waitFor();
        } catch (final Exception e) {
            // Any failure, including one from exec or waitFor, replaces the whole log part with a
            // fixed line.
            logcatRecord = "exec logcat exception!\n";
        } finally {
            try {
                // If exec threw, the readers are still null, and the resulting exception is
                // absorbed by the inner catch.
                bufReader.close();
                reader.close();
            } catch (final Exception e2) {
                // close failures are ignored
            }
        }
        // The report has three status lines followed by the log text.
        String record = "daemon: " + daemonRunning + "\n" +
                "service: " + serviceRunning + ", pid: " + servicePidZero + "\n" +
                "activity: " + activityCreated + "\n" +
                logcatRecord;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", record);
        clipboardManager.setPrimaryClip(clipData);

        ToastManager.getInstance().showToastText(this, "日志已复制到剪切板", 0);
    }

    @Override
    public void onClick(View v) {
        // Each contact view copies its own displayed text, so changing the layout text changes
        // what is copied.
        if (v.equals(qqGroupView)) {
            copyToClipboard(qqGroupView.getText().toString(), "QQ群号已复制到粘贴板");
        } else if (v.equals(wechatAccountView)) {
            copyToClipboard(wechatAccountView.getText().toString(), "微信公众号已复制到粘贴板");
        } else if (v.equals(weiboAccountView)) {
            copyToClipboard(weiboAccountView.getText().toString(), "微博帐号已复制到粘贴板");
        } else if (v.equals(backButton)) {
            finish();
        }
    }

    private void copyToClipboard(String textContent, String tip) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", textContent);
        cmb.setPrimaryClip(clipData);

        // An empty tip falls back to a default message.
        if (TextUtils.isEmpty(tip)) {
            tip = "已复制";
        }
        ToastManager.getInstance().showToastText(this, tip, 0);
    }
}
