/*
 * Presents a main lock element, a slide lock with a plugin area, and a weather/news element as
 * pages of a SafeViewPager. Page views are built by createContainer, createLockView and
 * createWeatherView, each of which adds its view to the given parent. Lock lifecycle calls are
 * forwarded to the main element, and some also go to the plugin and slide lock; getElementByType
 * exposes the wrapped elements. currentPage holds the page onPreShow should show. A screen-off
 * receiver, registered at construction and released in onDestroy, flags the weather element for
 * refresh and returns the pager to page 1.
 */
package com.yy.only.base.diy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockLayout;
import com.yy.only.base.diy.element.lock.ItemSelectListener;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.diy.element.plugin.WeatherAndNewsElement;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.SafeViewPager;

public class PagedElement extends LockElement {
    protected ItemSelectListener listener2;
    NotificationArea containerElement;
    GeneralPluginElement pluginElement;
    SlideLockElement lockElement;
    WeatherAndNewsElement weatherElement;
    LockElement mainElement;
    SafeViewPager pager;
    Boolean enabled = false;
    /**
     * Defaults to 1; onPreShow applies it and treats index 2 as the weather page.
     */
    int currentPage = 1;
    TextView cancelButton;
    TextView forgetPasswordButton;
    private View.OnClickListener cancelClickListener = new DeleteClickListener(this);
    private View.OnClickListener forgetClickListener = new UnlockClickListener(this);
    private LockScreenBroadcastReceiver lockScreenBroadcastReceiver;

    public PagedElement(Context context, SlideLockElement lockElement, GeneralPluginElement pluginElement,
                        final LockElement mainElement, WeatherAndNewsElement weatherAndNewsElement,
                        int topMargin, int NotificationTopMargin) {
        // When there is no main element the fixed type 35 is used; getElementByType matches the
        // main element by its own type.
        super(context, mainElement != null ? mainElement.getElementType() : 35);
        containerElement = new NotificationArea(context);
        this.pluginElement = pluginElement;
        this.lockElement = lockElement;
        this.weatherElement = weatherAndNewsElement;
        this.mainElement = mainElement;
        if (mainElement != null) {
            // Lock and position callbacks from the main element are routed through this wrapper.
            mainElement.onPagedChanged(true);
            mainElement.setLockListener(new PagedLockCallback(this));
            mainElement.setPositionListener(new LockButtonUpdater(this));
        }
        pager = new SafeViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // ViewPager keeps this many pages attached on each side of the current one, so built page
        // views are not torn down while swiping.
        pager.setOffscreenPageLimit(3);
        setContentView(pager);
        pager.setAdapter(new PagedElementAdapter(this, lockElement, pluginElement, NotificationTopMargin));
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // The receiver is registered on every construction and is unregistered in onDestroy.
        registerScreenOffReceiver();
    }

    public void setListener(ItemSelectListener l) {
        listener2 = l;
    }

    public void showFirstPage() {
        pager.setCurrentItem(0, true);
    }

    @Override
    public void onAttachStage(Stage stage) {
        // Only the main and plugin elements are attached to the stage here; onDetachStage detaches
        // the same two.
        super.onAttachStage(stage);
        if (mainElement != null) {
            mainElement.attachStage(stage);
        }

        if (pluginElement != null) {
            pluginElement.attachStage(stage);
        }
    }

    @Override
    public void onDetachStage(Stage stage) {
        super.onDetachStage(stage);
        if (mainElement != null) {
            mainElement.detachStage();
        }

        if (pluginElement != null) {
            pluginElement.detachStage();
        }
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
        if (mainElement != null) {
            mainElement.onStateChanged(newState);
        }

        if (pluginElement != null) {
            pluginElement.onStateChanged(newState);
        }

        if (lockElement != null) {
            lockElement.onStateChanged(newState);
        }
    }

    @Override
    public void onTransition(int dx, int sx) {
        super.onTransition(dx, sx);
        if (mainElement != null) {
            mainElement.onTransition(dx, sx);
        }
    }

    @Override
    public void onUse() {
        super.onUse();
        if (mainElement != null) {
            mainElement.onUse();
        }
    }

    @Override
    public void reset() {
        // Unlike the other overrides here, super is not called; only the main element is reset.
        if (mainElement != null) {
            mainElement.reset();
        }
    }

    @Override
    public void onPasswordSet() {
        super.onPasswordSet();
        if (mainElement != null) {
            mainElement.onPasswordSet();
        }
    }

    @Override
    public void showConfirmTip() {
        super.showConfirmTip();
        if (mainElement != null) {
            mainElement.showConfirmTip();
        }
    }

