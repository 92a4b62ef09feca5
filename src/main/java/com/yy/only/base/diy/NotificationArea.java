/*
 * Shows posted notifications as a swipeable vertical list and keeps that list in step with the
 * notification helper, local broadcasts and stored preferences. New items arrive through the
 * NotificationListener callbacks. They are filtered by type, content and an allowed-package set,
 * and a repeat of an existing package and id replaces the old entry. Each new item is inserted at
 * the top, and any ad is then moved to second place. The adapter reads the same list, and
 * multi-step changes to the list, adapter and clean button are guarded by mSynchronizedObject,
 * which helper classes in this package also take. Removals made by the user broadcast a cancel
 * command. The constructor registers a listener and a receiver that onDestroy unregisters.
 */
package com.yy.only.base.diy;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.AppListManager;
import com.yy.only.base.notification.LockScreenAdManager;
import com.yy.only.base.notification.LockScreenAdModel;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.NotificationManagerHelper;
import com.yy.only.base.notification.PushModel;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.NotificationSwipeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Item types: 0 app notification, 1 permission prompt, 2 news, 3 nnews, 4 ad.
 */
public class NotificationArea extends BaseDiyElement implements NotificationManagerHelper.NotificationListener {

    /**
     * One hour in milliseconds. The permission prompt is not shown until this long after the
     * first-show reference time that showAlarmNotificationIfNeeded records.
     */
    private final long showIntervalMillis = 1 * 60 * 60 * 1000;

    public interface OnHeightChangedListener {
        void onHeightChanged(int top, int height);
    }

    /**
     * Receives the container's top margin and the estimated list height from reportHeight.
     */
    private OnHeightChangedListener mListener;
    private RecyclerView mRecyclerView;
    private LinearLayout mContainer;
    private ImageView mIvClean;
    /**
     * Items in display order, with index 0 at the top. Compound changes (search then remove, clear
     * then re-add) take mSynchronizedObject, because the synchronized list only makes single calls
     * atomic.
     */
    List<NotificationItem> mNotifications = Collections.synchronizedList(new ArrayList<NotificationItem>());
    /**
     * Lock for multi-step reads and changes of mNotifications together with the adapter. It is
     * package-private so the adapter and the helper tasks can take it too.
     */
    Object mSynchronizedObject = new Object();
    RecyclerSwipeAdapter mAdapter = new NotificationAdapter(this);
    /**
     * Packages whose notifications of types other than 2, 3 and 4 may be shown. It is filled in
     * the constructor and replaced by AppListReceiver.
     */
    HashSet<String> mAllowedPackages = new HashSet<>();

    private BroadcastReceiver mAppListReceiver = new AppListReceiver(this);

