package com.yy.only.base.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the horizontal list: an adapter-backed view group whose children show the items from
 * the first visible position on, and which reports item clicks.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    /**
     * Returned by getItemPosition for a view that is not a child or that is a header.
     */
    public static final int INVALID_POSITION = -1;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    protected int mFirstPosition;
    private OnItemClickListener mOnItemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns false, with no click sound, when no listener is set. Otherwise the sound plays
     * before the listener runs.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Zero when no adapter is set. HListView overrides this to count its headers too.
     */
    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }
}
