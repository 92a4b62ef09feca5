/*
 * Shows a full-screen guide dialog over this activity in one of three forms picked by
 * KEY_SHOW_TYPE: an image resource, an inflated layout resource, or a titled list of text steps.
 * onCreate validates the extras and calls finish() for an unknown type or missing content.
 * Otherwise one show method builds the dialog, stores it in dialog and attaches listeners built
 * with this activity. The finish override can then launch another app by package name once the
 * activity closes.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.view.SettingGuideView;

import java.util.ArrayList;

public class TransparentGuideAcivity extends Activity {
    Dialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            int showType = intent.getIntExtra("KEY_SHOW_TYPE", -1);
            // The image and layout cases both need a positive resource id; the -1 default sends
            // them to finish().
            int resId = intent.getIntExtra("KEY_RESID", -1);
            switch (showType) {
                case 0: {
                    if (resId <= 0) {
                        finish();
                        return;
                    }
                    showImageGuide(resId);
                    break;
                }
                case 1: {
                    if (resId <= 0) {
                        finish();
                        return;
                    }
                    showLayoutGuide(resId);
                    break;
                }
                case 2: {
                    // Case 2 ignores KEY_RESID and needs a non-empty step list; a null title is
                    // allowed and replaced in showTextGuide.
                    ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("KEY_GUIDE_STRINGS");
                    String title = intent.getStringExtra("KEY_GUIDE_TITLE");
                    if (list == null || list.size() == 0) {
                        finish();
                        return;
                    }
                    showTextGuide(title, list);
                    break;
                }
                default:
                    finish();
                    return;
            }
        } else {
            finish();
        }
    }

    private void showImageGuide(int resId) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setOnDismissListener(new TransparentGuideDismissListener(this));
        View view = LayoutInflater.from(this).inflate(R.layout.match_parent_image_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.match_parent_image);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(new TransparentGuideCloseListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    private void showLayoutGuide(int resId) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setOnDismissListener(new TransparentGuideFinishListener(this));
        View view = LayoutInflater.from(this).inflate(resId, null);
        view.setOnClickListener(new TransparentGuideDialogCloseListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    private void showTextGuide(String title, ArrayList<String> stepList) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setOnDismissListener(new TransparentGuideFinishOnDismissListener(this));
        SettingGuideView settingGuideView = new SettingGuideView(this, new TransparentGuideDialogCallback(this));
        // Without KEY_GUIDE_TITLE the header falls back to the settings string.
        if (title == null) {
            title = getString(R.string.settings);
        }
        settingGuideView.setTitle(title);
        // Steps are added in list order, each with false as the first argument.
        for (String desc : stepList) {
            settingGuideView.addStep(false, desc);
        }
        LinearLayout linearLayout = settingGuideView.getView();
        dialog.setContentView(linearLayout);
        dialog.show();
    }

    @Override
    public void finish() {
          Intent intent = getIntent();
        // The package name is read before super.finish(), from the intent that started this guide.
        // On any finish path, including the early ones in onCreate, a non-empty name leads to that
        // app's launch intent being started.
        String packageName = intent.getStringExtra("KEY_GUIDE_ONCLOSE_START_APP_PACKAGE");
        super.finish();
        if(!TextUtils.isEmpty(packageName)) {
            intent = getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, and then nothing is started.
            if(intent != null) {
                startActivity(intent);
            }
        }
    }
}
