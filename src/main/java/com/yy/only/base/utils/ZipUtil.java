/*
 * Unpacks zip archives into a directory and packs a file or directory tree into a zip. Unpacking
 * streams entries from an InputStream, appends each entry name to destDir and checks the canonical
 * result with checkInsideDest before creating anything. unzip and unzipWithLog wrap this for a
 * file path and return false on IOException. Packing walks the source recursively and writes one
 * entry per regular file, named by its path relative to the source's parent.
 */
package com.yy.only.base.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static boolean unzip(String zipFile, String destDir) {
        return unzipWithLog(zipFile, destDir, null);
    }

    /**
     * destDir is used as a plain string prefix: "/a/b/" plus entry "x/y.txt" gives "/a/b/x/y.txt".
     * Names reach entrys only after every entry has been written, so an exception propagates and
     * leaves entrys unchanged.
     */
    public static void unzipStream(InputStream inputStream, String destDir, List<String> entrys) throws IOException {
        CheckedInputStream checksumIs = new CheckedInputStream(inputStream, new CRC32());
        BufferedInputStream bis = new BufferedInputStream(checksumIs, 1024 * 128);
        ZipInputStream zis = new ZipInputStream(bis);
        ZipEntry entry = zis.getNextEntry();
        final List<String> result = new ArrayList<String>();
        while (entry != null) {
            String entryName = entry.getName();
            result.add(entryName);
            if (!entry.isDirectory()) {
                File file = new File(destDir + entryName);
                checkInsideDest(file, destDir, entryName);
                // An existing file is deleted and recreated, so extraction replaces its content.
                if (file.exists()) {
                    file.delete();
                }
                // Parent directories are created here because an archive can hold file entries
                // without matching directory entries.
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                int count;
                byte data[] = new byte[1024 * 128];
                // Reading from zis returns -1 at the end of the current entry, so each file
                // receives only its own bytes.
                while ((count = zis.read(data, 0, 1024 * 128)) != -1) {
                    fos.write(data, 0, count);
                }
                fos.close();
            } else {
                File dir = new File(destDir + entryName);
                checkInsideDest(dir, destDir, entryName);
                dir.mkdirs();
            }
            entry = zis.getNextEntry();
        }
        zis.close();
        if (entrys != null) {
            entrys.addAll(result);
        }
    }

    /**
     * If destDir lacks a trailing separator, names are concatenated onto its last segment ("/a/b"
     * plus "c" gives "/a/bc"), so the check requires the parent directory plus that last segment
     * as a prefix to accept that layout.
     */
    private static void checkInsideDest(File target, String destDir, String entryName) throws IOException {
        File baseDir = new File(destDir);
        String lastSegment = "";
        // With a trailing separator, the directory itself is the base and lastSegment stays empty.
        // For example, "/data/fonts/" gives basePath "/data/fonts/", and entry "../x" resolves to
        // "/data/x", which fails the prefix test.
        if (!destDir.isEmpty() && !destDir.endsWith("/") && !destDir.endsWith(File.separator)) {
            File parent = baseDir.getAbsoluteFile().getParentFile();
            if (parent != null) {
                lastSegment = baseDir.getName();
                baseDir = parent;
            }
        }
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        basePath = basePath + lastSegment;
        String targetPath = target.getCanonicalPath();
        // The second test accepts a target that is the base directory itself, such as entry "./"
        // resolving to "/data/fonts" when basePath is "/data/fonts/".
        if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
            throw new IOException("Zip entry outside of target dir: " + entryName);
        }
    }

    /**
     * Times the whole extraction and logs it through DebugLog.i, which prints only while debug
     * logging is on. A missing zipFile raises FileNotFoundException, which is an IOException, so
     * it also yields false.
     */
    public static boolean unzipWithLog(String zipFile, String destDir, List<String> entrys) {
        long start = System.currentTimeMillis();
        boolean success;
        try {
            File file = new File(zipFile);
            InputStream inputStream = new FileInputStream(file);
            unzipStream(inputStream, destDir, entrys);
            success = true;
        } catch (IOException e1) {
            e1.printStackTrace();
            success = false;
        }
        DebugLog.i("Unzip success:" + success + " src:" + zipFile + " use time:" +
                (System.currentTimeMillis() - start) + " ms");
        return success;
    }

    /**
     * 根据源文件(源文件夹)来压缩成ZIP文件. 如果源文件夹下还有子文件夹,则递归压缩,保留文件层级关系.
     *
     * @param sourceFolder
     *            源文件或者源文件夹
     * @param zipFilePath
     *            zip文件保存路径, 包括文件名
     * @param needCompression
     *            是否使用最高压缩级别
     */
    public static void zip(String sourceFolder, String zipFilePath, boolean needCompression) {

        File sourceFile = new File(sourceFolder);
        // A missing source writes nothing and leaves any existing zip in place.
        if (!sourceFile.exists()) {
            return;
        }

        File zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            StoragePaths.deleteRecursively(zipFile.getAbsolutePath());
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(zipFile);
            CheckedOutputStream checksum = new CheckedOutputStream(fos, new CRC32());
            ZipOutputStream zos = new ZipOutputStream(checksum);
            // Without needCompression, the ZipOutputStream's default level is kept.
            if (needCompression) {
                zos.setLevel(Deflater.BEST_COMPRESSION);
            }
            // Starting from an empty prefix, a directory /x/fonts holding a.ttf yields the entry
            // "fonts/a.ttf", while a single-file source yields just its file name.
            zipEntry(sourceFile, zos, "");
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void zipEntry(File sourceFile, ZipOutputStream zos, String path) {
        // sourceFile 是文件夹
        if (sourceFile.isDirectory()) {
            zipDirectory(sourceFile, zos, path);
        } else {
            zipFile(sourceFile, zos, path);
        }
    }

    /**
     * Only regular files become entries, so empty directories do not appear in the archive.
     */
    private static void zipDirectory(File directroy, ZipOutputStream zos, String path) {
        if (!directroy.exists()) {
            return;
        }
        File[] files = directroy.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 递归压缩文件夹下的文件
            zipEntry(files[i], zos, path + directroy.getName() + "/");
        }
    }

    private static void zipFile(File file, ZipOutputStream zos, String path) {
        if (!file.exists()) {
            return;
        }
        try {
            // 压缩单个文件
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            ZipEntry entry = new ZipEntry(path + file.getName());
            // putNextEntry closes the previous entry, so no closeEntry call is needed between
            // files; closing the stream finishes the last entry.
            zos.putNextEntry(entry);
            int count;
            byte data[] = new byte[1024 * 128];
            while ((count = bis.read(data, 0, 1024 * 128)) != -1) {
                zos.write(data, 0, count);
            }
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
