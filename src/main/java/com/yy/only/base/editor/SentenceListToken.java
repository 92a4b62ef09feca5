/*
 * Gson TypeToken subclass that captures ArrayList<SentenceModel>, so stored sentence JSON
 * deserializes as a typed list.
 */
package com.yy.only.base.editor;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.SentenceModel;

import java.util.ArrayList;

class SentenceListToken extends TypeToken<ArrayList<SentenceModel>> {

    final HollowTextEditor page;

    SentenceListToken(HollowTextEditor page) {
        this.page = page;
    }
}