    @Override
    public void showConfirmFailTip() {
        super.showConfirmFailTip();
        if (mainElement != null) {
            mainElement.showConfirmFailTip();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (mainElement != null) {
            mainElement.onCleared();
        }
    }

    @Override
    public void startSlideAnimation() {
        super.startSlideAnimation();
        if (mainElement != null) {
            mainElement.startSlideAnimation();
        }
    }

    @Override
    public boolean hasLockInput() {
        // With no main element there is never lock input.
        if (mainElement != null) {
            return mainElement.hasLockInput();
        }
        return false;
    }

    public void onPreShow() {
        // Without a password the first page is not offered, fall back to the middle page
        if (!PasswordUtils.hasPassword()) {
            if (currentPage == 0) {
                currentPage = 1;
            }
        }
        // Jumps without animation.
        pager.setCurrentItem(currentPage, false);
        if (mainElement != null) {
            mainElement.onPreShow();
        }
        if (weatherElement != null) {
            // When the restored page is 2, the weather element is told directly that its page is
            // selected and then idle.
            if (currentPage == 2) {
                weatherElement.onPageSelected();
                weatherElement.onPageStateIdle();
            }
        }
    }

    /**
     * Only stores the index for the next onPreShow; the pager is not moved here.
     */
    public void onCellSelected(int index) {
        currentPage = index;
    }

    final View createContainer(ViewGroup parent, SlideLockElement lockElement,
                               GeneralPluginElement pluginElement, int topMargin) {
        // Children are added in order notification area, plugin, slide lock, so
        // ElementViewContainer checks the slide lock's touch handler first.
        ElementViewContainer v = new ElementViewContainer(parent.getContext());
        v.addView(containerElement.getElementView());
        parent.addView(v);
        if (pluginElement != null) {
            v.addView(pluginElement.getElementView());
        }
        if (lockElement != null) {
            v.addView(lockElement.getElementView());
            // Integer maths truncates: topMargin 128 gives 48, topMargin 100 gives 37.
            lockElement.getElementView().setVerticalOffset(topMargin * 24 / 64);
        }
        return v;
    }

    /**
     * Without a weather element an empty View is returned and nothing is added to the parent.
     */
    View createWeatherView(ViewGroup parent) {
        if (weatherElement == null) {
            return new View(getContext());
        } else {
            ElementView v = weatherElement.getElementView();
            parent.addView(v);
            // Registers the weather scroll view with the pager as its child scroll view.
            pager.setChildScrollView(weatherElement.getScrollView());
            return v;
        }
    }

    /**
     * With no main element the stage container is returned empty and both buttons stay null, which
     * is why showForgetButton and hideForgetButton check for null.
     */
    View createLockView(ViewGroup parent) {
        Context context = parent.getContext();
        DiyStageContainer view = new DiyStageContainer(context);
        if (mainElement != null) {
            if (mainElement instanceof ImagePasswordLockElement) {
                ImagePasswordLockLayout mPasswordLockLayout = ((ImagePasswordLockElement) mainElement).getLayout();
                // The image password view is set non-editable inside the pager.
                mPasswordLockLayout.getLockView().setEditable(false);

            }
            ElementViewContainer container = new ElementViewContainer(parent.getContext());
            container.addView(mainElement.getElementView());
            view.addView(container);

            cancelButton = new TextView(getContext());
            cancelButton.setOnClickListener(cancelClickListener);
            cancelButton.setText(context.getResources().getString(R.string.cancel));
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(18.0F));
            cancelButton.setTextColor(getResources().getColor(R.color.page_element_cancle_color));
            // Cancel sits bottom-right and the forget button bottom-left, both 61dp above the
            // bottom and 51dp in from the side.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.RIGHT);
            params.bottomMargin = ScreenUtils.dpToPx(61.0F);
            params.rightMargin = ScreenUtils.dpToPx(51.0F);
            cancelButton.setLayoutParams(params);
            view.addView(cancelButton);

            forgetPasswordButton = new TextView(getContext());
            forgetPasswordButton.setOnClickListener(forgetClickListener);
            forgetPasswordButton.setText(R.string.forget_password);
            forgetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(18.0F));
            forgetPasswordButton.setTextColor(getResources().getColor(R.color.page_element_cancle_color));
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.LEFT);
            params1.bottomMargin = ScreenUtils.dpToPx(61.0F);
            params1.leftMargin = ScreenUtils.dpToPx(51.0F);
            forgetPasswordButton.setLayoutParams(params1);
            // Hidden until showForgetButton is called.
            forgetPasswordButton.setVisibility(View.GONE);
            view.addView(forgetPasswordButton);
        }
        parent.addView(view);
        return view;
    }

    public BaseDiyElement getElementByType(final int type) {
        // Fixed types 256, 133 and 4 are checked before the main element, so they take priority if
        // its type matches one of them; 260 is checked after it, and other types return null.
        if (256 == type) {
            return containerElement;
        } else if (133 == type) {
            return pluginElement;
        } else if (4 == type) {
            return lockElement;
        } else if (mainElement != null && mainElement.getElementType() == type) {
            return mainElement;
        } else if (260 == type) {
            return weatherElement;
        } else {
            return null;
        }
    }


    public void showForgetButton() {
        // Both show and hide do nothing when the forget feature is unavailable or no lock view has
        // been built.
        if (PasswordUtils2.isForgetPasswordAvailable() && forgetPasswordButton != null) {
            forgetPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideForgetButton() {
        if (PasswordUtils2.isForgetPasswordAvailable() && forgetPasswordButton != null) {
            forgetPasswordButton.setVisibility(View.GONE);
        }
    }

    private void registerScreenOffReceiver() {
        lockScreenBroadcastReceiver = new LockScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(lockScreenBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Cleared after unregistering, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (null != lockScreenBroadcastReceiver) {
            getContext().unregisterReceiver(lockScreenBroadcastReceiver);
            lockScreenBroadcastReceiver = null;
        }

        if (null != pluginElement) {
            pluginElement.onDestroy();
        }
        if (null != weatherElement) {
            weatherElement.onDestroy();
        }
        if (null != containerElement) {
            containerElement.onDestroy();
        }
        if (null != lockElement) {
            lockElement.onDestroy();
        }
    }

    public class LockScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The pager returns to page 1 without animation; currentPage is untouched, so the next
            // onPreShow still moves to the stored page.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (null != weatherElement) {
                    weatherElement.setNeedRefresh(true);
                }
                if (pager != null) {
                    pager.setCurrentItem(1, false);
                }
            }
        }
    }
}
