package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of security questions under the question field; a pick goes to the selection
 * listener.
 */
public class SecureQuestionPopup extends PopupWindow {

    private final Context context;
    private final ListView listView;

    public SecureQuestionPopup(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key and touches outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background, even a transparent one, is needed for outside touches and back to dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showItems(List<String> questions) {
        // Each call builds a new adapter that replaces the whole list; an empty list shows an
        // empty popup.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, questions));
    }

    public void setOnQuestionSelectedListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnPopupDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /** Shows the list under the anchor view. */
    public void show(View anchor) {
        // Marks the anchor as active while the list is open; nothing here clears it, so the
        // dismiss listener is the place to reset it.
        anchor.setSelected(true);
        showAsDropDown(anchor);
    }
}
