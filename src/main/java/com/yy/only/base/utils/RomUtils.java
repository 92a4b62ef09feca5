/*
 * Guesses the phone vendor's ROM. getSystemProperty runs the getprop command and returns its first
 * output line, isMiui treats any non-empty value of the MIUI version property as MIUI, and the
 * other checks match substrings of Build.MANUFACTURER or Build.DISPLAY, using "Unknown" if reading
 * them throws. getRomName combines the checks in a fixed order; isFlyme is not part of it.
 */
package com.yy.only.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Query some system properties.
 * 
 */
public class RomUtils {

    /**
     * Return a system property.
     * 
     * @param name
     *            Name of the property to get.
     * @return The value of the property, or null if it cannot be read.
     */
    public static String getSystemProperty(String name) {
        BufferedReader tBufferReader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            tBufferReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);

            // Only the first line is read; if the command prints nothing readLine gives null, and
            // any IOException also yields null.
            String tResult = tBufferReader.readLine();
            tBufferReader.close();
            return tResult;
        } catch (IOException e) {
            if (tBufferReader != null) {
                try {
                    tBufferReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            if (tBufferReader != null) {
                try {
                    tBufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Return true if Miui in this phone, or false if not.
     */
    public static boolean isMiui() {
        String name = "ro.miui.ui.version.name";
        // Both null from a failed read and an empty line count as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty(name));
    }

    public static final String getManufacturer() {
        String MANUFACTURER = "Unknown";
        try {
            MANUFACTURER = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MANUFACTURER;
    }

    /**
     * 判断是否是华为rom
     */
    public static boolean isHuawei() {
        String manufacturer = getManufacturer();
        // Matches "huawei" or "Huawei" anywhere, or the whole value in any case, so "HUAWEI"
        // passes only through the last test.
        if (manufacturer.contains("huawei") || manufacturer.contains("Huawei")
                || manufacturer.equalsIgnoreCase("HUAWEI")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是vivo rom
     */
    public static boolean isVivo() {
        String manufacturer = getManufacturer();
        if (manufacturer.contains("vivo") || manufacturer.contains("Vivo")
                || manufacturer.equalsIgnoreCase("Vivo")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是oppo rom
     */
    public static boolean isOppo() {
        String manufacturer = getManufacturer();
        if (manufacturer.contains("Oppo") || manufacturer.contains("oppo") || manufacturer.equalsIgnoreCase("oppo")) {
            return true;
        }
        return false;
    }

    public static boolean isFlyme() {
        String DISPLAY = "Unknown";
        try {
            DISPLAY = Build.DISPLAY;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when the display string contains "Flyme" or "flyme"; the case-insensitive equality
        // adds only whole values such as "FLYME".
        return DISPLAY.contains("Flyme") || DISPLAY.contains("flyme") || DISPLAY.equalsIgnoreCase("Flyme");
    }

    /**
     * 返回rom命名
     */
    public static String getRomName() {
        // Checks run in priority order, so a device that is vivo by manufacturer and also has the
        // MIUI property is reported as "vivo"; anything unmatched stays "other".
        String romName = "other";
        if (isVivo()) {
            romName = "vivo";
        } else if (isHuawei()) {
            romName = "huawei";
        } else if (isMiui()) {
            romName = "xiaomi";
        } else if (isOppo()) {
            romName = "oppo";
        }

        return romName;
    }
}
