/*
 * Holds one stage: its image paths, typeface indices, theme id, model class names and an ordered
 * list of element models. It moves to and from bytes with Java serialization, and to and from
 * files through StageModelFileStore. Both loading paths end in dispatchElementIdsForStage, which
 * numbers the elements of stages whose version is below 2. The query methods walk mElementModels
 * in list order, so the first matching element wins. getMinVersion folds each element's own
 * minimum into one value for the whole stage.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementTypes;
import com.yy.only.diy.storage.StageModelFileStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

public class StageModel extends Model {

    /**
     * Changing this value makes bytes written with the old value fail to deserialize in fromBytes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON_ constants hold the names of the fields below as strings; being static, they are
     * not part of the serialized state.
     */
    public transient static final String JSON_IMAGE_PATH = "mImagePaths";
    public transient static final String JSON_TYPE_FACE_INDEXSET = "mTypefaceIndexSet";
    public transient static final String JSON_ELEMENT_MODELS = "mElementModels";
    public transient static final String JSON_THEME_ID = "mThemeID";
    public transient static final String JSON_MODEL_CLASSES = "mModelClasses";

    ArrayList<String> mImagePaths;// 图片资源索引
    Set<Integer> mTypefaceIndexSet;// 字体资源索引

    LinkedList<ElementModel> mElementModels;// 元素的模板

    private String mThemeID;

    ArrayList<String> mModelClasses;

    public void setImagePaths(ArrayList<String> bitmapOrdinals) {
        mImagePaths = bitmapOrdinals;
    }

    public ArrayList<String> getImagePaths() {
        return mImagePaths;
    }

    public void setTypefaceIndexSet(Set<Integer> typefaceOrdinals) {
        mTypefaceIndexSet = typefaceOrdinals;
    }

    public Set<Integer> getTypefaceIdsSet() {
        return mTypefaceIndexSet;
    }

    public void setElementModels(LinkedList<ElementModel> elementModels) {
        mElementModels = elementModels;
    }

    public LinkedList<ElementModel> getElementModels() {
        return mElementModels;
    }

    public void setThemeID(String id) {
        mThemeID = id;
    }

    public String getThemeID() {
        return mThemeID;
    }

    public ArrayList<String> getModelClasses() {
        return mModelClasses;
    }

    public void setModelClasses(ArrayList<String> modelClasses) {
        mModelClasses = modelClasses;
    }

    /**
     * For stages below version 2, gives each element its index in mElementModels as its element
     * id, so three elements get ids 0, 1 and 2; version 2 and later keep the ids they were stored
     * with. A null stage, as returned after a failed load, is ignored.
     */
    private static void dispatchElementIdsForStage(StageModel stageModel) {
        if (stageModel == null) {
            return;
        }
        if (stageModel.getVersion() < 2) {
            LinkedList<ElementModel> elements = stageModel.getElementModels();
            for (int i = 0; i < elements.size(); ++i) {
                ElementModel elementModel = elements.get(i);
                elementModel.setElementId(i);
            }
        }
    }

    public static StageModel fromFile(String filePath) {
        StageModel stageModel = StageModelFileStore.load(filePath);
        dispatchElementIdsForStage(stageModel);
        return stageModel;
    }

    /**
     * Deserializes a stage written by toBytes. Returns null for null data, and also when reading
     * throws, because the exception is only printed; callers must check for null.
     */
    public static StageModel fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        StageModel stageModel = null;
        try {
            ByteArrayInputStream b_in = new ByteArrayInputStream(data);
            ObjectInputStream o_in = new ObjectInputStream(b_in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class named in the stream is checked by isModelClassName before it is
                    // resolved. A rejected name aborts readObject with InvalidClassException,
                    // which ends in the catch below.
                    if (!isModelClassName(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported class in stage data");
                    }
                    return super.resolveClass(desc);
                }
            };
            stageModel = (StageModel) o_in.readObject();
            b_in.close();
            o_in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchElementIdsForStage(stageModel);
        return stageModel;
    }

    /**
     * Accepts a name under com.yy.only., or one directly in java.lang or java.util but not their
     * subpackages: java.util.concurrent.X gives package java.util.concurrent and is refused. Array
     * names are unwrapped first, so "[Lcom.yy.only.X;" becomes com.yy.only.X. Arrays of primitives
     * such as "[I" are accepted at once.
     */
    private static boolean isModelClassName(String name) {
        int start = name.lastIndexOf('[') + 1;
        if (start > 0) {
            if (name.charAt(start) != 'L') {
                return true;
            }
            name = name.substring(start + 1, name.length() - 1);
        }
        if (name.startsWith("com.yy.only.")) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        return "java.lang".equals(pkg) || "java.util".equals(pkg);
    }

    /**
     * Serializes the whole stage, including every element model, into a byte array that fromBytes
     * reads back; returns null if writing throws.
     */
    public byte[] toBytes() {
        byte[] data = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream o_out = new ObjectOutputStream(out);
            o_out.writeObject(this);
            data = new byte[out.size()];
            data = out.toByteArray();
            out.close();
            o_out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void toFile(String path) {
        StageModelFileStore.save(path, this);
    }

    /**
     * Returns the first element whose getElementType equals type, skipping null entries; returns
     * null if there is no list or no match.
     */
    public ElementModel getElementModelByType(int type) {
        if (mElementModels == null) {
            return null;
        }
        for (ElementModel model : mElementModels) {
            if (model != null && model.getElementType() == type) {
                return model;
            }
        }
        return null;
    }

    public boolean hasLock() {
        LockElementModel lockElementModel = getLockElementModel();
        return lockElementModel != null;
    }

    /**
     * True only when the lock element is a pattern, text password or image password lock. Other
     * lock classes such as TextSlideLockElementModel give false, as does a stage with no lock.
     */
    public boolean needsPassword() {
        LockElementModel lockElementModel = getLockElementModel();
        if (lockElementModel != null) {
            return (lockElementModel instanceof PatternLockElementModel
                    || lockElementModel instanceof TextPasswordLockElementModel || lockElementModel instanceof ImagePasswordLockElementModel);
        }
        return false;
    }

    /**
     * Returns the first element that ElementTypes.isLock reports as a lock and casts it, so every
     * such type must be a LockElementModel subclass.
     */
    public LockElementModel getLockElementModel() {
        for (ElementModel elementModel : mElementModels) {
            if (ElementTypes.isLock(elementModel.getElementType())) {
                return (LockElementModel) elementModel;
            }
        }
        return null;
    }

    public boolean hasType(int type) {
        for (ElementModel model : mElementModels) {
            if (model.getElementType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at 1 and takes the maximum over elements, so an empty list gives 1, and elements
     * returning 1 and 2 give 2; one vertical text element is enough to raise the stage to 2.
     */
    public int getMinVersion() {
        int result = 1;
        for (ElementModel elementModel : mElementModels) {
            result = Math.max(elementModel.getMinVersion(), result);
        }
        return result;
    }
}
