/*
 * Fills this RelativeLayout with a tips panel inflated from layout_setting_click_tips.
 * setTopViewHeight sizes the panel's top spacer from a height the caller passes, less a 50dp
 * allowance and the status bar height.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public class SettingClickTipsView extends RelativeLayout {

    private ImageView tipsImage;
    private View tipsTopView;

    public SettingClickTipsView(Context context) {
        super(context);
        initViews();
    }

    public SettingClickTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingClickTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor runs this, so tipsTopView and tipsImage are set before any public method
     * is called.
     */
    private void initViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View root = View.inflate(getContext(), R.layout.layout_setting_click_tips, null);
        addView(root, params);

        tipsTopView = root.findViewById(R.id.alert_tips_top);
        tipsImage = (ImageView) root.findViewById(R.id.alert_tips);
    }

    /**
     * Example: if 50dp is 150px and the status bar is 72px, h = 1920 gives the spacer 1698px.
     */
    public void setTopViewHeight(int h) {
        ViewGroup.LayoutParams params = tipsTopView.getLayoutParams();
        params.height = h - ScreenUtils.dipToPx(50.0F) - getStatusBarHeight();
        tipsTopView.setLayoutParams(params);
    }

    /**
     * 通过系统资源标识拿到状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 when getIdentifier finds no such dimen (it returns 0), so setTopViewHeight then
        // subtracts nothing for it.
        int result = 0;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
