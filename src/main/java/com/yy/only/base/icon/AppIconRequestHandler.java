/*
 * Picasso request handler that turns "pname:<package>" URIs into app icon bitmaps. load extracts
 * the package name, looks up its ApplicationInfo and draws its icon at the launcher's large-icon
 * density. When the icon can't be found, it falls back to the system default app icon, which is
 * built once and cached. A package that is not installed makes load return null.
 */
package com.yy.only.base.icon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class AppIconRequestHandler extends RequestHandler {
	private final PackageManager packageManager;
	/**
	 * Launcher large-icon density, read once in the constructor.
	 */
	private final int launcherIconDensity;

	private Bitmap defaultIcon;

	public AppIconRequestHandler(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		launcherIconDensity = activityManager.getLauncherLargeIconDensity();
		packageManager = context.getPackageManager();
	}

	@Override
	public boolean canHandleRequest(Request data) {
		return null != data.uri && TextUtils.equals(data.uri.getScheme(), "pname");
	}

	@Override
	public RequestHandler.Result load(
		Request data, int networkPolicy) {
		// Only the text after the first colon is used; for example, "pname:a.b.c" gives "a.b.c".
		try {
			// uri has the form "pname:<package name>"
			return new RequestHandler.Result(loadAppIcon(data.uri
				.toString().split(":")[1]), Picasso.LoadedFrom.DISK);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package yields null rather than the default icon.
			return null;
		}
	}

	private Bitmap loadAppIcon(
		String packageName) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
		return decodeAppIcon(info);
	}

	private Bitmap decodeAppIcon(
		ApplicationInfo info) {
		try {
			Resources resources = packageManager.getResourcesForApplication(info.packageName);
			if (resources != null) {
				// An icon id of 0 means the app has no icon resource, so the default is used.
				if (0 != info.icon) {
					return loadResourceIcon(resources, info.icon);
				}
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return getDefaultIcon();
	}

	private Bitmap loadResourceIcon(
		Resources resources,
		int iconId) {
		Drawable drawable;
		try {
			// API 22 added the theme argument, API 15 to 21 use the two-argument form, and older
			// versions ignore the density.
			if (Build.VERSION.SDK_INT >= 22) {
				drawable = resources.getDrawableForDensity(iconId, launcherIconDensity, null);
			} else if (Build.VERSION.SDK_INT >= 15) {
				drawable = resources.getDrawableForDensity(iconId, launcherIconDensity);
			} else {
				drawable = resources.getDrawable(iconId);
			}
		} catch (Resources.NotFoundException e) {
			return getDefaultIcon();
		}
		return drawableToBitmap(drawable);
	}

	private Bitmap getDefaultIcon() {
		// The default icon is built on first need and reused for every later fallback.
		if (null == defaultIcon) {
			Drawable drawable;
			if (Build.VERSION.SDK_INT >= 15) {
				drawable = Resources.getSystem()
					.getDrawableForDensity(android.R.mipmap.sym_def_app_icon, launcherIconDensity);
			} else {
				drawable = Resources.getSystem()
					.getDrawable(android.R.drawable.sym_def_app_icon);
			}
			defaultIcon = drawableToBitmap(drawable);
		}
		return defaultIcon;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The drawable's own bitmap is returned, not a copy.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		} else if (drawable instanceof PictureDrawable) {
			PictureDrawable pictureDrawable = (PictureDrawable) drawable;
			Bitmap bitmap =
				Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawPicture(pictureDrawable.getPicture());
			return bitmap;
		}

		// Drawables without an intrinsic size report -1, so each side is clamped to 1; for
		// example, a colour drawable becomes a 1x1 bitmap.
		int width = drawable.getIntrinsicWidth();
		width = width > 0 ? width : 1;
		int height = drawable.getIntrinsicHeight();
		height = height > 0 ? height : 1;

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}
}
