/*
 * Guide overlay that inflates the tool panel guide layout and animates its hand view.
 * startAnimation shows the view and runs an endless linear ValueAnimator from 0 to 100 dp and
 * back. Each value goes to a ToolPanelAnimatorListener, which is given this view. stopAnimation
 * hides the view and cancels the animator.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public class ToolPanelGuideView extends FrameLayout {

	private View guideView;
	private ValueAnimator animator;
	View handView;

	public ToolPanelGuideView(Context context) {
		super(context);
		initView();
	}

	public ToolPanelGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ToolPanelGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		guideView = View.inflate(getContext(), R.layout.tool_panel_guide, null);
		handView = guideView.findViewById(R.id.hand);
		addView(guideView);
	}

	public void startAnimation() {
		setVisibility(View.VISIBLE);
		// Each call creates a new animator and replaces the field, so stopAnimation cancels only
		// the one from the latest call.
		animator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(100.0F));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		// REVERSE with INFINITE repeats gives a 0 to 100 dp and back cycle every 2 seconds.
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ToolPanelAnimatorListener(this));
		animator.start();
	}

	public void stopAnimation() {
		setVisibility(View.GONE);
		if (animator != null) {
			animator.cancel();
		}
	}

}
