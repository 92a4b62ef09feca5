/*
 * Click listener for the lock element's destination view; a click makes the flow edit the
 * destination side through selectSecondary.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class SecondaryClickListener
    implements android.view.View.OnClickListener
{

    final ImageEditionFlow flow;

    SecondaryClickListener(ImageEditionFlow imageeditionflow)
    {
        flow = imageeditionflow;
    }

    public void onClick(View view)
    {
        flow.selectSecondary();
    }
}
