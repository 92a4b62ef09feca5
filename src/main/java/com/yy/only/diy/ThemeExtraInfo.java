package com.yy.only.diy;

import java.io.Serializable;

/**
 * The "extra" JSON of a server theme: who made it, what it needs to open.
 */
public class ThemeExtraInfo implements Serializable {
    /**
     * The fixed serial version keeps stored objects readable when fields are added. Changing it
     * makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String author;
    public String title;
    public String authorContact;
    public String clientVersion;
    public int[] typefaceIds;
    public int minVersion;
    public boolean hasLolPlugin;
}
