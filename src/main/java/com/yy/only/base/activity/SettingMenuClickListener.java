/*
 * Shows the settings popup menu near MyActivity's more button. The popup is built on the first
 * click, kept on the activity and reused afterwards. Picking a menu item dismisses it through
 * SettingMenuDismissListener.
 */
package com.yy.only.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

class SettingMenuClickListener implements View.OnClickListener {
    final MyActivity activity;

    SettingMenuClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first click inflates the menu; later clicks go straight to showing the stored
        // popup.
        if (activity.popupWindow == null) {
            FrameLayout layout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.setting_menu, null);
            SettingMenu settingMenu = (SettingMenu) layout.findViewById(R.id.sm_setting_menu);
            settingMenu.init(activity, new SettingMenuDismissListener(this));
            activity.popupWindow = new PopupWindow(layout, ScreenUtils.dpToPx(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, the transparent background lets a tap
            // outside close the popup.
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        MobclickAgent.onEvent(activity, "info");
        // Positioned from the top-right corner: 6dp in from the right, and down by the button
        // height plus the status bar plus 8dp. For example, a 48px button, a 24px status bar and
        // 16px for 8dp give 88px.
        activity.popupWindow.showAtLocation(activity.moreButton, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dpToPx(6.0F),
                activity.moreButton.getHeight() + ScreenUtils.getStatusBarHeight() + ScreenUtils.dpToPx(8.0F));
    }
}
