/*
 * Shows a photo menu and turns the photo the user then picks into a new StickyImageElement on the
 * editor. beginEdit places the menu, and choosing an entry records a tag and opens the picker. A
 * picked URI (request code 3) is loaded as it is when the tag is the plain photo tag, or otherwise
 * sent to the shaping screen with the tag. The shaped result (code 5) is read from BitmapCache,
 * fitted within 1080 by 1920, added as a masked sticky image and handed to the host for editing.
 * The tag is the only state carried between these steps.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.StickyImageElement;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.SvgTestResources;
import com.yy.only.base.view.PhotoMenuView;

/**
 * 图片选取流程
 */
public class ImagePickFlow extends EditionFlowHandler implements PhotoMenuView.PhotoSelectListener {
    /**
     * Set by onPhotoSelected and null before any selection, in which case a picked URI goes to
     * cropImage with a null tag.
     */
    private String tag;

    public ImagePickFlow(EditionFlowHost host) {
        super(host);
    }

    public View createPickerView() {
        // Mode 1 is set on the shared SvgTestResources before the menu view is created.
        SvgTestResources.getInstance().setMode(1);
        PhotoMenuView menuView = new PhotoMenuView();
        menuView.setListener(this);
        return menuView.createView(host.getActivity());
    }

    public int getMenuHeight() {
        return ScreenUtils.dpToPx(186.0F);
    }

    private void openPicker() {
        DiyLaunchUtils.pickPhoto(host.getActivity());
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with an intent counts as handled, even for request codes other than 3 and
        // 5.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case 3:
                    handlePickResult(data);
                    break;
                case 5:
                    applyPickedImage(data);
                    break;
                default:
            }
            return true;
        }
        // A cancelled or empty result restores fullscreen and returns false, for codes 3 and 5 as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        return false;
    }

    private void applyPickedImage(Intent data) {
        Bundle bundle = data.getExtras();
        String imageID = bundle.getString("KEY_IMAGE_ID");
        Bitmap bitmap = BitmapCache.getInstance().get(imageID);
        // The bitmap is scaled to fit within 1080 by 1920 before its cache entry is dropped.
        bitmap = BitmapUtils.scaleBitmapWithin(bitmap, 1080, 1920);
        BitmapCache.getInstance().remove(imageID);

        String maskString = data.getStringExtra("EXTRA_MASK_PATH_STRING");

        StickyImageElement element = new StickyImageElement(host.getActivity());
        // The element is added to the editor before its masked image is set and before the host
        // applies it as new.
        host.getEditor().addElement(element);
        element.setMaskImage(bitmap, maskString);
        host.applyElement(element, true);
    }

    private void handlePickResult(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // The plain photo tag skips the shaping screen; any other tag is passed to that screen as
        // the mask argument.
        if ("pick_photo_tag".equals(this.tag)) {
            loadPickedPhoto(uri);
        } else {
            cropImage(uri);
        }
    }

    private void loadPickedPhoto(@NonNull Uri uri) {
        Activity activity = host.getActivity();
        Bitmap buf = BitmapUtils.loadBitmap(activity.getContentResolver(), uri);
        // If the bitmap cannot be loaded no element is added; unlike the shaped path, the host is
        // not asked to apply the element.
        if (buf != null) {
            StickyImageElement element = new StickyImageElement(activity);
            host.getEditor().addElement(element);
            element.setImage(buf, false);
        }
    }

    private void cropImage(Uri uri) {
        DiyLaunchUtils.shapePhoto(host.getActivity(), uri, this.tag);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        // The element and isNew arguments are not used; the menu is placed 186 dp high with
        // position value 5.
        View menu = createPickerView();
        int height = getMenuHeight();
        host.setViewPosition(menu, height, 5);
    }

    @Override
    public void end() {
        host.closeFlow();
    }

    @Override
    public void onPhotoSelected(String tag) {
        // Example: "pick_svg_tagX" stores "X"; a tag without that prefix is stored whole.
        if (tag.startsWith("pick_svg_tag")) {
            this.tag = tag.substring("pick_svg_tag".length());
        } else {
            this.tag = tag;
        }
        openPicker();
    }

}
