/*
 * Shows hot wallpaper tags as colored cells and reports a tapped tag to the host. Each onResume
 * asks ServerApi for hot tags through a WallpaperTagCallback bound to this fragment. TagAdapter
 * shows whatever list setTags gives it, and pickRandomTags can narrow a list to a random subset.
 * The host must be a WallpaperSearchActivity that implements OnTagSelectedListener; both
 * references are dropped in onDetach and again in onDestroy.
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
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.view.ColoredTextView;
import com.yy.only.diy.model.WallpaperTagModel;

import java.util.ArrayList;
import java.util.LinkedList;

public class WallpaperSearchWithDefaultTagFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    View retryLayout;
    View retryButton;
    GridView gridView;
    TagAdapter adapter;
    WallpaperSearchActivity activity;
    private OnTagSelectedListener listener;
    private String[] tagColors = {"#F279AC", "#74B3F1", "#FF794D", "#65CC5C", "#FFAF40", "#F76874", "#98CD60",
            "#36CFC2", "#608EE8", "#837BD8"};

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not once, so coming back to the screen requests the tags again.
        loadHotTags();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the activity is a WallpaperSearchActivity
        // that implements OnTagSelectedListener.
        this.activity = (WallpaperSearchActivity) activity;
        listener = (OnTagSelectedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        activity = null;
    }

    // returns at most count tags taken at random positions
    final ArrayList<WallpaperTagModel> pickRandomTags(ArrayList<WallpaperTagModel> input, int count) {
        // A null input gives null. An input no bigger than count comes back as the same list
        // object, not a copy.
        if (input == null) {
            return null;
        } else if (input.size() <= count) {
            return input;
        }

        // Picks come from a copy, so input is left untouched and each removal prevents a tag from
        // being picked twice. For example, 5 tags and count 3 draw indexes from [0,5), then [0,4),
        // then [0,3).
        LinkedList<WallpaperTagModel> candidates = new LinkedList<>();
        candidates.addAll(input);
        ArrayList<WallpaperTagModel> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The index is below candidates.size(), so any remaining candidate can be picked.
            result.add(candidates.remove((int) (Math.random() * candidates.size())));
        }
        return result;
    }

    public void loadHotTags() {
        ServerApi.listHotWallpaperTags(0, 50, new WallpaperTagCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_with_default_tag_layout, container, false);
        gridView = (GridView) v.findViewById(R.id.hot_tag_gridview);
        adapter = new TagAdapter();
        retryButton = v.findViewById(R.id.retry_reload);
        retryLayout = v.findViewById(R.id.retry_reload_layout);
        // Retry taps are handled by SearchRetryClickListener, which gets this fragment.
        retryButton.setOnClickListener(new SearchRetryClickListener(this));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView ran, since gridView is dereferenced before it is cleared.
        gridView.setAdapter(null);
        gridView = null;
        adapter = null;
        activity = null;
        listener = null;
        retryButton = null;
        retryLayout = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the tag up through the adapter, so position must lie within its current list; the
        // result is dropped if the listener is already gone.
        WallpaperTagModel model = adapter.getTag(position);
        if (listener != null) {
            listener.onTagSelected(model);
        }
    }

    class TagAdapter extends BaseAdapter {
        ArrayList<WallpaperTagModel> tags;

        @Override
        public Object getItem(int position) {
            return getTag(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids cannot tell tags apart.
            return 0;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid is blank until setTags supplies data.
            return tags == null ? 0 : tags.size();
        }

        public WallpaperTagModel getTag(int position) {
            return tags.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColoredTextView coloredTextView;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_hot_tag_layout, null);
                coloredTextView = (ColoredTextView) convertView.findViewById(R.id.colored_text_view);
                convertView.setTag(coloredTextView);
            } else {
                coloredTextView = (ColoredTextView) convertView.getTag();
            }

            coloredTextView.setText(getTag(position).getTagName());
            // Colors cycle through the ten entries by position; for example, position 12 uses
            // index 12 % 10 = 2.
            String color = tagColors[position % tagColors.length];
            coloredTextView.setColor(color);
            return convertView;
        }

        public void setTags(ArrayList<WallpaperTagModel> tags) {
            if (tags == null) {
                // Before it is dropped, the old list is emptied in place. That list may be the one
                // a caller passed in, such as an input that pickRandomTags returned unchanged, in
                // which case the caller's list is emptied too.
                if (this.tags != null) {
                    this.tags.clear();
                    this.tags = null;
                }
            }

            this.tags = tags;
            notifyDataSetChanged();
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(WallpaperTagModel tag);
    }
}
