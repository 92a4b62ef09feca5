/*
 * Gson-mapped envelope with data, code and msg; success means code is exactly 0, and code stays -1
 * when the JSON omits it.
 */
package com.cmcm.cmgame.login;

import com.google.gson.annotations.SerializedName;

/**
 * Base response
 */
public class BaseResponse<T> {

    @SerializedName("data")
    private T data;

    @SerializedName("code")
    private int code = -1;

    @SerializedName("msg")
    private String message = null;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
