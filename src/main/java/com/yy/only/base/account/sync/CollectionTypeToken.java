/*
 * Gives Gson the full generic type ArrayList of ThemePackageModel, which a plain class literal
 * would lose through erasure.
 */
package com.yy.only.base.account.sync;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class CollectionTypeToken extends TypeToken<ArrayList<ThemePackageModel>> {
    final CollectionSync sync;
    CollectionTypeToken(CollectionSync sync) {
        super();
        this.sync = sync;
    }
}
