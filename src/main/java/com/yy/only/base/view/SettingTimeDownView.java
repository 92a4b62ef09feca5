/*
 * Shows a countdown panel inflated from layout_times_countdown, with a clickable container and a
 * number text, driven through a CountDownHandler. updateCount shows the number and posts one
 * message with what updateWhat when the number is zero or more. stopCountDown clears pending
 * messages of that kind.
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

public class SettingTimeDownView extends FrameLayout {
    private LinearLayout countDownContainer;
    private final int updateWhat = 4097;
    int count = 0;
    TextView timesText;

    public SettingTimeDownView(Context context) {
        super(context);
        initViews();
    }

    public SettingTimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingTimeDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View root = View.inflate(getContext(), R.layout.layout_times_countdown, null);
        addView(root, params);
        countDownContainer = (LinearLayout) root.findViewById(R.id.ll_times_count_down_container);
        timesText = (TextView) root.findViewById(R.id.tv_times);
    }

    public void setOnContainerClickListener(OnClickListener listener) {
        // A null listener leaves any existing one in place.
        if (listener != null) {
            countDownContainer.setOnClickListener(listener);
        }
    }

    public void updateCount(int c) {
        this.count = c;
        timesText.setText("" + this.count);
        // Zero still posts a message; only negative counts post nothing.
        if (c >= 0) {
            handler.sendEmptyMessage(updateWhat);
        }
    }

    /**
     * Built as a field initializer, before the constructor body runs.
     */
    Handler handler = new CountDownHandler(this);

    public void stopCountDown() {
        if (handler != null) {
            handler.removeMessages(updateWhat);
        }
    }
}
