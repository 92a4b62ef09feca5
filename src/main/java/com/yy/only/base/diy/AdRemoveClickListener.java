/*
 * Removes an ad row from the owning area's list when its close button is clicked, then destroys
 * the ad controller. The row's index is found by looking the item up in the list at click time,
 * not from the adapter position it had when bound.
 */
package com.yy.only.base.diy;

import android.view.View;

import com.yy.only.base.manager.AdManager;
import com.yy.only.base.notification.NotificationItem;

class AdRemoveClickListener implements View.OnClickListener {

    final NotificationArea.AdViewHolder holder;
    final NotificationItem notification;
    final AdManager.AdController ad;

    AdRemoveClickListener(NotificationArea.AdViewHolder holder, NotificationItem notification, AdManager.AdController ad) {
        this.holder = holder;
        this.notification = notification;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        NotificationArea n = this.holder.getArea();
        int index = n.mNotifications.indexOf(notification);
        // If the item is already gone, indexOf returns -1, so the adapter is not notified and only
        // the ad is destroyed.
        if (index >= 0) {
            n.mNotifications.remove(index);
            n.mAdapter.notifyItemRemoved(index);
        }
        if (ad != null) {
            ad.destroy();
        }
    }
}
