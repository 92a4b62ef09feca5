package com.daimajia.swipe.adapters;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe layout library (com.daimajia.swipe): keeps track of a list's swipe rows
 * and which are open; in Single mode a row that starts to open closes the others.
 */
public class SwipeItemManager {

    private final RecyclerSwipeAdapter<?> adapter;
    private final ArrayList<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
    private final ArrayList<SwipeLayout> openLayouts = new ArrayList<SwipeLayout>();
    Attributes.Mode mode = Attributes.Mode.Single;

    SwipeItemManager(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    private final SwipeLayout.SwipeListener tracker = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (!openLayouts.contains(layout)) {
                openLayouts.add(layout);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openLayouts.remove(layout);
        }
    };

    /** Registers the row's swipe layout (the view itself or its child of the adapter's id). */
    public void bind(View view, int position) {
        SwipeLayout layout = view instanceof SwipeLayout ? (SwipeLayout) view
                : (SwipeLayout) view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null || layouts.contains(layout)) {
            return;
        }
        layouts.add(layout);
        layout.addSwipeListener(tracker);
    }

    void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : new ArrayList<SwipeLayout>(layouts)) {
            if (other != layout) {
                other.close();
            }
        }
    }

    void closeAllItems() {
        for (SwipeLayout layout : new ArrayList<SwipeLayout>(layouts)) {
            layout.close();
        }
    }

    List<SwipeLayout> getOpenLayouts() {
        return new ArrayList<SwipeLayout>(openLayouts);
    }
}
