package com.yy.only.diy;

import java.io.Serializable;

/**
 * Who made a wallpaper and what it is called.
 */
public class WallpaperExtraInfo implements Serializable {
    /**
     * The fixed serial version keeps stored objects readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    public String author;
    public String title;
}
