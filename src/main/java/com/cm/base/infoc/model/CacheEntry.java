package com.cm.base.infoc.model;

/**
 * One line of kfmt.dat: the table name before the first ':' and the whole line.
 */
public class CacheEntry {
    public String key;
    /**
     * The encoder takes the field list from after the first ':' of line.
     */
    public String line;
}
