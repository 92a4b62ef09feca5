/*
 * For each element-model class it receives, creates a local storage directory named after the
 * class's simple name, such as ".../local/PatternLockElementModel/".
 */
package com.yy.only.base.utils;

import com.yy.only.diy.model.ElementModel;

final class ElementModelDirCleaner implements rx.functions.Action1 {
    @Override
    public void call(Object type) {
        deleteModelDir((Class<? extends ElementModel>) type);
    }

    public void deleteModelDir(Class<? extends ElementModel> type) {
        String dirName = type.getSimpleName();
        StoragePaths.createLocalDir(dirName);
    }
}
