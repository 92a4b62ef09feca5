/*
 * Wraps an app-styled Dialog as a chainable builder: the constructor inflates a layout with a
 * message, two text buttons and a close button, and hides all three buttons. Each setter fills in
 * one part and returns this, and getDialog hands back the Dialog for the caller to show. A button
 * appears only when its setter has been called.
 */
package com.yy.only.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.only.base.R;

public class MessageDialog {
    Dialog dialog;
    TextView messageView, negativeButton, positiveButton;
    View closeButton;

    public MessageDialog(Context context) {
        dialog = new Dialog(context, R.style.appDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.app_text_message_dialog, null);
        // The window width is capped at the smaller of screen width minus 30 and
        // common_popup_width: a 720 px screen with a 600 px dimen gives 600, and a 320 px screen
        // gives 290.
        dialog.setContentView(root);

        // Size
        dialog.getWindow().setLayout(
                Math.min(ScreenUtils.getScreenWidth() - 30,
                        context.getResources().getDimensionPixelSize(R.dimen.common_popup_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        messageView = (TextView) root
                .findViewById(R.id.message);

        negativeButton = (TextView) root
                .findViewById(R.id.negative_text);

        positiveButton = (TextView) root
                .findViewById(R.id.positive_text);
        closeButton = root.findViewById(R.id.close);

        // Buttons stay hidden until setNegativeButton or setPositiveButton is called. The close
        // button is INVISIBLE, so it keeps its layout space.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    public MessageDialog setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
        return this;
    }

    public MessageDialog setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new DialogButtonClickListener(this, listener));
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Style 1 selects the inverted highlight selector; every other value selects the settings text
     * selector.
     */
    public MessageDialog setNegativeStyle(int style) {
        ColorStateList colors = (style == 1) ? dialog.getContext().getResources()
                .getColorStateList(R.color.highlight_text_selector_invert) : dialog.getContext().getResources()
                .getColorStateList(R.color.item_setting_text_selector);
        negativeButton.setTextColor(colors);
        return this;
    }

    /**
     * The close button is shown only when the dialog cannot be cancelled by an outside touch, so a
     * dialog always has some way to be dismissed; the click listener is attached in either case.
     */
    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        closeButton.setVisibility(cancelable ? View.INVISIBLE : View.VISIBLE);
        closeButton.setOnClickListener(new CancelClickListener(this));
        return this;
    }

    /**
     * Callers call show and dismiss on the returned Dialog themselves.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
