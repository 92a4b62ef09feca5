package com.yy.only.diy.storage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.StageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Keeps a stage as JSON. The element models are read back by the class names that the stage
 * lists for them, one per element in the same order.
 */
public class StageModelFileStore {

    public static void save(String path, StageModel model) {
        File file = new File(path);
        // getParentFile() is null for a bare file name; the file then goes in the working
        // directory and no folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(model, writer);
        } catch (Exception e) {
            // Errors are printed and not passed on, so the caller has no sign that the save
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static StageModel load(String path) {
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            Gson gson = new Gson();
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The element list is taken out before the stage is bound, since Gson cannot tell the
            // concrete ElementModel type of each entry; each one is bound below by its listed
            // class name.
            JsonElement elements = json.remove(StageModel.JSON_ELEMENT_MODELS);
            StageModel model = gson.fromJson(json, StageModel.class);
            LinkedList<ElementModel> list = new LinkedList<>();
            ArrayList<String> classes = model.getModelClasses();
            if (elements != null && elements.isJsonArray() && classes != null) {
                JsonArray array = elements.getAsJsonArray();
                ClassLoader loader = StageModelFileStore.class.getClassLoader();
                // Extra entries on either side are dropped: with 3 elements and 2 class names,
                // only the first 2 are read.
                for (int i = 0; i < array.size() && i < classes.size(); i++) {
                    Class<? extends ElementModel> type =
                            Class.forName(classes.get(i), false, loader).asSubclass(ElementModel.class);
                    list.add(gson.fromJson(array.get(i), type));
                }
            }
            // With no element array or no class list, the stage gets an empty list, never null.
            model.setElementModels(list);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
