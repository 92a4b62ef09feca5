/*
 * Single-page pager for the theme share screen. The page shows the theme's saved snapshot twice:
 * blurred as a background, and sharp at the screen's aspect ratio. It hides the remove button and
 * picks which action buttons show from whether this theme is the applied one. The page is rebuilt
 * whenever the data set is refreshed.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.FitScaleImageView;

class ThemeSharePagerAdapter extends PagerAdapter {
    final ThemeShareFragment host;
    final String themeId;

    ThemeSharePagerAdapter(ThemeShareFragment fragment, String str) {
        host = fragment;
        themeId = str;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild the page on every notifyDataSetChanged,
        // so the button visibility tracks the current applied theme.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = null;
        // Positions from 1 upward inflate nothing and return null; destroyItem checks for that
        // null.
        if (position < getCount()) {
            viewGroup = (ViewGroup) LayoutInflater.from(host.getActivity()).inflate(R.layout.large_view_pager_item, null);

            String themeSnapshot = StoragePaths.getSnapshotPath(this.themeId);
            // If the snapshot file is missing or cannot be decoded, both images stay empty, but
            // the buttons are still set up.
            Bitmap snapshot = BitmapFactory.decodeFile(themeSnapshot);
            if (snapshot != null) {
                Bitmap blurSnapshot = BitmapUtils.blurBitmap(BaseApplication.getInstance().getBaseContext(), snapshot, 4);

                ImageView blurImage = (ImageView) viewGroup.findViewById(R.id.blur_image);

                blurImage.setImageBitmap(blurSnapshot);

                FitScaleImageView largeSnapshot = (FitScaleImageView) viewGroup.findViewById(R.id.large_thumbnail);
                largeSnapshot.setFitEnabled(true);
                // The ratio comes from the screen size, for example 1080 by 1920, so the snapshot
                // is shown with the screen's proportions.
                largeSnapshot.setAspectRatio((float) ScreenUtils.getScreenWidth(), (float) ScreenUtils.getScreenHeight());
                BitmapDrawable drawable = new BitmapDrawable(snapshot);
                drawable.setFilterBitmap(true);
                largeSnapshot.setImageDrawable(drawable);
            }

            viewGroup.findViewById(R.id.remove_btn).setVisibility(View.INVISIBLE);
            // The page is added to the container before it is returned, as PagerAdapter requires
            // of instantiateItem.
            container.addView(viewGroup);
            View diyCenterBtn = viewGroup.findViewById(R.id.btn_diy_center);
            View shareBtn = viewGroup.findViewById(R.id.btn_share);
            View applyCenterBtn = viewGroup.findViewById(R.id.btn_apply_center);
            View diyLeftBtn = viewGroup.findViewById(R.id.btn_diy_left);
            View resetPwdBtn = viewGroup.findViewById(R.id.btn_reset_pwd);
            View cancelApplyBtn = viewGroup.findViewById(R.id.btn_cancel_apply);
            // Net result: for the applied theme, only the center DIY button of these shows;
            // otherwise the left DIY and center apply buttons show. The reset-password button is
            // hidden either way, and the share and cancel buttons are left as inflated.
            if (ThemeManager.getAppliedThemeId().equals(themeId)) {
                resetPwdBtn.setVisibility(View.INVISIBLE);
                applyCenterBtn.setVisibility(View.VISIBLE);
                diyCenterBtn.setVisibility(View.VISIBLE);
                diyLeftBtn.setVisibility(View.INVISIBLE);
                applyCenterBtn.setVisibility(View.INVISIBLE);
            } else {
                resetPwdBtn.setVisibility(View.INVISIBLE);
                applyCenterBtn.setVisibility(View.INVISIBLE);
                diyCenterBtn.setVisibility(View.INVISIBLE);
                diyLeftBtn.setVisibility(View.VISIBLE);
                applyCenterBtn.setVisibility(View.VISIBLE);
            }
        }

        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }
}
