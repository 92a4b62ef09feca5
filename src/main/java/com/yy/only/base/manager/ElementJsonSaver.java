/*
 * Writes one element to disk. It makes sure the root directory exists, prepares an empty
 * shaped-image subdirectory for the element type, and serialises the ElementModel to a JSON file
 * named for that type. It then saves the bitmaps held in the paired batch. It returns the model on
 * success so the stream can carry it on, or null when any step throws.
 */
package com.yy.only.base.manager;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ElementModel;

import java.io.File;
import java.io.FileWriter;

class ElementJsonSaver implements rx.functions.Func1<Pair<ElementModel, BitmapSaveBatch>,
                        ElementModel> {

            final ElementManager manager;
            final String dirPath;
            final int type;
            final Class modelClass;

            ElementJsonSaver(ElementManager manager, String dirPath, int type, Class modelClass) {
                this.manager = manager;
                this.dirPath = dirPath;
                this.type = type;
                this.modelClass = modelClass;
            }

            @Override
            public ElementModel call(Pair<ElementModel, BitmapSaveBatch> pair) {
                try {
                    // Create root path
                    new File(dirPath).mkdirs();
                    // Create shaped image dir
                    String shapedImageDir = StoragePaths.getShapedImageDirById(type);
                    // An existing shaped-image directory is emptied rather than recreated, so
                    // images left from an earlier save of this type do not sit alongside the new
                    // ones.
                    File file = new File(dirPath + shapedImageDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    } else {
                        FileUtils.clearDirectory(file);
                    }
                    // Save model json
                    Gson gson = new Gson();
                    String screenModelFileName = StoragePaths
                            .getModelFileName(type);
                    JsonWriter writer = new JsonWriter(new FileWriter(
                            dirPath + screenModelFileName));
                    // Passing modelClass as the type makes Gson serialise the fields of that class
                    // rather than only those of the declared ElementModel type.
                    gson.toJson(pair.first, modelClass, writer);
                    writer.flush();
                    // Bitmaps are saved only after the JSON has been written and flushed; an
                    // exception in either step skips everything that remains and leads to the null
                    // return.
                    pair.second.saveAll();
                    return pair.first;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
