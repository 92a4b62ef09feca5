/*
 * Click handler that shares the owner's theme through shareThemeToQZone, which ShareDialog routes
 * to the QQ share activity.
 */
package com.yy.only.base.share;

import android.view.View;

class QQShareClickListener implements View.OnClickListener {
    final ThemeShareDialog owner;

    QQShareClickListener(ThemeShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareThemeToQZone();
    }
}
