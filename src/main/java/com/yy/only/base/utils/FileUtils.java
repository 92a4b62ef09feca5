package com.yy.only.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies and directory clean-up.
 */
public class FileUtils {

    /**
     * Copies one file, making the target's directory; false when the copy failed.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        // The parent directory is made first, because FileOutputStream will not create missing
        // directories.
        File dst = new File(dstPath);
        // A bare file name has no parent, and then nothing is made.
        if (dst.getParentFile() != null) {
            // The result is ignored: if the directory cannot be made, opening the output throws
            // and the copy returns false.
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a file, or a directory with all it holds, to the target path.
     */
    public static boolean copy(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.isDirectory()) {
            return copyFile(srcPath, dstPath);
        }
        new File(dstPath).mkdirs();
        File[] children = src.listFiles();
        // listFiles gives null when the directory cannot be read, and that counts as a failed
        // copy.
        boolean ok = children != null;
        if (ok) {
            for (File child : children) {
                // The non-short-circuit &= keeps copying the remaining children after one fails,
                // while the result stays false.
                ok &= copy(child.getPath(), dstPath + File.separator + child.getName());
            }
        }
        return ok;
    }

    /**
     * Deletes what the directory holds and keeps the directory.
     */
    public static void clearDirectory(File dir) {
        // This is null for a non-directory or on an I/O error, and then nothing is deleted.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty one.
                // Failed deletes are ignored.
                clearDirectory(child);
            }
            child.delete();
        }
    }
}
