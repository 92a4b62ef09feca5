/*
 * Static helpers that read and change device state through the application-wide context from
 * BaseApplication. Wi‑Fi goes through WifiManager; brightness, brightness mode and auto-rotation
 * go through Settings.System; Bluetooth goes through the default adapter; the ringer goes through
 * AudioManager; and the airplane flag is read from Settings.System. Every method except
 * isAirplaneModeOn wraps its work in a try/catch that prints the stack trace, and each getter then
 * returns a fixed fallback, so the tool panel callers cannot tell a failure from a real value. The
 * brightness and rotation writers also call notifyChange on the setting's URI so that content
 * observers hear about the change. No state is kept between calls.
 */
package com.yy.only.base.secondscreen.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.yy.only.base.BaseApplication;

/**
 * 调整系统设置（WiFi、铃声、亮度、蓝牙、飞行模式等）
 */
public class DeviceSettings {
    
    /**
     * 获取WiFi状态
     */


    public static boolean isWifiEnabled2() {
        try {
            WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().
                    getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback when the service lookup or the query throws, so the panel then shows Wi‑Fi
        // as off.
        return false;
    }
    
    /**
     * 设置WiFi状态
     */
    public static void setWifiEnabled(boolean enabled) {
        // 先检查当前状态，如果状态相同则不执行任何操作
        try {
            WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().
                    getSystemService(Context.WIFI_SERVICE);
            
            // 如果目标状态已经是当前状态，直接返回，不执行任何操作
            if (enabled) {
                if (wifiManager.isWifiEnabled()) {
                    // 已经是开启状态，不需要再次开启
                    return;
                } else {
                    // 尝试开启
                    wifiManager.setWifiEnabled(true);
                }
            } else {
                if (!wifiManager.isWifiEnabled()) {
                    // 已经是关闭状态，不需要再次关闭
                    return;
                } else {
                    // 尝试关闭
                    wifiManager.setWifiEnabled(false);
                }
            }
        } catch (Exception e) {
            // Any exception from the service ends here, and the method returns nothing either way,
            // so a caller cannot learn whether the toggle happened.
            e.printStackTrace();
        }
    }


    /**
     * 获取当前亮度值 (0-255)
     */
    public static int getScreenBrightness() {
        try {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            // getInt without a default throws SettingNotFoundException when the key is unset; that
            // is caught below and full brightness 255 is reported instead.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 255;
    }

    public static int getScreenBrightnessMode(){
        try {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            // ToolLineThree treats 1 as automatic and anything else as manual, so the fallback of
            // 0 makes a failed read look like manual mode.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setScreenBrightnessMode(int mode)
    {
        try {
            // ToolLineThree passes 0 here to leave automatic mode before writing a manual level;
            // on API 23+ the write needs the write-settings right, and a refusal is swallowed
            // below.
            Settings.System.putInt(
                    BaseApplication.getInstance().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置亮度值 (0-255)
     */
    public static void setScreenBrightness(int brightness) {
        try {
            Context context = BaseApplication.getInstance();
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
            // The change is announced after putInt, so observers registered on this URI re-read
            // the value that was just stored.
            Uri uri = android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取蓝牙状态
     * @return true表示开启，false表示关闭
     */
    public static boolean isBluetoothEnabled() {
        try {
            // getDefaultAdapter returns null on a device without Bluetooth; the resulting
            // NullPointerException is caught and the state is reported as off.
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 设置蓝牙状态
     * @param enabled true表示开启，false表示关闭
     */
    public static void setBluetoothEnabled(boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (enabled) {
                // enable and disable only start the change, and their boolean result is ignored
                // here, so isBluetoothEnabled may still report the old state right after this
                // call.
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取锁屏旋转状态
     * @return true表示锁定，false表示解锁
     */
    public static boolean isRotationLocked() {
        try {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            int rotation = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION);
            // ACCELEROMETER_ROTATION 0 means auto-rotate is off, which this method reports as
            // locked; a failed read reports unlocked.
            return rotation == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 设置锁屏旋转状态
     * @param locked true表示锁定，false表示解锁
     */
    public static void setRotationLocked(boolean locked) {
        try {
            ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
            final Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);

            // The inverse of isRotationLocked: locked writes 0 (auto-rotate off) and unlocked
            // writes 1.
            Settings.System.putInt(
                    resolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    locked? 0:1);
            resolver.notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取音量状态（响铃模式）
     * @return AudioManager.RINGER_MODE_SILENT(静音), RINGER_MODE_VIBRATE(震动), RINGER_MODE_NORMAL(铃声)
     */
    public static int getRingerMode2() {
        try {
            AudioManager audioManager = (AudioManager) BaseApplication.getInstance().
                    getSystemService(Context.AUDIO_SERVICE);
            return audioManager.getRingerMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback of RINGER_MODE_NORMAL makes ToolLineOne draw the normal icon when the
        // service call fails.
        return AudioManager.RINGER_MODE_NORMAL;
    }
    
    /**
     * 设置响铃模式
     */
    public static void setRingerMode(int ringerMode2) {
        try {
            AudioManager audioManager = (AudioManager) BaseApplication.getInstance().
                    getSystemService(Context.AUDIO_SERVICE);
            // The argument uses this method's own codes, not AudioManager constants: 2 is silent,
            // 1 normal and 0 vibrate, and any other value changes nothing. RingerToggleListener
            // relies on this mapping to cycle through the modes.
            switch (ringerMode2) {
                case 2: // 静音
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                case 1: // 铃声
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case 0: // 震动
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取飞行模式状态
     * @return true表示开启，false表示关闭
     */
    public static boolean isAirplaneModeOn() {
        if (Build.VERSION.SDK_INT >= 17) {
        }
        ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        // The default of 0 covers a missing key. This method has no try/catch, so a failure
        // reaches the caller, ToolLineOne.
        return Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

}
