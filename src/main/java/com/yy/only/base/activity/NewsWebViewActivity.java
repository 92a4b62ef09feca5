/*
 * Shows the web view fullscreen, with the title bar hidden when KEY_SHOW_TITLE_BAR is false. On
 * pause, unless the page was opened from a push notification, it sets a locker value and restarts
 * the locker service.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.yy.only.base.R;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PasswordUtils;

public class NewsWebViewActivity extends WebViewActivity {
    
	private boolean pushNotification;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The fullscreen flag is added before super.onCreate, so the window is fullscreen when its
    	// content is set.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.getBooleanExtra("KEY_SHOW_TITLE_BAR", true)) {
                findViewById(R.id.title_bar).setVisibility(View.GONE);
            }
            
            pushNotification = intent.getBooleanExtra("KEY_PUSH_NOTIFICATION", false);
        }
        findViewById(R.id.back).setOnClickListener(new CloseNewsWebViewListener(this));
    }
    
   @Override
    protected void onPause() {
    	super.onPause();
    	if (pushNotification) {
    		return;
    	}
    	
    	// Leaving by back sets locker value 2. Otherwise, only users with a password get value 0.
    	// If neither applies, the service is not started.
    	if (isBackPressed) {
            LockScreenManager.getInstance().setLockerValue(2);
            LockScreenUtils.startLockerService(this);
        } else if (PasswordUtils.hasPassword()) {
            LockScreenManager.getInstance().setLockerValue(0);
            LockScreenUtils.startLockerService(this);
        }
    }
}
