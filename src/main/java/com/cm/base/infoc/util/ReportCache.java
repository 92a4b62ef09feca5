package com.cm.base.infoc.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reports waiting to be sent, kept as files/infoc/KIND/TABLE, each record appended as it came.
 * Every record is self-delimiting (a text line, or a packed encrypted record with its length in
 * its header), so a kind's files are sent as one payload. A loaded payload whose upload fails is
 * put back with {@link #restore}.
 */
public final class ReportCache {
    /**
     * One lock covers save, load and the loaded map, so a load never reads a file while it is
     * being appended to.
     */
    private static final Object LOCK = new Object();
    /** Payloads handed out by load, by identity, with the kind they came from. */
    private static final Map<byte[], String> loaded = new WeakHashMap<>();

    private static File dir(Context context, String kind) {
        return new File(new File(context.getFilesDir(), "infoc"), kind);
    }

    public static void save(Context context, String kind, String table, byte[] data) {
        if (context == null || data == null) return;
        synchronized (LOCK) {
            File dir = dir(context, kind);
            dir.mkdirs();
            // Opens in append mode, so one table's records pile up in one file until loaded.
            try (OutputStream out = new FileOutputStream(new File(dir, table), true)) {
                out.write(data);
            } catch (IOException e) {
                Logger.info(e);
            }
        }
    }

    /**
     * Takes every record of a kind out of the cache; null when there is none.
     */
    public static byte[] load(Context context, String kind) {
        if (context == null) return null;
        synchronized (LOCK) {
            File[] files = dir(context, kind).listFiles();
            // With no directory or no files this returns null, and the sender skips the upload.
            if (files == null || files.length == 0) return null;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) all.write(buf, 0, n);
                } catch (IOException e) {
                    Logger.info(e);
                    // A file that failed to read is kept for the next load.
                    continue;
                }
                file.delete();
            }
            byte[] data = all.toByteArray();
            if (data.length == 0) return null;
            // byte[] compares by identity, and the map holds its keys weakly, so a payload never
            // restored is forgotten once dropped.
            loaded.put(data, kind);
            return data;
        }
    }

    /**
     * Puts a payload from {@link #load} back into its kind after a failed upload.
     */
    public static void restore(Context context, byte[] data) {
        String kind;
        synchronized (LOCK) {
            kind = loaded.remove(data);
        }
        // Only a payload from load is put back, into its kind's retry file. A second restore of
        // the same array does nothing.
        if (kind != null) save(context, kind, "retry", data);
    }
}
