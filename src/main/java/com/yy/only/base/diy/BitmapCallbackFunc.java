/*
 * An Rx mapping step that reports each bitmap passing through to an optional ElementResultCallback
 * and then emits the same bitmap unchanged, null included.
 */
package com.yy.only.base.diy;

import android.graphics.Bitmap;

import com.yy.only.base.manager.ElementManager;

import rx.functions.Func1;

final class BitmapCallbackFunc implements Func1<Bitmap, Bitmap> {
    final ElementManager.ElementResultCallback callback;

    BitmapCallbackFunc(ElementManager.ElementResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Bitmap call(Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
        return bitmap;
    }
}
