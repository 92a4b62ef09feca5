/*
 * A layout row of toggle buttons for Wi‑Fi, airplane mode, ringer, Bluetooth and rotation lock.
 * Each button shows device state read through DeviceSettings. bindViews must run once the children
 * are inflated (ToolPanel calls it from onFinishInflate) before refreshStates or any click,
 * because the button fields stay null until then. The click listeners live in the same package and
 * reach the package-private buttons and ringerMode directly to act and then update the icons.
 */
package com.yy.only.base.secondscreen.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.secondscreen.tools.DeviceSettings;

/**
 * 工具栏行1：模式控制区域（WiFi、飞行模式、铃声、蓝牙、锁屏旋转）
 */
public class ToolLineOne extends LinearLayout {
    ImageButton wifiButton;

    private ImageButton flightModeButton;

    private ImageButton ringerButton;
    ImageButton bluetoothButton;
    ImageButton rotationButton;
    /**
     * Holds the AudioManager ringer constant last read by updateRingerIcon; RingerToggleListener
     * advances it before writing.
     */
    int ringerMode;

    public ToolLineOne(Context context) {
        super(context);
    }

    public ToolLineOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLineOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void updateRingerIcon() {
        // Re-reads the system mode instead of trusting the value just written, so the icon and
        // field reflect what the system accepted; the default branch also covers a failed read.
        ringerMode = DeviceSettings.getRingerMode2();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerButton.setImageResource(R.drawable.ringer_silent);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerButton.setImageResource(R.drawable.ringer_vibrate);
                break;
            default:
                ringerButton.setImageResource(R.drawable.ringer_normal);
                break;
        }
    }

    /**
     * Re-reads every state whenever the panel refreshes its rows, so changes made elsewhere while
     * the panel was hidden show up.
     */
    public void refreshStates() {
        updateRingerIcon();
        flightModeButton.setActivated(DeviceSettings.isAirplaneModeOn());
        wifiButton.setActivated(DeviceSettings.isWifiEnabled2());
        bluetoothButton.setActivated(DeviceSettings.isBluetoothEnabled());
        rotationButton.setActivated(DeviceSettings.isRotationLocked());
    }

    public void bindViews() {
        wifiButton = (ImageButton) findViewById(R.id.wifi_btn);
        wifiButton.setSelected(DeviceSettings.isWifiEnabled2());
        wifiButton.setOnClickListener(new WifiToggleListener(this));
        flightModeButton = (ImageButton) findViewById(R.id.flight_mode_btn);
        flightModeButton.setSelected(DeviceSettings.isAirplaneModeOn());
        flightModeButton.setOnClickListener(new AirplaneToggleListener(this));
        ringerButton = (ImageButton) findViewById(R.id.ringer_btn);
        updateRingerIcon();
        ringerButton.setOnClickListener(new RingerToggleListener(this));
        bluetoothButton = (ImageButton) findViewById(R.id.bluetooth_btn);
        bluetoothButton.setActivated(DeviceSettings.isBluetoothEnabled());
        bluetoothButton.setOnClickListener(new BluetoothClickListener(this));
        rotationButton = (ImageButton) findViewById(R.id.lockscrren_rotation_btn);
        rotationButton.setActivated(DeviceSettings.isRotationLocked());
        rotationButton.setOnClickListener(new RotationClickListener(this));
    }
}
