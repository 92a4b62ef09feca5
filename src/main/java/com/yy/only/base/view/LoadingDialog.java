package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

/**
 * Modal dialog that shows only a spinning loading view. Content is 30dp square and centered, and
 * the spin runs only while the dialog is showing.
 */
public class LoadingDialog extends Dialog{

	private LoadingView loadingView;
	
	public LoadingDialog(Context context) {
		super(context,R.style.dialog);
		initView();
	}
	
	private void initView(){
		int width = ScreenUtils.dpToPx(30.0F);
		View view = getLayoutInflater().inflate(R.layout.loading_dialog,null);
		loadingView = (LoadingView)view.findViewById(R.id.loading_view);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setContentView(view, new ViewGroup.LayoutParams(width, width));
	}

	@Override
	public void show() {
		// Spinning starts after super.show so the view is already attached.
		super.show();
		loadingView.startSpin();
	}
	
	@Override
	public void dismiss() {
		// Spinning stops before super.dismiss so no rotation runs once the dialog closes.
		loadingView.stopSpin();
		super.dismiss();
	}
	
}
