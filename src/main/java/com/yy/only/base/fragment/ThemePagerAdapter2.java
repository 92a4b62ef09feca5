/*
 * Pager adapter whose page count and page kinds come from AdHelper, based on the fragment's theme
 * package and ad controller counts. getAdValue classifies each position. Type 0 pages are theme
 * views for the index from getAdInterval and are tagged with their ThemePackageModel. Type 1 pages
 * are ad views for the index from getAdLimit. Each created view gets a click listener and is added
 * to the container. getItemPosition forces a rebuild of pages that show an applied theme.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.ThemePackageModel;

class ThemePagerAdapter2 extends PagerAdapter
{
    final ThemeViewPagerFragment   fragment;

    ThemePagerAdapter2(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {
        return AdHelper.getAdCountByTypeAndSlot(fragment.themePackages.size(), fragment.adControllers.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page's key object is its view, which instantiateItem returns, so the check here
        // compares the two with equals.
        return view.equals(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final int type = AdHelper.getAdValue(position, fragment.themePackages.size(), fragment.adControllers.size());
        View view = null;
        if (type == 0) {
            view = fragment.createThemeView(container, AdHelper.getAdInterval(position, fragment.themePackages.size(), fragment.adControllers.size()));
            view.setTag(fragment.themePackages.get(AdHelper.getAdInterval(position, fragment.themePackages.size(), fragment.adControllers.size())));
        }
        else if (type == 1) {
            view = fragment.createAdView(container, AdHelper.getAdLimit(position, fragment.themePackages.size(), fragment.adControllers.size()));
        }
        else if (type == 1) {
            view = fragment.createAdView(container, AdHelper.getAdLimit(position, fragment.themePackages.size(), fragment.adControllers.size()));
        }
        // A type that no branch handles leaves view null. Nothing is added to the container, and
        // null is returned as the page key.
        if (view != null) {
            final View viewC = view;

            view.setOnClickListener(new PagerItemClickListener(this));

            container.addView(viewC);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        final int type = AdHelper.getAdValue(position, fragment.themePackages.size(), fragment.adControllers.size());

        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        Object tag = ((View) object).getTag();
        // Views with no tag, or a tag of another type, fall through to the default PagerAdapter
        // result, POSITION_UNCHANGED.
        if (tag != null && tag instanceof ThemePackageModel) {
            String themeId = ((ThemePackageModel) tag).getThemeID();
            // Both ThemeManager.getAppliedThemeId() and appliedThemeId must be non-null, or this
            // line throws.
            if (ThemeManager.getAppliedThemeId().equals(themeId) || fragment.appliedThemeId.equals(themeId)) {
                // POSITION_NONE makes the ViewPager destroy and re-create this page on the next
                // notifyDataSetChanged, so the applied theme's page is rebuilt.
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }
}
