package com.yy.only.diy.model;

import java.io.Serializable;

/**
 * Base of the app's models. The version is the model format the app writes; data read back from
 * an older app carries the older number.
 */
public class Model implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * New objects start at 5. Deserialized ones keep the number that was stored.
     */
    private int mVersion = 5;

    public int getVersion() {
        return mVersion;
    }
}
