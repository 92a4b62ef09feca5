package com.prilatia.ox.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilatia.ox.sdk.utils.Logger;
import com.prilatia.ox.sdk.utils.UrlUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays a GIF loaded from a URL (Android 9 and later; before that its first frame shows).
 */
public class LionGifView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoadCallback callback;
    /**
     * The latest URL asked for. A load that finishes for an older URL is dropped.
     */
    private volatile String url;

    public LionGifView(Context context) {
        super(context);
    }

    public LionGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    public void setGifUrl(final String url) {
        this.url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable result = null;
                try {
                    byte[] data = UrlUtils.read(url);
                    // ImageDecoder (API 28) gives an animated drawable for a GIF. Older versions
                    // decode only the first frame, as a bitmap.
                    if (Build.VERSION.SDK_INT >= 28) {
                        result = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                    } else {
                        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // decodeByteArray returns null for data it cannot decode, which counts as
                        // a failed load.
                        result = frame == null ? null : new BitmapDrawable(getResources(), frame);
                    }
                } catch (IOException e) {
                    Logger.getInstance().log(e.toString());
                }
                final Drawable loaded = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Two quick setGifUrl calls start two threads. Whichever finishes last,
                        // only the newer URL's image is set and reported.
                        if (!url.equals(LionGifView.this.url)) {
                            return;
                        }
                        // Set even when null, so a failed load clears the previous image.
                        setImageDrawable(loaded);
                        // An animated drawable does not play until start is called.
                        if (loaded instanceof Animatable) {
                            ((Animatable) loaded).start();
                        }
                        if (callback != null) {
                            if (loaded != null) {
                                callback.onLoadSuccess();
                            } else {
                                callback.onLoadFailed();
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
