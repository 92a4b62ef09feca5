/*
 * The function row, with flashlight, camera, calculator and DIY buttons. setActionListener also
 * acts as this row's bind step: it stores the listener, creates or re-attaches a hidden
 * FlashTorchSurface, and looks up and wires the buttons. It must therefore run before
 * refreshTorchState or detachment, which both use flashlightButton. torchOn tracks the torch state
 * and is cleared on detach. Launches go through launchAction, which picks how to open the target
 * around the lock screen and then tells the listener that a tool was launched.
 */
package com.yy.only.base.secondscreen.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.secondscreen.tools.FlashTorchSurface;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工具栏行2：功能区域（手电筒、相机、计算器、DIY）
 */
public class ToolLineTwo extends LinearLayout {


    public interface ToolActionListener {
        void onToolLaunched();
    }

    ImageButton flashlightButton;

    private ImageButton cameraButton;

    private ImageButton calculatorButton;

    private ImageButton diyButton;

    ToolActionListener actionListener;
    private AdManager.AdView adView;

    FlashTorchSurface torchSurface = null;
    /**
     * Whether the torch is believed to be on; refreshTorchState copies it to the flashlight
     * button's activated state.
     */
    boolean torchOn = false;

    public ToolLineTwo(Context context) {
        super(context);
    }

    public ToolLineTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLineTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window clears the torch state and releases the camera, so the camera is not
        // held after the panel goes away.
        torchOn = false;
        flashlightButton.setActivated(false);
        if (torchSurface != null) {
            torchSurface.turnOffTorch();
        }
    }

    public void refreshTorchState() {
        flashlightButton.setActivated(torchOn);
    }

    public void setActionListener(ToolActionListener listener) {
        this.actionListener = listener;
        AdManager adManager = BaseApplication.getInstance().getAdManager();
        if (adManager != null) {
            adView = adManager.createNativeAd(getContext());
        }


        // A view can have only one parent, so on a repeated call the existing surface is detached
        // from its old parent before it is added again below.
        if (torchSurface == null) {
            torchSurface = new FlashTorchSurface(getContext());
            torchSurface.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            ViewGroup parent = (ViewGroup) torchSurface.getParent();
            parent.removeView(torchSurface);
        }
        int paddingBottom = AppUtils2.getNavigationBarHeight(getContext());
        // Bottom padding matching the navigation bar keeps the buttons above it; horizontal
        // padding is set to 20dp only in that case.
        if(paddingBottom > 0){
            setPadding(ScreenUtils.dpToPx(20.0F), 0, ScreenUtils.dpToPx(20.0F), paddingBottom);
        }
        // A 1x1 size gives the camera a real preview surface while keeping it practically
        // invisible.
        addView(torchSurface, new ViewGroup.LayoutParams(1, 1));
        flashlightButton = (ImageButton) findViewById(R.id.tool_flashlight);
        flashlightButton.setOnClickListener(new FlashlightClickListener(this));
        cameraButton = (ImageButton) findViewById(R.id.tool_camera);
        cameraButton.setOnClickListener(new CameraClickListener(this));
        calculatorButton = (ImageButton) findViewById(R.id.tool_calculator);
        calculatorButton.setOnClickListener(new CalculatorClickListener(this));
        diyButton =(ImageButton) findViewById(R.id.tool_diy);
        diyButton.setOnClickListener(new DiyClickListener(this));
    }

    final void launchCamera() {
        Intent intent = new Intent(getContext(), MyActivity.class);
        intent.putExtra("EXTRA_LOCK_SCREEN_WHEN_ACTIVITY_NO_FOCUS", true);
        LockScreenManager.getInstance().unlockAndLaunch(intent);
    }

    final void launchCalculator() {
        Intent intent = null;
        // On API 15+, the stock calculator class is tried first; if it does not resolve, a
        // selector for any CATEGORY_APP_CALCULATOR activity is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
            intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            // On older versions, installed packages whose name contains "calcul" in any letter
            // case are collected, and the first match's launch intent is used; with no match the
            // intent stays null.
            ArrayList calculatorResolveInfo = new ArrayList<HashMap<String, Object>>();
            PackageManager pManager = getContext().getPackageManager();
            List<PackageInfo> myList = pManager.getInstalledPackages(0);
            for (int n = 0; n < myList.size(); n++) {
                PackageInfo pInfo = (PackageInfo) myList.get(n);
                String appPackageName = pInfo.packageName.toString();
                if (appPackageName.toLowerCase().contains("calcul")) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("appName", pInfo.applicationInfo.loadLabel(pManager));
                    data.put("packageName", pInfo.packageName);
                    calculatorResolveInfo.add(data);
                }
            }
            if (calculatorResolveInfo.size() >= 1) {
                HashMap<String, Object> adata = (HashMap<String, Object>) calculatorResolveInfo.get(0);
                String packageName = (String) adata.get("packageName");
                intent = pManager.getLaunchIntentForPackage(packageName);
            }
        }
        launchAction(intent);
    }

    private void launchAction(Intent intent) {
        // A null intent does nothing, and the listener is not told.
        if (intent != null) {
            // With usage-stats permission the app opens over the lock screen. Otherwise, if a lock
            // password is set, the user is sent to grant usage access instead, and the intent is
            // not launched. Without a password, the device unlocks and launches.
            if (PermissionHelper.hasUsageStatsPermission(getContext())) {
                LockScreenManager.getInstance().launchOverLockScreen(intent, true);
            } else if (PasswordUtils.hasPassword()) {
                showUsageAccessPrompt();
            } else {
                LockScreenManager.getInstance().unlockAndLaunch(intent);
            }
            // The listener is told after every non-null intent, including the branch that only
            // shows the permission prompt.
            if (actionListener != null) {
                actionListener.onToolLaunched();
            }
        }
    }

    private void showUsageAccessPrompt() {
        Bundle bundle = new Bundle();
        // The bundle names the usage-access settings action as the target, plus a title and body
        // text, and is handed to unlockAndOpenSettings.
        bundle.putString("EXTRA_KEY_TARGET_CLASS_ACTION", Settings.ACTION_USAGE_ACCESS_SETTINGS);
        bundle.putString("EXTRA_KEY_MARKACTIVITY_TITILE", getContext().getString(R.string.need_to_open_info_permission));
        bundle.putString("EXTRA_KEY_MARKACTIVITY_CONTENT", AppUtils2.getAppNamedString(getContext(),R.string.find_out_the_locker_and_check_the_service));
        LockScreenManager.getInstance().unlockAndOpenSettings(bundle);
    }
}
