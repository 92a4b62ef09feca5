/*
 * Horizontal list view that rebuilds its look, adapter and item-click handler each time it is
 * attached to a window, and releases the adapter when detached. The adapter and the click listener
 * are both handed this view. createImageView supplies padded image cells with a 1:1 ratio setting
 * for callers in the same package.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.view.hlistview.widget.HListView;

public class ShearImageHListView extends HListView {

    public interface ShearListener {

    }

    ShearListener listener;
    BaseAdapter adapter;

    public void setListener(ShearListener listener) {
        this.listener = listener;
    }

    public ShearImageHListView(Context context) {
        super(context);
    }

    public ShearImageHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShearImageHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the adapter on detach pairs with onAttachedToWindow, which builds a new
        // ShearImageAdapter on every attach, so nothing from the previous adapter carries over.
        setAdapter(null);
        adapter = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same list setup as in StickyImageHListView.init.
        setSelector(new ColorDrawable(0));
        setBackgroundColor(getResources().getColor(R.color.tab_menu_content_background));
        setDivider(new ColorDrawable(getResources().getColor(R.color.tab_menu_line_color)));
        setDividerWidth(1);
        adapter = new ShearImageAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new ShearItemClickListener(this));
    }

    final ImageView createImageView() {
        final FitScaleImageView imageView = new FitScaleImageView(getContext());
        imageView.setFitEnabled(true);
        imageView.setAspectRatio(1, 1);
        final int padding = ScreenUtils.dpToPx(5);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setPaddingAware(true);
        // Cells fill the list's height and wrap their width, so a cell's width is left to the
        // image view's own measuring.
        imageView.setLayoutParams(new AbsHListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
