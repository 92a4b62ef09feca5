/*
 * Draws a status-bar-like strip with a clock, battery icon and percentage, network or Wi-Fi icon,
 * mobile-signal icon and four count rows that stay hidden while their count is zero. initView
 * inflates the layout once in the constructor. onAttachStage places the bar at the stage top,
 * picks color and typeface and calls initData, which registers broadcast receivers and a
 * signal-strength listener that refresh the icons. A self-reposting Runnable on the application
 * handler keeps the clock current. onDestroy removes every receiver, the listener and the pending
 * clock tick, and only color and typeface are persisted through save and restore.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.secondscreen.tools.DeviceSettings;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.NetworkUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.NotificationBarElementModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class NotificationBarElement extends BaseDiyElement {
    private ImageView mMissedCallIcon;
    private TextView mMissedCallTextView;
    private ImageView mNewSMSIcon;
    private TextView mNewSMSTextView;
    private ImageView mQQMsgIcon;
    private TextView mQQMsgTextView;
    private ImageView mWechatMsgIcon;
    private TextView mWechatMsgTextView;

    private BatteryBroadcastReceiver mBatteryReceiver;
    private TextView mBatteryTextView;
    private ImageView mBatteryIcon;

    private TextView mTimeTextView;
    private PhoneStrengthListener mPhoneStateListener;

    private ImageView mNetworkIcon;
    private NetworkStateReceiver mNetworkStateReceiver;
    private ImageView mPhoneSignalIcon;
    private TelephonyManager mTelephonyManager;
    /**
     * Defaults to opaque white; setColor uses it for text color and, when non-zero, as a MULTIPLY
     * filter on the icons.
     */
    private int mColor = 0xFFFFFFFF;
    /**
     * Starts at 0, so calling setTypefaceId(0) on a fresh element returns early and the text views
     * keep the typeface from the layout.
     */
    private int mTypefaceId = 0;

    class PhoneStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // -113 is only a starting value; every path that reaches the level table replaces it
            // with a GSM or CDMA reading.
            int signal = -113;
            // With no SIM or in airplane mode the lowest-signal icon is shown whatever the
            // reported strength.
            if (isNoSimCard() || isAirplaneMode()) {
                mPhoneSignalIcon.setImageResource(R.drawable.mobile_signal_0);
                return;
            }

            if (signalStrength.isGsm()) {
                // The GSM value is scaled by 2 and offset by 113, e.g. a raw 10 gives 10 × 2 − 113
                // = −93.
                signal = signalStrength.getGsmSignalStrength() * 2 - 113;
                DebugLog.info("mobile signal gsm:" + signal);
            } else {
                signal = signalStrength.getCdmaDbm();
                DebugLog.info("mobile signal cdma:" + signal);
            }

            int resId = 0;
            // Thresholds are checked top-down, so the first match wins; −93 fails ≥ −91 but passes
            // ≥ −101 and gets mobile_signal_4.
            if (signal == 85) {
                resId = R.drawable.mobile_signal_4;
            } else if (signal <= -115) {
                resId = R.drawable.mobile_signal_0;
            } else if (signal >= -91) {
                resId = R.drawable.mobile_signal_5;
            } else if (signal >= -101) {
                resId = R.drawable.mobile_signal_4;
            } else if (signal >= -103) {
                resId = R.drawable.mobile_signal_3;
            } else if (signal >= -107) {
                resId = R.drawable.mobile_signal_2;
            } else {
                resId = R.drawable.mobile_signal_1;
            }

            mPhoneSignalIcon.setImageResource(resId);
        }

    }

    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only battery-change broadcasts update the icon; any other action is ignored.
            if (intent.getAction().compareTo(Intent.ACTION_BATTERY_CHANGED) == 0) {
                updateBatteryDrawableByIntent(intent);
            }
        }
    }

    ;

    private void updateNetworkState() {
        // Type 1 is handled as Wi-Fi, 2, 3 and 4 as 2G, 3G and 4G; -1 falls through to the 3G
        // icon, and any other value leaves networkIcon at -1 so the icon is hidden.
        int networkType = NetworkUtils.getNetworkType(getContext());

        int networkIcon = -1;

        if (networkType != -1) {
            switch (networkType) {
            case 2:
                networkIcon = R.drawable.network_2g;
                break;
            case 3:
                networkIcon = R.drawable.network_3g;
                break;
            case 1:
                // Wi-Fi strength is asked for on a 4-level scale, mapped 0→wifi_signal_1 up to
                // 3→wifi_signal_4, with anything else falling back to wifi_signal_1.
                int level = NetworkUtils.getWifiLevel(getContext(), 4);
                DebugLog.info("wifi signal strength:" + level);
                switch (level) {
                case 0:
                    networkIcon = R.drawable.wifi_signal_1;
                    break;
                case 1:
                    networkIcon = R.drawable.wifi_signal_2;
                    break;
                case 2:
                    networkIcon = R.drawable.wifi_signal_3;
                    break;
                case 3:
                    networkIcon = R.drawable.wifi_signal_4;
                    break;
                default:
                    networkIcon = R.drawable.wifi_signal_1;
                    break;
                }
                break;
            case 4:
                networkIcon = R.drawable.network_4g;
                break;
            default:
                break;
            }
        } else {
            networkIcon = R.drawable.network_3g;
        }

        if (networkIcon >= 0) {
            mNetworkIcon.setImageResource(networkIcon);
            mNetworkIcon.setVisibility(View.VISIBLE);
        } else {
            mNetworkIcon.setVisibility(View.GONE);
        }

        boolean isAirplaneMode = isAirplaneMode();
        boolean isNoSimCard = isNoSimCard();

        // True when the SIM is absent or airplane mode is on.
        boolean show = isNoSimCard || isAirplaneMode;
        // Outside Wi-Fi, the mobile network icon is hidden without SIM or in airplane mode
        if (networkType != 1) {
            if (!show) {
                mNetworkIcon.setVisibility(View.VISIBLE);
            } else {
                mNetworkIcon.setVisibility(View.GONE);
            }
        }
    }

    class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState();
        }

    }

    public NotificationBarElement(Context context) {
        super(context, 132);
        initView();
    }

    public void setTypefaceId(int typefaceId) {
        // Returning early on an unchanged id avoids reloading the typeface and marking the element
        // modified for nothing.
        if (typefaceId == mTypefaceId) {
            return;
        }

        mTypefaceId = typefaceId;

        // The same typeface is applied to all six text views; the icons are untouched.
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);
        mMissedCallTextView.setTypeface(typeface);
        mNewSMSTextView.setTypeface(typeface);
        mQQMsgTextView.setTypeface(typeface);
        mWechatMsgTextView.setTypeface(typeface);
        mBatteryTextView.setTypeface(typeface);
        mTimeTextView.setTypeface(typeface);

        setModified(true);
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setColor(int color) {
        mColor = color;

        mMissedCallTextView.setTextColor(color);
        mNewSMSTextView.setTextColor(color);
        mQQMsgTextView.setTextColor(color);
        mWechatMsgTextView.setTextColor(color);
        mBatteryTextView.setTextColor(color);
        mTimeTextView.setTextColor(color);
        // Icons are tinted only for a non-zero color; passing 0 changes the text color but leaves
        // each icon's existing filter in place.
        if (mColor != 0) {
            mMissedCallIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mNewSMSIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mQQMsgIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mWechatMsgIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mBatteryIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mNetworkIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
            mPhoneSignalIcon.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
        }

        setModified(true);
    }

    public int getColor() {
        return mColor;
    }

    private void updateBatteryDrawableByIntent(Intent intent) {
        // Nothing is updated before the element is on a stage, or while the stage state is
        // anything other than 1.
        if (getStage() != null) {
            if (getStage().getState() == 1) {
                // Any non-zero "plugged" extra counts as charging, and charging takes the charge
                // icon whatever the level.
                boolean plugged = intent.getIntExtra("plugged", 0) == 0 ? false : true;

                // Level is scaled to a percentage, e.g. level 45 of scale 100 gives 45, which is
                // below 70 and selects the half icon.
                int level = (int) ((float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1));

                if (plugged) {
                    mBatteryIcon.setImageResource(R.drawable.battery_cute_charge);
                } else if (level < 10) {
                    mBatteryIcon.setImageResource(R.drawable.battery_cute_no);
                } else if (level < 30) {
                    mBatteryIcon.setImageResource(R.drawable.battery_cute_less);
                } else if (level < 70) {
                    mBatteryIcon.setImageResource(R.drawable.battery_cute_half);
                } else {
                    mBatteryIcon.setImageResource(R.drawable.battery_cute_full);
                }

                mBatteryTextView.setText(level + "%");
            }
        }
    }

    private boolean isAirplaneMode() {
        return DeviceSettings.isAirplaneModeOn();
    }

    private boolean isNoSimCard() {
        // Defaults to true, so a failed query, including one made before mTelephonyManager is
        // assigned, reports no SIM.
        boolean noSim = true;
        try {
            noSim = mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return noSim;
    }

    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.ACTION_NOTIFICATION_UPDATED");
        mNotificationReceiver = new NotificationReceiver();
        getContext().registerReceiver(mNotificationReceiver, filter);

        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the battery action returns the current battery intent at
        // once, so the icon is filled before the first broadcast arrives.
        Intent batteryIntent = getContext().registerReceiver(null, batteryFilter);

        // The immediate update still goes through the stage checks in
        // updateBatteryDrawableByIntent.
        updateBatteryDrawableByIntent(batteryIntent);

        mBatteryReceiver = new BatteryBroadcastReceiver();
        getContext().registerReceiver(mBatteryReceiver, batteryFilter);

        // The telephony manager must be set before updateNetworkState, which calls isNoSimCard on
        // it.
        mTelephonyManager = (TelephonyManager) getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        updateNetworkState();

        // Wi-Fi state, Wi-Fi signal and connectivity changes all lead to the same
        // updateNetworkState refresh.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetworkStateReceiver = new NetworkStateReceiver();
        getContext().registerReceiver(mNetworkStateReceiver, wifiFilter);

        mPhoneStateListener = new PhoneStrengthListener();
        try {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clearing the listener on failure makes onDestroy skip unregistering it.
            mPhoneStateListener = null;
        }

        // This sets the clock text once; the repeating tick starts only through showTimeInfo or
        // screenOn.
        updateTimeText();
    }

    public void showTimeInfo() {
        mTimeTextView.setVisibility(View.VISIBLE);
        // Running the Runnable directly updates the text now and schedules the next tick.
        mUpdateTimingRunnable.run();
    }

    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.yy.only.ACTION_NOTIFICATION_UPDATED".equals(intent.getAction())) {
            }
        }
    }

    private NotificationReceiver mNotificationReceiver;
    Runnable mUpdateTimingRunnable = new Runnable() {
        @Override
        public void run() {
            long delay = updateTimeText();
            // The delay in seconds is converted to milliseconds, so each run is scheduled at the
            // next minute boundary.
            BaseApplication.getInstance().getHandler().postDelayed(mUpdateTimingRunnable, delay * 1000);
        }
    };

    // Returns the number of seconds until the next full minute
    final long updateTimeText() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String strDate = sdf.format(date);
        mTimeTextView.setText(strDate);
        // At 12:30:45 this returns 60 − 45 = 15, so the next tick lands on 12:31:00.
        return Math.max(0, 60 - Calendar.getInstance().get(Calendar.SECOND));
    }

    private void initView() {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(
                getContext()).inflate(R.layout.notification_bar_plugin, null);
        mMissedCallTextView = (TextView) root.findViewById(R.id.missed_phone_call_text);
        mNewSMSTextView = (TextView) root.findViewById(R.id.new_sms_text);
        mQQMsgTextView = (TextView) root.findViewById(R.id.new_qq_msg_text);
        mWechatMsgTextView = (TextView) root.findViewById(R.id.new_wechat_msg_text);
        mBatteryTextView = (TextView) root.findViewById(R.id.battery_percentage);
        mTimeTextView = (TextView) root.findViewById(R.id.timing);
        mMissedCallIcon = (ImageView) root.findViewById(R.id.missed_phone_call_icon);
        mNewSMSIcon = (ImageView) root.findViewById(R.id.new_sms_icon);
        mQQMsgIcon = (ImageView) root.findViewById(R.id.new_qq_msg_icon);
        mWechatMsgIcon = (ImageView) root.findViewById(R.id.new_wechat_msg_icon);
        mBatteryIcon = (ImageView) root.findViewById(R.id.battery_icon);
        mNetworkIcon = (ImageView) root.findViewById(R.id.notification_bar_network_icon);
        mPhoneSignalIcon = (ImageView) root.findViewById(R.id.phone_signal);
        // The bar fills the parent's width and is only as tall as its content.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // All four counts start at zero, which hides each icon and its text.
        setMissedCallCount(0);
        setNewSMSCount(0);
        setQQMsgCount(0);
        setWechatMsgCount(0);
    }

    @Override
    public Model save(BitmapSaveBatch saveBatch, Set<Integer> savedAssetSet) {
        NotificationBarElementModel model = new NotificationBarElementModel();
        // Only color and typeface are stored; battery, network, signal and time come from the
        // device at runtime.
        model.setColor(mColor);
        model.setTypefaceId(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
        NotificationBarElementModel notificationBarModel = (NotificationBarElementModel) model;
        setColor(notificationBarModel.getColor());
        // Color is applied first; setTypefaceId does nothing if the restored id equals the current
        // one.
        setTypefaceId(notificationBarModel.getTypefaceId());
        baseRestore(model);
    }

    @Override
    public void onDestroy() {
        if (getContext() == null) {
            return;
        }

        // Each handle is nulled after it is unregistered, so a repeated onDestroy skips it.
        if (mNotificationReceiver != null) {
            getContext().unregisterReceiver(mNotificationReceiver);
            mNotificationReceiver = null;
        }

        if (mBatteryReceiver != null) {
            getContext().unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }

        if (mNetworkStateReceiver != null) {
            getContext().unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }

        if (mPhoneStateListener != null) {
            try {
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mPhoneStateListener = null;
        }

        // Removing the pending Runnable stops the clock loop from reposting itself.
        BaseApplication.getInstance().getHandler().removeCallbacks(mUpdateTimingRunnable);
    }

    @Override
    public void screenOn() {
        if (mTimeTextView.getVisibility() == View.VISIBLE) {
            // Pending ticks are cleared before the immediate run, so only one reposting chain is
            // active.
            BaseApplication.getInstance().getHandler().removeCallbacks(mUpdateTimingRunnable);
            mUpdateTimingRunnable.run();
        }
    }

    @Override
    protected void onAttachStage(Stage stage) {
        // Move the bar from the stage center to its top edge
        getElementView().setOffsetY(-(stage.getHeight() / 2 -
                getContext().getResources().getDimensionPixelSize(R.dimen.notification_bar_element_icon_size) / 2));
        // When the stage already holds a type 133 element, its color and typeface are copied here;
        // otherwise the bar is white.
        if (stage.hasElementType(133)) {
            GeneralPluginElement element = (GeneralPluginElement) stage.findElementByType(133);
            setColor(element.getColor());
            setTypefaceId(element.getTypefaceId());
        } else {
            setColor(Color.WHITE);
        }

        // The clock loop is started only when the stage has neither a type 133 nor a type 129
        // element.
        if (!stage.hasElementType(133)
                && !stage.hasElementType(129)) {
            showTimeInfo();
        }
        // Receivers and the signal listener are registered on each attach, after color and
        // position are set.
        initData();
    }

    private String getCountString(int count) {
        // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42".
        return count > 99 ? "99+" : count + "";
    }

    private void setMissedCallCount(int count) {
        mMissedCallTextView.setText(getCountString(count));
        // Icon and text share one visibility rule: both are hidden at zero and both are shown for
        // any other count.
        mMissedCallIcon.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        mMissedCallTextView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void setNewSMSCount(int count) {
        mNewSMSTextView.setText(getCountString(count));
        mNewSMSIcon.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        mNewSMSTextView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void setQQMsgCount(int count) {
        mQQMsgTextView.setText(getCountString(count));
        mQQMsgIcon.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        mQQMsgTextView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void setWechatMsgCount(int count) {
        mWechatMsgTextView.setText(getCountString(count));
        mWechatMsgIcon.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        mWechatMsgTextView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }
}
