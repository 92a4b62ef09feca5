package com.yy.only.base.view;

import android.content.Context;
import android.view.View;

/**
 * The shape menu of the photo element: the pages of shapes; a pick ("pick_svg_tag" and the shape,
 * or "pick_photo_tag") goes to the listener.
 */
public class PhotoMenuView {

    public interface PhotoSelectListener {
        void onPhotoSelected(String tag);
    }

    PhotoSelectListener listener;

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public View createView(Context context) {
        ShearImageViewPager pager = new ShearImageViewPager(context);
        // The listener is read on each pick, so setListener after createView still applies. With
        // none set, picks are dropped.
        pager.setListener(new ShearImageViewPager.PickListener() {
            @Override
            public void onPicked(String tag) {
                if (listener != null) {
                    listener.onPhotoSelected(tag);
                }
            }
        });
        return pager;
    }
}
