/*
 * Item-click listener bound to the discovery fragment; the handler body is empty, so a tap on a
 * list item runs no code here.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.widget.AdapterView;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryFragment host;

    DiscoveryItemClickListener(DiscoveryFragment discoveryFragment) {
        host = discoveryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
