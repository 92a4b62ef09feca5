/*
 * Drawable for the DiyActivity menu that paints three layers in order: the activity's blurred
 * bitmap, a color fill over it, and a horizontally tiled shadow strip along the top edge. The
 * strip's intrinsic height is the offset below which the first two layers are drawn.
 */
package com.yy.only.base.activity;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yy.only.base.R;

class ShadowDrawable extends Drawable {
    final DiyActivity activity;
    final float ratio;
    final int color;

    ShadowDrawable(DiyActivity activity, float ratio, int color) {
        this.activity = activity;
        this.ratio = ratio;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        BitmapDrawable drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.menu_view_shadow_top);
        int offset = drawable.getIntrinsicHeight();
        Rect bounds = getBounds();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.save();
        canvas.clipRect(new Rect(bounds.left, bounds.top + offset, bounds.right, bounds.bottom));
        // Scales the bitmap to height blurredHeight / ratio and shifts it so its bottom lands at
        // bounds height minus offset. Example: a height of 600, an offset of 20, a bitmap height
        // of 400 and a ratio of 0.5 give a scaled height of 800 and a shift of 600 - 20 - 800 =
        // -220.
        canvas.translate(0f, bounds.height() - offset - (int) (activity.blurredBitmap.getHeight() / ratio));
        Rect source = new Rect(0, 0, activity.blurredBitmap.getWidth(), activity.blurredBitmap.getHeight());
        Rect dest = new Rect(0, 0, bounds.width(), (int) (activity.blurredBitmap.getHeight() / ratio));
        canvas.drawBitmap(activity.blurredBitmap, source, dest, p);
        canvas.restore();

        p.setColor(color);
        // Drawn over the bitmap, so the color's alpha sets how much blur shows through.
        canvas.drawRect(bounds.left, bounds.top + offset, bounds.right, bounds.bottom, p);

        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.top + offset);
        drawable.draw(canvas);
    }

    /**
     * Alpha requests have no effect on drawing.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
