/*
 * Drives editing of a PatternLockElement. beginEdit stores the element and starts its edition
 * flow, and end finishes that flow, so end must follow a beginEdit. Subclasses call openPicker to
 * launch photo picking. A result under request code 3 carries a URI that cropImage hands to the
 * shaping screen along with the element's pattern string. A result under code 5 brings back a
 * cached bitmap and mask path that are set on the element, and both codes report the result as
 * handled.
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
import com.yy.only.base.diy.element.lock.PatternLockElement;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.DiyLaunchUtils;

public class BaseImageLockEditionFlow extends EditionFlowHandler {
    /**
     * Set by beginEdit and used by end, onActivityResult and cropImage, so those expect beginEdit
     * to have run first.
     */
    protected PatternLockElement element;

    public BaseImageLockEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        this.element = (PatternLockElement) element;
        this.element.startEditionFlow();
    }

    @Override
    public void end() {
        this.element.finishEditionFlow();
    }

    protected void openPicker() {
        DiyLaunchUtils.pickPhoto(host.getActivity());
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 passes a returned URI on to cropImage. A missing result intent is ignored.
        // Fullscreen is restored only when the result is not OK.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    cropImage(uri);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Reapplies the fullscreen system UI flags to the activity window; these View
                // flags exist from API 16, hence the version check.
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            return true;
        }

        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                // The shaped bitmap comes back by id through the shared BitmapCache rather than
                // inside the intent, and its entry is removed right after it is read.
                String imageID = bundle.getString("KEY_IMAGE_ID");

                Bitmap bitmap = BitmapCache.getInstance().get(imageID);
                BitmapCache.getInstance().remove(imageID);

                String maskString = data.getStringExtra("EXTRA_MASK_PATH_STRING");
                this.element.setItemBitmapPath(bitmap, maskString);
            }

            // Unlike code 3, fullscreen is restored here whatever the result code was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            return true;

        }

        // Any other request code is left to the caller by returning false.
        return false;
    }

    protected void cropImage(Uri uri) {
        // The element's pattern string is passed as the mask argument of the shaping screen.
        String maskString = this.element.getPatternString();
        DiyLaunchUtils.shapePhoto(host.getActivity(), uri, maskString);
    }
}
