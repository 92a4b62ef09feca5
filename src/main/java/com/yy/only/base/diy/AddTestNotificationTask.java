/*
 * Inserts the test item at the top of the area's list under the shared lock, notifies the adapter
 * about position 0 and refreshes the clean button; the area posts it to the RecyclerView so it
 * runs on the UI thread.
 */
package com.yy.only.base.diy;

import com.yy.only.base.notification.NotificationItem;

class AddTestNotificationTask implements Runnable {

    final NotificationArea p;

    AddTestNotificationTask(NotificationArea parent) {
        this.p = parent;
    }

    @Override
    public void run() {
        synchronized (p.mSynchronizedObject) {
            p.mNotifications.add(0, NotificationItem.createTestItem());
            p.mAdapter.notifyItemInserted(0);
            p.updateCleanButtonVisibility();
        }
    }
}
