package com.yy.only.base.secondscreen.view;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows the loaded shortcut apps in the panel's list.
 */
class ShortcutLoadCallback implements Action1<List<String>> {
    final ToolPanel panel;

    ShortcutLoadCallback(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void call(List<String> packages) {
        panel.shortcutPackages.clear();
        if (packages != null) {
            panel.shortcutPackages.addAll(packages);
        }
        panel.shortcutAdapter.notifyDataSetChanged();
    }
}
