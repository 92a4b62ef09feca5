/*
 * Builds the settings screen for turning off other lock screens: an auto-disable checkbox, a
 * manual settings entry and, on the Chinese channel only, an entry to the third-party lock app
 * list. Each option gets a listener bound to this activity. The feedback button leads to
 * openFeedback, which opens the feedback form and closes this screen.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.view.OptionalClickbleComponentView;
import com.yy.only.base.view.TitleBar;

public class CloseOtherLockScreenEntryActivity extends BasicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.close_other_lockscreen_entry_view);
        TitleBar.setTitle(this, getString(R.string.disable_other_lock));
        initViews();
    }

    private void initViews() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        addAutoDisableOption(container);
        addManualOption(container);
        // The third-party list entry is added only on the Chinese channel.
        if (LocaleUtil.isChineseChannel()) {
            add3rdPartyOption(container);
        }

        View feedback = findViewById(R.id.feed_back);
        feedback.setOnClickListener(new CloseLockEntryClickListener(this));
    }

    private void addAutoDisableOption(LinearLayout container) {
        final OptionalClickbleComponentView autoDisable =
                new OptionalClickbleComponentView(this,
                        OptionalClickbleComponentView.Type.CHECKBOX,
                        getString(R.string.auto_disable_system_lock_title),
                        getString(R.string.auto_disable_system_lock_summary));

        // Defaults to true when the preference was never stored.
        boolean autoEnabled = PreferenceHelper.getBoolean2(
                "PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK",
                true);
        autoDisable.setChecked(autoEnabled);

        // The listener gets the checkbox view so it can update it on click.
        autoDisable.setOnOptionClickListener(new SystemLockStatusListener(this, autoDisable));
        container.addView(autoDisable);
    }

    private void addManualOption(LinearLayout container) {
        /**
         * add Manual settings entry
         */
        OptionalClickbleComponentView manualSettings =
                new OptionalClickbleComponentView(this,
                        OptionalClickbleComponentView.Type.SHARP,
                        getString(R.string.disable_system_lock_manual),
                        null);
        manualSettings.setOnOptionClickListener(new DisableSystemLockListener(this));
        container.addView(manualSettings);
    }

    private void add3rdPartyOption(LinearLayout container) {
        /**
         * add disable 3rd party list entry
         */
        OptionalClickbleComponentView thirdParty =
                new OptionalClickbleComponentView(this,
                        OptionalClickbleComponentView.Type.SHARP,
                        getString(R.string.disable_3rd_lock),
                        null);
        thirdParty.setOnOptionClickListener(new OpenCloseOtherLockListener(this));
        container.addView(thirdParty);
    }

    /**
     * Starts the feedback screen with spinner index 4 and finishes this one, so back does not
     * return here.
     */
    final void openFeedback() {
        Intent intent = new Intent();
        intent.setClass(this, FeedbackActivity.class);
        intent.putExtra("KEY_OF_SPINNER_INDEX", 4);
        startActivity(intent);
        finish();
    }

}
