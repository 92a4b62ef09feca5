package com.yy.only.base.utils;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.diy.ElementView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, scaling, blurring, filters, shaped drawing, saving and the wallpaper.
 */
public class BitmapUtils {
    /**
     * The desktop wallpaper last read, kept for the stage.
     */
    private static Bitmap cachedBitmap;

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public static void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public static void clearCachedBitmap() {
        cachedBitmap = null;
    }

    /**
     * A zero-size or recycled bitmap counts as invalid, so callers skip scaling, drawing and
     * saving it.
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    // ---- decoding

    /**
     * Options that decode the file no smaller than width x height, in the largest power of two
     * steps that allows.
     */
    public static BitmapFactory.Options getScaledDecodeOptions(String path, float width, float height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size; the second uses the sample size worked out from
        // it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return options;
    }

    private static int sampleSize(int outWidth, int outHeight, float width, float height) {
        int sample = 1;
        // Doubles while the next step still covers both targets. A 4000x3000 file for 1000x700
        // gives 4, decoding 1000x750. A zero target, or an unreadable file whose size is -1, keeps
        // 1.
        while (width > 0 && height > 0 && outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * @param fitScreen decode no larger than needed to fill the screen
     * @param fullColor decode with alpha and 8 bits a channel, else in 565
     */
    public static Bitmap decodeBitmap(ContentResolver cr, Uri uri, boolean fitScreen, boolean fullColor) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (fitScreen) {
                options.inJustDecodeBounds = true;
                // The stream is opened twice because the first decode reads it to the end.
                try (InputStream in = cr.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight,
                        ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                options.inJustDecodeBounds = false;
            }
            // RGB_565 halves the memory and drops the alpha.
            options.inPreferredConfig = fullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, so an image too large to decode gives null
            // instead of a crash.
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeBitmap(ContentResolver cr, Uri uri) {
        return decodeBitmap(cr, uri, true, true);
    }

    public static Bitmap decodeFromUri(ContentResolver cr, Uri uri) {
        return decodeBitmap(cr, uri);
    }

    public static Bitmap loadBitmap(ContentResolver cr, Uri uri) {
        return decodeBitmap(cr, uri);
    }

    public static Bitmap loadBitmap(ContentResolver cr, Uri uri, boolean fitScreen, boolean fullColor) {
        return decodeBitmap(cr, uri, fitScreen, fullColor);
    }

    public static Intent createImagePickerIntent(String title) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, title);
    }

    // ---- scaling

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // A scale of 1 returns the same object, not a copy.
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        // At least 1 px each way: 10x10 at 0.01 gives 1x1, not 0x0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scale(Bitmap bitmap, float scale) {
        return scaleBitmap(bitmap, scale);
    }

    /**
     * Scales so that the shorter side is minSize.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int minSize) {
        if (bitmap == null) {
            return null;
        }
        // 600x400 with minSize 200 gives a scale of 0.5, so 300x200.
        return scaleBitmap(bitmap, (float) minSize / Math.min(bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * Scales, keeping the ratio, to the largest size within maxWidth x maxHeight.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio wins: 2000x1000 into 1000x1000 gives 0.5, so 1000x500.
        return scaleBitmap(bitmap, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
    }

    /**
     * Shrinks a bitmap larger than maxWidth x maxHeight to fit in it; a smaller one is kept.
     */
    public static Bitmap scaleBitmapWithin(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        return scaleBitmap(bitmap, maxWidth, maxHeight);
    }

