/*
 * Builds the editing menu for an image password lock and maps the menu's callbacks onto the
 * element's items. The element type given at construction picks the menu in onResume. Type 592
 * shows a sticky menu sized by whether the current page has a bitmap, 148 a single-tab frame menu,
 * 296 tabbed photo selectors seeded with size, border color and width, and 74 opens the photo
 * picker. beginEdit builds no menu itself; onResume does, and onItemChanged calls it after the
 * base class switches pages, so the menu is rebuilt for each selected page.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementCallback;
import com.yy.only.base.diy.element.lock.ImagePasswordLockView;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.SvgTestResources;
import com.yy.only.base.view.DiyImageView;
import com.yy.only.base.view.PhotoSelectorTabs;
import com.yy.only.base.view.StickyMenuView2;

/**
 * 密码锁编辑流程
 */
public class PasswordLockEditionFlow extends BaseLockEditionFlow implements ElementCallback {
    private static final int titleSticky = R.string.sticky;
    private static final int titleSize = R.string.size;
    private static final int titleBorder = R.string.border;
    /**
     * Holds the frame menu from the latest onResume with type 148, and is replaced on each
     * rebuild.
     */
    private DiyImageView frameMenu;

    public PasswordLockEditionFlow(EditionFlowHost host, int elementType) {
        super(host, elementType);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        super.beginEdit(element, isNew);
    }

    @Override
    public void end() {
        host.closeFlow();
        super.end();
    }

    public int getFlowHeight() {
        int page = getMode();
        // Half height applies only to type 592 when the current page has no item bitmap; otherwise
        // the full 186 dp is used.
        if (elementType == 592 && !this.element.getLayout().getLockView().hasItemBitmap(page)) {
            return ScreenUtils.dpToPx(186.0F) / 2;
        } else {
            return ScreenUtils.dpToPx(186.0F);
        }
    }

    @Override
    public void setColor(int color) {
        // Colors only the item on the current page.
        element.setItemColorShader(getMode(), color);
    }

    @Override
    public void setScale(float scale) {
        element.setImageSizeRatio(scale);
    }

    @Override
    public void setRotation(float rotation) {
        // The rotation value is stored as the image size ratio, the same as setScale.
        element.setImageSizeRatio(rotation);
    }

    @Override
    public void setText(String text) {
        ImagePasswordLockView imagepwdlockview = element.getLayout().getLockView();
        // The selection is cleared first; then every item from 0 to 9 gets the text as its mask
        // path, each keeping its own current bitmap.
        imagepwdlockview.clearSelection();

        for (int i = 0; i < 10; i++) {
            element.setItemMaskPath(i, imagepwdlockview.getItemBitmap(i), text);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean reserve) {
        // Goes through applyBitmap, so the bitmap is dropped when the current page is -1.
        applyBitmap(bitmap, reserve);
    }

    @Override
    public void setZOrder(int order) {
        if (element != null) {
            // The order value from the callback is stored as the border color.
            element.setBorderColor(order);
        }
    }

    @Override
    public void setAlign(int align) {
        if (element != null) {
            // The align value is used as the border width.
            element.setBorderWidth((float) align);
        }
    }

    @Override
    public void onItemRemoved(int progress) {
    }

    @Override
    public void onItemChanged(int mode) {
        // The base class updates the page first, except for type 296; onResume then rebuilds the
        // menu even for type 296.
        super.onItemChanged(mode);
        onResume();
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onResume() {
        final Activity activity = host.getActivity();

        // Image size ratio as a percentage: 0.5 gives 50.
        final int scale = (int) (element.getImageSizeRatio() * 100);
        final int color = element.getBorderColor();
        // Border width rescaled so that 15 becomes 100: width 3 gives 20.
        final int border = (int) (element.getBorderWidth() * 100 / 15);

        View menuView = null;
        switch (elementType) {
            case 592: {
                final int p = getMode();
                // Whether the current page already has a bitmap is passed to the sticky menu, and
                // it also halves the height in getFlowHeight.
                final boolean b = this.element.getLayout().getLockView().hasItemBitmap(p);
                StickyMenuView2 stickyMenu = new StickyMenuView2();
                stickyMenu.setCallback(this);
                stickyMenu.setPanelState(-1, scale, b);
                menuView = stickyMenu.createView(activity);
                break;
            }
            case 148: {
                DiyImageView empty = new DiyImageView();
                empty.setTabTitles(new String[]{"线框"});
                empty.setListener(this);
                frameMenu = empty;
                menuView = frameMenu.createView(activity);
                break;
            }
            case 296: {
                PhotoSelectorTabs photoSelectorTab = new PhotoSelectorTabs();
                // The shared SvgTestResources mode is set to 2 before the tabs are built.
                SvgTestResources.getInstance().setMode(2);
                photoSelectorTab.setStyle(this);
                photoSelectorTab.setValues(scale, color, border);
                menuView = photoSelectorTab.createTabHost(activity);
                break;
            }
            case 74: {
                openPicker();
                break;
            }
            default: {
                break;
            }
        }
        // Type 74 and unknown types produce no menu to position.
        if (menuView != null) {
            host.setViewPosition(menuView, getFlowHeight(), 3);
        }

        // Type 296 leaves no item selected; other types highlight the current page.
        if (!needsPassword()) {
            this.element.getLayout().getLockView().clearSelection();
        } else {
            int page = getMode();
            this.element.getLayout().getLockView().selectItem(page);
        }
    }
}
