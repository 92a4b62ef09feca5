package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.yy.only.base.view.hlistview.widget.AdapterView;

/**
 * Decodes the tapped sticker's cached file and hands the bitmap to the list's listener; nothing is
 * reported while the file is not there.
 */
class StickyItemClickListener implements AdapterView.OnItemClickListener {
    final StickyImageHListView list;

    StickyItemClickListener(StickyImageHListView list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = list.getManager().getImagePath(list.stickyId, position);
        // An empty path, a missing file or a file BitmapFactory cannot decode all give null, so
        // the tap is dropped with no report.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && list.listener != null) {
            list.listener.onBitmap(bitmap);
        }
    }
}
