/*
 * Shows hot search tags in a grid, each coloured by its position from a fixed palette, and reports
 * a tapped tag to the host. The host must be a SearchActivity that also implements
 * OnTagSelectedListener, because onAttach casts it to both. Tags are requested again on every
 * onResume through loadHotTags, and the response goes to SearchDefaultTagCallback. The retry
 * button is wired to SearchDefaultTagClickListener.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.activity.SearchActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.view.ColoredTextView;
import com.yy.only.diy.model.ThemeTagModel;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchWithDefaultTagFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    SearchActivity activity;
    GridView tagGridView;
    TagAdapter tagAdapter;
    private OnTagSelectedListener listener;
    View retryReloadLayout;
    private View retryReload;

    /**
     * Colours cycle by position: with ten entries, position 12 uses index 2.
     */
    private String[] tagColors = new String[]{"#F279AC", "#74B3F1", "#FF794D", "#65CC5C", "#FFAF40", "#F76874", "#98CD60", "#36CFC2", "#608EE8", "#837BD8"};

    /**
     * Holds the current tag list; a null list reports zero items. Every item id is 0.
     */
    class TagAdapter extends BaseAdapter {
        ArrayList<ThemeTagModel> tags;

        private TagAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getTagAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        public ThemeTagModel getTagAt(int position) {
            return tags.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColoredTextView tagText;
            // The ColoredTextView is stored as the row's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_hot_tag_layout, null);

                tagText = (ColoredTextView) convertView.findViewById(R.id.colored_text_view);
                convertView.setTag(tagText);
            } else {
                tagText = (ColoredTextView) convertView.getTag();
            }
            tagText.setText(getTagAt(position).getTagName());
            tagText.setColor(tagColors[position % tagColors.length]);
            return convertView;
        }

        public void setTags(ArrayList<ThemeTagModel> tags) {
            // Setting null clears the previous list before dropping it, which also empties that
            // list for any other holder of the same object.
            if (tags == null && this.tags != null) {
                this.tags.clear();
                this.tags = null;
            }
            this.tags = tags;
            notifyDataSetChanged();
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(ThemeTagModel tag);
    }

    /**
     * 从参考数组刚挑选处count个元素
     *
     * @param reference 参考数组
     * @param count     个数
     * @return 新数组
     */
    final ArrayList<ThemeTagModel> pickRandomTags(ArrayList<ThemeTagModel> reference, int count) {
        // A null reference gives null.
        if (reference == null) {
            return null;
        }
        // When there are no more tags than requested, the same list object is returned, not a
        // copy, and in its original order.
        if (reference.size() <= count) {
            return reference;
        } else {
            // Otherwise picks count distinct tags in random order from a working copy, so
            // reference itself is never modified. For example, 5 tags and count 3 give three
            // removals from lists of size 5, 4 and 3.
            LinkedList<ThemeTagModel> originList = new LinkedList<ThemeTagModel>();
            originList.addAll(reference);
            ArrayList<ThemeTagModel> targetList = new ArrayList<ThemeTagModel>();

            for (int i = 0; i < count; i++) {
                // Each pick removes an element from the remaining list. The index is always in
                // 0..originList.size()-1, so any remaining element can be chosen.
                int dist = (int) (Math.random() * originList.size());
                ThemeTagModel t = originList.remove(dist);
                targetList.add(t);
            }
            return targetList;
        }
    }

    public void loadHotTags() {
        // Asks the server for hot theme tags with arguments 0 and 50; SearchDefaultTagCallback
        // handles the reply.
        ServerApi.listHotThemeTags(0, 50, new SearchDefaultTagCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_with_default_tag_layout, container, false);
        tagGridView = (GridView) v.findViewById(R.id.hot_tag_gridview);
        tagAdapter = new TagAdapter();

        retryReload = v.findViewById(R.id.retry_reload);
        retryReloadLayout = v.findViewById(R.id.retry_reload_layout);
        retryReload.setOnClickListener(new SearchDefaultTagClickListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always re-requests the tags.
        loadHotTags();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a SearchActivity implementing
        // OnTagSelectedListener.
        activity = (SearchActivity) context;
        listener = (OnTagSelectedListener) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and drops the view references; any later use of these fields finds
        // null.
        tagGridView.setAdapter(null);
        tagGridView = null;
        tagAdapter = null;
        activity = null;
        listener = null;
        retryReload = null;
        retryReloadLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        activity = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is read even when no listener is attached; a click after detach is then ignored.
        ThemeTagModel tag = tagAdapter.getTagAt(position);
        if (listener != null) {
            listener.onTagSelected(tag);
        }
    }
}
