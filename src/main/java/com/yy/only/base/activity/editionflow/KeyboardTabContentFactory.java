/*
 * Supplies the keyboard tab's content: the flow's lazily built sentence list.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

class KeyboardTabContentFactory implements TabHost.TabContentFactory {
    final LockEditionFlow flow;

    KeyboardTabContentFactory(LockEditionFlow flow) {
        this.flow = flow;
    }

    @Override
    public View createTabContent(String tag) {
        // Builds the list on first use only; the text tab gets this same instance.
        flow.initListView();
        return flow.listView;
    }
}
