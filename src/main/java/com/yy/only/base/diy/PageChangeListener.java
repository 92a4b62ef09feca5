/*
 * Reacts to the pager moving between the lock page (0), the container page (1) and the optional
 * weather page (2). While scrolling it drives the blur mask alpha and the container area alpha. It
 * also re-enables the element or schedules a password reset through PagedElement.listener.
 * scrollState is shared with ResetPageTask, which sets it back to -1 after a reset.
 */
package com.yy.only.base.diy;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.yy.only.base.diy.element.BlurBackgroundElement;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PagedElement element;

    /**
     * Holds the last ViewPager scroll state, or -1 before any change and after a reset.
     * lockOnScroll and scheduleReset act only when it is above 0, meaning dragging or settling.
     */
    int scrollState;

    PageChangeListener(PagedElement element) {
        this.element = element;
        scrollState = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Stage stage = element.getStage();
        if (stage != null) {
            BlurBackgroundElement blurElement = stage.getBlurElement();
            if (blurElement != null) {
                // Blur reaches full strength after 70% of a page swipe (1 / 0.7).
                if (position == 0) {
                    // For example, an offset of 0.3 gives 0.7 × 1.4286 = 1.0, and an offset of
                    // 0.65 gives 0.35 × 1.4286 = 0.5.
                    float progress = Math.min(1.0f, (1.0f - positionOffset) * 1.4285715f);
                    blurElement.setMaskAlpha(progress);
                } else if (position == 1) {
                    if (positionOffset > 0.0f) {
                        float progress = Math.min(1.0f, 1.4285715f * positionOffset);
                        blurElement.setMaskAlpha(progress);
                    } else {
                        blurElement.setMaskAlpha(0.0f);
                    }
                }
            }
        }

        // A disabled element that is partway across a swipe (0 < offset ≤ 0.9) from page 0 or page
        // 1 is re-enabled, and the reset is reported.
        if ((element.enabled == false) && ((position == 0) || (position == 1)) && ((positionOffset <= 0.9) && (positionOffset > 0))) {
            lockOnScroll();
        }

        // Settling back toward the lock page with at most 55% of the swipe remaining schedules a
        // reset.
        if ((position == 0) && (positionOffset <= 0.55f) && (scrollState == ViewPager.SCROLL_STATE_SETTLING)) {
            scheduleReset();
        }

        if (element.containerElement != null) {
            // The area is invisible on the lock page, fades in with the offset and stays opaque
            // from page 1 onward.
            if (position == 0) {
                element.containerElement.setAreaAlpha(positionOffset);
            } else {
                element.containerElement.setAreaAlpha(1.0f);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (element.listener2 != null) {
            element.listener2.onItemSelected(position);
        }
        if ((position == 0)) {
            scheduleReset();
        }

        if (position == 2 && element.weatherElement != null) {
            element.weatherElement.onPageSelected();
        }

        // currentPage is updated only after listener2 and the weather element have been notified.
        element.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        // The weather element hears about idle only when the pager rests on page 2.
        if (state == ViewPager.SCROLL_STATE_IDLE && element.pager.getCurrentItem() == 2 && element.weatherElement != null) {
            element.weatherElement.onPageStateIdle();
        }
    }

    private void lockOnScroll() {
        if (element.listener == null) {
            return;
        }
        if (scrollState <= 0) {
            return;
        }
        element.enabled = true;
        element.listener.onPasswordReset();
    }

    /**
     * The reset is posted to the main looper, so it runs after the current scroll callback
     * returns. It is skipped when a main element exists.
     */
    private void scheduleReset() {
        if (element.mainElement != null) {
            return;
        }
        if (element.listener == null) {
            return;
        }
        if (scrollState <= 0) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ResetPageTask(this));
    }

}
