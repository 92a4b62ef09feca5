/*
 * Wraps a title-less Android Dialog that offers link sharing. The constructor builds the whole
 * view once and wires the WeChat, WeChat timeline, Qzone and close buttons to listeners that hold
 * this object. showShareDialog stores the title, content, image and link in fields that those
 * listeners read when tapped, then shows the dialog.
 */
package com.yy.only.base.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public class SimpleShareDialog {
    Context context;
    Dialog dialog;
    String shareTitle;
    String shareContent;
    String shareImage;
    private String shareLink;


    public SimpleShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.appDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not close the dialog; the close button or a share button does.
        dialog.setCanceledOnTouchOutside(false);

        final View mainLayout = LayoutInflater.from(context).inflate(R.layout.simple_share_dialog,
                null);
        dialog.setContentView(mainLayout);

        // The width is the smaller of screen width minus 50 and the common popup width. With a
        // 600-pixel popup width it is 600 on a 720-pixel screen and 430 on a 480-pixel screen.
        window.setLayout(Math.min(ScreenUtils.getScreenWidth() - 50,
                context.getResources().getDimensionPixelSize(R.dimen.common_popup_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View shareView = mainLayout.findViewById(R.id.main_layout);
        shareView.findViewById(R.id.sp_wechat_btn).setOnClickListener(new
                SimpleShareWechatClickListener(this));
        shareView.findViewById(R.id.sp_wechat_timeline_btn).setOnClickListener(new
                SimpleShareTimelineClickListener(this));
        shareView.findViewById(R.id.sp_qzone_btn).setOnClickListener(new
                SimpleShareQzoneClickListener(this));
        // Only the zh share row is shown; the en row is hidden.
        shareView.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
        shareView.findViewById(R.id.share_layout_en).setVisibility(View.GONE);

        mainLayout.findViewById(R.id.close).setOnClickListener(new SimpleShareCloseListener
                (this));
    }

    /**
     * The listeners read these fields when tapped, so they are stored before show() makes the
     * buttons reachable.
     */
    public void showShareDialog(String title, String content, String image, String link) {
        shareTitle = title;
        shareContent = content;
        shareImage = image;
        shareLink = link;
        dialog.show();
    }
}
