/*
 * Returns the cropped photo to the caller when the user confirms. The bitmap is not put in the
 * intent. It goes into BitmapCache under a random UUID key, and the result extras carry that key
 * with the theme id and the activity's svgPath. With no cropped bitmap the result is
 * RESULT_CANCELED; in both cases the activity finishes.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.yy.only.base.utils.BitmapCache;

import java.util.UUID;

class ShapePhotoConfirmListener implements View.OnClickListener {
    final ShapePhotoActivity activity;

    ShapePhotoConfirmListener(ShapePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap croppedBitmap = activity.getCroppedBitmap();

        if (croppedBitmap != null) {
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            String themeId = bundle.getString("KEY_THEME_ID");
            String key = UUID.randomUUID().toString();
            BitmapCache.getInstance().put(key, croppedBitmap);
            // A fresh bundle holds only these three keys, and putExtras merges them into the
            // launch intent that is sent back.
            bundle = new Bundle();
            bundle.putString("KEY_THEME_ID", themeId);
            bundle.putString("KEY_IMAGE_ID", key);
            bundle.putString("EXTRA_MASK_PATH_STRING", activity.svgPath);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }

        activity.finish();
    }
}
