package com.prilatia.ox.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilatia.ox.sdk.utils.Logger;
import com.prilatia.ox.sdk.utils.UrlUtils;

import java.io.IOException;

/**
 * An ImageView that loads its picture from a URL off the main thread, showing a placeholder
 * until it is in. Only the latest load is shown; release drops it.
 */
public class LionWebImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoadCallback callback;
    private volatile String url;
    private Bitmap bitmap;

    public LionWebImageView(Context context) {
        super(context);
    }

    public LionWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    public void loadImage(final String url, int placeholderResId) {
        setImageResource(placeholderResId);
        this.url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    byte[] data = UrlUtils.read(url);
                    result = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException e) {
                    Logger.getInstance().log(e.toString());
                }
                final Bitmap loaded = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(LionWebImageView.this.url)) {
                            return;
                        }
                        if (loaded != null) {
                            bitmap = loaded;
                            setImageBitmap(loaded);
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

    /** Drops the picture and any load on its way; with recycle the loaded bitmap is freed too. */
    public void release(boolean recycle) {
        url = null;
        setImageDrawable(null);
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
