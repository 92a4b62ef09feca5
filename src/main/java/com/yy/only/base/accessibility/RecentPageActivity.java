package com.yy.only.base.accessibility;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.yy.only.base.R;
import com.yy.only.base.activity.BasicActivity;

/**
 * Guide page of the auto-fix's recent-tasks task: its button opens the recent-tasks screen, where
 * the user locks the app, and a floating button leads back. It closes when the service is done
 * with the task (finish_recent_page_activity).
 */
public class RecentPageActivity extends BasicActivity {
    private FinishActivityReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_page);
        findViewById(R.id.recent_page_button).setOnClickListener(new RecentPageClickListener(this));
        finishReceiver = new FinishActivityReceiver(this);
        // Registered with the local broadcast manager, so only broadcasts sent inside this app can
        // close the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("finish_recent_page_activity"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the manager stops holding a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
