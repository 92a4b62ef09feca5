/*
 * Collects bitmaps that should be written, each with a file name and flags, and passes every entry
 * to a BitmapSaveCallback when saveAll is called. Entries are keyed by the Bitmap object, so the
 * same bitmap added twice is saved once under its first name. getPaths lists the collected names.
 * HashMap iteration means the order of saves and paths is unspecified.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapSaveBatch {
    /**
     * Name and save flags recorded for one bitmap until saveAll runs.
     */
    static class PendingSave {
        String name;
        boolean autoRecycle;
        boolean compress;

        PendingSave() {
        }
    }

    private HashMap<Bitmap, PendingSave> entries;
    private BitmapSaveCallback callback;

    public BitmapSaveBatch(BitmapSaveCallback callback) {
        entries = new HashMap<>();
        this.callback = callback;
    }

    public String addBitmap(Bitmap bmp, String name) {
        // Defaults to autoRecycle true, and through the next overload to compress true.
        return addBitmap(bmp, name, true);
    }

    public String addBitmap(Bitmap bmp, String name, boolean autoRecycle) {
        return addBitmap(bmp, name, autoRecycle, true);
    }

    public String addBitmap(Bitmap bmp, String name, boolean autoRecycle, boolean compress) {
        if (bmp != null && !TextUtils.isEmpty(name)) {
            // When the bitmap is already queued, the stored name is returned, and the new name and
            // flags are ignored.
            if (entries.containsKey(bmp)) {
                PendingSave pendingSave = entries.get(bmp);
                name = pendingSave.name;
            } else {
                PendingSave pendingSave = new PendingSave();
                pendingSave.name = name;
                pendingSave.autoRecycle = autoRecycle;
                pendingSave.compress = compress;
                entries.put(bmp, pendingSave);
            }

            return name;
        }

        // A null bitmap or an empty name stores nothing and returns "".
        return "";
    }

    public void saveAll() {
        for (Map.Entry<Bitmap, PendingSave> entry : entries.entrySet()) {
            Bitmap bmp = entry.getKey();
            PendingSave pendingSave = entry.getValue();
            // The callback's result is ignored, and entries are not cleared, so a second saveAll
            // passes every bitmap again.
            callback.save(pendingSave.name, bmp, pendingSave.autoRecycle, pendingSave.compress);
        }
    }

    public ArrayList<String> getPaths() {
        ArrayList<String> list = new ArrayList<>();
        for (PendingSave pendingSave : entries.values()) {
            list.add(pendingSave.name);
        }
        return list;
    }

    public interface BitmapSaveCallback {
        boolean save(String name, Bitmap bmp, boolean recyle, boolean compress);
    }
}
