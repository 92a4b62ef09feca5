/*
 * The brightness row: a seek bar from 0 to 255, an auto-brightness toggle, and step methods. A
 * brightness change is applied at two levels. One is the screenBrightness layout parameter of the
 * host's window view, through WindowManager, which takes effect at once for that window. The other
 * is the system SCREEN_BRIGHTNESS setting through DeviceSettings. bindBrightnessHost must run
 * first to look up the views and store the host; refreshBrightnessState then loads the current
 * mode and level into the brightness field. That field is shared with the listener classes in this
 * package and with the step methods.
 */
package com.yy.only.base.secondscreen.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.secondscreen.tools.DeviceSettings;
import com.yy.only.base.utils.LockScreenManager;

/**
 * 工具栏行3：亮度控制区域
 */
public class ToolLineThree extends RelativeLayout {
    public interface BrightnessHost {
        View getBrightnessView();
    }

    BrightnessHost brightnessHost;
    private LinearLayout autoBrightnessLayout;
    ImageView autoBrightnessIcon;
    SeekBar brightnessSeekBar;
    /**
     * System brightness captured when the host is bound, in the same 0–255 range as brightness.
     */
    int originalBrightness;  //原始屏幕亮度
    int brightness;

    boolean trackingTouch = false;

    boolean writeSettingsPending = false;
    private Runnable pendingTask;

    private int systemBrightnessMode;//系统亮度模式，1是自动，0 手动

    public ToolLineThree(Context context) {
        super(context);
    }

    public ToolLineThree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLineThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void increaseBrightness() {
        // Steps up by 25 and stops at 255; for example, 240 becomes 265 and is clamped to 255.
        brightness = brightness + 25;
        if (brightness > 255) {
            brightness = 255;
        }
        setBrightness(brightness);
    }

    final void decreaseBrightness() {
        // Steps down by 10 and stops at 0; for example, 5 becomes -5 and is clamped to 0.
        brightness = brightness - 10;
        if (brightness < 0) {
            brightness = 0;
        }
        setBrightness(brightness);
    }

    final void resetWindowBrightness() {
        // Without a host or its view there is no window to adjust, so nothing happens.
        if (brightnessHost == null || brightnessHost.getBrightnessView() == null) {
            return;
        }
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        try {
            View view = brightnessHost.getBrightnessView();
            // The cast holds only for a view added through WindowManager; any other layout params
            // throw, and the exception is caught below.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // -1 tells the window not to override brightness, so it follows the system level
            // again, which is used when auto mode is on.
            params.screenBrightness = -1.0f;
            wm.updateViewLayout(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyWindowBrightness(int brightness) {
        if (brightnessHost == null || brightnessHost.getBrightnessView() == null) {
            return;
        }
        try {
            // The window level is kept at 10/255 or above even when the setting goes to 0; for
            // example, 128 becomes 128 / 255.0 ≈ 0.502, and 3 is raised to 10, giving about 0.039.
            if (brightness < 10) {
                brightness = 10;
            }
            WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            View view = brightnessHost.getBrightnessView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            params.screenBrightness = brightness / 255.0f;
            wm.updateViewLayout(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置屏幕亮度
     */
    final void setBrightness(int brightness) {
        // Automatic mode (1) is switched to manual first so the manual level written below is the
        // one in use, and the auto icon is cleared to match.
        if(DeviceSettings.getScreenBrightnessMode() == 1) {
            DeviceSettings.setScreenBrightnessMode(0);
            this.systemBrightnessMode = DeviceSettings.getScreenBrightnessMode();
            autoBrightnessIcon.setSelected(false);
        }
        // The window level changes right away for the panel; the system setting follows, and that
        // write can still fail without write-settings permission.
        applyWindowBrightness(brightness);
        DeviceSettings.setScreenBrightness(brightness);
    }



    public void bindBrightnessHost(BrightnessHost host) {
        this.brightnessHost = host;
        originalBrightness = DeviceSettings.getScreenBrightness();
        autoBrightnessLayout = (LinearLayout) findViewById(R.id.ll_auto_brightness);
        autoBrightnessIcon = (ImageView) findViewById(R.id.iv_brightness_auto);
        // The auto icon starts out selected only when the system mode reads as 1.
        autoBrightnessIcon.setSelected(DeviceSettings.getScreenBrightnessMode() == 1);
        autoBrightnessLayout.setOnClickListener(new AutoBrightnessClickListener(this));
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // A maximum of 255 makes seek bar progress map one-to-one onto the system brightness
        // range.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        pendingTask = new BrightnessTask(this);
    }

    public void refreshBrightnessState() {
        // Mode and level are re-read on each refresh. In auto mode the window override is removed;
        // otherwise the window is held at the stored level. The seek bar is moved last, to the
        // same value.
        systemBrightnessMode = DeviceSettings.getScreenBrightnessMode();
        brightness = DeviceSettings.getScreenBrightness();
        autoBrightnessIcon.setSelected(this.systemBrightnessMode == 1);
        if(this.systemBrightnessMode == 1) {
            resetWindowBrightness();
        }else{
            applyWindowBrightness(brightness);
        }
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * 检查是否有"修改系统设置"权限
     * Android 6.0+ 需要此权限才能修改亮度
     */
    final boolean canWriteSettings() {
        boolean allow = true;
        // Before API 23 the right is granted at install time, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            allow = Settings.System.canWrite(getContext());
            Log.d("AESUtils", "Can Write Settings: " + allow);
        }
        return allow;
    }

    /**
     * Opens the system page that grants this app the right to write settings, once until the
     * right is read again.
     */
    final void requestWriteSettings() {
        if (writeSettingsPending) {
            return;
        }
        writeSettingsPending = true;
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS",
                Uri.parse("package:" + getContext().getPackageName()));
        LockScreenManager.getInstance().unlockAndLaunch(intent);
    }


}
