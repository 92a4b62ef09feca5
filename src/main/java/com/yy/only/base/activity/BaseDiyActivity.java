package com.yy.only.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.yy.only.base.diy.Stage;

/**
 * Screen that hosts a DIY editor: it holds the stage and shows the menus that the editor's flows
 * hand it.
 */
public abstract class BaseDiyActivity extends BasicActivity {

    public abstract Stage getStage();

    /**
     * Name of the edited theme, used in reports.
     */
    public abstract String getPageName();

    /**
     * Container of the menu that a flow shows.
     */
    public abstract FrameLayout getMenuContainer();

    /**
     * Shows the view of a flow, height pixels high, in the menu container.
     */
    public abstract void onViewPositionChanged(View view, int height);

    /**
     * Hides the menu of the closed flow.
     */
    public abstract void onFlowClosed();

    /**
     * Layout that the editor builds its main menu into, or null where the screen has none.
     */
    public FrameLayout getCenterLayout() {
        // This default has no layout, so callers must handle null.
        return null;
    }

    /**
     * Layout that holds the stage, or null where the editor never asks for it.
     */
    public View getContentLayout() {
        // This default has no layout, so callers must handle null.
        return null;
    }

    /**
     * Takes the container found by the editor as the menu container; screens that keep their own
     * container ignore it.
     */
    public void setMenuContainer(FrameLayout container) {
    }
}
