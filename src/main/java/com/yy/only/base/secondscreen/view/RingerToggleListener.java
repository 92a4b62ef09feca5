/*
 * Click handler that moves ToolLineOne's ringer to the next mode and redraws the icon from the
 * mode actually read back.
 */
package com.yy.only.base.secondscreen.view;

import android.view.View;

import com.yy.only.base.secondscreen.tools.DeviceSettings;

class RingerToggleListener implements View.OnClickListener {
    final ToolLineOne lineOne;

    RingerToggleListener(ToolLineOne lineOne) {
        this.lineOne = lineOne;
    }

    @Override
    public void onClick(View view) {
        // ringerMode holds an AudioManager constant (silent 0, vibrate 1, normal 2), but
        // setRingerMode reads codes of its own. So normal 2 becomes 0, which is vibrate; vibrate 1
        // becomes 2, which is silent; and silent 0 becomes 1, which is normal.
        lineOne.ringerMode = (lineOne.ringerMode + 1) % 3;
        DeviceSettings.setRingerMode(lineOne.ringerMode);
        lineOne.updateRingerIcon();
    }
}
