/*
 * Supplies the text tab's content: the same lazily built sentence list the keyboard tab returns.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

class TextTabContentFactory implements TabHost.TabContentFactory {
    final LockEditionFlow flow;

    TextTabContentFactory(LockEditionFlow flow) {
        this.flow = flow;
    }

    @Override
    public View createTabContent(String tag) {
        // Creates the list and starts the sentence request only if no earlier tab did.
        flow.initListView();
        return flow.listView;
    }
}
