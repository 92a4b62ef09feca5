/*
 * Destroys the native ad held by a removed notification item when its push model is a lock-screen
 * ad model with a controller; other items are left alone. NotificationArea posts it with a 500 ms
 * delay after it removes a cancelled item from its list.
 */
package com.yy.only.base.diy;

import com.yy.only.base.manager.AdManager;
import com.yy.only.base.notification.LockScreenAdModel;
import com.yy.only.base.notification.NotificationItem;

class ReleaseAdTask implements Runnable {

    final NotificationArea p;
    final NotificationItem notification;

    ReleaseAdTask(NotificationArea p, NotificationItem notification) {
        this.p = p;
        this.notification = notification;
    }

    @Override
    public void run() {
        if (notification.getPushModel() instanceof LockScreenAdModel) {
            LockScreenAdModel model = (LockScreenAdModel) notification.getPushModel();
            AdManager.AdController controller = model.getINativeAd();
            if (controller != null) {
                controller.destroy();
            }
        }
    }
}
