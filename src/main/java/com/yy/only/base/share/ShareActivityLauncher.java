/*
 * Starts QQShareActivity with the extras its onCreate reads: share type 0 plus the theme id for
 * themes, or 2 plus the wallpaper id for wallpapers. A null context or id starts nothing.
 */
package com.yy.only.base.share;

import android.content.Context;
import android.content.Intent;

public class ShareActivityLauncher {
    public static void shareThemeViaQQ(Context context, String themeId, String imageUrl) {
        if (themeId == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("KEY_SHARE_TYPE", 0);
        intent.putExtra("KEY_THEME_ID", themeId);
        if (imageUrl != null) {
            intent.putExtra("KEY_IMAGE_URL", imageUrl);
        }
        // Needed when context is not an Activity, since starting an activity from such a context
        // without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareWallpaperViaQQ(Context context, String wallpaperId) {
        if (wallpaperId == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("KEY_SHARE_TYPE", 2);
        intent.putExtra("KEY_WALLPAPER_ID", wallpaperId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
