/*
 * Click handler with an empty body: clicks on its view are received and then dropped.
 */
package com.yy.only.base.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final DiyActivity activity;

    EmptyClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
