/*
 * Feedback form with a problem-type spinner, two input fields, a submit button and a group of help
 * options. readIntent runs first because setupEditTexts and setupSpinner both use spinnerIndex.
 * The options group fades in when an input field calls showOptions. It hides when a field gains
 * focus after the first one, and also at once when spinnerIndex is above 2. The help option for a
 * missing lock screen is shown only on Chinese channels.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.view.EditTextEx;
import com.yy.only.base.view.TitleBar;

public class FeedbackActivity extends BasicActivity implements EditTextEx.OnShowOptionsListener {

	private boolean firstFocus = true;
	String selectedProblemType;
	private LinearLayout optionsContainer;
	private View lockScreenOption;
	/**
	 * Preselected spinner row from the intent; it defaults to 0 when the extra is absent.
	 */
	private int spinnerIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_activity);

		readIntent();
		setupTitleAndOptions();
		setupEditTexts();
		setupSubmitButton();
		setupSpinner();
		setupLockScreenOption();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			spinnerIndex = intent.getIntExtra("KEY_OF_SPINNER_INDEX", 0);
		}
		DebugLog.debug("position is ->" + spinnerIndex);
	}

	private void setupSubmitButton() {
		Button button = (Button) findViewById(R.id.submit);
		button.setText(R.string.submit_feedback);
		button.setOnClickListener(new FeedbackSubmitListener(this, button));
	}

	private void setupTitleAndOptions() {
		TitleBar.setTitle(this, getString(R.string.feed_back));

		optionsContainer = (LinearLayout) findViewById(R.id.layout_container);
		lockScreenOption = findViewById(R.id.remove_mutil_locksreen);
		// The option's title and its arrow image share one listener, so tapping either does the
		// same thing.
		TextView title = (TextView) lockScreenOption.findViewById(R.id.option_title);
		title.setText(R.string.mutil_lock_screen);

		ImageView img = (ImageView) lockScreenOption.findViewById(R.id.option_narrow);
		CloseOtherLockClickListener listener = new CloseOtherLockClickListener(this);
		title.setOnClickListener(listener);
		img.setOnClickListener(listener);
	}

	private void setupSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.option_of_spinner));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// selectedProblemType is set to the "others" string whatever row is preselected;
		// FeedbackSpinnerListener receives the adapter for later selections.
		spinner.setSelection(spinnerIndex, true);
		selectedProblemType = getString(R.string.others);
		spinner.setOnItemSelectedListener(new FeedbackSpinnerListener(this, adapter));
	}

	private void setupLockScreenOption() {
		View disappearView = findViewById(R.id.lockscreen_disappear);
		if (LocaleUtil.isChineseChannel()) {
			TextView title = (TextView) disappearView.findViewById(R.id.option_title);
			title.setText(R.string.diy_only_disappear);
			ImageView img = (ImageView) disappearView.findViewById(R.id.option_narrow);
			StewardClickListener listener = new StewardClickListener(this);
			title.setOnClickListener(listener);
			img.setOnClickListener(listener);
		}
		else {
			disappearView.setVisibility(View.GONE);
		}
	}

	private void setupEditTexts() {
		EditTextEx problemEdit = (EditTextEx) findViewById(R.id.problem_edittext);
		EditTextEx qqEdit = (EditTextEx) findViewById(R.id.qq_edittext);
		problemEdit.setOnShowOptionsListener(this);
		problemEdit.setOnClickListener(new FeedbackReloadClickListener(this));
		qqEdit.setOnShowOptionsListener(this);
		problemEdit.setOnFocusChangeListener(new FocusChangeListener());
		qqEdit.setOnFocusChangeListener(new FocusChangeListener());
		qqEdit.setOnClickListener(new FeedbackRetryClickListener(this));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Indexes above 2 skip the options and open the keyboard on the problem field at once.
		if (spinnerIndex > 2) {
			hideOptions();
			showSoftInputMethod(problemEdit);
		}
	}

	@Override
	public void showOptions() {
		// Only a hidden container fades in, so repeated calls don't restart the animation.
		if (optionsContainer.getVisibility() == View.GONE) {
			optionsContainer.setVisibility(View.VISIBLE);
			optionsContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
		}
	}

	final void hideOptions() {
		if (optionsContainer.getVisibility() == View.VISIBLE) {
			optionsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * One firstFocus flag is shared by both fields. The very first focus change, gain or loss, on
	 * either field hides nothing. Every later focus gain hides the options, e.g. a field focused
	 * on open keeps them and then tapping the other field hides them.
	 */
	private class FocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {

				if (!firstFocus) {
					hideOptions();
				}
			}
			if (firstFocus) {
				firstFocus = false;
			}
		}

	}
}
