/*
 * Replaces the picture of a sticky image element through two external activities. beginEdit
 * records the element's size and launches the photo picker. onActivityResult takes the picker
 * result (request code 3) and starts the shaping step with the picked URI and the element's mask
 * path. It then takes the shaping result (request code 5), reads the bitmap from BitmapCache,
 * applies it with the returned mask path and rescales the element to fit the size recorded at the
 * start. A cancelled step re-applies the fullscreen flags and calls canEdit(null) and refreshFlow
 * on the host.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.StickyImageElement;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DiyLaunchUtils;

public class ImageElementEditionFlow
        extends EditionFlowHandler {

    /**
     * Set by beginEdit and never cleared; the shaping result is applied to it.
     */
    private StickyImageElement imageElement;
    /**
     * Width and height captured when editing begins; they bound the element's size after a new
     * image is applied.
     */
    private float startHeight;
    private float startWidth;

    public ImageElementEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean silent) {
        this.imageElement = (StickyImageElement) element;
        // No null check: beginEdit needs a non-null StickyImageElement.
        this.imageElement.startEditionFlow();
        this.startWidth = this.imageElement.getWidth2();
        this.startHeight = this.imageElement.getHeight2();
        refreshImage();
    }

    @Override
    public void onPause() {
        refreshImage();
    }

    protected void refreshImage() {
        DiyLaunchUtils.pickPhoto(host.getActivity());
    }

    protected void applyPickedImage(Uri uri) {
        DiyLaunchUtils.shapePhoto(host.getActivity(), uri, this.imageElement.getMaskPath());
    }

    @Override
    public void end() {
    }

    /**
     * Returns true for request codes 3 and 5, whatever the outcome. It returns false for any other
     * code, so the caller can route that result elsewhere.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful pick with no URI does nothing more, not even the host refresh the
                // cancel branch performs.
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    applyPickedImage(uri);
                }
            } else {
                // restore the fullscreen UI flags after the picker is closed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                host.canEdit(null);
                host.refreshFlow();
            }
            return true;
        } else if (requestCode != 5) {
            return false;
        } else {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The shaped bitmap is passed by key through BitmapCache, not inside the intent.
                // The entry is removed right after it is read.
                String key = data.getExtras().getString("KEY_IMAGE_ID");
                Bitmap bitmap = BitmapCache.getInstance().get(key);
                BitmapCache.getInstance().remove(key);
                String maskPath = data.getStringExtra("EXTRA_MASK_PATH_STRING");
                // If fitting yields null, the old image is kept but the resize below still runs.
                bitmap = BitmapUtils.fitToSize(bitmap, 1080, 1920);
                if (bitmap != null) {
                    this.imageElement.setMaskImage(bitmap, maskPath);
                }
                // keep the new image within the size the element had when editing began
                float width = this.imageElement.getWidth2();
                float height = this.imageElement.getHeight2();
                // The smaller ratio keeps the aspect ratio. Example: start 200x100 and new 400x400
                // give min(0.5, 0.25) = 0.25, so 100x100. A new 50x50 gives min(4, 2) = 2, so
                // smaller images are enlarged too.
                float scale = Math.min(this.startWidth / width, this.startHeight / height);
                this.imageElement.setSize(width * scale, height * scale);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                host.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            // Both the success and the failure path of the shaping step end here on the host.
            host.canEdit(null);
            host.refreshFlow();
            return true;
        }
    }
}
