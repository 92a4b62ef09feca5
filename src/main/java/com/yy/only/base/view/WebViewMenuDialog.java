/*
 * Untitled dialog that lists string menu items. The constructor inflates the layout, sizes the
 * window and attaches MenuAdapter to the list, so addItems and setOnItemClickListener work any
 * time after construction. addItems appends to the items list and notifies the adapter. The
 * adapter reads that list directly for its count, items and row text.
 */
package com.yy.only.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

import java.util.ArrayList;

public class WebViewMenuDialog extends Dialog {
    /**
     * Inner adapter that reads items from this dialog; created once in the constructor.
     */
    MenuAdapter adapter;
    /**
     * The backing list shared with MenuAdapter; it only grows, through addItems.
     */
    ArrayList<String> items;
    ListView listView;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public WebViewMenuDialog(Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ViewGroup container = (ViewGroup) inflater.inflate(R.layout.webview_menu_dialog, null);
        this.setContentView(container);

        final Window dialogWindow = getWindow();
        int preferredWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.common_popup_width);
        // Width is the common popup width, but at most the screen width minus 50 px; for example,
        // a 400 px width on a 360 px screen gives 310.
        dialogWindow.setLayout(Math.min(ScreenUtils.getScreenWidth() - 50, preferredWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        items = new ArrayList<String>();
        adapter = new MenuAdapter();
        listView = (ListView) container.findViewById(R.id.item_list);
        listView.setAdapter(adapter);
        // A transparent selector hides the default pressed highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(new ColorDrawable(Color.parseColor("#d0d0d0")));
        // Draws a 1 px light-gray line between rows.
        listView.setDividerHeight(1);
    }

    public void addItems(ArrayList<String> items) {
        // Appends in the given order; earlier items and duplicates are kept.
        for (String string : items) {
            this.items.add(string);
        }
        // The list shows the new rows only after this notify.
        adapter.notifyDataSetChanged();
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if(convertView == null){
                convertView =   LayoutInflater.from(getContext()).inflate(R.layout.webview_menu_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.menu_item_title);
            // The title comes straight from the shared list at the same position reported by
            // getCount.
            textView.setText(items.get(position));
            return convertView;
        }

    }
}
