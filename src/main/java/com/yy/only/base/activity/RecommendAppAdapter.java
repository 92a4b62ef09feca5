package com.yy.only.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;

/**
 * Binds the activity's adList to a grid of app icons and titles. It recycles row views through
 * ViewHolder tags and loads icons with Picasso. Each bind reports an exposure for the bound item.
 */
class RecommendAppAdapter extends BaseAdapter {
    final RecommendAppActivity activity;

    RecommendAppAdapter(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reports zero while adList is null, so getView is not asked for rows before the list
        // exists.
        return activity.adList == null ? 0 : activity.adList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; clicks look items up in adList by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendAppActivity.ViewHolder holder;
        // Inflates and caches the two child views only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_grid_recommend_app, parent, false);
            holder = new RecommendAppActivity.ViewHolder();
            holder.icon = ((ImageView) convertView.findViewById(R.id.img_app_logo));
            holder.title = ((TextView) convertView.findViewById(R.id.txt_app_name));
            convertView.setTag(holder);
        } else {
            holder = (RecommendAppActivity.ViewHolder) convertView.getTag();
        }

        Picasso.with(this.activity).load(activity.adList.get(position).getIconUrl())
                .into(holder.icon);
        holder.title.setText(activity.adList.get(position).getTitle());
        // Called on every bind, including for recycled views, so the same item can report exposure
        // more than once as the grid scrolls.
        activity.adList.get(position).onExposured(convertView);
        return convertView;
    }
}
