/*
 * Full-screen pager over a fixed list of wallpapers and ad controllers, with per-page buttons to
 * apply, share, edit, remove and show info. newInstance copies both lists; createWallpaperPage and
 * createAdPage build the two kinds of page. A download or apply runs through a
 * WallpaperActionHandler kept in actionHandler; it shows a progress view that blocks window
 * touches, and hideLoading ends it. The isApplying flag keeps onApplyFinished from dismissing the
 * pager while a WallpaperSetter run is in progress. Results reach the host activity only through
 * PagerListener.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager.AdController;
import com.yy.only.base.manager.AdManager.VideoAdLoader;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.share.ShareDialog2;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.ActionMenuDialog;
import com.yy.only.base.view.FitScaleImageView;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.ProgressView;
import com.yy.only.base.view.ScrollableViewPager;
import com.yy.only.base.view.TapTouchListener;
import com.yy.only.base.wallpaper.WallpaperSetter;
import com.yy.only.diy.WallpaperExtraInfo;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * The host activity must implement PagerListener to receive results; otherwise the pager still
 * works but reports nothing.
 */
public class WallpaperViewPagerFragment extends Fragment
{
	/**
	 * Filled once by newInstance; the positions passed to createWallpaperPage, share and apply
	 * index into this list.
	 */
	final ArrayList<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();
	/**
	 * Ad controllers for the ad pages; createAdPage indexes into this list directly.
	 */
	final ArrayList<AdController> ads = new ArrayList<AdController>();

	Context context;
	PagerListener listener;
	ScrollableViewPager viewPager;
	PagerAdapter pagerAdapter;
	LockLoadingDialog adContainer;
	MiniProgramShare shareManager;
	private ProgressView progressView;
	private int initialPosition;
	private int viewMode;
	private ImageView gameIcon;
	/**
	 * Non-null while a download or apply started by setDownloadProgress or applyWallpaper is
	 * pending; hideLoading and cancelDownload reset it to null.
	 */
	private WallpaperActionHandler actionHandler;
	private ImageLoader imageLoader = new ImageLoader();
	private AnimationDrawable gameAnimation = null;
	private ShareDialog2 shareHelper;
	private VideoAdLoader adRequest;
	List<String> themeIds = new ArrayList<String>();
	/**
	 * The same sentinel is passed to ThemeManager.applyTheme to clear the applied theme; before
	 * each change this field is overwritten with the previously applied name.
	 */
	String appliedWallpaperId = "NO_THEME_ID";
	/**
	 * True from showUnlockDialog until finishApply; while it is true, onApplyFinished neither
	 * hides the progress nor dismisses the pager.
	 */
	boolean isApplying;
	boolean fullScreenVideoEnabled = false;
	private boolean canApply;

	Runnable loadRunnable = new WallpaperPageRunnable(this);

	Runnable hideRunnable = new WallpaperPageRunnable2(this);

	Runnable pendingRunnable = null;

	/**
	 * Null lists are treated as empty. Elements are added to the fragment's own lists, so later
	 * changes to the caller's lists are not seen. A viewMode of 1 shows the remove button and
	 * hides the info button on every page.
	 */
	public static WallpaperViewPagerFragment newInstance(List<WallpaperModel> wallpapers,
														 List<AdController> ads, int viewMode)
	{
		WallpaperViewPagerFragment fragment = new WallpaperViewPagerFragment();
		if (null != wallpapers)
		{
			fragment.wallpapers.addAll(wallpapers);
		}
		if (null != ads)
		{
			fragment.ads.addAll(ads);
		}
		fragment.viewMode = viewMode;
		return fragment;
	}

	/**
	 * Must be called before the view is created, since onCreateView passes it to setCurrentItem
	 * only once.
	 */
	public void setInitialPosition(int initialPosition)
	{
		this.initialPosition = initialPosition;
	}

