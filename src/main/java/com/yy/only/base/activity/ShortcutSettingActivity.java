/*
 * A settings page for the shortcut panel with three toggles and one link row, each added to the
 * container by a builder. onCreate sets each check from stored preferences and the usage-stats
 * permission, then sets row visibility: the recommend row shows only when the shortcut list is on,
 * and the manual row only when the list is on and auto-select is off. Check changes go to
 * listeners that receive this activity. onResume re-reads the permission into the recommend toggle
 * when resumeRefresh is set.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.view.CheckableSettingItem;
import com.yy.only.base.view.DisclosureSettingItem;

public class ShortcutSettingActivity extends Activity
{
    CheckableSettingItem toolPanelItem;
    CheckableSettingItem shortcutListItem;
    CheckableSettingItem recommendShortcutItem;
    DisclosureSettingItem manualShortcutItem;

    /**
     * When true, onResume re-checks the usage-stats permission and updates the recommend toggle.
     */
    boolean resumeRefresh;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shortcut_setting);
        ActivityTitleHelper.setTitle(this, getResources().getString(R.string.shortcut_panel));

        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.container);

        CheckableSettingItem.Builder builder = new CheckableSettingItem.Builder(this);
        toolPanelItem = builder.setTitle(getString(R.string.show_shortcut_panel))
                .setDescription(getString(R.string.show_shortcut_panel_in_lockscreen)).setOnCheckedChangeListener(new ShortcutToolPanelCheckListener(this))
                .build(containerLayout);

        builder = new CheckableSettingItem.Builder(this);
        shortcutListItem = builder.setTitle(getString(R.string.show_shortcut_panel_in_panel_bottom))
                .setDescription(getString(R.string.support_quickly_open_the_common_application))
                .setOnCheckedChangeListener(new ShortcutListCheckListener(this))
                .build(containerLayout);

        builder = new CheckableSettingItem.Builder(this);
        // Empty description.
        recommendShortcutItem = builder.setTitle(getString(R.string.show_recommend_shortcut)).setDescription("")
                .setOnCheckedChangeListener(new ShortcutAutoSelectCheckListener(this)).build(containerLayout);

        manualShortcutItem = (new DisclosureSettingItem.Builder(this))
                .setTitle(getString(R.string.show_manually_shortcut)).setDescription("")
                .setOnClickListener(new ShortcutSettingOpenListener(this))
                .build(containerLayout);

        toolPanelItem.setChecked(PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_TOOL_PANEL", true));
        boolean showShortcutList = PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_SHORTCUT_LIST", true);
        shortcutListItem.setChecked(showShortcutList);
        // If no value is stored, the default is whether the usage-stats permission is held right
        // now.
        boolean autoSelect = PreferenceHelper.getBoolean2("PREFS_KEY_AUTO_SELECT_SHORTCUT_LIST",
                PermissionHelper.hasUsageStatsPermission(this));
        if (autoSelect)
        {
            // A stored true is replaced by the result of requestUsageStatsPermission.
            autoSelect = PermissionHelper.requestUsageStatsPermission(this);
        }
        recommendShortcutItem.setChecked(autoSelect);
        // Example: with the list off, both rows hide; with the list on and auto on, only recommend
        // shows; with the list on and auto off, both show.
        if (showShortcutList)
        {
            recommendShortcutItem.show();
            if (autoSelect)
            {
                manualShortcutItem.hide();
            }
            else
            {
                manualShortcutItem.show();
            }
        }
        else
        {
            recommendShortcutItem.hide();
            manualShortcutItem.hide();
        }
    }

    @Override
    protected void onResume()
    {
        if (resumeRefresh)
        {
            // Only the check mark is refreshed here; the manual row's visibility is not
            // recalculated.
            boolean autoSelect = PermissionHelper.hasUsageStatsPermission(this);
            recommendShortcutItem.setChecked(autoSelect);
        }
        super.onResume();
    }
}
