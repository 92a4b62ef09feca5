/*
 * Confirms the photo-adjust screen. It takes the cropped bitmap from the crop view, caps its
 * height, and stores it in the shared BitmapCache under a fresh UUID. Only that key goes back to
 * the caller in the result Intent, and a null crop cancels instead.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;

import java.util.UUID;

class AdjustPhotoConfirmListener implements View.OnClickListener {
    final AdjustPhotoActivity activity;

    AdjustPhotoConfirmListener(AdjustPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap result = this.activity.cropView.getCroppedBitmap(true);
        if (result != null) {
            // The cap is the smaller of the screen height and 1920, so a 2340 px screen gives 1920
            // and a 1280 px screen gives 1280.
            int maxHeight = Math.min(ScreenUtils.getScreenHeight(), 1920);
            int height = result.getHeight();
            if (height > maxHeight) {
                Log.v("AdjustPhotoActivity", "scale the result image to max limit size(1920): " +
                        "height(" + height + ")");
                // The width argument is Integer.MAX_VALUE, which leaves maxHeight as the only
                // finite bound passed.
                result = BitmapUtils.scaleBitmap(result, 2147483647, maxHeight);
            }

            String imageId = UUID.randomUUID().toString();
            BitmapCache.getInstance().put(imageId, result);
            Intent intent = this.activity.getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_IMAGE_ID", imageId);
            intent.putExtras(bundle);
            // -1 is RESULT_OK and 0 is RESULT_CANCELED; either way finish() below closes the
            // screen.
            this.activity.setResult(-1, intent);
        } else {
            this.activity.setResult(0);
        }

        this.activity.finish();
    }
}
