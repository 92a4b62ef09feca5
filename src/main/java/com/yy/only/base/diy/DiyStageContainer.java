package com.yy.only.base.diy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The lock page of a paged element: a frame holding the lock element's container, with the
 * cancel and forget-password buttons laid over it by gravity.
 */
public class DiyStageContainer extends FrameLayout {

    /**
     * Starts empty. The caller adds the lock container and the buttons with their gravities.
     */
    public DiyStageContainer(Context context) {
        super(context);
    }
}
