/*
 * An Rx step pairing a stage model with a BitmapLoader rooted at its theme's directory, the pair
 * type StageBitmapFunc takes; a null model yields a pair of nulls.
 */
package com.yy.only.base.diy;

import android.support.v4.util.Pair;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;

import rx.functions.Func1;

final class StageToPairFunc implements Func1<StageModel, Pair<StageModel, BitmapLoader>> {

    @Override
    public Pair<StageModel, BitmapLoader> call(final StageModel model) {
        if (model == null) {
            return Pair.create(null, null);
        }
        return Pair.create(model, new BitmapLoader(StoragePaths.getThemeDirFor(model.getThemeID())));
    }
}
