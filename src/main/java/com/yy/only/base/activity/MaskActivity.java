/*
 * Opens a target intent together with a guide that shows a title and content. With overlay
 * permission, and not on Vivo at API 26 or later, the intent starts directly and a runnable
 * carrying the title and content is posted 500 ms later. Otherwise MaskActivity starts with the
 * title, content and target intent as extras, shows the text, and gives its OK button a listener
 * that receives this activity.
 */
package com.yy.only.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.RomUtils;

public class MaskActivity extends BasicActivity {

    public static void launchWithMask(Context context, String title, String content, Intent intent) {
        // Vivo on API 26 (Android O) or later always takes the MaskActivity path, even with
        // overlay permission.
        boolean forceStartMaskActivity = RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        if (PermissionHelper.canDrawOverlays(context) && !forceStartMaskActivity) {
            startDirect(context, title, content, intent);
        } else {
            startViaMaskActivity(context, title, content,intent);
        }
    }

    private static void startDirect(Context context, String title, String content, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.getInstance().showToast(context, R.string.open_setting_page_fail, Toast.LENGTH_LONG);
            e.printStackTrace();
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new StartMaskActivityRunnable(title,content,context), 500);
    }

    private static void startViaMaskActivity(Context context, String title, String content, Intent intent) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("KEY_OF_TITLE", title);
        i.putExtra("KEY_OF_CONTENT", content);
        // Intent is Parcelable, so the target intent travels as an extra under KEY_OF_INTENT.
        i.putExtra("KEY_OF_INTENT", intent);
        i.setClass(context, MaskActivity.class);
        try {
            context.startActivity(i);
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
            // The retry replaces FLAG_ACTIVITY_NO_ANIMATION with FLAG_ACTIVITY_NEW_TASK, so this
            // fallback start may animate.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_mask_guide_layout);
        // A missing extra gives null, which setText shows as empty text.
        String title = getIntent().getStringExtra("KEY_OF_TITLE");
        String content = getIntent().getStringExtra("KEY_OF_CONTENT");

        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.ok_button).setOnClickListener(new MaskOpenIntentClickListener(MaskActivity.this));

    }
}
