package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yy.only.base.R;

/**
 * A modal loading dialog: the spinner, and a message under it once one is set.
 */
public class LockLoadingDialog extends Dialog {

    private final LockLoadingView loadingView;
    private final TextView messageView;

    public LockLoadingDialog(Context context) {
        super(context, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.lock_loading_dialog, null);
        loadingView = (LockLoadingView) view.findViewById(R.id.loading_view);
        messageView = (TextView) view.findViewById(R.id.loading_message);
        // The dialog window sits in the middle of the screen.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setContentView(view);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // A null or empty message hides the text, leaving the spinner alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // Started after the window is up, so the view is attached and shown and the first call
        // already spins.
        loadingView.startAnimation();
    }

    @Override
    public void dismiss() {
        // Stopped first, so no frame step stays posted once the dialog is gone.
        loadingView.stopAnimation();
        super.dismiss();
    }
}
