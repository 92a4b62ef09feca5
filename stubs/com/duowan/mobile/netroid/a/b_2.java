package com.duowan.mobile.netroid.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the netroid HTTP library: the disk cache of answers, one file per URL in the given
 * directory.
 */
public class b_2 {
    private final File dir;

    public b_2(File dir) {
        this.dir = dir;
    }

    public synchronized byte[] get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                int count;
                while (offset < data.length && (count = in.read(data, offset, data.length - offset)) != -1) {
                    offset += count;
                }
                return data;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(String key, byte[] data) {
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(fileFor(key));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            fileFor(key).delete();
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
