/*
 * Handles swipes on notification rows in NotificationArea. Opening one row closes the others. A
 * fully opened row triggers a click (left edge) or a removal (right edge), and the row fades while
 * it is dragged.
 */
package com.yy.only.base.diy;

import android.os.Handler;
import android.os.Looper;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SwipeLayout.DragEdge;
import com.daimajia.swipe.SimpleSwipeListener;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.utils.ScreenUtils;

class SwipeListener extends SimpleSwipeListener {

    final NotificationArea.NotificationViewHolder holder;
    final NotificationArea adapter;

    SwipeListener(NotificationArea.NotificationViewHolder holder, NotificationArea adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        // Closing the other rows keeps at most one row open at a time.
        adapter.mAdapter.closeAllExcept(layout);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The edge action is posted rather than run directly, so it happens after the swipe layout
        // finishes its open callback.
        handler.post(new PostSwipeTask(this, layout));
    }

    void dispatchSwipeEdge(SwipeLayout layout) {
        DragEdge edge = layout.getDragEdge();
        int position = holder.getLayoutPosition();
        // getLayoutPosition returns -1 for a row that is not laid out. The size check covers a
        // list that has shrunk since the swipe began.
        if ((position != -1) && (adapter.mNotifications.size() > position)) {
            final NotificationItem item = adapter.mNotifications.get(position);
            if (edge == DragEdge.Left) {
                adapter.onNotificationClick(item);
            } else if (edge == DragEdge.Right) {
                adapter.removeNotification(item);
            }
        }
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        setSwipeAlpha(layout, leftOffset);
    }

    // Fades the item as it is dragged towards either edge.
    private void setSwipeAlpha(SwipeLayout layout, int offset) {
        DragEdge edge = layout.getDragEdge();
        if (edge == DragEdge.Left) {
            // The divisor is 360dp in pixels: dragging 180dp gives alpha 0.5. For the right edge
            // the offset is negative, so adding it fades the row the same way.
            layout.setAlpha(1.0f - offset * 1.0f / ScreenUtils.dpToPx(360.0f));
        } else if (edge == DragEdge.Right) {
            layout.setAlpha(1.0f + offset * 1.0f / ScreenUtils.dpToPx(360.0f));
        }
    }
}
