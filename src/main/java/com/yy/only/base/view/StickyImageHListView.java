/*
 * Horizontal list of the sticky models for one stickyId, kept in step with StickyManager through
 * ModelsChangeListener. init sets stickyId, the styling and the click and scroll listeners. Each
 * attach registers with the manager, copies the current models into stickyModels and creates a
 * StickyAdapter, and each detach unregisters and drops the adapter. onModelsChanged replaces the
 * copy when the id matches and notifies the adapter.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StickyManager;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.view.hlistview.widget.HListView;
import com.yy.only.diy.model.StickyModel;

import java.util.ArrayList;

public class StickyImageHListView extends HListView implements StickyManager.ModelsChangeListener {

    static class IndexPair {
        int first;
        int second;
    }

    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    BitmapListener listener;
    ArrayList<StickyModel> stickyModels = new ArrayList<StickyModel>();
    int[] ids;
    BaseAdapter adapter;
    int stickyId;
    boolean loaded = false;

    final StickyManager getManager() {
        return StickyManager.getInstance();
    }

    public void setListener(BitmapListener listener) {
        this.listener = listener;
    }

    public StickyImageHListView(Context context) {
        super(context);
    }

    public StickyImageHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyImageHListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the addListener in onAttachedToWindow, so a detached view is taken off
        // the manager's listener list.
        StickyManager.getInstance().removeListener(this);
        setAdapter(null);
        adapter = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StickyManager.getInstance().addListener(this);

        // The list is cleared and refilled rather than replaced, so it stays a copy owned by this
        // view; a null result from the manager leaves it empty.
        stickyModels.clear();
        ArrayList<StickyModel> models = StickyManager.getInstance().getModels(
                stickyId);
        if (models != null) {
            stickyModels.addAll(models);
        }

        adapter = new StickyAdapter(this);
        setAdapter(adapter);
    }

    public void init(int temp) {
        StickyManager.getInstance().addListener(this);
        setSelector(new ColorDrawable(0));
        setBackgroundColor(getResources().getColor(
                R.color.tab_menu_content_background));
        setDivider(new ColorDrawable(getResources().getColor(
                R.color.tab_menu_line_color)));
        setDividerWidth(1);
        // onAttachedToWindow reads stickyId, so if init runs after attach, the models copied then
        // belong to id 0, the field's default, until a change event for the real id arrives.
        stickyId = temp;
        setOnItemClickListener(new StickyItemClickListener(this));
        setOnScrollListener(new StickyScrollListener(this));
    }

    final ImageView createImageView() {
        final FitScaleImageView imageView = new FitScaleImageView(getContext());
        imageView.setFitEnabled(true);
        imageView.setAspectRatio(1, 1);
        final int padding = ScreenUtils.dpToPx(5);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setPaddingAware(true);
        imageView.setLayoutParams(new AbsHListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onModelsChanged(int id, ArrayList<StickyModel> models) {
        if (stickyId == id) {
            stickyModels.clear();
            if (models != null) {
                stickyModels.addAll(models);
            }
            // adapter is null while detached, so the copy is updated without a notify; the next
            // attach copies the models again anyway.
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }
    }
}
