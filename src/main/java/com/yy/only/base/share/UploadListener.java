/*
 * Passes upload results to a MiniProgramShare. A success value is cast to String
 * (ClassCastException otherwise) and given to launchMiniProgram as the URL; an error goes through
 * super first, then its message goes to notifyError.
 */
package com.yy.only.base.share;

import com.duowan.mobile.netroid.NetroidError;

class UploadListener extends com.duowan.mobile.netroid.o {
    final MiniProgramShare listener;

    UploadListener(MiniProgramShare listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        String s = (String) object;
        onUploaded(s);
    }

    public void onUploaded(String url) {
        listener.launchMiniProgram(url);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        listener.notifyError(error.getMessage());
    }
}
