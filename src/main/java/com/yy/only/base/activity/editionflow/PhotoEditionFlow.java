/*
 * Edits two images of the inherited lockElement, a primary (source) side and a secondary (dest)
 * side, through a StickyMenuView. beginEdit runs the base setup, creates the menu with this object
 * as its listener, hands it to the host and selects the primary side. isPrimary, shared with
 * ImageEditionFlow, decides whether picked images and shader colours go to the source or the dest
 * side. Switching sides moves the menu to the tab that matches that side's image flag.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.StickyMenuView;

public class PhotoEditionFlow
        extends ImageEditionFlow
        implements StickyMenuView.MenuSelectionListener {

    /**
     * Null until beginEdit creates it, which is why every tab switch checks it first.
     */
    private StickyMenuView picker;

    public PhotoEditionFlow(EditionFlowHost editor) {
        super(editor);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean silent) {
        super.beginEdit(element, silent);
        this.picker = new StickyMenuView();
        this.picker.setListener(this);
        View createView = this.picker.createView(this.host.getActivity());
        this.host.setViewPosition(createView, getMenuHeight(), 3);
        // Called after picker exists, so the tab switch for the primary side can reach the menu.
        selectPrimary();
    }

    @Override
    public void end() {
        // Closes the host flow before the base class ends its own editing.
        this.host.closeFlow();
        super.end();
    }

    public int getMenuHeight() {
        // Fixed 150dp height converted to pixels, unlike the resource-based heights of the colour
        // menus.
        return ScreenUtils.dpToPx(150.0f);
    }

    @Override
    protected void selectPrimary() {
        // Does nothing if the primary side is already selected, so repeated calls neither refresh
        // nor switch tabs.
        if (!this.isPrimary) {
            this.isPrimary = true;
            refreshSelection();
            // background mode 1 -> tab 1, mode 3 -> tab 0, anything else -> tab 2
            int mode = this.lockElement.getSourceImageFlag();
            if (mode != 1) {
                if (mode != 3) {
                    if (this.picker != null) {
                        this.picker.selectTab(2);
                    }
                } else if (this.picker != null) {
                    this.picker.selectTab(0);
                }
            } else if (this.picker != null) {
                this.picker.selectTab(1);
            }
        }
    }

    @Override
    protected void selectSecondary() {
        if (this.isPrimary) {
            this.isPrimary = false;
            refreshSelection();
            // Same mapping as the primary side but read from the dest image flag: 1 selects tab 1,
            // 3 selects tab 0, any other value selects tab 2.
            int mode = this.lockElement.getDestImageFlag();
            if (mode != 1) {
                if (mode != 3) {
                    if (this.picker != null) {
                        this.picker.selectTab(2);
                    }
                } else if (this.picker != null) {
                    this.picker.selectTab(0);
                }
            } else if (this.picker != null) {
                this.picker.selectTab(1);
            }
        }
    }

    @Override
    protected void shapePhoto(Uri data) {
        // Shapes the photo using the inherited outputPath instead of a mask path.
        DiyLaunchUtils.shapePhoto(this.host.getActivity(), data, this.outputPath);
    }

    @Override
    public void onImageSelected(Bitmap pendingBitmap, boolean share) {
        // share is passed through unchanged; only isPrimary chooses between the source and dest
        // image.
        if (this.isPrimary) {
            this.lockElement.setSourceImage(pendingBitmap, share);
        } else {
            this.lockElement.setDestImage(pendingBitmap, share);
        }
    }

    @Override
    public void onColorSelected(int color) {
        if (this.isPrimary) {
            this.lockElement.setSourceShaderColor(color);
        } else {
            this.lockElement.setDestShaderColor(color);
        }
    }

}
