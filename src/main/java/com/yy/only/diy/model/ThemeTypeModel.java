package com.yy.only.diy.model;

import android.text.TextUtils;

/**
 * A theme category.
 */
public class ThemeTypeModel extends Model {
    private static final long serialVersionUID = 1L;

    private int mTypeCode;
    private String mTypeIconUrl;
    private String mTypeName;

    /**
     * A type is shown when it has a name in the current language.
     */
    public boolean isVisible() {
        // A null or empty name hides the type, since TextUtils.isEmpty treats both as empty.
        return !TextUtils.isEmpty(mTypeName);
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public void setTypeCode(int typeCode) {
        mTypeCode = typeCode;
    }

    public String getTypeIconUrl() {
        return mTypeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        mTypeIconUrl = typeIconUrl;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }
}
