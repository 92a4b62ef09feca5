/*
 * Static helpers that hand a context, URL, ImageView and integer mode to method a of the game
 * handler from SdkContext; loadImage always passes mode 0.
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.helper.SdkContext;

public class ImageLoader {

	public static void loadImage(Context context, String url, ImageView imageView) {
		loadImageWithMode(context, url, imageView, 0);
	}

	public static void loadImageWithMode(Context context, String url, ImageView imageView, int mode) {
		SdkContext.getGameHandler().a(context, url, imageView, mode);
	}

}
