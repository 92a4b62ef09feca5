/*
 * Base flow for editing an ImagePasswordLockElement: it tracks which item page is being edited,
 * keeps that page in step with the element and the lock view's selection, and routes picked and
 * shaped photos onto that page. beginEdit copies the element's current page, starts its edition
 * flow and registers this flow as the lock view's password change listener. end clears the
 * selection, unregisters and finishes the flow, so the two calls must pair. Request code 3 results
 * pass a URI to cropImage, and code 5 results apply the cached bitmap and mask path to the current
 * page.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockView;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.DiyLaunchUtils;

/**
 * 密码锁编辑流程基类
 */
public class BaseLockEditionFlow extends EditionFlowHandler implements ImagePasswordLockView.OnPasswordChangeListener {
    protected ImagePasswordLockElement element;
    /**
     * Fixed at construction; type 296 turns off page selection through needsPassword.
     */
    protected int elementType;
    /**
     * Index of the item page being edited, copied from the element in beginEdit; a value of -1
     * makes applyBitmap do nothing.
     */
    private int flowMode = 0;
    protected int defaultMode = 0;

    public BaseLockEditionFlow(EditionFlowHost host, int elementType) {
        super(host);
        this.elementType = elementType;
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        this.element = (ImagePasswordLockElement) element;
        this.flowMode = this.element.getCurrentPage();
        this.element.startEditionFlow();
        // This registration is undone in end, which passes null.
        this.element.getLayout().getLockView().setOnPasswordChangeListener(this);
    }

    @Override
    public void end() {
        this.element.getLayout().getLockView().clearSelection();
        this.element.getLayout().getLockView().setOnPasswordChangeListener(null);
        this.element.finishEditionFlow();
    }

    protected int getMode() {
        return this.flowMode;
    }

    @Override
    public void onItemChanged(int page) {
        // For type 296 item changes are ignored, so the mode and the selection stay as they were.
        if (needsPassword()) {
            // Clearing first leaves only the new page highlighted once selectItem runs.
            this.element.getLayout().getLockView().clearSelection();
            setMode(page);
            this.element.getLayout().getLockView().selectItem(this.flowMode);
        }
    }

    protected boolean needsPassword() {
        return elementType != 296;
    }

    protected void setMode(int mode) {
        // The element is written only when the page really changes, so reselecting the same page
        // writes nothing.
        if (this.flowMode != mode) {
            this.flowMode = mode;
            this.element.setCurrentPage(this.flowMode);
        }
    }

    protected String getSavePath() {
        // Handed by cropImage to the shaping screen as its mask argument.
        return this.element.getMaskPathString();
    }


    @Override
    public void onItemRemoved(int progress) {
    }

    @Override
    public void onCleared() {
    }


    public void applyBitmap(Bitmap buf, boolean mask) {
        // Example: with flowMode 2 the bitmap goes to item 2; with -1 it is dropped.
        if (this.flowMode != -1) {
            this.element.setItemImage(this.flowMode, buf, mask);
        }
    }

    protected void openPicker() {
        DiyLaunchUtils.pickPhoto(host.getActivity());
    }

    protected void applyMaskedBitmap(Bitmap bitmap, String mask) {
        this.element.setItemMaskPath(this.flowMode, bitmap, mask);
    }

    protected void cropImage(Uri uri) {
        String savePath = getSavePath();
        DiyLaunchUtils.shapePhoto(host.getActivity(), uri, savePath);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 is checked before code 3, and both return true whether or not the result was OK.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                // The bitmap is fetched from BitmapCache by this id and the entry is removed once
                // read.
                String imageID = bundle.getString("KEY_IMAGE_ID");

                Bitmap bitmap = BitmapCache.getInstance().get(imageID);
                BitmapCache.getInstance().remove(imageID);

                String maskString = data.getStringExtra("EXTRA_MASK_PATH_STRING");
                applyMaskedBitmap(bitmap, maskString);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            return true;
        }

        if (requestCode == 3) {
            // With an OK result but no intent, the else branch runs and fullscreen is restored,
            // the same as on a cancelled pick.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }

            return true;
        }

        // False tells the caller this request code is not one this flow handles.
        return false;
    }
}
