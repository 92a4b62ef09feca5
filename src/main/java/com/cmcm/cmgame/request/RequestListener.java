/*
 * OkHttpCallback reports transport failures through onError with code -100. It calls onComplete
 * after each response or failure it handles, so onComplete follows either outcome.
 */
package com.cmcm.cmgame.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 网络请求对外回调接口
 */
public interface RequestListener {
    void onSuccess();

    /**
     * 请求失败
     *
     * @param code      错误码
     * @param exception 异常信息
     */
    void onError(int code, @NotNull Exception exception);

    void loadWebPage(@NotNull String url, boolean internal, @NotNull Function0<Unit> success, @NotNull Function0<String> result, boolean timeout);

    /**
     * 请求完成
     */
    void onComplete();

    void onCancel();
}
