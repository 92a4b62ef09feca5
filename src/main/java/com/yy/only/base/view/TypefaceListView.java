/*
 * Shows the typefaces known to the shared TypefaceManager as a horizontal list of 75dp square item
 * views, each tagged with the typeface id it currently displays. The adapter reads counts, ids,
 * availability and download state from the manager. Item gestures come back through the
 * ItemListener callbacks, which start, pause or resume downloads or toggle the selection. The
 * selection lives in selectedId, where 0 means nothing is selected. initView must be called before
 * use: it registers for manager change notices (removed in onDetachedFromWindow), installs the
 * adapter and asks the manager for the list.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.view.hlistview.widget.HListView;

public class TypefaceListView extends HListView implements TypefaceManager.ChangeListener, TypefaceListItemView.ItemListener {

    /**
     * Every call goes to the manager, so the list keeps no copy of its own; the count and ids are
     * whatever the manager holds when the list asks.
     */
    class TypefaceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            TypefaceManager typefaceManager = getManager();
            return typefaceManager.getTypefaceCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Re-marks only the children currently laid out, matching each child's tag id against
         * selectedId; rows scrolled in later get their state in getView. A selected typeface that
         * is not available leaves every child deactivated.
         */
        public void refreshActivation() {
            // Child i shows adapter position first + i: with first visible 4, child 2 is position
            // 6. Positions outside the manager's current count are skipped.
            int offset = getFirstVisiblePosition();
            TypefaceManager typefaceManager = getManager();
            boolean available = typefaceManager.isAvailable(selectedId);
            for (int i = 0; i < getChildCount(); i++) {
                int pos = offset + i;
                if (pos >= typefaceManager.getTypefaceCount() || pos < 0) continue;
                View view = getChildAt(i);
                if (view == null || !(view instanceof TypefaceListItemView)) continue;
                ItemTag tag = (ItemTag) view.getTag();
                if (tag == null) continue;
                if (available && selectedId == tag.id) {
                    view.setActivated(true);
                } else {
                    view.setActivated(false);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypefaceListItemView view;
            boolean refresh = false;
            // A new view gets a fresh ItemTag with id 0, so refresh forces the bind below even
            // when the typeface id is also 0.
            if (convertView == null) {
                view = createItemView();
                convertView = view;
                refresh = true;
            } else {
                view = (TypefaceListItemView) convertView;
            }

            int typefaceId = getManager().getTypefaceIdAt(position);
            ItemTag tag = (ItemTag) convertView.getTag();
            // A recycled view already showing this typeface id is returned as is. Its lock,
            // progress and pause state are not re-read from the manager here; they change through
            // the gesture callbacks.
            if (refresh || tag.id != typefaceId) {
                tag.id = typefaceId;

                boolean mShowProgress = getManager().hasDownloadRequest(typefaceId);
                boolean mPaused = !getManager().isDownloadRunning(typefaceId);
                // The locked flag is set from the manager's availability. Activation below needs
                // that same flag together with a matching selectedId, as in refreshActivation.
                boolean mLocked = getManager().isAvailable(typefaceId);
                int progress = getManager().getDownloadProgress(typefaceId);

                view.setLocked(mLocked);
                view.setShowProgress(mShowProgress);
                view.setPaused(mPaused);
                view.setProgress(progress);
                if (mLocked && selectedId == typefaceId) {
                    view.setActivated(true);
                } else {
                    view.setActivated(false);
                }
                // Clears the image left from the previous typeface before the manager is asked to
                // load this one's thumbnail into the view.
                view.setImageBitmap(null);

                // Load thumbnail
                getManager().loadThumbnail(typefaceId, view);
            }

            return convertView;
        }
    }

    public TypefaceListView(Context context) {
        super(context);
    }

    public TypefaceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TypefaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    class ItemTag {
        int id;
    }

    private TypefaceListAdapter adapter;
    private int selectedId = 0;
    private OnItemSelectedListener selectListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int typefaceId);
    }

    /**
     * Called by the manager after its typeface data changes; before initView creates the adapter
     * there is nothing to refresh.
     */
    @Override
    public void onTypefacesChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap asks the manager to download the tapped typeface and shows the progress bar right
     * away, without waiting for the next bind.
     */
    @Override
    public void onTap(TypefaceListItemView view) {
        ItemTag tag = (ItemTag) view.getTag();
        getManager().requestDownload(tag.id, new TypefaceListListener(this));
        view.setShowProgress(true);
    }

    @Override
    public void onLongPress(TypefaceListItemView view) {
        ItemTag tag = (ItemTag) view.getTag();
        getManager().pauseDownload(tag.id);
        view.setPaused(true);
    }

    /**
     * The onPause callback resumes the download and marks the view as not paused; onLongPress is
     * the one that pauses.
     */
    @Override
    public void onPause(TypefaceListItemView view) {
        ItemTag tag = (ItemTag) view.getTag();
        getManager().resumeDownload(tag.id);
        view.setPaused(false);
    }

    /**
     * Toggles the selection: tapping the selected item clears selectedId to 0, and any other item
     * becomes selected. setSelectedId then re-marks all visible children so the previously
     * selected one is turned off. The listener receives the new id, which is 0 after a deselect.
     */
    @Override
    public void onResume(TypefaceListItemView view) {
        ItemTag tag = (ItemTag) view.getTag();
        if (selectedId == tag.id) {
            selectedId = 0;
            view.setActivated(false);
        } else {
            selectedId = tag.id;
            view.setActivated(true);
        }
        setSelectedId(selectedId);
        if (selectListener != null) {
            selectListener.onItemSelected(selectedId);
        }
    }

    /**
     * Each item view reports its gestures to this list and carries its own ItemTag, which getView
     * and the callbacks read to find its typeface id.
     */
    private TypefaceListItemView createItemView() {
        TypefaceListItemView view = new TypefaceListItemView(getContext());
        view.setListener(this);
        view.setTag(new ItemTag());
        AbsHListView.LayoutParams lp = new AbsHListView.LayoutParams(ScreenUtils.dpToPx(75), ScreenUtils.dpToPx(75));
        view.setLayoutParams(lp);
        return view;
    }

    public void setSelectedId(int id) {
        selectedId = id;
        if (adapter != null) {
            adapter.refreshActivation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getManager().removeChangeListener(this);
    }

    public void initView() {
        getManager().addChangeListener(this);
        setBackgroundColor(getResources().getColor(R.color.tab_menu_color_listview_background));
        setDivider(new ColorDrawable(Color.argb(30, 51, 51, 51)));
        setDividerWidth(1);
        setVerticalScrollBarEnabled(false);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        initAdapter();
        // The listener and adapter are in place before the fetch, so a change notice that results
        // from the fetch can update the list.
        getManager().fetchTypefaceList(null);
    }

    private void initAdapter() {
        adapter = new TypefaceListAdapter();
        setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Fetched from TypefaceManager.getInstance on each call rather than kept in a field.
     */
    final TypefaceManager getManager() {
        return TypefaceManager.getInstance(getContext());
    }

}
