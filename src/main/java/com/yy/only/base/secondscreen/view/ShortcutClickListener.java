package com.yy.only.base.secondscreen.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Opens the tapped shortcut app and closes the panel.
 */
class ShortcutClickListener implements View.OnClickListener {
    final ToolPanel.ShortcutViewHolder holder;
    final ToolPanel panel;

    ShortcutClickListener(ToolPanel.ShortcutViewHolder holder, ToolPanel panel) {
        this.holder = holder;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= panel.shortcutPackages.size()) {
            return;
        }
        panel.launchShortcut(panel.shortcutPackages.get(position));
        panel.onToolLaunched();
    }
}
