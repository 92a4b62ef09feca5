package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A menu of text items at the bottom of the screen with a cancel item under them. A chosen item
 * is reported with its text and its index in the order the items were added; cancelling (the
 * cancel item, back, or a touch outside when allowed) goes to the cancel listener.
 */
public class ActionMenuDialog extends Dialog {

    public interface OnMenuItemClickListener {
        void onItemClick(String text, int index);
    }

    public static class MenuBuilder {
        private final Context context;
        private final ArrayList<String> items = new ArrayList<String>();
        private boolean cancelOnOutsideTouch;
        private OnMenuItemClickListener itemListener;
        private OnMenuItemClickListener cancelListener;

        public MenuBuilder(Context context) {
            this.context = context;
        }

        /** A null item is left out, and the items after it take its index. */
        public MenuBuilder addItem(String text) {
            if (text != null) {
                items.add(text);
            }
            return this;
        }

        public MenuBuilder setCancelOnOutsideTouch(boolean cancel) {
            cancelOnOutsideTouch = cancel;
            return this;
        }

        public MenuBuilder setItemListener(OnMenuItemClickListener listener) {
            itemListener = listener;
            return this;
        }

        public MenuBuilder setCancelListener(OnMenuItemClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public ActionMenuDialog create() {
            return new ActionMenuDialog(this);
        }
    }

    private final MenuBuilder builder;

    ActionMenuDialog(MenuBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Each item gets a 1px line under it, so the last item is also separated from cancel.
        for (int i = 0; i < builder.items.size(); i++) {
            content.addView(createItem(builder.items.get(i), i));
            View line = new View(getContext());
            line.setBackgroundColor(Color.LTGRAY);
            content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Index -1 marks the cancel item, so its click goes through cancel() and reaches the
        // cancel listener.
        content.addView(createItem(getContext().getString(android.R.string.cancel), -1));
        setContentView(content);
        Window window = getWindow();
        // The transparent background and full width let the menu span the bottom edge without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The builder defaults to false, so an outside touch does not cancel unless this was
        // enabled.
        setCanceledOnTouchOutside(builder.cancelOnOutsideTouch);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ActionMenuDialog.this.builder.cancelListener != null) {
                    // Every way of cancelling reports a null text and index -1.
                    ActionMenuDialog.this.builder.cancelListener.onItemClick(null, -1);
                }
            }
        });
    }

    private TextView createItem(final String text, final int index) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // This converts 14dp to pixels for the current density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getContext().getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index < 0) {
                    cancel();
                    return;
                }
                // The dialog is dismissed rather than cancelled, so choosing an item never calls
                // the cancel listener.
                dismiss();
                // Listeners are read from the builder at click time, so a listener set after
                // create() still takes effect. Items added after create() never appear.
                if (builder.itemListener != null) {
                    builder.itemListener.onItemClick(text, index);
                }
            }
        });
        return item;
    }
}
