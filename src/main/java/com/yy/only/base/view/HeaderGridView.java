package com.yy.only.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A grid with header views above its items, each header a row of its own across the full width.
 * Item clicks are reported with positions of the wrapped adapter, headers left out.
 */
public class HeaderGridView extends GridView {

    final ArrayList<View> headers = new ArrayList<View>();
    OnItemClickListener itemClickListener;
    private ListAdapter adapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View view) {
        headers.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The wrapper is used only with headers and an adapter; otherwise the grid shows the
        // adapter as is and positions need no shift.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter());
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // The wrapper is handed this grid so it can reach itemClickListener and report positions
        // with the header cells left out.
        super.setOnItemClickListener(listener == null ? null : new HeaderGridItemClickListener(this));
    }

    private int columns() {
        // At least one column, so the header cell count is never zero and the divisions in getView
        // never divide by zero.
        return Math.max(1, getNumColumns());
    }

    /** Lays a header out across the whole grid instead of one column. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width, not the column width offered, so the header spans every
            // column.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Fills the rest of a header row, as tall as the header. */
    private static class PlaceholderView extends View {
        View header;

        PlaceholderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the header's height from its last measure, so the header's row keeps one
            // height across all its cells.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        HeaderAdapter() {
            // Changes in the wrapped adapter are passed on, so the grid refreshes with them.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Each header fills a whole row. E.g. 2 headers in 3 columns take cells 0 to 5, so
            // item 0 sits at position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so not all items are enabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are kept out of recycling, so a header view is never handed back as
            // convertView for an item.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            View header = headers.get(position / columns());
            // Only the first cell of a header row holds the header; the other cells of that row
            // get placeholders.
            if (position % columns() != 0) {
                PlaceholderView placeholder = new PlaceholderView(getContext());
                placeholder.header = header;
                return placeholder;
            }
            // A header that is already wrapped is reused rather than wrapped again.
            if (header.getParent() instanceof FullWidthLayout) {
                return (View) header.getParent();
            }
            // A view can have only one parent, so the header is detached before it is wrapped.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FullWidthLayout layout = new FullWidthLayout(getContext());
            layout.addView(header);
            return layout;
        }
    }
}
