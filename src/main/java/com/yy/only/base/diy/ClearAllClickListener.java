/*
 * Click handler for the clean button; it passes the click to the area's clearAll, which empties
 * the list but keeps a permission prompt.
 */
package com.yy.only.base.diy;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {

    final NotificationArea p;

    ClearAllClickListener(NotificationArea parent) {
        this.p = parent;
    }

    @Override
    public void onClick(View view) {
        p.clearAll();
    }
}
