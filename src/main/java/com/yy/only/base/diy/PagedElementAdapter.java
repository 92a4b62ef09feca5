/*
 * Supplies two pager pages, or three when a weather element exists: the lock view, the container
 * built from the lock container, plugin and index, and then the weather view. Each page object is
 * its own view, so isViewFromObject compares identity and destroyItem removes the object as a
 * view.
 */
package com.yy.only.base.diy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;

class PagedElementAdapter extends PagerAdapter {

    final PagedElement element;
    final SlideLockElement lockContainer;
    final GeneralPluginElement plugin;
    final int index;

    PagedElementAdapter(PagedElement element, SlideLockElement lockContainer, GeneralPluginElement plugin, int index) {
        this.element = element;
        this.lockContainer = lockContainer;
        this.plugin = plugin;
        this.index = index;
    }

    @Override
    public int getCount() {
        return element.weatherElement == null ? 2 : 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                return element.createLockView(container);
            case 1:
                return element.createContainer(container, lockContainer, plugin, index);
            case 2:
                return element.createWeatherView(container);
            // getCount never exceeds 3; any other position also falls back to the container.
            default:
                return element.createContainer(container, lockContainer, plugin, index);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
