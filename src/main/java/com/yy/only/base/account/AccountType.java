/*
 * Enumerates the login sources, each with a numeric code and a source name, and maps codes back to
 * constants.
 */
package com.yy.only.base.account;

public enum AccountType {
    NONE(0, "none"),
    WECHAT(1, "wechat"),
    WEIBO(2, "sina"),
    QQ(3, "qq"),;

    private int mCode;
    private String mSourceName;

    AccountType(int mCode, String mSourceName) {
        this.mCode = mCode;
        this.mSourceName = mSourceName;
    }

    public int getCode() {
        return mCode;
    }

    public String getSourceName() {
        return mSourceName;
    }

    /**
     * Any code outside 0 to 3 falls through the switch and yields NONE; for example, 7 gives NONE.
     */
    public static AccountType getAccountTypeByCode(int mCode) {
        AccountType ret = NONE;
        switch (mCode) {
            case 0:
                ret = NONE;
                break;
            case 1:
                ret = WECHAT;
                break;
            case 2:
                ret = WEIBO;
                break;
            case 3:
                ret = QQ;
                break;
        }
        return ret;
    }
}
