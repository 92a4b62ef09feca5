/*
 * Sends a click on a TypefaceListItemView to one of four listener calls, chosen from its locked,
 * showProgress and paused flags; without a listener nothing happens.
 */
package com.yy.only.base.view;

import android.view.View;

class TypefaceItemClickListener implements View.OnClickListener {
    final TypefaceListItemView itemView;

    TypefaceItemClickListener(TypefaceListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.listener != null) {
            // Unlocked with no progress shown calls onTap; unlocked with progress calls onPause
            // when paused and onLongPress otherwise; locked calls onResume.
            if (!itemView.locked) {
                if (!itemView.showProgress) {
                    itemView.listener.onTap(itemView);
                } else {
                    if (itemView.paused) {
                        itemView.listener.onPause(itemView);
                    } else {
                        itemView.listener.onLongPress(itemView);
                    }
                }
            } else {
                itemView.listener.onResume(itemView);
            }
        }
    }
}
