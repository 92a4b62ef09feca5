/*
 * Last step of the load pipeline: hands the model and loader pair, null when loading failed, to
 * the optional callback and returns null, since the subscriber reads no value.
 */
package com.yy.only.base.manager;

import android.support.v4.util.Pair;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.diy.model.ElementModel;

class PairResultFunc implements rx.functions.Func1<Pair<ElementModel, BitmapLoader>, Object> {
    final ElementManager owner;
    final ElementManager.ElementResultCallback callback;

    PairResultFunc(ElementManager manager, ElementManager.ElementResultCallback victoryCallback) {
        owner = manager;
        callback = victoryCallback;
    }

    @Override
    public Object call(Pair<ElementModel, BitmapLoader> pair) {
        if (callback != null) {
            callback.onResult(pair);
        }
        return null;
    }
}
