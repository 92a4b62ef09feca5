package com.yy.only.base.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.utils.ScreenUtils;

/**
 * A full-screen popup offering a phone case printed with the theme: the preview, a button that
 * shares the theme to the case mini program, and a close button.
 */
public class PhoneCaseAdWindow extends PopupWindow {

    private final String themeId;
    private final ImageView preview;
    private MiniProgramShare shareListener;

    public PhoneCaseAdWindow(Activity activity, String themeId) {
        super(activity);
        this.themeId = themeId;
        FrameLayout root = new FrameLayout(activity);
        // Black at alpha 0xB3 (179 of 255) dims the screen behind.
        root.setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        preview = new ImageView(activity);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Two thirds of the screen width by half its height: 1080 x 1920 gives 720 x 960.
        // FIT_CENTER keeps the image's ratio inside.
        content.addView(preview, new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() * 2 / 3,
                ScreenUtils.getScreenHeight() / 2));
        TextView share = new TextView(activity);
        share.setText(R.string.phone_case_share);
        share.setTextColor(Color.WHITE);
        share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        share.setGravity(Gravity.CENTER);
        share.setBackgroundColor(Color.rgb(0x3D, 0x8A, 0xF7));
        int padding = ScreenUtils.dpToPx(12);
        share.setPadding(padding * 2, padding, padding * 2, padding);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.shareImage(PhoneCaseAdWindow.this.themeId);
                }
                // Closes whether or not a share listener is set.
                dismiss();
            }
        });
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 24dp gap between the preview and the button.
        shareParams.topMargin = padding * 2;
        content.addView(share, shareParams);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // The popup covers the whole screen, so the status bar height keeps the close button below
        // the bar.
        closeParams.topMargin = ScreenUtils.getStatusBarHeight();
        root.addView(close, closeParams);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background drawable, so the back key dismisses it. Older platforms need
        // a background for that.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdBitmap(Bitmap bitmap) {
        // A null bitmap clears the preview.
        preview.setImageBitmap(bitmap);
    }

    public void setShareListener(MiniProgramShare shareListener) {
        this.shareListener = shareListener;
    }
}
