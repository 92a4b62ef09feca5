/*
 * Plain record of one typeface that Gson writes into and reads from the saved typeface index.
 */
package com.yy.only.base.utils;

public class TypefaceInfo {
    public int typefaceId;
    public int size;
    public String thumbUrl;
    public String localPath;
    public String downloadUrl;
    public String extras;
    public String typefaceName;
}
