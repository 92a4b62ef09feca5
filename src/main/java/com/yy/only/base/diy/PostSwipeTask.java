/*
 * Calls SwipeListener.dispatchSwipeEdge for one layout, so the edge action runs as a later
 * main-thread message.
 */
package com.yy.only.base.diy;

import com.daimajia.swipe.SwipeLayout;

class PostSwipeTask implements Runnable {

    final SwipeListener owner;
    final SwipeLayout layout;

    PostSwipeTask(SwipeListener owner, SwipeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        owner.dispatchSwipeEdge(layout);
    }
}
