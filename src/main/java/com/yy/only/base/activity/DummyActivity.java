/*
 * Posts DummyFinishRunnable on a Handler for the creating thread, to run 500 ms after onCreate.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().postDelayed(new DummyFinishRunnable(this), 500);
	}
}
