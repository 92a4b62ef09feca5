/*
 * Holds a fixed table of five plugin layout styles, each pairing margins, gravity, a type number,
 * a background selector and a layout resource. Every top margin is a dp distance converted to
 * pixels and then reduced by the status bar height.
 */
package com.yy.only.base.view;

import android.view.Gravity;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public interface PluginLayoutStyles {

    /**
     * Plain mutable holder; the constructor arguments map one-to-one to fields in the order left,
     * top, right, gravity, type, background, layoutRes.
     */
    class PluginLayoutStyle {
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int gravity;
        public int type;
        public int backgroundRes;
        public int layoutRes;

        public PluginLayoutStyle(int left, int top, int right, int gravity, int type, int background, int layoutRes) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            this.gravity = gravity;
            this.type = type;
            this.backgroundRes = background;
            this.layoutRes = layoutRes;
        }
    }
    /**
     * Interface fields are implicitly static and final, so this and styles are computed once, when
     * the interface is first initialized, and ScreenUtils must be ready to report sizes by then.
     */
    static final int topOffset = ScreenUtils.getStatusBarHeight();

    /**
     * Each entry's type equals its array index, 0 through 4, so styles[type] finds a style by
     * type. For example, style 2 is aligned top-left with a 23 dp left margin and a top margin of
     * dpToPx(76) minus topOffset.
     */
    final PluginLayoutStyle[] styles = new PluginLayoutStyle[]{
            new PluginLayoutStyle(0, ScreenUtils.dpToPx(83.0F) - topOffset, 0, Gravity.TOP, 0, R.drawable.general_simple_item_selector, R.layout.general_plugin_simple_layout),
            new PluginLayoutStyle(0, ScreenUtils.dpToPx(83.0F) - topOffset, 0, Gravity.TOP, 1, R.drawable.general_normal_item_selector, R.layout.general_plugin_normal_layout),
            new PluginLayoutStyle(ScreenUtils.dpToPx(23.0F), ScreenUtils.dpToPx(76.0F) - topOffset, 0, Gravity.TOP | Gravity.LEFT, 2, R.drawable.general_left_item_selector, R.layout.general_plugin_left_layout),
            new PluginLayoutStyle(0, ScreenUtils.dpToPx(76.0F) - topOffset, ScreenUtils.dpToPx(23.0F), Gravity.TOP | Gravity.RIGHT, 3, R.drawable.general_right_item_selector, R.layout.general_plugin_right_layout),
            new PluginLayoutStyle(0, ScreenUtils.dpToPx(109.0F) - topOffset, 0, Gravity.TOP, 4, R.drawable.general_strip_item_selector, R.layout.general_plugin_strip_layout),};

}
