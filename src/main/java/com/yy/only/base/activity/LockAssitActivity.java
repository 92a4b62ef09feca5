/*
 * A bare activity with no layout and nothing beyond the platform's default onCreate.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class LockAssitActivity extends Activity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
