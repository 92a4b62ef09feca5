/*
 * Subscriber that makes each String item the loading dialog's message, creating the dialog on
 * first use. An error shows its message as a toast and dismisses the dialog; completion does
 * nothing.
 */
package com.yy.only.base.activity;

import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

class StageSubscriber extends rx.Subscriber {
    final DiyActivity activity;

    StageSubscriber(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastManager.getInstance().showToastText(activity, e.getMessage(), Toast.LENGTH_SHORT);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object o) {
        onStageLoaded((String) o);
    }

    
    public void onStageLoaded(String s) {
        // setMessage below needs loadingDialog to be set once showLoadingDialog returns.
        if (activity.loadingDialog == null) {
            activity.showLoadingDialog();
        }
        activity.loadingDialog.setMessage(s);
    }
}
