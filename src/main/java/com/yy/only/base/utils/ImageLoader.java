package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * An image download and memory cache implementation in order to prevent downloading repeat resources.
 */
public class ImageLoader {
    public interface OnBitmapLoadedListener {
        /**
         * <p>Invoked when the {@link ImageLoader} has loaded a {@link android.graphics.Bitmap}
         * from memory or file. This method is executed on the UI thread so you must avoid
         * lengthy operations.</p>
         *
         * @param key
         *            The key of the {@link Bitmap}
         * @param bitmap
         *            The newly loaded {@link Bitmap}
         */
        void onBitmapLoaded(String key, Bitmap bitmap);
    }

    public interface OnImageLoadedListener {
        /**
         * <p>Invoked when the {@link ImageLoader} has loaded a {@link android.graphics.Bitmap}
         * from memory or file. This method is executed on the UI thread so you must avoid
         * lengthy operations.</p>
         *
         * @param imageView
         *            The imageView set to the {@link android.graphics.Bitmap}
         * @param key
         *            The key of the {@link android.graphics.Bitmap}
         * @param bitmap
         *            The newly loaded {@link android.graphics.Bitmap}
         */
        void onImageLoaded(ImageView imageView, String key, Bitmap bitmap);
    }

    /**
     * Pairs a key with its per-view callback. deliverBitmap skips holders that have none.
     */
    static class CallbackInfo {
        String                 mKey;
        OnBitmapLoadedListener mCallback;
    }

    /**
     * One view waiting on a key. Several holders can share one LoadEntry.
     */
    static class ImageHolder {
        String       mKey;
        ImageView    mImageView;
        View         mPlaceholder;
        View         mProgress;
        CallbackInfo mCallbackInfo;
    }

    /**
     * The network request and the local decode task for one key. Either may still be null.
     */
    static class TaskHolder {
        com.duowan.mobile.netroid.toolbox.d.a_2 mRequest;
        AsyncTask<Void, Void, Bitmap>         mTask;
    }

    /**
     * All state for one key. mRequested stays false while the load is deferred, until loadPending
     * or a display call with allowDownload.
     */
    static class LoadEntry {
        ArrayList<ImageHolder> mHolders    = new ArrayList<ImageHolder>();
        TaskHolder             mTaskHolder = new TaskHolder();
        String                 mFilePath;
        boolean                mRequested  = false;
    }

    com.duowan.mobile.netroid.toolbox.g.b_2 mCache;

    /**
     * -1 in either dimension turns off downsampling in BitmapDecodeTask.
     */
    int                                    mReqWidth      = -1;
    int                                    mReqHeight     = -1;

    private OnImageLoadedListener   listener;

    private HashMap<String, LoadEntry> mEntries       = new HashMap<String, LoadEntry>();
    /**
     * Each view in mViewKeys has a holder in the entry for its key. The methods below add and
     * remove both maps together.
     */
    private HashMap<ImageView, String> mViewKeys      = new HashMap<ImageView, String>();

    public ImageLoader() {
        this(null);
    }

