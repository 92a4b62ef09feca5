/*
 * Adapter over the activity's installedApps list, the apps not yet selected. Each cell is a square
 * item with an add badge. Its icon is loaded by Picasso from a "pname:" URI built from the package
 * name.
 */
package com.yy.only.base.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.view.FitScaleFrameLayout;

class UnselectedAppsAdapter extends BaseAdapter {
    final NotificationAppSelectionActivity activity;

    UnselectedAppsAdapter(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.installedApps.size();
    }

    @Override
    public Object getItem(int position) {
        // These return null and 0; SelectAppClickListener reads installedApps by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflation, square sizing and the add badge happen only for new views; recycled views
        // keep them.
        if (view == null) {
            FitScaleFrameLayout layout = (FitScaleFrameLayout)
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_app, parent, false);
            layout.setFitMode(1);
            layout.setAspectRatio(1, 1);
            ImageView flag = (ImageView) layout.findViewById(R.id.app_image_flag);
            flag.setBackgroundResource(R.drawable.icon_add_shortcuts);
            view = layout;
        }
        // Rebinds the icon on every call, so a reused cell shows the package at its current
        // position.
        Picasso.with(activity)
                .load(Uri.parse("pname:" + activity.installedApps.get(position)))
                .fit()
                .into((ImageView) view.findViewById(R.id.app_image));
        return view;
    }
}
