/*
 * Static helpers for the DIY theme editor. They start the editor, photo and element-editing
 * activities with their intent extras, persist the current lock-element type and selector type
 * through PreferenceHelper, map element type codes to model classes, position an element relative
 * to the stage container, and filter double clicks. Each launcher uses a fixed request code (3, 4
 * and 5 for the photo steps, 256 to 258 for the element editors), and the calling activity's
 * onActivityResult sees these codes. lastClickTime is static state shared by every caller of
 * isDoubleClick.
 */
package com.yy.only.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.activity.AdjustPhotoActivity;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.DiyTextActivity;
import com.yy.only.base.activity.ShapePhotoActivity;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.view.PluginLayoutStyles;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.diy.model.ImagePasswordLockElementModel;
import com.yy.only.diy.model.PatternLockElementModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.HashSet;

public class DiyLaunchUtils {

    /**
     * Time of the last click accepted as a single click, in milliseconds.
     */
    private static long lastClickTime = 0;

    public static void startDiy(Activity activity, int requestCode, String id, ThemePackageModel pack, boolean simple) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, DiyActivity.class);

        // A null id or the "NEW_THEME_ID" marker starts a new theme: pack is ignored, simple mode
        // is forced off, and the server id is -1.
        if (id == null || id.equals("NEW_THEME_ID")) {
            intent.putExtra("KEY_THEME_ID", "NEW_THEME_ID");
            intent.putExtra("KEY_SIMPLE_DIY_TYPE", false);
            intent.putExtra("KEY_SERVER_ID", -1L);
        } else {
            intent.putExtra("KEY_THEME_ID", id);
            if (pack != null) {
                intent.putExtra("KEY_THEME_PACKAGE_MODEL", pack);
                // Without a package, the server id falls back to the same -1 marker used for new
                // themes.
                intent.putExtra("KEY_SERVER_ID", pack.getServerID());
            } else {
                intent.putExtra("KEY_SERVER_ID", -1L);
            }
            intent.putExtra("KEY_SIMPLE_DIY_TYPE", simple);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Always opens a new, non-simple theme that carries the chosen wallpaper id.
     */
    public static void startDiyWithWallpaper(Activity activity, int requestCode, String id, String wallpaperId) {
        Intent intent = new Intent(activity, DiyActivity.class);
        intent.putExtra("KEY_THEME_ID", "NEW_THEME_ID");
        intent.putExtra("KEY_SIMPLE_DIY_TYPE", false);
        intent.putExtra("KEY_WALLPAPER_ID", wallpaperId);
        intent.putExtra("KEY_SERVER_ID", -1L);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void setLockElementType(int type) {
        PreferenceHelper.putInt("PREFS_KEY_CURRENT_LOCK_ELEMENT_TYPE", type);
    }

    public static int getLockElementType() {
        // When nothing is stored, this returns 4, which getElementModelClass maps to
        // TextSlideLockElementModel.
        return PreferenceHelper.getInt2("PREFS_KEY_CURRENT_LOCK_ELEMENT_TYPE", 4);
    }

    public static void pickPhoto(Activity activity) {
        // The picker intent may be null, in which case nothing starts. Failures from
        // startActivityForResult, such as no app handling the intent, are caught and printed.
        Intent intent = BitmapUtils.createImagePickerIntent(activity.getString(R.string.title_choose_photo));
        if (intent != null) {
            try {
                activity.startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void adjustPhoto(Activity activity, String uri) {
        Intent intent2 = new Intent(activity, AdjustPhotoActivity.class);
        intent2.putExtra("KEY_PHOTO_URI", uri);
        activity.startActivityForResult(intent2, 4);
    }

    public static void shapePhoto(Activity activity, Uri uri, String rawData) {
        Intent intent = new Intent(activity, ShapePhotoActivity.class);
        // uri must be non-null, because toString is called on it.
        intent.putExtra("input_image_uri", uri.toString());
        intent.putExtra("KEY_DEFAULT_SHAPE_INDEX", 0);

        // When SVG data is given, the shape is fixed to it and the user cannot choose another.
        // Otherwise the editor opens on shape index 0 with selection left to its own default.
        if (!TextUtils.isEmpty(rawData)) {
            intent.putExtra("KEY_FIX_SHAPE_SVG_STRING", rawData);
            intent.putExtra("KEY_ALLOW_SELECT_SHAPE", false);
        }

        activity.startActivityForResult(intent, 5);
    }

    /**
     * Any type code other than the six listed returns null.
     */
    public static Class<? extends ElementModel> getElementModelClass(int elementType) {
        switch (elementType) {
            case 4:
                return TextSlideLockElementModel.class;
            case 36:
                return TextPasswordLockElementModel.class;
            case 37:
                return ImagePasswordLockElementModel.class;
            case 32:
                return PatternLockElementModel.class;
            case 8:
                return BackgroundElementModel.class;
            case 133:
                return GeneralPluginElementModel.class;
        }
        return null;
    }

    public static String getElementSimpleName(int elementType) {
        // Only the six types mapped above are valid here. Any other type makes
        // getElementModelClass return null, which throws a NullPointerException.
        return StoragePaths.getLocalDir(getElementModelClass(elementType).getSimpleName());
    }

    /**
     * Worked example with container width 1080, half-width 100, rootViewWidth 40 and padding 20.
     * LEFT gives dx = 100 + (40 - 540) = -400, so the center sits at 140 and the left edge at 40.
     * RIGHT gives dx = 540 - 100 - 20 = 420, so the right edge sits 20 from the container edge.
     * The switch matches exact values, so combinations such as BOTTOM or LEFT|CENTER_VERTICAL fall
     * to default and leave the element centered.
     */
    public static void layoutElement(Stage diy, BaseDiyElement elementView, int gravity, int rootViewWidth, int rootViewHeight, int padding) {
        View renderView = diy.getContainer();
        int h = renderView.getHeight();
        int w = renderView.getWidth();
        int dy = 0;
        int dx = 0;

        // offsets are relative to the container's center
        ElementView view = elementView.getElementView();
        switch (gravity) {
            case Gravity.LEFT:
                dx = view.getHalfWidth() + (rootViewWidth - w / 2);
                break;
            case Gravity.RIGHT:
                dx = w / 2 - view.getHalfWidth() - padding;
                break;
            case Gravity.TOP:
                dy = view.getHalfHeight() + (rootViewHeight - h / 2);
                break;
            case Gravity.LEFT | Gravity.TOP:
                dx = rootViewWidth - w / 2 + view.getHalfWidth();
                dy = view.getHalfHeight() + (rootViewHeight - h / 2);
                break;
            case Gravity.RIGHT | Gravity.TOP:
                dx = w / 2 - view.getHalfWidth() - padding;
                dy = view.getHalfHeight() + (rootViewHeight - h / 2);
                break;
            default:
                break;
        }

        view.setCenterOffsetX(dx);
        view.setCenterOffsetY(dy);

        diy.reattachElement(elementView);
    }

    /**
     * Trace: a click at 1000 returns false and records 1000. A click at 1300 returns true and does
     * not update the time, so one at 1450 is also true. One at 1600 returns false and records
     * 1600. If the clock moves back, the result is false and the time resets.
     */
    public static boolean isDoubleClick() {
        boolean ret = false;
        long currTime = System.currentTimeMillis();
        if (currTime > lastClickTime && currTime - lastClickTime < 500) {
            ret = true;
        } else {
            lastClickTime = currTime;
        }
        return ret;
    }

    public static void setSelectorType(int type) {
        PreferenceHelper.putInt("PREFS_KEY_LOCK_ELEMENT_SELECTOR_TYPE", type);
    }

    public static int getSelectorType() {
        return PreferenceHelper.getInt2("PREFS_KEY_LOCK_ELEMENT_SELECTOR_TYPE", 4);
    }

    public static void editElement(Activity activity, BaseDiyElement elementView) {
        // Each editor variant passes its own element type to DiyTextActivity: 2 here, 4 and 131 in
        // the two methods below, with request codes 256, 257 and 258.
        startElementEditor(activity, elementView, 2, 256);
    }

    public static void editElementSecondary(Activity activity, BaseDiyElement elementView) {
        startElementEditor(activity, elementView, 4, 257);
    }

    public static void editElementTertiary(Activity activity, BaseDiyElement elementView) {
        startElementEditor(activity, elementView, 131, 258);
    }

    public static void startElementEditor(Activity activity, BaseDiyElement elementView, int type, int requestCode) {
        // Text elements record their container bounds before save, so the serialized model
        // includes them.
        if (elementView instanceof TextElement) {
            ((TextElement) elementView).captureContainerBounds();
        }

        Intent intent = new Intent(activity, DiyTextActivity.class);
        if (elementView != null) {
            // The element is serialized into a fresh batch backed by a throwaway ThemeBitmapCache.
            // Both are discarded after this call, and only the model travels in the intent. With a
            // null elementView, the intent carries just the type.
            ElementModel element = (ElementModel) elementView.save(new BitmapSaveBatch(new ThemeBitmapCache()), new HashSet<>());
            intent.putExtra("KEY_ELEMENT_MODEL", element);
        }
        intent.putExtra("KEY_ELEMENT_TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static PluginLayoutStyles.PluginLayoutStyle findPanelItem(int layoutRes) {
        // Linear search that returns the first style with a matching layout resource, or null.
        for (PluginLayoutStyles.PluginLayoutStyle p : PluginLayoutStyles.styles) {
            if (p.layoutRes == layoutRes) {
                return p;
            }
        }
        return null;
    }
}