    public void setOnImageLoadedListener(OnImageLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * <p>Creates a new image loader backed by the specified image cache.</p>
     *
     * @param cache
     *            The image cache used by the loader to store and retrieve bitmaps,
     *            can be null to disable memory caching
     */
    public ImageLoader(com.duowan.mobile.netroid.toolbox.g.b_2 cache) {
        mCache = cache;
    }

    /**
     * <p>Starts decoding the bitmap located at the specified path.</p>
     *
     * @param key
     *            The key to identify the bitmap
     */
    final void startLoading(String key) {
        // The entry is gone if every view was cancelled or it was already released; nothing is
        // decoded then.
        LoadEntry entry = mEntries.get(key);
        if (entry == null) {
            return;
        }

        String filePath = entry.mFilePath;
        // Runs on the shared pool, so different keys decode in parallel.
        AsyncTask<Void, Void, Bitmap> task = new BitmapDecodeTask(this, filePath, key);
        // Kept so that cancelRequest can cancel it.
        entry.mTaskHolder.mTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * <p>Sets the maximum size for the bitmaps loaded from the network or the file system.</p>
     *
     * @param width
     *            The maximum width
     * @param height
     *            The maximum height
     */
    public void setRequestSize(int width, int height) {
        mReqWidth = width;
        mReqHeight = height;
    }

    /**
     * Detaches the view from its current key. When it was the last view on that key, this stops
     * the network request and decode task and drops the entry.
     */
    private void cancelRequest(ImageView imageView) {
        if (mViewKeys.containsKey(imageView)) {
            String key = mViewKeys.get(imageView);
            
            LoadEntry entry = mEntries.get(key);
            if (entry != null) {
                // Removing inside the for-each works only because the loop breaks at once; going
                // on would throw ConcurrentModificationException.
                for (ImageHolder holder : entry.mHolders) {
                    if (holder.mImageView == imageView) {
                        entry.mHolders.remove(holder);
                        break;
                    }
                }
                if (entry.mHolders.isEmpty()) {
                    if (entry.mTaskHolder.mRequest != null) {
                        entry.mTaskHolder.mRequest.d();
                    }
                    if (entry.mTaskHolder.mTask != null) {
                        // With cancel(false), a decode that is already running finishes, but
                        // AsyncTask then calls onCancelled instead of onPostExecute, so nothing is
                        // delivered.
                        entry.mTaskHolder.mTask.cancel(false);
                    }
                    mEntries.remove(key);
                }
            }
            mViewKeys.remove(imageView);
        }
    }

    /**
     * <p>Asynchronously displays the bitmap located at the specified path in the specified image view.</p>
     *
     * @param imageView
     *            The image view in which the bitmap will be displayed, cannot be null
     * @param key
     *            The key to identify in the memory cache, will use the image path as the key if the key is null or empty
     * @param path
     *            The image path, cannot be null
     * @param allowDownload
     *            Whether to start loading now; otherwise the request stays pending.
     *
     * @return True if the view is already bound to the key or a download was requested, false otherwise
     */
    public boolean display(ImageView imageView, View placeHolder, String key, String path, boolean allowDownload) {
        return displayWithCallbacks(imageView, placeHolder, null, key, path, null, allowDownload);
    }

    /**
     * Returns true only when the view is already bound to this key or a network request exists. A
     * cache hit, a local decode or a deferred load all return false.
     */
    public boolean displayWithCallbacks(ImageView imageView, View placeHolder, View progress, String key,
            String path,
            OnBitmapLoadedListener callback, boolean allowDownload) {
        if (imageView == null ||
                TextUtils.isEmpty(path))
            return false;

        // An empty key falls back to the path, so views showing the same path share one entry.
        if (TextUtils.isEmpty(key)) {
            key = path;
        }

        // Rebinding a view to the key it already has keeps the running load instead of restarting
        // it.
        if (mViewKeys.containsKey(imageView) && mViewKeys.get(imageView).compareTo(key) == 0) {
            return true;
        }

        // This must come before mViewKeys.put below, because cancelRequest finds the view's old
        // key through mViewKeys.
        cancelRequest(imageView);

        boolean cached = (mCache != null && mCache.a(key) != null);
        File file = new File(path);

        // A second caller joins the existing entry; the path given by the first caller is the one
        // kept.
        LoadEntry entry = mEntries.get(key);
        if (entry == null) {
            entry = new LoadEntry();
            entry.mRequested = false;
            entry.mFilePath = path;
            mEntries.put(key, entry);
        }

        ImageHolder holder = new ImageHolder();
        CallbackInfo callbackInfo = new CallbackInfo();
        callbackInfo.mKey = key;
        callbackInfo.mCallback = callback;
        holder.mImageView = imageView;
        holder.mCallbackInfo = callbackInfo;
        holder.mPlaceholder = placeHolder;
        holder.mProgress = progress;
        holder.mKey = key;
        entry.mHolders.add(holder);
        mViewKeys.put(imageView, key);

        // Downloads only when neither a file nor a cached bitmap exists. A file on disk that is
        // not yet cached is decoded locally.
        boolean needsDownload = !file.exists() && !cached;

        if (placeHolder != null) {
            placeHolder.setVisibility(View.VISIBLE);
        }

        // Deferred: the holder stays registered and the placeholder stays visible until
        // loadPending.
        if (!allowDownload) {
            return false;
        }

        entry.mRequested = true;

        if (!needsDownload) {
            // A cache hit is delivered at once to every holder on this key, not just this view,
            // and the entry stays registered.
            if (cached) {
                Bitmap bitmap = mCache.a(key);
                deliverBitmap(key, bitmap);
                return false;
            }
            startLoading(key);
            return false;
        } else {
            return download(key);
        }
    }

    /**
     * Unbinds every view on the key, so the next display call for those views does not return
     * early at the rebinding check.
     */
    final void releaseEntry(String key) {
        if (mEntries.containsKey(key)) {
            LoadEntry entry = mEntries.get(key);
            for (ImageHolder holder : entry.mHolders) {
                mViewKeys.remove(holder.mImageView);
            }
            mEntries.remove(key);
        }
    }

    /**
     * <p>Request pending images.</p>
     */
    public void loadPending() {
        // Pending entries always go to download, with no local-file or cache check like the one in
        // display.
        for (String key : mEntries.keySet()) {
            LoadEntry entry = mEntries.get(key);
            if (entry.mRequested) {
                continue;
            }
            entry.mRequested = true;
            download(key);
        }
    }

    /**
     * Returns false only when no entry exists for the key. At most one request is made per entry;
     * repeat calls reuse it and still return true.
     */
    public boolean download(String key) {
        if (!mEntries.containsKey(key)) {
            return false;
        }

        LoadEntry entry = mEntries.get(key);
        if (entry.mTaskHolder.mRequest == null) {
            com.duowan.mobile.netroid.toolbox.d.a_2 request = NetworkImageManager
                    .enqueueImageHighPriority(entry.mFilePath, key, new ImageRequestListener(this, key));
            entry.mTaskHolder.mRequest = request;
        }
        return true;
    }

    /**
     * Only holders with a progress view change: the placeholder is hidden and the progress view
     * shown. The entry is then released.
     */
    final void showErrorView(String key) {
        if (mEntries.containsKey(key)) {
            LoadEntry entry = mEntries.get(key);
            for (ImageHolder holder : entry.mHolders) {
                CallbackInfo callbackInfo = holder.mCallbackInfo;
                if (callbackInfo != null && key.equals(callbackInfo.mKey)) {
                    if (holder.mProgress != null) {
                        if (holder.mPlaceholder != null) {
                            holder.mPlaceholder.setVisibility(View.INVISIBLE);
                        }
                        holder.mProgress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // ImageRequestListener.onError releases again afterwards; that second call finds no entry
        // and does nothing.
        releaseEntry(key);
    }

    /**
     * When a listener is set, it replaces setImageBitmap, so the listener must put the bitmap on
     * the view itself. The placeholder is hidden either way.
     */
    void deliverBitmap(String key, Bitmap bitmap) {
        LoadEntry entry = mEntries.get(key);
        if (entry == null) {
            return;
        }

        for (ImageHolder holder : entry.mHolders) {
            CallbackInfo callbackInfo = holder.mCallbackInfo;
            if (callbackInfo == null) {
                continue;
            }

            if (listener != null) {
                listener.onImageLoaded(holder.mImageView, key, bitmap);
            } else {
                holder.mImageView.setImageBitmap(bitmap);
            }
            
            View placeholder = holder.mPlaceholder;
            if (placeholder != null) {
                placeholder.setVisibility(View.INVISIBLE);
            }
            OnBitmapLoadedListener callback = callbackInfo.mCallback;
            if (callback != null) {
                callback.onBitmapLoaded(key, bitmap);
            }
        }
    }
}
