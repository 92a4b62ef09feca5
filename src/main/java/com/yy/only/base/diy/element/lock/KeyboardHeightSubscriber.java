/*
 * RxJava subscriber that polls the soft-keyboard height. Each emitted item is read as a Long tick
 * count, and each tick reads the input method window height by reflection on InputMethodManager.
 * The first height above 50 goes to the ready listener, and polling also stops on any exception,
 * on an error, or once the count reaches 20.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import rx.Subscriber;

class KeyboardHeightSubscriber extends Subscriber {
    final TextPasswordLockView view;
    final TextPasswordLockView.OnEditReadyListener listener;

    KeyboardHeightSubscriber( TextPasswordLockView lockView, TextPasswordLockView.OnEditReadyListener readyListener ) {
        view = lockView;
        listener = readyListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError( Throwable e ) {
        unsubscribe();
        e.printStackTrace();
    }

    @Override
    public void onNext( Object o ) {
        // The item must be a Long or the cast throws.
        checkKeyboardHeight((Long) o);
    }


    public void checkKeyboardHeight( Long numPast ) {
        if ( numPast < 20 ) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The method is looked up by name through reflection, so a missing method or
                // failed call lands in the catch and ends polling.
                int res = (Integer) imm.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight", (Class[]) null).invoke(imm);
                if (res > 50) {
                    listener.onEditReady(res);
                    unsubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
                unsubscribe();
            }
        } else {
            unsubscribe();
        }
    }
}
