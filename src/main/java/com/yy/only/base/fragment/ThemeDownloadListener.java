/*
 * Per-font listener for the task's chained typeface downloads. total is the size that counts as
 * 100 percent, and offset is the size already finished. Each completion starts the next download,
 * with offset grown by this font's size. An error moves the state machine to state 10. A cancelled
 * task ignores every callback.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.utils.TypefaceManager;

import java.util.ArrayList;

class ThemeDownloadListener implements TypefaceManager.DownloadListener {
    final ThemeViewPagerFragment.ThemeDownloadTask task;
    final int total;
    final int offset;
    final ArrayList list;
    final int index;

    ThemeDownloadListener(ThemeViewPagerFragment.ThemeDownloadTask task, int total, int offset, ArrayList list, int index) {
        this.task = task;
        this.total = total;
        this.offset = offset;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onComplete(int typefaceId) {
        if (!task.cancelled) {
            // E.g. with offset 200, finishing a font of size 150 continues the chain with offset
            // 350.
            task.downloadNextTypeface(total, offset + task.typefaceManager.getFontSize(typefaceId), list, index);
        }
    }

    @Override
    public void onProgress(int typefaceId, int progress) {
        if (!task.cancelled) {
            // Scales the reported percent by the font's own size.
            progress = task.typefaceManager.getFontSize(typefaceId) * progress / 100;
            int progress2;
            // A total of 0 would divide by zero, so a fixed 50 is shown instead.
            if (total == 0) {
                progress2 = 50;
            } else {
                // E.g. offset 200, scaled progress 50 and total 400 give (250 * 100) / 400 = 62
                // after integer division.
                progress2 = (offset + progress) * 100 / total;
            }

            // Progress goes to the dialog when one is shown, otherwise to the fragment.
            if (task.dialog != null) {
                task.dialog.setProgress(progress2);
            } else {
                task.fragment.setProgress(progress2);
            }
        }
    }

    @Override
    public void onError(int typefaceId) {
        if (!task.cancelled) {
            task.state = 10;
            task.runStateMachine();
        }
    }
}
