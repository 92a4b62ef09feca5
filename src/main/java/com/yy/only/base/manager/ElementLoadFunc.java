/*
 * Loads one saved element model from disk as an RxJava mapping step. The element id picks both the
 * model class and the container name, and the stage id supplies the model file name. Gson then
 * parses that file into the chosen class. The result pairs the model with a BitmapLoader for the
 * same container name, or is null when reading or parsing fails.
 */
package com.yy.only.base.manager;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ElementModel;

import java.io.FileInputStream;
import java.io.InputStreamReader;

class ElementLoadFunc implements rx.functions.Func1<Integer, Pair<ElementModel, BitmapLoader>> {
    final ElementManager owner;
    final int stageId;

    ElementLoadFunc(ElementManager manager, int i) {
        owner = manager;
        this.stageId = i;
    }

    @Override
    public Pair<ElementModel, BitmapLoader> call(Integer trackingFontID) {
        Class tagModelClass = DiyLaunchUtils.getElementModelClass(trackingFontID);
        String tagContainerName = DiyLaunchUtils.getElementSimpleName(trackingFontID);
        // The path is the container name joined directly to the stage's model file name, with no
        // separator added here.
        String filePath = tagContainerName + StoragePaths.getModelFileName(stageId);
        Gson gson = new Gson();
        ElementModel tagModel = null;
        try {
            // Any exception, such as a missing file or malformed JSON, is swallowed and leaves
            // tagModel null, which makes the step return null.
            tagModel = (ElementModel) gson.fromJson(new InputStreamReader(new FileInputStream(filePath)), tagModelClass);
        } catch (Exception e) {
        }
        if (tagModel != null) {
            return Pair.create(tagModel, new BitmapLoader(tagContainerName));
        }
        return null;
    }
}
