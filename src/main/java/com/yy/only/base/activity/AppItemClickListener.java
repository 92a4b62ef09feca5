/*
 * Item click listener for the app list activity; onItemClick has an empty body, so tapping a row
 * does nothing through this listener.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final AppListActivity activity;

    AppItemClickListener(AppListActivity applistactivity)
    {
        activity = applistactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }
}
