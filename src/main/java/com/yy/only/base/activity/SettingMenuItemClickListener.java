/*
 * Routes taps on the settings menu by the item's view type. It records a usage event with
 * MobclickAgent and opens a screen, or shows the rating dialog for type 2. Afterwards it always
 * notifies the menu's optional item listener.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.utils.DialogUtils;

class SettingMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SettingMenu menu;

    SettingMenuItemClickListener(SettingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The switch uses the item's view type, not its position, so reordering the list does not
        // change where an item leads.
        switch(this.menu.items.get(position).getViewType()) {
            case 0:
                MobclickAgent.onEvent(this.menu.getContext(), "info_help");
                intent = new Intent(this.menu.activity, HelpActivity.class);
                this.menu.activity.startActivity(intent);
                break;
            case 1:
                MobclickAgent.onEvent(this.menu.getContext(), "info_setting");
                intent = new Intent(this.menu.activity, LockSettingActivity.class);
                this.menu.activity.startActivity(intent);
                break;
            case 2:
                // Type 2 is the only branch that records no usage event.
                DialogUtils.showScoreDialog(this.menu.getContext());
                break;
            case 3:
                MobclickAgent.onEvent(this.menu.getContext(), "info_report");
                intent = new Intent(this.menu.activity, FeedbackActivity.class);
                this.menu.activity.startActivity(intent);
                break;
            case 4:
                MobclickAgent.onEvent(this.menu.getContext(), "info_about");
                intent = new Intent(this.menu.activity, AboutActivity.class);
                this.menu.activity.startActivity(intent);
                break;
            // Unknown view types do nothing, but the callback below still runs.
            default:
        }

        if (this.menu.itemListener != null) {
            // Passes the position rather than the view type to the callback.
            this.menu.itemListener.onItemSelected(position);
        }

    }
}
