/*
 * Composes and saves the bitmap used when sharing a theme. composeShareImage decodes a background
 * file and stretches it to a fixed 576x1024 frame. Below it, the method draws a centred title and
 * subtitle built from the app name, then a row with the QR code in the left half and the hand
 * picture in the right half. When debug logging is on, the result is also written to a debug file.
 * saveShareBitmap stores a bitmap in the image cache and returns its path.
 */
package com.yy.only.base.share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import com.yy.only.base.R;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImages {
    private static final int SHARE_IMAGE_WIDTH = 576;
    private static final int SHARE_IMAGE_HEIGHT = 1024;
    /**
     * Each square image fills a half-width column less 45 pixels: 576 / 2 - 45 = 243.
     */
    private static final int SHARE_QR_CODE_SIZE = (SHARE_IMAGE_WIDTH / 2) - 45;

    private static final int DEFAULT_BG_COLOR = Color.parseColor("#f9f9f6");
    private static final int TITLE_COLOR = Color.parseColor("#52b7ff");
    private static final int SUB_TITLE_COLOR = Color.parseColor("#5f6569");
    private static final float TITLE_SIZE = 32.0F;
    private static final float SUB_TITLE_SIZE = 25.0F;

    // Builds the share picture: the background, two lines of text and the QR code beside the hand image
    public static Bitmap composeShareImage(String bgFile, Resources res) {
        Bitmap sourceBg = BitmapFactory.decodeFile(bgFile);
        // decodeFile gives null for a missing or unreadable background, so the caller gets null
        // and nothing is drawn.
        if (sourceBg == null) {
            return null;
        } else {
            // The scale ignores the source aspect ratio, so any background is stretched to exactly
            // 576x1024; filter false means no smoothing is applied.
            Bitmap bgBitmap = Bitmap.createScaledBitmap(sourceBg, SHARE_IMAGE_WIDTH,
                    SHARE_IMAGE_HEIGHT, false);
            Bitmap qrCode = BitmapFactory.decodeResource(res, R.drawable.share_qr_code);
            Bitmap shareHand = BitmapFactory.decodeResource(res, R.drawable.share_hand_weixin);
            qrCode = Bitmap.createScaledBitmap(qrCode, SHARE_QR_CODE_SIZE, SHARE_QR_CODE_SIZE,
                    false);
            shareHand = Bitmap.createScaledBitmap(shareHand, SHARE_QR_CODE_SIZE, SHARE_QR_CODE_SIZE,
                    false);
            // The canvas adds the square size and a 200-pixel band for the text below the
            // background: 1024 + 243 + 200 = 1467 pixels tall.
            int height = (int) Math.ceil(bgBitmap.getHeight() + qrCode.getHeight() + 200);
            Bitmap result = Bitmap.createBitmap(bgBitmap.getWidth(), height, bgBitmap.getConfig());
            Canvas canvas = new Canvas(result);

            canvas.drawColor(DEFAULT_BG_COLOR);

            Matrix matrix = new Matrix();
            canvas.drawBitmap(result, matrix, null);
            canvas.drawBitmap(bgBitmap, 0, 0, null);

            // drawText takes y as the text baseline. The title baseline therefore sits on the
            // bottom edge of the background at y 1024, and the subtitle baseline is 50 pixels
            // lower at 1074.
            int textPaddingTop = bgBitmap.getHeight() + 0;
            final String appName = res.getString(R.string.app_name);
            final String title = appName + res.getString(R.string.lock_share_text_row_one);
            final String subTitleString = res.getString(R.string.lock_share_text_row_two) + appName;

            final Paint paint = new Paint();
            paint.setColor(TITLE_COLOR);
            paint.setTextSize(TITLE_SIZE);
            int textWidth = (int) paint.measureText(title);

            // Horizontal centring is x = (576 - textWidth) / 2, so a title 300 pixels wide starts
            // at x 138.
            canvas.drawText(title, (bgBitmap.getWidth() - textWidth) / 2, textPaddingTop, paint);

            paint.setColor(SUB_TITLE_COLOR);
            paint.setTextSize(SUB_TITLE_SIZE);
            textPaddingTop += 50;
            textWidth = (int) paint.measureText(subTitleString);
            canvas.drawText(subTitleString, (bgBitmap.getWidth() - textWidth) / 2, textPaddingTop,
                    paint);
            // Each square is centred within its half: (288 - 243) / 2 = 22 after integer division.
            // The squares' top edge is 25 pixels under the subtitle baseline, at 1099, so they end
            // at 1342.
            float paddingLeft = (bgBitmap.getWidth()/2 - SHARE_QR_CODE_SIZE) /2;
            textPaddingTop += 25;
            canvas.drawBitmap(qrCode, paddingLeft, textPaddingTop, null);
            // The right square uses the same 22-pixel inset, shifted by the half width: 288 + 22 =
            // 310.
            float paddingLeft2 =  bgBitmap.getWidth()/2  + (bgBitmap.getWidth()/2 - SHARE_QR_CODE_SIZE) /2;
            canvas.drawBitmap(shareHand, paddingLeft2, textPaddingTop, null);
            saveDebugBitmap(result);
            return result;
        }
    }

    public static void saveDebugBitmap(Bitmap bitmap) {
        // The debug copy is written only when DebugLog reports it is enabled; otherwise the method
        // logs a line and returns.
        if (!DebugLog.isEnabled()) {
            Log.d("Debug", "Debug Mode is closed");
            return;
        }
        // Fixed name at the external storage root, so each call overwrites the previous debug
        // image; any write failure is only printed.
        String saveDecPath = Environment.getExternalStorageDirectory().getPath() + "/test.png";
        File destFile = new File(saveDecPath);
        FileOutputStream out;
        try {
            out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String saveShareBitmap(Bitmap bitmap) {
        // Fixed file name in the image cache, so each call replaces the previous share image.
        File file = new File(StoragePaths.getImageCacheDir(), "share.png");
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even if compressing or writing threw, because the exception is only
        // printed.
        DebugLog.debug("share image path->" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
