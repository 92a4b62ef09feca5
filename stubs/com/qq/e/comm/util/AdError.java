package com.qq.e.comm.util;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): it loads no ad.
 * An ad request's failure: its code and message.
 */
public class AdError {
    /**
     * The code the SDK gives when it has no ad to fill the request.
     */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Tells the listener on the main thread, as the SDK does, that there is no ad.
     */
    public static void postNoAd(final Callback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    public interface Callback {
        void onNoAD(AdError error);
    }
}
