/*
 * Builds and shows the app's dialogs: an upgrade prompt, a rating prompt with a feedback option,
 * and theme and wallpaper share dialogs; it also finds, launches or offers to install the main
 * package. The rating prompt works with ScoreClickListener and FeedbackClickListener through
 * shared preferences. Showing the prompt stores a timestamp, those listeners store score and
 * feedback flags, and shouldShowScoreDialog reads all three to decide whether to ask again.
 */
package com.yy.only.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.activity.AppListActivity;
import com.yy.only.base.share.DiyShareDialog;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.share.ShareDialog2;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

public class DialogUtils {

	public static Dialog showUpgradeDialog(Context context, View.OnClickListener clickListener, int messageToShow) {
		final Dialog dialog = new Dialog(context, R.style.appDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_upgrade_main_package_1);
		TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
		// messageToShow is a string resource id, so setText resolves it to text rather than
		// showing the number.
		messageView.setText(messageToShow);
		View btnRate = dialog.findViewById(R.id.btn_try);
		// The try button is hidden, which leaves upgrade and close; upgrade runs clickListener and
		// then dismisses, while close cancels.
		btnRate.setVisibility(View.GONE);
		View btnUpgrade = dialog.findViewById(R.id.btn_upgrade);
		btnUpgrade.setOnClickListener(new DialogClickListener(clickListener, dialog));
		dialog.findViewById(R.id.btn_close).setOnClickListener(new CancelClickListener2(dialog));
		dialog.show();

		return dialog;
	}

	public static Intent getLaunchIntent(Context context) {
		final String MAIN_PACKGE_NAME = "com.only.main";
		final String MAIN_PACKGE_NAME1 = "com.only.main1";
		final String MAIN_PACKGE_NAME2 = "com.only.main2";
		// The three package names are tried in a fixed order, and the first with a launcher
		// activity wins; null means none is installed.
		Intent intentLaunch = context.getPackageManager().getLaunchIntentForPackage(MAIN_PACKGE_NAME);
		if (null != intentLaunch) {
			return intentLaunch;
		}
		intentLaunch = context.getPackageManager().getLaunchIntentForPackage(MAIN_PACKGE_NAME1);
		if (null != intentLaunch) {
			return intentLaunch;
		}

		intentLaunch = context.getPackageManager().getLaunchIntentForPackage(MAIN_PACKGE_NAME2);
		if (null != intentLaunch) {
			return intentLaunch;
		}

		return null;
	}

	public static boolean isAppInstalled(Context context) {
		return getLaunchIntent(context) != null;
	}

	public static void launchApp(Context context) {
		context.startActivity(getLaunchIntent(context));
	}

	public static void openAppStore(Context context) {
		final String applicationId = "com.only.main";

		// Chinese channels open the in-app list with the package id as an extra; others try a
		// market URI and fall back to the store's web page when no app handles it.
		if (LocaleUtil.isChineseChannel()) {

			Intent intent = new Intent(context, AppListActivity.class);
			intent.putExtra("KEY_INSTALL_APP", applicationId);
			context.startActivity(intent);
		} else {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						+ applicationId)));
			}
		}

	}

	public static void showScoreDialog(final Context context) {
		Dialog mDialog = new Dialog(context, R.style.appDialog);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.googlplay_score_dialog, null);
		mDialog.setContentView(view);
		LayoutParams layoutParams = mDialog.getWindow().getAttributes();
		// The width is the smaller of the screen width minus 50 px and the common popup width,
		// e.g. a 720 px screen and a 600 px popup width give 600.
		layoutParams.width = Math.min(ScreenUtils.getScreenWidth() - 50, (int) context.getResources().getDimensionPixelSize(R.dimen.common_popup_width));

		mDialog.getWindow().setLayout(layoutParams.width, LayoutParams.WRAP_CONTENT);
		View btnScore = (View) view.findViewById(R.id.support_button);
		btnScore.setOnClickListener(new ScoreClickListener(mDialog, context));
		View btnFeedback = (View) view.findViewById(R.id.feedback_button);
		btnFeedback.setOnClickListener(new FeedbackClickListener(context, mDialog));
		mDialog.show();
		// Recording the show time makes later calls to shouldShowScoreDialog skip the first-time
		// branch.
		PreferenceHelper.putLong("PREFERENCE_KEY_SHOW_SCORE_DIALOG_TIME", System.currentTimeMillis());

	}

	public static boolean shouldShowScoreDialog() {

		if (LocaleUtil.isChineseChannel()) {
			return false;
		}

		long showScoreDialogTime = PreferenceHelper.getLong2("PREFERENCE_KEY_SHOW_SCORE_DIALOG_TIME", 0);
		// A zero time means the prompt has never been shown, so the first call always asks.
		if (showScoreDialogTime == 0) {// 弹窗显示时间
			return true;
		}

		boolean hasScore = PreferenceHelper.getBoolean2("PREFERENCE_DID_SCORE", false);
		if (hasScore) {
			return false;
		} else {
			long feedbackTime = -1;
			boolean hasFeedback = PreferenceHelper.getBoolean2("PREFERENCE_DID_FEEDBACK", false);
			if (hasFeedback) {
				feedbackTime = PreferenceHelper.getLong2("PREFERENCE_DID_FEEDBACK_TIME", 0);
				// After feedback the prompt comes back once more than seven days (604,800,000 ms)
				// have passed, and DID_SCORE is set here so it will not come back after that.
				if (System.currentTimeMillis() - feedbackTime > 7 * 24 * 60 * 60 * 1000) {
					PreferenceHelper.putBoolean("PREFERENCE_DID_SCORE", true);
					return true;
				}
			}
		}
		// With no score and no feedback older than a week, a prompt that was already shown is not
		// shown again.
		return false;
	}

	public static void showThemeShareDialog(final Context context, String id, boolean isPrivate, boolean share,
			MiniProgramShare listener) {

		DiyShareDialog dialog = null;

		// The third argument is the inverse of isPrivate; requestUpload is issued only when share
		// is true, before the dialog is shown.
		dialog = new DiyShareDialog(context, id, !isPrivate);
		dialog.setListener(listener);
		ThemePackageModel model = new ThemePackageModel();
		model.setThemeID(id);
		dialog.setThemePackage(model);
		if (share) {
			dialog.requestUpload();
		}

		dialog.setOnDismissListener(new DismissListener());

		dialog.showDialog();
	}

	public static void showWallpaperShare(Context context, WallpaperModel wallpaper) {

		// A null wallpaper shows nothing.
		if (wallpaper == null) {
			return;
		}

		ShareDialog2 dialog = new ShareDialog2(context);

		dialog.setWallpaper(wallpaper);

		dialog.showDialog();
	}

	/**
	 * Dismisses the dialog only while its activity is still alive.
	 * 
	 * @param dialog
	 */
	@SuppressLint("NewApi")
	public static void dismissSafely(Dialog dialog) {
		try {
			// The dialog's context is cast to ContextWrapper so its base context can be checked; a
			// failed cast lands in the catch and the dialog is left as it is.
			Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
			if (context instanceof Activity) {
				// isDestroyed exists from API 17 on, so older releases can only check isFinishing.
				if (Build.VERSION.SDK_INT >= 17) {
					if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
						dialog.dismiss();
					}
				} else {
					if (!((Activity) context).isFinishing()) {
						dialog.dismiss();
					}
				}
			} else {
				// Contexts that are not an activity are dismissed without any check.
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
