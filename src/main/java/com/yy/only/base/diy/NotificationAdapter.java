/*
 * Swipe-enabled RecyclerView adapter that draws the area's notification list. The item count and
 * view types are read from the area's list under its shared lock, and an item's type chooses both
 * the layout to inflate and the holder class. Binding dispatches on the type to a per-type binder.
 * It then registers the swipe layout of each NotificationViewHolder with the swipe item manager,
 * so single-open mode can track it. Ads, type 4, use AdViewHolder and every other type uses
 * NotificationViewHolder.
 */
package com.yy.only.base.diy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.notification.NNewsModel;
import com.yy.only.base.notification.NewsPushModel;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.PushModel;

class NotificationAdapter extends RecyclerSwipeAdapter {
    final NotificationArea parent;

    NotificationAdapter(NotificationArea parent) {
        this.parent = parent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((NotificationArea.BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (parent.mSynchronizedObject) {
            NotificationItem item = parent.mNotifications.get(position);
            return item.getType();
        }
    }

    // view types: 0 app notification, 1 permission prompt, 2 news, 3 nnews, 4 ad
    public NotificationArea.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_list_item, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_permission_list_item, parent, false);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_notification_list_item, parent, false);
        } else if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nnfnews_notification_list_item, parent, false);
        } else if (viewType == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_ad, parent, false);
        }

        // Only type 4 gets the ad holder. Every other type, including the permission layout, is
        // wrapped in NotificationViewHolder, so each of those layouts must contain the ids that
        // holder looks up, above all R.id.swipe.
        if (viewType == 4) {
            // The holders are inner classes of NotificationArea, so they are created with
            // this.parent.new. The constructor's parent parameter hides the field here, which is
            // why this.parent is written out.
            return this.parent.new AdViewHolder(v);
        }
        return this.parent.new NotificationViewHolder(v);
    }

    public void bindItem(NotificationArea.BaseViewHolder viewHolder, int position) {
        // This read takes no shared lock; a single get on the synchronized list is atomic by
        // itself.
        NotificationItem n = parent.mNotifications.get(position);

        if (n.getType() == 0) {
            bindNormalItem((NotificationArea.NotificationViewHolder) viewHolder, n);
        } else if (n.getType() == 1) {
            bindAlarmItem((NotificationArea.NotificationViewHolder) viewHolder);
        } else if (n.getType() == 2) {
            bindNewsItem((NotificationArea.NotificationViewHolder) viewHolder, n);
        } else if (n.getType() == 3) {
            bindNNewsItem((NotificationArea.NotificationViewHolder) viewHolder, n);
        } else if (n.getType() == 4) {
            ((NotificationArea.AdViewHolder) viewHolder).bind(n);
        }

        // Ad holders are not registered with the swipe item manager, so ad rows take no part in
        // the swipe open/close tracking.
        if (viewHolder instanceof NotificationArea.NotificationViewHolder) {
            mItemManger.bind(((NotificationArea.NotificationViewHolder) viewHolder).swipeLayout, position);
        }
    }

    private void bindNormalItem(NotificationArea.NotificationViewHolder viewHolder, NotificationItem n) {
        // Resets a recycled row to full opacity in case an earlier binding or swipe changed its
        // alpha.
        viewHolder.swipeLayout.setAlpha(1);
        viewHolder.titleView.setText(n.getTitle());
        viewHolder.contentView.setText(n.getContent());

        String time = parent.formatTime(n.getTime());
        viewHolder.timeView.setText(time);

        // When the item has no icon, the view keeps whatever bitmap the recycled holder showed
        // before.
        if (n.getIcon() != null) {
            viewHolder.iconView.setImageBitmap(n.getIcon());
        }
    }

    private void bindAlarmItem(NotificationArea.NotificationViewHolder viewHolder) {
        viewHolder.swipeLayout.setAlpha(1);
        // The permission prompt has no timestamp of its own, so it shows the current time at bind
        // time.
        String time = parent.formatTime(System.currentTimeMillis());
        viewHolder.timeView.setText(time);
    }

    private void bindNewsItem(NotificationArea.NotificationViewHolder viewHolder, NotificationItem n) {
        viewHolder.swipeLayout.setAlpha(1);
        PushModel pushModel = n.getPushModel();
        // With no push model, or with a model that is not a NewsPushModel, the recycled row keeps
        // its old content.
        if (pushModel == null) {
            return;
        }
        if (pushModel instanceof NewsPushModel) {
            NewsPushModel model = (NewsPushModel) pushModel;
            bindNewsModel(viewHolder, model);
        }
    }

    private void bindNNewsItem(NotificationArea.NotificationViewHolder viewHolder, NotificationItem n) {
        viewHolder.swipeLayout.setAlpha(1);
        PushModel pushModel = n.getPushModel();
        if (pushModel == null) {
            return;
        }
        if (pushModel instanceof NNewsModel) {
            NNewsModel model = (NNewsModel) pushModel;
            View view = model.getView();
            if (view != null) {
                // The model supplies a ready-built view. The container is emptied first so a
                // recycled row never holds two views.
                LinearLayout container = (LinearLayout) viewHolder.swipeLayout.findViewById(R.id.ll_notification_container);
                container.removeAllViews();
                container.addView(view);
            }
        }
    }

    private void bindNewsModel(NotificationArea.NotificationViewHolder viewHolder, NewsPushModel model) {
        View container = viewHolder.swipeLayout.findViewById(R.id.ll_notification_container);
        TextView tvTitle = (TextView) container.findViewById(R.id.tv_notification);
        ImageView imageView = (ImageView) container.findViewById(R.id.iv_notification);
        tvTitle.setText(model.title);
        // Picasso loads img_url asynchronously into the ImageView.
        Picasso.with(parent.getContext()).load(model.img_url).into(imageView);
    }

    @Override
    public int getItemCount() {
        if (parent.mSynchronizedObject != null) {
            synchronized (parent.mSynchronizedObject) {
                return parent.mNotifications.size();
            }
        }
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, which the swipe item manager uses to find the swipe layout
        // inside each item view.
        return R.id.swipe;
    }
}
