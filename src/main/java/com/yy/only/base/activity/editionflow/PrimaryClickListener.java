/*
 * Click listener for the lock element's source view; a click makes the flow edit the source side
 * through selectPrimary.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class PrimaryClickListener
    implements android.view.View.OnClickListener
{

    final ImageEditionFlow flow;

    PrimaryClickListener(ImageEditionFlow imageeditionflow)
    {
        flow = imageeditionflow;
    }

    public void onClick(View view)
    {
        flow.selectPrimary();
    }
}