    public NotificationArea(Context context) {
        super(context, 256);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a root, so its layout params are set by hand to fill the
        // element.
        View view = inflater.inflate(R.layout.layout_notification_area, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        mContainer = (LinearLayout) view.findViewById(R.id.ll_notification_container);

        mIvClean = (ImageView) view.findViewById(R.id.iv_notification_clean);
        mIvClean.setOnClickListener(new ClearAllClickListener(this));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.notification_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);

        // Runs before the listener is registered. If the prompt is posted, it is added later
        // through the RecyclerView's message queue.
        showAlarmNotificationIfNeeded();

        NotificationManagerHelper.getInstance().registerListener(this);

        // A saved JSON package list takes precedence. Without one, the preset installed packages
        // are allowed.
        String json = PreferenceHelper.getString2("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ArrayList<String> list = gson.fromJson(json, new AppListTypeToken(this).getType());
            mAllowedPackages.clear();
            mAllowedPackages.addAll(list);
        } else {
            mAllowedPackages.addAll(AppListManager.getPresetInstalledPackages());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_NOTIFICATION_APP_LIST_CHANGED");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mAppListReceiver, filter);
    }

    /**
     * Timestamps less than 24 hours (86400000 ms) old show only hour and minute, and older ones
     * add month and day. For example, 2 hours ago gives "14:05" and 3 days ago gives "03.7 14:05".
     * Future timestamps give a negative difference and use the short form.
     */
    String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        String pattern = "";
        if (System.currentTimeMillis() - timeStamp < 86400000) {
            pattern = "HH:mm";
        } else {
            pattern = "MM.d " + pattern + "HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    public void setListener(OnHeightChangedListener l) {
        mListener = l;
    }

    public int getTopMargin() {
        // Requires the container's parent to be a FrameLayout; otherwise the cast throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        return params.topMargin;
    }

    /**
     * Estimates the list height from fixed row heights: 75 dp per app notification and 90 dp per
     * prompt, while other types add nothing. For example, two app notifications and one prompt
     * give dpToPx(75)*2 + dpToPx(90), about 240 dp in pixels. The 5 dp of item spacing is not
     * included.
     */
    private int computeTotalHeight() {
        int height = 0;
        synchronized (mSynchronizedObject) {
            for (NotificationItem item : mNotifications) {
                if (item.getType() == 0) {
                    height += ScreenUtils.dpToPx(75);
                } else if (item.getType() == 1) {
                    height += ScreenUtils.dpToPx(90);
                }
            }
        }
        return height;
    }

    public void reportHeight() {
        if (mListener != null) {
            mListener.onHeightChanged(getTopMargin(), computeTotalHeight());
        }
    }

    public void setAreaAlpha(float alpha) {
        // Clamps the value to the range 0 to 1, so for example 1.3 becomes 1 and -0.2 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        mRecyclerView.setAlpha(alpha);
    }

    final void removeNotification(NotificationItem n) {
        // Flag 2 is non-zero, so showAlarmNotificationIfNeeded keeps the existing first-show
        // reference time instead of resetting it.
        if (n.getType() == 1) {
            PreferenceHelper.putInt("PREFS_KEY_ALARM_FLAG", 2);
        }
        mNotifications.remove(n);

        // News items (types 2 and 3) fire their notification's delete intent. A failed send,
        // including a null notification or intent, is caught and only logged.
        if (n.getType() == 2 || n.getType() == 3) {
            try {
                n.getNotification().deleteIntent.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mAdapter.notifyDataSetChanged();
        mAdapter.closeAllItems();
        // Asks the monitor to cancel this one notification, identified by package, tag, id and
        // key.
        sendCancelBroadcast(false, n);
        updateCleanButtonVisibility();
        reportHeight();

        // An ad item's native ad is destroyed last, after the item has left the list and the
        // adapter has been notified.
        if (n.getPushModel() instanceof LockScreenAdModel) {
            LockScreenAdModel model = (LockScreenAdModel) n.getPushModel();
            model.getINativeAd().destroy();
        }
    }

    /**
     * Keeps only the first permission prompt. The scan stops at that prompt, so type-2 items
     * before it fire their delete intent and items after it do not. Type-3 items never fire one
     * here.
     */
    final void clearAll() {
        DebugLog.info("delete all notification");
        synchronized (mSynchronizedObject) {
            NotificationItem alarm = null;
            for (NotificationItem i : mNotifications) {
                if (i.getType() == 1) {
                    alarm = i;
                    break;
                } else if (i.getType() == 2) {
                    try {
                        i.getNotification().deleteIntent.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mNotifications.clear();
            if (alarm != null) {
                mNotifications.add(alarm);
            }
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.closeAllItems();
        // With cancelAll true, the command is COMMAND_CANCEL_ALL and the null item is never read.
        sendCancelBroadcast(true, null);
        updateCleanButtonVisibility();
        reportHeight();
    }

    final void onNotificationClick(NotificationItem n) {
        int type = n.getType();
        // An app notification opens its package's launch activity through the lock-screen manager
        // and also sends its content intent, so both can run.
        if (type == 0) {
            String pkg = n.getPackageName();
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent != null) {
                LockScreenManager.getInstance().unlockAndLaunch(intent);
            }

            try {
                Notification nt = n.getNotification();
                if (nt != null && nt.contentIntent != null) {
                    nt.contentIntent.send();
                }
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else if (n.getType() == 1) {
            // Opening the prompt sets the flag to 2, the same as dismissing it.
            PreferenceHelper.putInt("PREFS_KEY_ALARM_FLAG", 2);

            String action;
            // API 18 and later open the notification-listener settings; older devices are sent to
            // accessibility settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
            } else {
                action = "android.settings.ACCESSIBILITY_SETTINGS";
            }

            Bundle extras = new Bundle();
            extras.putString("EXTRA_KEY_TARGET_CLASS_ACTION", action);
            extras.putString("EXTRA_KEY_MARKACTIVITY_TITILE", getContext().getString(R.string.open_notifycation_permission));
            extras.putString("EXTRA_KEY_MARKACTIVITY_CONTENT", AppUtils2.getAppNamedString(getContext(), R.string.find_out_the_locker_and_check_the_service));

            LockScreenManager.getInstance().unlockAndOpenSettings(extras);
        } else if (type == 2 || type == 3) {
            try {
                Notification nt = n.getNotification();
                if (nt != null && nt.contentIntent != null) {
                    nt.contentIntent.send();
                }
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        // Every type is removed after the click. Unlike removeNotification, this path fires no
        // delete intent, does not report the height and destroys no ad.
        mNotifications.remove(n);
        mAdapter.notifyDataSetChanged();
        sendCancelBroadcast(false, n);
        mAdapter.closeAllItems();
        updateCleanButtonVisibility();
    }

    /**
     * Despite the name, this is the maximum number of times the prompt is shown, compared with the
     * stored count.
     */
    private static final int PREFS_KEY_NOTIFICATION_PER_ALARM_MAX_SHOW_COUNT = 3;

    public void showAlarmNotificationIfNeeded() {
        // Allows at most 3 shows. For example, the first call at time T records T with flag 1 and
        // shows nothing, because less than an hour has passed. A call at T+2h with count 0 and a
        // last-show time of 0 passes both checks, posts the prompt and raises the count to 1.
        int count = PreferenceHelper.getInt2("PREFS_KEY_NOTIFICATION_PER_ALARM_SHOW_COUNT", 0);
        if (count >= PREFS_KEY_NOTIFICATION_PER_ALARM_MAX_SHOW_COUNT) {
            return;
        }

        long lastTimeshowAlarm = PreferenceHelper.getLong2("PREFS_KEY_NOTIFICATION_PER_ALARM_LAST_SHOW_TIME", 0);
        long now = System.currentTimeMillis();

        int flag = PreferenceHelper.getInt2("PREFS_KEY_ALARM_FLAG", 0);
        // Flag 0 means the reference time was never recorded, so the current time is stored and
        // flag 1 stops later calls from overwriting it.
        if (flag == 0) {
            PreferenceHelper.putLong("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis());
            PreferenceHelper.putInt("PREFS_KEY_ALARM_FLAG", 1);
        }
        long firstAlarmShowTime = PreferenceHelper.getLong2("PREFS_KEY_ALARM_TIME_INTERVAL", System.currentTimeMillis());

        if ((now - firstAlarmShowTime) >= showIntervalMillis && (now - lastTimeshowAlarm) >= 86400000) {
            if (postNotificationIfIdle()) {
                PreferenceHelper.putInt("PREFS_KEY_NOTIFICATION_PER_ALARM_SHOW_COUNT", count + 1);
            }
        }
    }

    /**
     * Queues the prompt only while the notification listener permission is off. The return value
     * tells the caller whether it was queued, so the count rises only then.
     */
    private boolean postNotificationIfIdle() {
        if (!PermissionHelper.isNotificationListenerEnabled(getContext())) {
            mRecyclerView.post(new AddTestNotificationTask(this));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Both registrations hold a reference to this area, so this must run for the area to be
        // released.
        NotificationManagerHelper.getInstance().unregisterListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mAppListReceiver);
    }

    @Override
    public void onNotificationPosted(NotificationItem n) {
        DebugLog.info("add  notification");
        // When the area is disabled, every incoming item is dropped, news and ads included.
        if (!PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_NOTIFICATION_AREA", true)) {
            return;
        }

        // News (types 2 and 3) and ads (type 4) skip the content and package checks; only the
        // other types are filtered.
        if (n.getType() != 2 && n.getType() != 3 && n.getType() != 4) {
            boolean isRunning = false;
            // Items are dropped when they have no title or content, when the content contains all
            // of "正在", "后台" and "运行", or when the title contains "正在运行".
            if (n.getContent().contains("正在") && n.getContent().contains("后台") && n.getContent().contains("运行")) {
                isRunning = true;
            }
            if (TextUtils.isEmpty(n.getTitle()) || TextUtils.isEmpty(n.getContent())
                    || n.getTitle().contains("正在运行") || isRunning) {
                return;
            }

            String pkg = n.getPackageName();
            if (!mAllowedPackages.contains(pkg)) {
                return;
            }
        }
        if (n.getType() == 3) {
            ReportHelper.reportEvent("notice_news_show");
        }
        synchronized (mSynchronizedObject) {
            // An item with the same package and id is replaced, so an updated notification moves
            // to the top instead of showing twice. The break after remove is required, because
            // continuing the for-each after a removal throws ConcurrentModificationException.
            for (NotificationItem notification : mNotifications) {
                if (notification.getPackageName().equals(n.getPackageName()) && notification.getId() == n.getId()) {
                    mNotifications.remove(notification);
                    break;
                }
            }

            if (mAdapter.getOpenLayouts().size() > 0) {
                mAdapter.closeAllItems();
            }

            mNotifications.add(0, n);
            // For example, [ad, a, b] plus a new item c becomes [c, ad, a, b]. If the new item is
            // itself an ad, it lands second, behind the older ad.
            moveAdToSecondPosition();
            mAdapter.notifyDataSetChanged();
        }

        reportHeight();
        updateCleanButtonVisibility();

        if (PreferenceHelper.getBoolean2("PREFS_KEY_TURN_SCREEN_ON_WHEN_NOTIFICATION_PUSHED", true)) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // Turns the screen on dimly; the timed acquire releases the lock after 3 seconds.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getContext().getPackageName());
            try {
                wakeLock.acquire(3000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Only app notifications trigger an attempt to load a lock-screen ad.
        if (n.getType() == 0) {
            LockScreenAdManager.getInstance().tryLoadAd();
        }
    }

    /**
     * 广告显示在第二个位置
     */
    private void moveAdToSecondPosition() {
        // Moves only the first ad found, and must be called with mSynchronizedObject held. If the
        // ad is the only item, it is removed and not put back, so an ad is shown only alongside
        // another item.
        NotificationItem tempItem = null;
        int len = mNotifications.size();
        for (int i = 0; i < len; ++i) {
            NotificationItem item = mNotifications.get(i);
            if (item.getType() == 4) {
                mNotifications.remove(i);
                tempItem = item;
                break;
            }
        }

        if (mNotifications.size() > 0 && tempItem != null) {
            mNotifications.add(1, tempItem);
        }
    }

    @Override
    public void onNotificationRemoved(NotificationItem n) {
        DebugLog.info("remove  notification");
        // Matches on id and package, as posting does, but does not release an ad.
        synchronized (mSynchronizedObject) {
            for (NotificationItem notification : mNotifications) {
                if (notification.getId() == n.getId() && notification.getPackageName().equals(n.getPackageName())) {
                    mNotifications.remove(notification);
                    break;
                }
            }
            updateCleanButtonVisibility();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNotificationCancelled(final String packageName, final int ID) {
        DebugLog.info("remove  notification");
        synchronized (mSynchronizedObject) {
            for (NotificationItem notification : mNotifications) {
                if (notification.getId() == ID && notification.getPackageName().equals(packageName)) {
                    mNotifications.remove(notification);
                    // The ad is destroyed half a second later, after the adapter has been
                    // notified. new Handler() requires the calling thread to have a Looper.
                    new Handler().postDelayed(new ReleaseAdTask(this, notification), 500);
                    break;
                }
            }
            updateCleanButtonVisibility();
            mAdapter.notifyDataSetChanged();
        }
    }

    final void updateCleanButtonVisibility() {
        synchronized (mSynchronizedObject) {
            // The clean button appears only when there are two or more items; a single item, such
            // as a lone prompt, hides it.
            if (mNotifications.size() > 1) {
                mIvClean.setVisibility(View.VISIBLE);
            } else {
                mIvClean.setVisibility(View.GONE);
            }
        }
    }

    private void sendCancelBroadcast(boolean cancelAll, NotificationItem n) {
        // Only API 18 and later send the command; older devices get no cancel broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent remove = new Intent();
            remove.setAction("ACTION_NOTIFICATION_MONITOR");
            if (cancelAll) {
                remove.putExtra("EXTRA_KEY_COMMAND", "COMMAND_CANCEL_ALL");
            } else {
                remove.putExtra("EXTRA_KEY_COMMAND", "COMMAND_CANCEL_ONE");
                remove.putExtra("EXTRA_KEY_PKG", n.getPackageName());
                remove.putExtra("EXTRA_KEY_TAG", n.getTag());
                remove.putExtra("EXTRA_KEY_ID", n.getId());
                remove.putExtra("EXTRA_KEY", n.getKey());
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(remove);
        }
    }

    /**
     * A shared parent type lets the adapter bind both holder kinds through one cast.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NotificationViewHolder extends BaseViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        TextView timeView;
        TextView deleteView;
        TextView openView;
        NotificationSwipeLayout swipeLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            contentView = (TextView) itemView.findViewById(R.id.txt_content);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);

            deleteView = (TextView) itemView.findViewById(R.id.delete);
            openView = (TextView) itemView.findViewById(R.id.open);

            swipeLayout = (NotificationSwipeLayout) itemView.findViewById(R.id.swipe);
            // Each row gets its own swipe listener holding this holder and the enclosing area.
            swipeLayout.setSwipeListener(new SwipeListener(this, NotificationArea.this));
        }
    }

    class AdViewHolder extends BaseViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Gives AdRemoveClickListener access to the enclosing area's list and adapter.
         */
        NotificationArea getArea() {
            return NotificationArea.this;
        }

        public void bind(final NotificationItem n) {
            View btnClose = itemView.findViewById(R.id.iv_close);
            AdManager.AdController ad = null;

            PushModel pushModel = n.getPushModel();
            // Without a push model, the close button keeps the listener from an earlier binding.
            if (pushModel == null) {
                return;
            }
            if (pushModel instanceof LockScreenAdModel) {
                ad = ((LockScreenAdModel) pushModel).getINativeAd();
                if (ad != null) {
                    ViewGroup container = (ViewGroup) itemView.findViewById(R.id.ll_notification_container);
                    container.removeAllViews();
                    View adView = ad.getView();
                    // The ad view is detached from any earlier parent first, because addView
                    // throws if the view already has a parent.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.addView(adView);
                    ad.show();
                }
            }
            // ad is null for a non-ad model or a missing controller; the listener then only
            // removes the row.
            btnClose.setOnClickListener(new AdRemoveClickListener(this, n, ad));
        }
    }
}
