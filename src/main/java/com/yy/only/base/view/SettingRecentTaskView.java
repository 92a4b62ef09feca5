/*
 * Shows a countdown panel inflated from layout_setting_page_tips, with a clickable container and a
 * number text. updateCount writes the number and, for non-negative values, posts a message with
 * what updateWhat to a RecentTaskCountdownHandler bound to this view. stopCountDown removes such
 * pending messages. On builds whose emui version property matches one value, the slide hint text
 * is swapped for a tap hint.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect;

public class SettingRecentTaskView extends FrameLayout {
    private LinearLayout countDownContainer;
    private final int updateWhat = 4097;
    int count = 0;
    TextView timesText;

    public SettingRecentTaskView(Context context) {
        super(context);
        initViews();
    }

    public SettingRecentTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingRecentTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View root = View.inflate(getContext(), R.layout.layout_setting_page_tips, null);
        addView(root, params);
        countDownContainer = (LinearLayout) root.findViewById(R.id.ll_times_count_down_container);
        timesText = (TextView) root.findViewById(R.id.tv_times);
        TextView slider = (TextView) root.findViewById(R.id.tv_slide_down);

        String systemVersion = Protect.ConfigLoader.getSystemProperty("ro.build.version.emui");
        // Both the exact value and any value containing it followed by a dot get the swapped text.
        if (systemVersion.equals("EmotionUI_5.0") || systemVersion.contains("EmotionUI_5.0.")) {

            slider.setText("点击");
        }
    }

    public void setOnContainerClickListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing an existing one.
        if (listener != null) {
            countDownContainer.setOnClickListener(listener);
        }
    }

    public void updateCount(int c) {
        this.count = c;
        timesText.setText("" + this.count);
        // A negative count only shows the number; nothing is posted.
        if (c >= 0) {
            handler.sendEmptyMessage(updateWhat);
        }
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it exists before
     * initViews.
     */
    Handler handler = new RecentTaskCountdownHandler(this);

    public void stopCountDown() {
        if (handler != null) {
            handler.removeMessages(updateWhat);
        }
    }
}
