/*
 * Runnable that gives the view focus and then asks the input method manager to show the soft
 * keyboard for it.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusSoftInputRunnable implements Runnable {


    final BasicActivity activity;
    final View view;

    FocusSoftInputRunnable(BasicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus is requested first because showSoftInput acts on the view that currently has input
        // focus.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

}
