/*
 * Static helpers that pass a WeChat share to WeChatShareActivity through intent extras. KEY_SCENE
 * picks session or timeline, and KEY_SHARE_TYPE marks the payload as a theme (0), link (1) or
 * wallpaper (2). Each helper returns without doing anything when the context or a required
 * argument is null.
 */
package com.yy.only.base.share;

import android.content.Context;
import android.content.Intent;

public class WeChatShare {

    /**
     * Scene values written into KEY_SCENE by the helpers below.
     */
    public static int sceneSession = 0;
    public static int sceneTimeline = 1;

    public static void shareThemeToWeChat(Context context, int scene, String themeId, String iconPath) {
        if (themeId == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, WeChatShareActivity.class);
        intent.putExtra("KEY_SCENE", scene);
        intent.putExtra("KEY_SHARE_TYPE", 0);
        intent.putExtra("KEY_THEME_ID", themeId);

        // The icon path is optional; when it is null, no KEY_IMAGE_URL extra is added.
        if (iconPath != null) {
            intent.putExtra("KEY_IMAGE_URL", iconPath);
        }
        // FLAG_ACTIVITY_NEW_TASK lets callers start the activity from a non-activity context, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareWallpaperToWeChat(Context context, int scene, String wallpaperId) {
        if (wallpaperId == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, WeChatShareActivity.class);
        intent.putExtra("KEY_SCENE", scene);
        intent.putExtra("KEY_SHARE_TYPE", 2);
        intent.putExtra("KEY_WALLPAPER_ID", wallpaperId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareLinkToWeChat(Context context, int scene, String title, String desp, String url) {
        if (context == null || title == null || desp == null || url == null) {
            return;
        }

        Intent intent = new Intent(context, WeChatShareActivity.class);
        intent.putExtra("KEY_SCENE", scene);
        intent.putExtra("KEY_SHARE_TYPE", 1);
        intent.putExtra("KEY_SHARE_TITLE", title);
        intent.putExtra("KEY_SHARE_DESP", desp);
        intent.putExtra("KEY_SHARE_URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