    public static Bitmap fitToSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        return scaleBitmapWithin(bitmap, maxWidth, maxHeight);
    }

    // ---- blur

    /**
     * Box blur, three passes, on a copy shrunk by the given factor and grown back.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius, int downScale) {
        if (!isValid(bitmap)) {
            return bitmap;
        }
        // downScale must be at least 1, since 0 divides by zero. A 1080x1920 image at the default
        // factor of 4 is blurred at 270x480.
        int w = Math.max(1, bitmap.getWidth() / downScale);
        int h = Math.max(1, bitmap.getHeight() / downScale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Each pass blurs rows into temp and then columns back into pixels, so the result always
        // ends in pixels. Three box passes come close to a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        // The output is ARGB_8888 whatever the source config was.
        Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // The result is grown back to the source size, so the radius counts shrunk pixels: radius
        // 8 at factor 4 spans about 32 source pixels on each side.
        return downScale == 1 ? result : Bitmap.createScaledBitmap(result, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges and n counts only the pixels inside it, so edges
                // average fewer pixels instead of darkening.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = src[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha positive. The other channels are masked, so a
                    // sign-extending shift does no harm there.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each average is at most 255, so shifting it back cannot spill into the next
                // channel.
                dst[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return blur(context, bitmap, radius, 2);
    }

    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blur(context, bitmap, 8, 4);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        return blur(context, bitmap, radius);
    }

    public static Bitmap blurWithRadius(Context context, Bitmap bitmap, int radius) {
        return blur(context, bitmap, radius);
    }

    // ---- colour

    private static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        // The result is a new ARGB_8888 bitmap the size of the source; the source is left as it
        // is.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Black and white.
     */
    public static Bitmap applyFilterOne(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Sepia.
     */
    public static Bitmap applyFilterTwo(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        // After the greyscale step, red, green and blue are scaled by 1, 0.85 and 0.65. postConcat
        // makes this run after the greyscale.
        tint.setScale(1f, 0.85f, 0.65f, 1f);
        matrix.postConcat(tint);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Vivid colours.
     */
    public static Bitmap applyFilterThree(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation above 1 pushes colours away from grey; channels beyond 255 are clamped.
        matrix.setSaturation(1.6f);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Cool tone.
     */
    public static Bitmap applyFilterFour(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        // Raises blue, lowers red, and keeps alpha at 1.
        matrix.setScale(0.85f, 0.95f, 1.15f, 1f);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Warm tone.
     */
    public static Bitmap applyFilterFive(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.15f, 1f, 0.8f, 1f);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * The bitmap's shape filled with one colour.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the source's alpha and replaces its colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * True when every visible pixel has the same colour, so the image is a shape that can take a
     * tint. Checked on a grid of at most 64 x 64 points.
     */
    public static boolean isMonochrome(Bitmap bitmap) {
        if (!isValid(bitmap)) {
            return false;
        }
        // A 1000x500 image is sampled every 15th column and every 7th row.
        int stepX = Math.max(1, bitmap.getWidth() / 64);
        int stepY = Math.max(1, bitmap.getHeight() / 64);
        Integer first = null;
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int c = bitmap.getPixel(x, y);
                // Pixels with alpha below 16 count as transparent and are skipped.
                if (Color.alpha(c) < 16) {
                    continue;
                }
                // Alpha is masked off so only colour is compared; each channel may differ from the
                // first visible pixel by up to 16.
                int rgb = c & 0xffffff;
                if (first == null) {
                    first = rgb;
                } else if (Math.abs(Color.red(rgb) - Color.red(first)) > 16
                        || Math.abs(Color.green(rgb) - Color.green(first)) > 16
                        || Math.abs(Color.blue(rgb) - Color.blue(first)) > 16) {
                    return false;
                }
            }
        }
        // An image with no visible sampled pixel is not monochrome.
        return first != null;
    }

    // ---- shapes

    /**
     * Draws the bitmap over bounds, scaled about its centre and cut to the path (given in
     * pathBounds' coordinates) when there is one, then the path's border. A non-zero colour tints
     * the image; with no image it paints the shape.
     */
    public static void drawShapedBitmap(Canvas canvas, Bitmap bitmap, RectF bounds, float scale, int color, Path path,
            RectF pathBounds, float borderWidth, int borderColor, boolean filled, int alpha) {
        Path shape = null;
        if (path != null) {
            // The path is copied so the caller's path is not transformed.
            shape = new Path(path);
            Matrix matrix = new Matrix();
            // CENTER keeps the path's aspect ratio, so when it differs from bounds the shape is
            // centred, with empty margins.
            matrix.setRectToRect(pathBounds != null ? pathBounds : bounds, bounds, Matrix.ScaleToFit.CENTER);
            shape.transform(matrix);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        // Saved so that the clip can be undone before the border is drawn.
        int save = canvas.save();
        if (shape != null) {
            canvas.clipPath(shape);
        }
        if (bitmap == null) {
            if (color != 0) {
                paint.setColor(color);
                // The colour's own alpha is combined with alpha: 128 and 128 give 64.
                paint.setAlpha(Color.alpha(color) * alpha / 255);
                canvas.drawRect(bounds, paint);
            }
        } else {
            if (color != 0) {
                // With a bitmap, the colour tints it through SRC_IN and keeps the bitmap's alpha.
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            RectF dst = new RectF(bounds);
            // A scale of 1.2 on a 100 px width grows the target by 10 on each side, to 120 px,
            // centred on bounds.
            float dx = bounds.width() * (scale - 1) / 2;
            float dy = bounds.height() * (scale - 1) / 2;
            dst.inset(-dx, -dy);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
        // The clip is undone first, so the outer half of the border stroke is not cut away by the
        // shape.
        canvas.restoreToCount(save);
        if (shape != null && borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawPath(shape, border);
        }
    }

    public static void drawBitmap(Canvas canvas, Bitmap bitmap, RectF bounds, float scale, int color, Path path,
            RectF pathBounds, float borderWidth, int borderColor, boolean filled, int alpha) {
        drawShapedBitmap(canvas, bitmap, bounds, scale, color, path, pathBounds, borderWidth, borderColor, filled, alpha);
    }

    public static void drawBitmapInShape(Canvas canvas, Bitmap bitmap, RectF bounds, float scale, int color, Path path,
            RectF pathBounds, float borderWidth, int borderColor, boolean filled, int alpha) {
        drawShapedBitmap(canvas, bitmap, bounds, scale, color, path, pathBounds, borderWidth, borderColor, filled, alpha);
    }

    /**
     * A mask the size of rect: the path, given in the coordinates rect is cut from, opaque; the
     * rest clear.
     */
    public static Bitmap clipBitmap(Path path, Rect rect) {
        // rect must have a non-zero width and height; createBitmap throws on 0.
        Bitmap mask = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        // The translation moves rect's top-left corner to the mask's origin, so the path point
        // (rect.left, rect.top) lands at 0,0.
        canvas.translate(-rect.left, -rect.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
        return mask;
    }

    /**
     * Shows the element with a selection border and out of focus.
     */
    public static void configureView(boolean neededSelectBorder, boolean inFocus, ElementView view) {
        view.setNeededSelectBorder(neededSelectBorder);
        view.setFocus(inFocus);
    }

    // ---- saving and wallpaper

    /**
     * Saves as PNG when the alpha must be kept, else as JPEG; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean keepAlpha) {
        if (!isValid(bitmap)) {
            return false;
        }
        File file = new File(path);
        // Parent directories are made first. If that fails, opening the file fails and false is
        // returned.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            return bitmap.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap into the pictures album.
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                StoragePaths.APP_DIR_NAME);
        // The file name is the current time in milliseconds.
        String path = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        // False when either the write or the gallery step fails; the file may exist even then.
        return saveBitmap(bitmap, path, false)
                && AppUtils2.addImageToGallery(path, BaseApplication.getInstance());
    }

    /**
     * A plain dark background, the size of the screen, for a stage without a picture.
     */
    public static Bitmap getDefaultBitmap() {
        // RGB_565 because the background needs no alpha. At least 1x1 in case the screen size
        // reads as 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, ScreenUtils.getScreenWidth()),
                Math.max(1, ScreenUtils.getScreenHeight()), Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.rgb(38, 50, 56));
        return bitmap;
    }

    public static Bitmap getDesktopWallpaper() {
        try {
            Drawable drawable = WallpaperManager.getInstance(BaseApplication.getInstance()).getDrawable();
            if (drawable == null) {
                return null;
            }
            // A drawable without an intrinsic size reports -1, so 1x1 is used instead.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean setSystemWallpaper(Bitmap bitmap) {
        if (!isValid(bitmap)) {
            return false;
        }
        try {
            // setBitmap can throw IOException, or SecurityException without the wallpaper
            // permission; both give false.
            WallpaperManager.getInstance(BaseApplication.getInstance()).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setDesktopWallpaper(Bitmap bitmap) {
        return setSystemWallpaper(bitmap);
    }
}
