package com.yy.only.base.view;

import android.view.View;

import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.view.hlistview.widget.AdapterView;

/**
 * Marks the tapped shape of ShearImageHListView as the chosen one.
 */
class ShearItemClickListener implements AdapterView.OnItemClickListener {
    final ShearImageHListView list;

    ShearItemClickListener(ShearImageHListView list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set on every tap before checking, so checking one item unchecks the previous one.
        list.setChoiceMode(AbsHListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(position, true);
    }
}
