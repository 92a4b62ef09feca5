package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;

/**
 * Thumbnail of a theme or wallpaper in the lists: the image loads through Picasso and fades in
 * over its placeholder; marks show the item in use (green, top right), a VIP unlock (gold, top
 * left) and a new item (red dot, bottom right), and a blurred item shows under a frosted veil.
 */
public class ListItemView extends ImageView {

    Drawable overlayDrawable;
    /**
     * Kept in a field because Picasso holds a target only weakly. A target made per call could be
     * collected before its image arrives. One target per view also means a new load cancels the
     * one still pending for this view.
     */
    private final Target target = new ListItemImageTarget(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inUse;
    private boolean vipUnlock;
    private boolean newMarkVisible;
    private boolean blurEnabled;

    public ListItemView(Context context) {
        super(context);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Bitmap drawable that fades in over 200 ms over the placeholder, unless it came from memory. */
    class FadeInDrawable extends BitmapDrawable {
        Drawable placeholder;
        /**
         * The fade is timed from when the drawable is made, not from its first draw.
         */
        final long startTimeMillis = SystemClock.uptimeMillis();
        boolean animating;

        FadeInDrawable(Bitmap bitmap, Drawable placeholder, Picasso.LoadedFrom from) {
            super(getResources(), bitmap);
            // An image from the memory cache shows at once, with no fade and no placeholder under
            // it.
            if (from != Picasso.LoadedFrom.MEMORY) {
                this.placeholder = placeholder;
                animating = true;
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (!animating) {
                super.draw(canvas);
                return;
            }
            // Fraction of the 200 ms fade: 100 ms after start gives 0.5, which draws the bitmap at
            // alpha 127.
            float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / 200f;
            if (normalized >= 1f) {
                // When the fade is done, the placeholder is dropped so it is no longer held.
                animating = false;
                placeholder = null;
                super.draw(canvas);
                return;
            }
            if (placeholder != null) {
                placeholder.setBounds(getBounds());
                placeholder.draw(canvas);
            }
            // The alpha goes back to full after each faded draw, so later plain draws are opaque.
            super.setAlpha((int) (0xFF * normalized));
            super.draw(canvas);
            super.setAlpha(0xFF);
            // Asks for the next frame; frames keep coming until the 200 ms are up.
            invalidateSelf();
        }
    }

    public void bindTheme(ThemePackageModel model) {
        if (TextUtils.isEmpty(model.getThumbUrl())) {
            // an own theme has no thumb URL: the small snapshot saved with it shows, cached until it is saved again
            File snapshot = new File(StoragePaths.getSmallSnapshotPath(model.getThemeID()));
            Picasso.with(getContext()).load(snapshot).stableKey(snapshot.getPath() + snapshot.lastModified()).into(target);
            return;
        }
        load(model.getThumbUrl());
    }

    public void bindWallpaper(WallpaperModel model) {
        load(model.getMiddleUrl());
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any pending request so a late image cannot land on this reused view, then
            // clears it.
            Picasso.with(getContext()).cancelRequest(target);
            setImageDrawable(null);
            return;
        }
        Picasso.with(getContext()).load(url).into(target);
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
        invalidate();
    }

    public void setVipUnlock(boolean vipUnlock) {
        this.vipUnlock = vipUnlock;
        invalidate();
    }

    public void setNewMarkVisible(boolean visible) {
        newMarkVisible = visible;
        invalidate();
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (blurEnabled) {
            // A white veil at alpha 150 of 255 over the image.
            paint.setColor(Color.argb(150, 255, 255, 255));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // One sixteenth of the shorter content side, at least 4 px: 320 x 480 gives 20.
        float radius = Math.max(4, Math.min(right - left, bottom - top) / 16f);
        if (inUse) {
            paint.setColor(Color.rgb(0x2E, 0xB8, 0x5C));
            // Each mark's centre sits two radii in from its corner, leaving one radius of gap.
            canvas.drawCircle(right - radius * 2, top + radius * 2, radius, paint);
        }
        if (vipUnlock) {
            paint.setColor(Color.rgb(0xF2, 0xB7, 0x05));
            canvas.drawCircle(left + radius * 2, top + radius * 2, radius, paint);
        }
        if (newMarkVisible) {
            paint.setColor(Color.RED);
            canvas.drawCircle(right - radius * 2, bottom - radius * 2, radius, paint);
        }
    }
}
