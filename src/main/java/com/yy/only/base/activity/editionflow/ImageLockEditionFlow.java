/*
 * Builds the editing menu for a pattern lock element and maps the menu's callbacks onto the
 * element. The style given at construction picks the menu in onResume. Style 64 goes straight to
 * the photo picker, 128 shows a single-tab frame menu, 256 shows tabbed photo selectors seeded
 * with the element's size, border color and width, and 512 shows a sticky menu whose height halves
 * when the pattern view is not masked. beginEdit starts the element's flow before onResume reads
 * the element, and end closes the host's menu before finishing the flow. Picking and shaping
 * results are handled by the base class.
 */
package com.yy.only.base.activity.editionflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementCallback;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.SvgTestResources;
import com.yy.only.base.view.DiyImageView;
import com.yy.only.base.view.PhotoSelectorTabs;
import com.yy.only.base.view.StickyMenuView2;

/**
 * 图片锁编辑流程
 */
public class ImageLockEditionFlow extends BaseImageLockEditionFlow implements ElementCallback {
    private static final int titleSticky = R.string.sticky;
    private static final int titleSize = R.string.size;
    private static final int titleBorder = R.string.border;
    /**
     * One of 64, 128, 256 or 512 selects a menu; any other value shows none.
     */
    private int style;

    public ImageLockEditionFlow(EditionFlowHost host, int style) {
        super(host);
        this.style = style;
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        super.beginEdit(element, isNew);
        // Must come after super.beginEdit, because onResume reads the element that call stores.
        onResume();
    }

    @Override
    public void onResume() {
        // Size ratio as a percentage: 0.75 gives 75.
        final int scale = (int) (this.element.getItemSizeRatio() * 100);
        final int color = this.element.getBorderColor();
        // Border width rescaled so that 15 becomes 100: width 6 gives 6*100/15 = 40.
        final int border = (int) (this.element.getBorderWidth() * 100 / 15);

        View menuView = null;
        switch (this.style) {
            case 64: {
                openPicker();
                break;
            }
            case 128: {
                DiyImageView empty = new DiyImageView();
                empty.setTabTitles(new String[]{"线框"});
                empty.setListener(this);
                menuView = empty.createView(host.getActivity());
                break;
            }
            case 256: {
                PhotoSelectorTabs photoSelectorTab = new PhotoSelectorTabs();
                photoSelectorTab.setStyle(this);
                // Sets the shared SvgTestResources mode to 2 before the tabs are created; the
                // picker flow uses mode 1.
                SvgTestResources.getInstance().setMode(2);
                photoSelectorTab.setValues(scale, color, border);
                menuView = photoSelectorTab.createTabHost(host.getActivity());
                break;
            }
            case 512: {
                StickyMenuView2 stickyMenu = new StickyMenuView2();
                stickyMenu.setCallback(this);
                // The masked flag also decides the height that getFlowHeight returns.
                stickyMenu.setPanelState(-1, scale, this.element.getPatternView().isMasked());
                menuView = stickyMenu.createView(host.getActivity());
                break;
            }
            default: {
                break;
            }
        }
        // Style 64 and unknown styles leave menuView null, so nothing is positioned.
        if (menuView != null) {
            int height = getFlowHeight();
            host.setViewPosition(menuView, height, 3);
        }
    }

    @Override
    public void end() {
        host.closeFlow();
        super.end();
    }

    public int getFlowHeight() {
        if (style == 512 && !this.element.getPatternView().isMasked()) {
            // Half height applies only to style 512 with an unmasked pattern view; for example, if
            // 186 dp is 558 px, this returns 279.
            return ScreenUtils.dpToPx(186.0F) / 2;
        } else {
            return ScreenUtils.dpToPx(186.0F);
        }
    }

    @Override
    public void setRotation(float rotation) {
        // The rotation value from the callback is stored as the item size ratio, the same as
        // setScale.
        this.element.setItemSizeRatio(rotation);
    }

    @Override
    public void setText(String text) {
        // With a pattern present, its cell image is rescaled and paired with the text as the mask
        // path; otherwise the photo picker opens instead.
        if (this.element.hasPattern()) {
            Bitmap bitmap = this.element.getPatternView().getCellImage();
            // The target size is a fifth of the screen width: 216 on a screen 1080 pixels wide.
            int minSize = ScreenUtils.getScreenWidth() / 5;
            bitmap = BitmapUtils.scaleBitmap(bitmap, minSize);
            this.element.setItemBitmapPath(bitmap, text);
        } else {
            openPicker();
        }

    }

    @Override
    public void setAlign(int value) {
        // The callback's align value is used as the border width.
        this.element.setBorderWidth((float) value);
    }

    @Override
    public void setZOrder(int order) {
        if (this.element != null) {
            // The order value from the callback is stored as the border color.
            this.element.setBorderColor(order);
        }
    }

    @Override
    public void setColor(int color) {
        if (this.element != null) {
            this.element.setMultiColor(color);
        }
    }

    @Override
    public void setBitmap(Bitmap buf, boolean fit) {
        this.element.setItemBitmap(buf, fit);
    }

    @Override
    public void setScale(float scale) {
        if (this.element != null) {
            this.element.setItemSizeRatio(scale);
        }
    }

    @Override
    protected void cropImage(Uri uri) {
        super.cropImage(uri);
    }

    @Override
    protected void openPicker() {
        super.openPicker();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return super.onActivityResult(requestCode, resultCode, data);
    }

}
