/*
 * An Rx step that renders a stage model into a bitmap with Stage.renderBitmap, loading images
 * through the paired BitmapLoader and passing true as the final argument.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.diy.model.StageModel;

import rx.functions.Func1;

final class StageBitmapFunc implements Func1<Pair<StageModel, BitmapLoader>, Bitmap> {
    final Context context;

    StageBitmapFunc(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap call(final Pair<StageModel, BitmapLoader> pair) {
        return Stage.renderBitmap(context, pair.first, pair.second, true);
    }
}
