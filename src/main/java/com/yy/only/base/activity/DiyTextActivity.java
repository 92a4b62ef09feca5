/*
 * Hosts one text or slide-lock editor in a full screen, chosen from KEY_ELEMENT_TYPE in the intent
 * extras. onCreate calls the editor's steps in a fixed order: attach, show, hide, then reset. The
 * back button finishes with RESULT_CANCELED when the editor is enabled, and with result code 259
 * when it is not. The apply button passes control to the editor.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.editor.BaseDiyController;
import com.yy.only.base.editor.HollowTextEditor;
import com.yy.only.base.editor.SlideLockEditActivity;
import com.yy.only.base.editor.TextLockEditActivity;
import com.yy.only.base.utils.StatusBarUtils;

public class DiyTextActivity extends BasicActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView applyButton;
	private int elementType;
	private BaseDiyController editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_diy_text);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		initEditor();
		bindViews();
		startEditor();
		bindListeners();
	}

	private void initEditor() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to 4, the slide-lock editor, when the key is absent; with no extras at all,
			// elementType stays 0.
			elementType = bundle.getInt("KEY_ELEMENT_TYPE", 4);
		}

		// Only 2, 4 and 131 pick an editor. Any other value leaves editor null, and attach
		// below throws.
		if (elementType == 2) {

			editor = new TextLockEditActivity(bundle);
		}
		else if (elementType == 4) {

			editor = new SlideLockEditActivity(bundle);
		}
		else if (elementType == 131) {

			editor = new HollowTextEditor(bundle);
		}
		editor.attach(this);
	}

	private void bindViews() {
		// The editor is shown here and hidden in startEditor; both run before reset, which comes
		// last in onCreate.
		editor.show();
		backButton = (ImageView) findViewById(R.id.back);
		applyButton = (TextView) findViewById(R.id.apply);
	}

	private void startEditor() {
		editor.hide();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		editor.reset();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (editor.isEnabled()) {
				setResult(RESULT_CANCELED);
			}
			else {
				// Custom result code 259 tells the caller the editor was not enabled when the
				// screen closed.
				setResult(259);
			}
			finish();
		}
		else if (v == applyButton) {
			editor.apply();
		}
	}

	@Override
	protected void setStatusBarColor2() {
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.diy_text_background_color));
	}

}
