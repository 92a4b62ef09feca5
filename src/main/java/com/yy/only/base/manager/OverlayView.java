/*
 * A view that can be shown at its default position or at a given vertical offset y.
 */
package com.yy.only.base.manager;

public interface OverlayView {
    void show();

    void showAt(int y);
}
