/*
 * Feeds the grid of apps chosen as shortcuts, reading the activity's shortcutApps list live.
 * Callers must call notifyDataSetChanged after changing that list. Each cell is a square
 * FitScaleFrameLayout with a delete badge, set up once when it is inflated. Recycled cells keep
 * that setup and only get their image reloaded.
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

class ShortcutSelectedAdapter extends BaseAdapter {
    final ShortcutAppSelectionActivity activity;

    ShortcutSelectedAdapter(ShortcutAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.shortcutApps.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not served by the adapter; the click listener reads shortcutApps by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_shortcut_app, parent, false);
            FitScaleFrameLayout layout = (FitScaleFrameLayout) convertView;
            layout.setFitMode(1);
            layout.setAspectRatio(1, 1);
            ImageView flagView = (ImageView) layout.findViewById(R.id.app_image_flag);
            flagView.setBackgroundResource(R.drawable.icon_delete_shortcuts);
        }

        String packageName = activity.shortcutApps.get(position);
        ImageView appImageView = (ImageView) convertView.findViewById(R.id.app_image);
        // Picasso loads from a pname: URI built from the package name and fits the image to the
        // view, so a recycled cell shows the new package.
        Picasso.with(activity).load(Uri.parse("pname:" + packageName)).fit().into(appImageView);
        return convertView;
    }
}
