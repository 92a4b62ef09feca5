/*
 * Click handler that flips Wi‑Fi to the opposite of what ToolLineOne's button shows and updates
 * the button to match.
 */
package com.yy.only.base.secondscreen.view;

import android.view.View;

import com.yy.only.base.secondscreen.tools.DeviceSettings;

class WifiToggleListener implements View.OnClickListener {
    final ToolLineOne lineOne;

    WifiToggleListener(ToolLineOne lineOne) {
        this.lineOne = lineOne;
    }

    /**
     * The direction comes from the button's activated state, not from a fresh WifiManager read,
     * and the button is flipped even though setWifiEnabled reports no result.
     */
    @Override
    public void onClick(View v) {
        // 获取当前按钮的激活状态
        boolean wifiEnabled = lineOne.wifiButton.isActivated();
        // 切换WiFi状态
        DeviceSettings.setWifiEnabled(!wifiEnabled);
        // 更新按钮状态
        lineOne.wifiButton.setActivated(!wifiEnabled);
    }
}