	/**
	 * Valid only after onCreateView. The result is a pager position, which sendResultIntent
	 * converts through AdHelper before indexing wallpapers.
	 */
	public int getCurrentPosition()
	{
		return viewPager.getCurrentItem();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Only a PagerListener host gets callbacks; any other activity leaves listener null, and
		// the calls in this class check for that.
		if (activity instanceof PagerListener)
		{
			listener = (PagerListener) activity;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

	/**
	 * Returns true and shows a toast when a pending download or apply was cancelled; returns false
	 * when nothing was running.
	 */
	public boolean cancelDownload()
	{
		if (null != actionHandler)
		{
			actionHandler.cancel();
			actionHandler = null;
			showToast(R.string.already_cancel_download);
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getActivity();
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (null != shareManager)
		{
			shareManager.cancel();
		}
		// Drops the animation from the icon and clears its callback, so the drawable no longer
		// refers to the view.
		gameIcon.setImageDrawable(null);
		if (gameAnimation != null)
		{
			gameAnimation.setCallback(null);
			gameAnimation = null;
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// gameAnimation is non-null only when the game entry is enabled, so these start and stop
		// calls are skipped otherwise.
		if (gameAnimation != null)
		{
			gameAnimation.start();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (gameAnimation != null)
		{
			gameAnimation.stop();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_wallpaper_view_pager, container, false);
		viewPager = (ScrollableViewPager) view.findViewById(R.id.my_viewpager);
		progressView = (ProgressView) view.findViewById(R.id.wallpaper_download_progress);
		initAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(initialPosition);
		viewPager.addOnPageChangeListener(new WallpaperPageChangeListener(this));
		initShare();

		themeIds.addAll(ThemeManager.getInstance().getUnlockedThemeIds());
		canApply = AppUtils2.isLoggedIn();

		gameIcon = (ImageView) view.findViewById(R.id.iv_game);
		if (ConfigManager.getInstance().isGameEnable())
		{
			// The animation is created and the icon made clickable only when config enables the
			// game entry; otherwise the icon is removed from the layout.
			gameAnimation =
					(AnimationDrawable) getResources().getDrawable(R.drawable.animation_game_list);
			gameIcon.setImageDrawable(gameAnimation);
			gameIcon.setOnClickListener(new WallpaperVipClickListener(this));
		}
		else
		{
			gameIcon.setVisibility(View.GONE);
		}
		fullScreenVideoEnabled = ConfigManager.getInstance().isAdFullScreenVideoEnable();
		return view;
	}


	private void initShare()
	{
		// showShareDialog hands this object to ShareDialog2 as its listener, so it must exist
		// before any share.
		shareManager = new MiniProgramShare(getContext());
		shareManager.setListener(new WallpaperShareListener(this));
	}


	private void initAdapter()
	{
		pagerAdapter = new WallpaperPagerAdapter2(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Builds one wallpaper page; position indexes wallpapers directly. Listeners are bound to this
	 * wallpaper's ID and position, and which buttons show depends on viewMode and on whether this
	 * wallpaper is the applied one.
	 */
	View createWallpaperPage(ViewGroup container, int position)
	{
		WallpaperModel model = wallpapers.get(position);
		final String wallpaperId = model.getWallpaperId();

		ViewGroup root = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.large_view_pager_item, container, false);
		FitScaleImageView thumbnail = (FitScaleImageView) root.findViewById(R.id.large_thumbnail);
		thumbnail.setAutoScale(false);
		thumbnail.setAspectRatio(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
		thumbnail.setFitEnabled(true);
		final View diy_center = root.findViewById(R.id.btn_diy_center);
		diy_center.setOnClickListener(new PreviewClickListener(this, wallpaperId, position));
		final View share = root.findViewById(R.id.btn_share);
		share.setOnClickListener(new PageClickListener(this, position));
		final View btnSet = root.findViewById(R.id.btn_apply_center);
		btnSet.setOnClickListener(new ItemClickListener(this, wallpaperId, position));
		final View diy_left = root.findViewById(R.id.btn_diy_left);
		diy_left.setOnClickListener(new WallpaperItemClickListener(this, wallpaperId, position));
		final View btn_reset = root.findViewById(R.id.btn_reset_pwd);
		final View btn_cancel = root.findViewById(R.id.btn_cancel_apply);
		btn_cancel.setOnClickListener(new WallpaperRefreshClickListener(this));
		root.findViewById(R.id.vip_flag).setVisibility(View.INVISIBLE);
		final View info = root.findViewById(R.id.view_info);
		info.setOnClickListener(new WallpaperOptionsClickListener(this, position));
		// Info stays hidden in viewMode 1 and when there is no extra info, which showInfoPopup
		// needs.
		info.setVisibility(viewMode == 1 || model.getWallpaperExtraInfo() == null ? View.GONE
				: View.VISIBLE);
		final View remove_btn = root.findViewById(R.id.remove_btn);
		// Outside viewMode 1, INVISIBLE rather than GONE keeps the button's space in the layout.
		remove_btn.setVisibility(viewMode == 1 ? View.VISIBLE : View.INVISIBLE);
		if (viewMode == 1)
		{
			remove_btn.setOnClickListener(new WallpaperDeleteClickListener(this, position));
		}
		LockLoadingView thumbnailLoading =
				(LockLoadingView) root.findViewById(R.id.thumbnail_loading);
		String largeUrl = model.getMiddleUrl();
		String largePath = StoragePaths.getBannerPath(model.getWallpaperId());
		// Uses the middle-size URL when present; otherwise it falls back to the local banner file
		// for this wallpaper.
		String uri = TextUtils.isEmpty(largeUrl) ? largePath : largeUrl;
		imageLoader.displayWithCallbacks(thumbnail, thumbnailLoading, null, uri, largePath,
										 new WallpaperBlurCallback(this, thumbnailLoading, thumbnail, root), true);
		thumbnail.setOnTouchListener(new TapTouchListener(new WallpaperRunnable(this)));
		// Example: if the applied theme name equals this page's wallpaper ID, the page shows
		// cancel and the centre DIY button and hides apply and the left DIY button; every other
		// page shows the opposite set. The reset button is hidden in both cases.
		if (ThemeManager.getAppliedThemeName().equals(wallpaperId))
		{
			btn_reset.setVisibility(View.INVISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			diy_center.setVisibility(View.VISIBLE);
			diy_left.setVisibility(View.INVISIBLE);
			btnSet.setVisibility(View.INVISIBLE);
		}
		else
		{
			btn_reset.setVisibility(View.INVISIBLE);
			btn_cancel.setVisibility(View.INVISIBLE);
			diy_center.setVisibility(View.INVISIBLE);
			diy_left.setVisibility(View.VISIBLE);
			btnSet.setVisibility(View.VISIBLE);

		}
		return root;
	}


	final View createAdPage(ViewGroup container, int position)
	{
		AdController adController = ads.get(position);
		View adView = adController.getView();
		// A view can have only one parent, and addView below would throw if the ad view were still
		// attached to an earlier page.
		if (null != adView.getParent())
		{
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		// -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: full width, natural height.
		adController.setSize(-1, -2);
		adController.show();

		RelativeLayout wrapper = new RelativeLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		wrapper.addView(adView, lp);
		return wrapper;
	}

	/**
	 * Ends an apply flow only when no WallpaperSetter run is marked in progress; it then hides the
	 * progress and tells the host to dismiss the pager.
	 */
	final void onApplyFinished()
	{
		if (!isApplying)
		{
			hideLoading();
			if (null != listener)
			{
				listener.onWallpaperPagerDismissed(this);
			}
		}
	}

	/**
	 * Shows author and title in a popup at the top right. Rows with empty text are hidden, and the
	 * download count row is always hidden. Does nothing when the wallpaper has no extra info.
	 */
	void showInfoPopup(View parent, final int position)
	{
		final WallpaperExtraInfo extra = wallpapers.get(position).getWallpaperExtraInfo();
		if (extra == null)
		{
			return;
		}
		View containerView =
				LayoutInflater.from(getActivity()).inflate(R.layout.theme_info_popup, null);
		View authorContainer = containerView.findViewById(R.id.author_container);
		if (TextUtils.isEmpty(extra.author))
		{
			// empty author
			authorContainer.setVisibility(View.GONE);
		}
		else
		{
			authorContainer.setVisibility(View.VISIBLE);
			TextView authorView = (TextView) authorContainer.findViewById(R.id.author);
			authorView.setText(extra.author);
		}
		View titleContainer = containerView.findViewById(R.id.title_container);
		if (TextUtils.isEmpty(extra.title))
		{
			titleContainer.setVisibility(View.GONE);
		}
		else
		{
			titleContainer.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) titleContainer.findViewById(R.id.title);
			titleView.setText(extra.title);
		}
		TextView downloadCount = (TextView) containerView.findViewById(R.id.theme_size);
		downloadCount.setVisibility(View.GONE);

		PopupWindow popup;
		// Focusable, outside-touchable and given a transparent background, so a tap outside or
		// back closes it. Offset: 20 dp from the right edge, and 40 dp plus the status bar height
		// from the top.
		popup = new PopupWindow(containerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT,
							 ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(40.0F) + ScreenUtils.getStatusBarHeight());
	}


	/**
	 * Creates the full-screen video loader once and reuses it on later calls, so its callback
	 * keeps the wallpaper ID from the first call; each call starts a new load.
	 */
	void loadAd(String wallpapperId)
	{
		if (null == adRequest)
		{
			adRequest = BaseApplication.getInstance().getAdManager()
					.createFullScreenVideoAd(getActivity(), new WallpaperAdCallback(this, wallpapperId));
		}
		adRequest.load();
	}


	/**
	 * Requires an earlier loadAd call, because adRequest is created there.
	 */
	final void showAd()
	{
		adRequest.show();
	}

	/**
	 * Starts the handler with false. A wallpaper not yet owned is requested from the server; an
	 * owned one goes to showUnlockDialog.
	 */
	final void setDownloadProgress(int position)
	{
		WallpaperModel model = wallpapers.get(position);
		actionHandler = new WallpaperActionHandler(model);
		actionHandler.start(false);
	}

	/**
	 * Starts the handler with true, so an owned wallpaper goes through applyLocal to
	 * DiyLaunchUtils instead.
	 */
	final void applyWallpaper(int position)
	{
		WallpaperModel model = wallpapers.get(position);
		actionHandler = new WallpaperActionHandler(model);
		actionHandler.start(true);
	}


	/**
	 * Stores the current applied name, applies the NO_THEME_ID sentinel and asks the adapter to
	 * refresh so pages can switch their buttons.
	 */
	final void clearAppliedWallpaper()
	{
		appliedWallpaperId = ThemeManager.getAppliedThemeName();
		ThemeManager.applyTheme("NO_THEME_ID");
		pagerAdapter.notifyDataSetChanged();
	}


	final void shareWallpaper(int position)
	{
		showShareDialog(wallpapers.get(position));
	}

	/**
	 * The dialog is created once and uses shareManager as its listener; nothing happens when the
	 * fragment is not attached.
	 */
	private void showShareDialog(WallpaperModel wallpapper)
	{
		if (isAdded() && getActivity() != null)
		{
			if (shareHelper == null)
			{
				shareHelper = new ShareDialog2(getActivity());
				shareHelper.setListener(shareManager);
			}
			shareHelper.setWallpaper(wallpapper);
			shareHelper.showDialog();
		}
	}


	/**
	 * The model is taken from wallpapers at the index AdHelper.getAdInterval derives from the
	 * pager position and both list sizes, not at the raw position. Nothing is sent without a
	 * listener.
	 */
	private void sendResultIntent()
	{
		Intent intent = new Intent();
		intent.putExtra("KEY_THEME_ID", ThemeManager.getAppliedThemeId());
		intent.putExtra("KEY_WALLPAPER_ID", ThemeManager.getAppliedThemeName());
		intent.putExtra("KEY_WALLPAPER_MODEL", wallpapers.get(AdHelper.getAdInterval(
				viewPager.getCurrentItem(), wallpapers.size(), ads.size())));
		intent.putExtra("KEY_THEME_APPLIED", true);
		intent.putExtra("KEY_THEME_MODIFIED", false);
		if (listener != null)
		{
			listener.onResult(intent);
		}
	}

	private void showLoading()
	{
		if (isAdded() && getActivity() != null)
		{
			// FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoading clears
			// it, so no other button can start an action meanwhile.
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			progressView.setVisibility(View.VISIBLE);
			progressView.reset();
		}
	}

	final void hideLoading()
	{
		if (isAdded() && getActivity() != null)
		{

			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			progressView.setVisibility(View.INVISIBLE);
			progressView.reset();
		}
		// Cleared even when detached, so cancelDownload returns false afterwards.
		actionHandler = null;
	}

	public void setDownloadProgressValue(int progress)
	{
		if (null != progressView)
		{
			progressView.setProgress(progress);
		}
	}

	final void showToast(int strid)
	{
		ToastManager.getInstance().showToast(context, strid, Toast.LENGTH_SHORT);
	}

	void loadWallpaperInfo(String wallpaperId)
	{
		// BitmapLoader runs on the io scheduler and results arrive on the main thread.
		// doOnSubscribe sits below subscribeOn, so its progress action runs on the calling thread
		// at subscribe time. The filter drops emissions that BitmapNonNullFilter rejects before
		// the observer sees them.
		rx.Observable.create(new BitmapLoader(this, wallpaperId))
				.subscribeOn(Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.doOnSubscribe(new WallpaperProgressAction(this))
				.filter(new BitmapNonNullFilter(this))
				.subscribe(new WallpaperBitmapObserver(this));
	}


	public interface PagerListener
	{
		public void onWallpaperPagerDismissed(WallpaperViewPagerFragment fragment);

		public void onResult(Intent intent);

		public void onLoaded();

		public void onClose();
	}

	/**
	 * Runs one download or apply for a single wallpaper; the enclosing fragment's progress view
	 * and isApplying flag track its state.
	 */
	class WallpaperActionHandler
	{
		final WallpaperViewPagerFragment fragment = WallpaperViewPagerFragment.this;
		WallpaperModel wallpaper;
		/**
		 * Pending server request, kept so cancel can stop it; null when none was started or after
		 * cancel.
		 */
		private com.duowan.mobile.netroid.toolbox.d.a_2 request;
		String themeId;

		public WallpaperActionHandler(WallpaperModel model)
		{
			wallpaper = model;
		}

		/**
		 * Shows the progress first, then takes one of three paths. If not owned, it requests the
		 * image from the server with a callback that gets the flag. If owned and the flag is true,
		 * it calls applyLocal; if owned and false, it calls showUnlockDialog.
		 */
		public void start(boolean isShare)
		{
			showLoading();
			if (!isOwned())
			{
				request = ServerApi.uploadThemeImage(wallpaper.getWallpaperId(),
						wallpaper.getLargeUrl(), new WallpaperDownloadCallback(this, context, isShare));
			}
			else if (isShare)
			{
				applyLocal();
			}
			else
			{
				showUnlockDialog();
			}
		}

		/**
		 * Hands the wallpaper ID and the current themeId to DiyLaunchUtils, then hides the
		 * progress at once.
		 */
		final void applyLocal()
		{
			DiyLaunchUtils.startDiyWithWallpaper(getActivity(),
					9, themeId, wallpaper.getWallpaperId());
			hideLoading();
		}

		final void showUnlockDialog()
		{
			// Set before the setter starts, so onApplyFinished cannot dismiss the pager until
			// finishApply clears it.
			isApplying = true;
			WallpaperSetter setter = new WallpaperSetter(context);
			setter.setWallpaperName(wallpaper.getWallpaperId());
			setter.setCallback(new DownloadListener(this));
			setter.start();
		}

		final void showApplyMenu()
		{
			// getString and getContext need an attached fragment; the third item is null when the
			// phone-case switch is off.
			if (isAdded())
			{
				boolean handle = ConfigManager.getInstance().isPhoneCaseApplyMenuSwitch();
				new ActionMenuDialog.MenuBuilder(getContext())
						.addItem(getString(
								R.string.apply_for_lock_wallpaper))
						.addItem(getString(
									   R.string.apply_for_lock_and_desktop_wallpaper))
										.addItem(handle ? getString(
												R.string.apply_for_custom_phone_case) : null)
										.setCancelListener(new MenuDismissListener(this))
										.setItemListener(new WallpaperMenuListener(this)).create().show();
			}
		}


		public void cancel()
		{
			if (null != request)
			{
				// Drops the request after stopping it, so a second cancel skips this step; the
				// progress is hidden either way.
				request.d();
				request = null;
			}

			hideLoading();
		}


		private boolean isOwned()
		{
			return AccountManager.getInstance().getWallpaperSync().containsWallpaper(wallpaper.getWallpaperId());
		}

		/**
		 * Order matters. The previous applied name is read before applyTheme changes it, and
		 * sendResultIntent runs after applyTheme because it reads the new applied ID and name.
		 * Pages refresh 1500 ms later through a Handler on the calling thread's Looper, and
		 * isApplying is cleared last.
		 */
		final void finishApply()
		{
			appliedWallpaperId = ThemeManager.getAppliedThemeName();
			String availableThemeName = wallpaper.getWallpaperId();
			if (AppUtils2.isLoggedIn())
			{
				ServerApi.reportApply(availableThemeName);
			}
			ThemeManager.applyTheme(themeId);
			AccountManager.getInstance().getWallpaperSync().addWallpaper(wallpaper);
			sendResultIntent();
			new Handler().postDelayed(new NotifyDataSetChangedRunnable(this), 1500);
			isApplying = false;
		}
	}
}
