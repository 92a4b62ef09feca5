/*
 * Shows typeface download events in a TypefaceListView by finding child item views whose ItemTag
 * id equals the download id. Completion locks the matching item. Progress sets the manager's
 * overall progress for that id. An error hides the progress display.
 */
package com.yy.only.base.view;

import android.view.View;

import com.yy.only.base.utils.TypefaceManager;

class TypefaceListListener implements TypefaceManager.DownloadListener {
    final TypefaceListView listView;

    TypefaceListListener(TypefaceListView listView) {
        this.listView = listView;
    }

    @Override
    public void onComplete(int id) {
        // Only children currently attached to the list are scanned, so an item that is not on
        // screen gets no update.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            if (childView != null && childView instanceof TypefaceListItemView) {
                // The cast expects every TypefaceListItemView child to carry an ItemTag or no tag.
                TypefaceListView.ItemTag tag = (TypefaceListView.ItemTag) childView.getTag();
                if (tag != null && tag.id == id) {
                    TypefaceListItemView itemView = (TypefaceListItemView) childView;
                    itemView.setLocked(true);
                    // Stops at the first match, while the progress and error loops keep scanning
                    // and update every matching child.
                    break;
                }
            }
        }
    }

    @Override
    public void onProgress(int id, int progress) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            if (childView != null && childView instanceof TypefaceListItemView) {
                TypefaceListView.ItemTag tag = (TypefaceListView.ItemTag) childView.getTag();
                if (tag != null && tag.id == id) {
                    TypefaceManager manager = listView.getManager();
                    // The displayed value is the manager's getDownloadProgress(id), not the
                    // progress argument passed in.
                    int totalProgress = manager.getDownloadProgress(id);
                    TypefaceListItemView itemView = (TypefaceListItemView) childView;
                    itemView.setProgress(totalProgress);
                }
            }
        }

    }

    @Override
    public void onError(int id) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            if (childView != null && childView instanceof TypefaceListItemView) {
                TypefaceListView.ItemTag tag = (TypefaceListView.ItemTag) childView.getTag();
                if (tag != null && tag.id == id) {
                    TypefaceListItemView itemView = (TypefaceListItemView) childView;
                    itemView.setShowProgress(false);
                }
            }
        }

    }
}
