/*
 * Theme editor screen that hosts a Stage and swaps between a simple editor and a toolbar editor.
 * onCreate stores a canceled result and measures the window at full screen size. It then builds
 * the Stage from the container's measured size. New themes load at once, and existing ones load on
 * an io thread through RxJava. Each save writes the theme under a fresh UUID through SaveStageTask
 * while a progress overlay blocks back presses. The result intent tells the caller whether the
 * theme was modified or applied, and which id to use. The menu panel grows and shrinks through two
 * animators, and each one cancels the other.
 */
package com.yy.only.base.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.diy.BackgroundElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.editor.BaseTouchController;
import com.yy.only.base.editor.DiyToolbarController;
import com.yy.only.base.editor.SimpleDiyEditor;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.FileSource;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.diy.model.StageModel;

import java.util.HashSet;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiyActivity extends BaseDiyActivity {
	/**
	 * Keeps the id from the launching intent; themeId is replaced on every save, but results still
	 * report this value.
	 */
	private String originalThemeId;

	/**
	 * Start of the editing session; finishWithResult reports the elapsed milliseconds.
	 */
	private long startTime;

	String themeId;
	Stage stage;

	String wallpaperId;

	private RelativeLayout blurBackground;
	private FrameLayout stageContainer;
	private FrameLayout mainMenu;
	private FrameLayout panelContainer;

	private View topBar;
	private View freeModeView;
	private View backButton;
	private ImageView useButton;

	private FrameLayout savingProgress;
	LockLoadingDialog loadingDialog;
	private LockLoadingDialog savingDialog;

	/**
	 * True when the intent gave no id or gave "NEW_THEME_ID"; it makes exitEditor save even when
	 * the stage reports no changes.
	 */
	private boolean newTheme = false;

	MiniProgramShare shareHelper;

	/**
	 * Read when building result intents; this class only resets it in onCreate, and being
	 * package-private, other classes in the package can also set it.
	 */
	boolean modified = false;

	BaseTouchController editor;
	Bitmap blurredBitmap;

	/**
	 * Height animators for the menu container; onViewPositionChanged and onFlowClosed each cancel
	 * and null the other before starting their own.
	 */
	protected ValueAnimator showAnimator;
	protected ValueAnimator hideAnimator;

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public String getPageName() {
		return themeId;
	}

	@Override
	public FrameLayout getCenterLayout() {
		return mainMenu;
	}

	@Override
	public FrameLayout getMenuContainer() {
		return panelContainer;
	}

	@Override
	public FrameLayout getContentLayout() {
		return stageContainer;
	}

	public View getTopBar() {
		return topBar;
	}

	public View getFreeModeView() {
		return freeModeView;
	}

	public View getBackButton() {
		return backButton;
	}

	public boolean isNewTheme() {
		return newTheme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		originalThemeId = intent.getStringExtra("KEY_THEME_ID");

		themeId = intent.getStringExtra("KEY_THEME_ID");
		String initialWallpaperId = intent.getStringExtra("KEY_WALLPAPER_ID");

		modified = false;
		startTime = System.currentTimeMillis();

		// Stores a canceled result at once, using the launching intent as result data, so a plain
		// back press still returns the original id with modified and applied set to false.
		intent.putExtra("KEY_ORIGINAL_THEME_ID", originalThemeId);
		intent.putExtra("KEY_THEME_MODIFIED", modified);
		intent.putExtra("KEY_THEME_APPLIED", false);
		setResult(RESULT_CANCELED, intent);

		setContentView(R.layout.diy_editor);

		bindViews();
		bindClickListeners();

		int screenWidthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getDisplayWidth(),
		        View.MeasureSpec.EXACTLY);
		int screenHeightSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getDisplayHeight(),
		        View.MeasureSpec.EXACTLY);

		// Measures the whole window at exact screen size before any layout pass, so stageContainer
		// has a measured width and height when initStage builds the Stage from them.
		getWindow().getDecorView().measure(screenWidthSpec, screenHeightSpec);

		initStage(initialWallpaperId);
	}

	private void switchEditor(boolean simpleType) {
		// Releases the old controller first, so only one editor is active at a time.
		if (editor != null) {
			editor.release();
		}
		if (simpleType) {
			editor = new SimpleDiyEditor(this);
		}
		else {
			editor = new DiyToolbarController(this);
		}
		editor.initEditor();
		// Redraws the blurred backdrop and the panel shadow with the new editor's overlay color.
		updateBackground(editor.getOverlayColor());
	}

	@Override
	public void setMenuContainer(FrameLayout container) {
		panelContainer = container;
		if (panelContainer != null) {
			panelContainer.setOnTouchListener(new DiyTouchListener(this));
		}
	}

	private void bindViews() {
		blurBackground = (RelativeLayout) findViewById(R.id.stage_background_blur);
		stageContainer = (FrameLayout) findViewById(R.id.stage_container);
		mainMenu = (FrameLayout) findViewById(R.id.main_menu);

		topBar = findViewById(R.id.top_bar);
		useButton = (ImageView) findViewById(R.id.diy_use_btn);
		freeModeView = findViewById(R.id.diy_free_mode);
		backButton = findViewById(R.id.back_button);

		savingProgress = (FrameLayout) findViewById(R.id.saving_progress);
		savingProgress.setOnTouchListener(new ConsumeTouchListener(this));
		savingProgress.setVisibility(View.INVISIBLE);
	}

	protected void bindClickListeners() {
		blurBackground.setOnClickListener(new ConfigClickListener(this));
		stageContainer.setOnClickListener(new EmptyClickListener(this));
		useButton.setOnClickListener(new WallpaperMenuClickListener(this));
		freeModeView.setOnClickListener(new DiyRefreshClickListener(this));
		backButton.setOnClickListener(new BackPressClickListener(this));
	}

	final void switchToFreeMode() {
		ReportHelper.reportEvent("switch_to_free_edit_mode");
		switchEditor(false);
	}

	/**
	 * Does nothing while the editor reports single-touch-only mode. Otherwise it saves, then
	 * finishes, when the stage changed or the theme is new; if not, it applies the current theme
	 * and finishes with RESULT_OK.
	 */
	void exitEditor(boolean applyTheme) {
		if (editor == null || !editor.isSingleTouchOnly()) {
			if (editor != null) {
				editor.reportUsage();
			}
			if (getStage().isModified() || newTheme) {
				saveTheme(false, true, applyTheme);
			}
			else {
				ThemeManager.applyTheme(stage.getThemeId());
				setResultData();
				finish();
			}
		}
	}

	final void setResultData() {
		Intent resultIntent = getIntent();
		resultIntent.putExtra("KEY_THEME_MODIFIED", modified);
		resultIntent.putExtra("KEY_THEME_APPLIED", true);
		resultIntent.putExtra("KEY_THEME_ID", themeId);
		setResult(RESULT_OK, resultIntent);
	}

	/**
	 * Example: null, "" and "NEW_THEME_ID" give false, while a UUID string gives true; compareTo
	 * returning non-zero here is the same test as not equals.
	 */
	static boolean isValidThemeId(String id) {
		return !TextUtils.isEmpty(id) && id.compareTo("NO_THEME_ID") != 0
		        && id.compareTo("NEW_THEME_ID") != 0;
	}

	/**
	 * Each save writes under a new UUID instead of overwriting, and passes the old id to
	 * SaveStageTask as originalId.
	 */
	protected void saveTheme(boolean requestUnsavedItem, final boolean finish,
	        final boolean applyTheme) {
		if (editor != null) {
			editor.lockAndDeselect();
		}
		final String originalId = themeId;
		final boolean clearChangedParts = !requestUnsavedItem;

		// Must be read before themeId is replaced, since the background file path is keyed by the
		// old id.
		String originalBkgFile = StoragePaths.getThemeBkgFile(originalId);

		themeId = UUID.randomUUID().toString();
		stage.setThemeId(themeId);

		// Clears any leftover shaped-image folder for the new id before creating the theme
		// directories.
		StoragePaths.deleteRecursively(StoragePaths.getThemeShapedImageDir(themeId));
		StoragePaths.createThemeDirectories(themeId);

		// A stock background is not saved again; the previous theme's background file is reused.
		if (!stage.getBackgroundElement().isUserImage()) {
			stage.reuseBackgroundImage(originalBkgFile);
		}

		final BitmapSaveBatch imageBatch = new BitmapSaveBatch(new FileSource(StoragePaths.getThemeDirFor(themeId)));
		final HashSet<Integer> set = new HashSet<Integer>();
		// Serializing the stage queues its images and the thumbnail into imageBatch and fills set;
		// SaveStageTask receives all of these.
		final StageModel model = (StageModel) stage.toModel(imageBatch, set);
		stage.captureThumbnail(imageBatch);

		// While this overlay is visible, onBackPressed returns at once.
		showSavingProgress();
		SaveStageTask task = new SaveStageTask(this, imageBatch,
		        clearChangedParts, originalId, set, model, finish, applyTheme);
		task.execute();
	}

	final void exportPreview() {
		showLoadingDialog();
		// No scheduler is given, so the subscription runs on the calling thread.
		Observable.create(new DiyImageSaveSubscriber(this))
		        .subscribe(new StageSubscriber(this));
	}

	final void showShareDialog() {
		// Only builds the helper and sets its callback; onDestroy cancels a helper that is still
		// held.
		shareHelper = new MiniProgramShare(this);

		shareHelper.setListener(new DiyShareCallback(this));
	}

	final void loadWallpaper(String filePath) {
		Observable.create(new DiyWallpaperSetSubscriber(this, filePath))
		        .subscribe(new DesktopWallpaperResultAction(this));
	}

	final void finishWithResult() {
		Intent resultIntent = getIntent();

		resultIntent.putExtra("KEY_THEME_MODIFIED", modified);
		resultIntent.putExtra("KEY_THEME_APPLIED", false);
		// The new theme id and the session duration are added only when modified, e.g. leaving 90
		// s after onCreate stores 90000.
		if (modified) {
			resultIntent.putExtra("KEY_THEME_ID", stage.getThemeId());
			resultIntent.putExtra("KEY_DIY_DURATION", System.currentTimeMillis() - startTime);
		}
		resultIntent.putExtra("KEY_ORIGINAL_THEME_ID", originalThemeId);

		setResult(RESULT_OK, resultIntent);
		// 关闭DIY
		finish();

	}

	private void showUnsavedDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(getString(R.string.save_theme_tips));
		dialog.setPositiveButton(getString(R.string.giveup),
		        new DiyExitDialogListener(this));
		dialog.setNegativeButton(getString(R.string.save),
		        new DiyThemeDialogListener(this)).setNegativeStyle(1);
		dialog.getDialog().show();
	}

	private void initStage(String wallpaperId) {
		// The parameter wallpaperId hides the field of the same name; only the parameter is used
		// here.
		boolean newTheme = TextUtils.isEmpty(themeId) || themeId.equals("NEW_THEME_ID");
		this.newTheme = newTheme;
		if (newTheme) {
			themeId = UUID.randomUUID().toString();
		}

		// Sized from the measure pass in onCreate; without it both values would be 0.
		stage = new Stage(this, stageContainer.getMeasuredWidth(), stageContainer.getMeasuredHeight());
		if (newTheme) {
			ThemeEventTracker.getInstance().trackThemeCreate(this, themeId);
		}
		stage.setThemeId(themeId);
		stage.setState(0);

		stageContainer.addView(stage.getContainer());
		if (newTheme) {
			// A new theme starts from the given wallpaper, or from "NO_THEME_ID" when none was
			// passed.
			if (wallpaperId != null) {
				loadStage(wallpaperId);
			}
			else {
				loadStage("NO_THEME_ID");
			}
		}
		else {
			loadThemeAsync();
		}
	}

	final void initEditor() {
		Intent intent = getIntent();
		// Defaults to false, which picks DiyToolbarController.
		boolean simpleType = intent.getBooleanExtra("KEY_SIMPLE_DIY_TYPE", false);
		switchEditor(simpleType);
	}

	// initStage -> loadStage -> initEditor
	private void loadStage(String source) {
		stage.resetWithTheme(source);
		initEditor();
	}

	// initStage -> loadThemeAsync
	private void loadThemeAsync() {
		// StageModelLoader runs on an io thread and StageLoadAction gets the result on the main
		// thread; the two Diy actions run when the subscription starts and when it ends.
		Observable.just(themeId)
		        .map(new StageModelLoader(this))
		        .subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .doOnSubscribe(new DiyViewAction(this))
		        .doOnTerminate(new DiyRefreshAction(this))
		        .subscribe(new StageLoadAction(this));
	}

	final void showSavingDialog() {
		// A new non-cancelable dialog is made on each call; dismissSavingDialog drops the
		// reference only if it was showing.
		savingDialog = new LockLoadingDialog(this);
		savingDialog.setCancelable(false);
		savingDialog.show();
	}

	final void dismissSavingDialog() {
		if (savingDialog != null && savingDialog.isShowing()) {
			savingDialog.dismiss();
			savingDialog = null;
		}
	}

	private void showSavingProgress() {
		savingProgress.setVisibility(View.VISIBLE);
	}

	final void hideSavingProgress() {
		savingProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (editor != null) {
			editor.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored while a save is in progress. Next, the editor may consume the
		// press. After that, an unsaved stage shows the dialog, and a modified session finishes
		// with its result. Only then does the default back handling run, with the canceled result
		// stored in onCreate.
		if (savingProgress.getVisibility() == View.VISIBLE) {
			return;
		}

		if (editor != null && editor.onBackPressed()) {
			return;
		}

		if (getStage() != null && getStage().isModified()) {
			showUnsavedDialog();
		}
		else if (modified) {
			finishWithResult();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (stage != null) {
			stage.destroy();
		}
		if (editor != null) {
			editor.release();
		}

		if (shareHelper != null) {
			shareHelper.cancel();
		}
	}

	public void updateBackground(int color) {
		if (getStage() == null) {
			return;
		}
		// Float division, e.g. a measured height of 1280 gives 0.25.
		final float shadowScale = 320.0F / stageContainer.getMeasuredHeight();

		BackgroundElement element = getStage().getBackgroundElement();
		// The background is drawn into an RGB_565 bitmap the size of blurBackground and blurred
		// with radius 16. With no element, blurredBitmap keeps its previous value.
		if (element != null) {
			int width = blurBackground.getMeasuredWidth();
			int height = blurBackground.getMeasuredHeight();
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			element.draw(canvas, width, height);
			canvas.setBitmap(null);
			blurredBitmap = BitmapUtils.blurWithRadius(this, bitmap, 16);
		}
		blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBitmap));
		// panelContainer is assigned only in setMenuContainer, which must run before this.
		panelContainer.setBackgroundDrawable(new ShadowDrawable(this, shadowScale, color));
	}

	public View getUseButton() {
		return useButton;
	}

	@Override
	public void onViewPositionChanged(View view, int height) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, height);

		// WRAP_CONTENT (-2) cannot be animated to, so the view is measured at the container width
		// with an unbounded height to get its real height.
		if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// measure with the full width and an unbounded height
			view.measure(View.MeasureSpec.makeMeasureSpec(getMenuContainer().getWidth(),
			        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
			        0x3FFFFFFF, View.MeasureSpec.UNSPECIFIED));
			height = view.getMeasuredHeight();
		}

		// The target includes the editor's own menu height, e.g. a 400 px view plus a 120 px menu
		// gives 520.
		int endValue = height + editor.getMenuHeight();
		int currentHeight = getMenuContainer().getHeight();

		if (hideAnimator != null) {
			hideAnimator.cancel();
			hideAnimator = null;
		}
		// A showAnimator that is still set is started again with the range it was built with; a
		// new range from the current height is only computed when it is null.
		if (showAnimator == null) {
			showAnimator = ValueAnimator.ofInt(currentHeight, endValue);
			showAnimator.setInterpolator(new DecelerateInterpolator(2));
			showAnimator.setDuration(300);
			showAnimator.addUpdateListener(new ToolbarHeightListener(this));
			showAnimator.addListener(new AnimatorEndClearListener(this));
		}

		getMenuContainer().removeAllViews();
		getMenuContainer().addView(view, params);
		getMenuContainer().setVisibility(View.VISIBLE);
		showAnimator.start();
	}

	@Override
	public void onFlowClosed() {
		int currentValue = getMenuContainer().getHeight();

		if (showAnimator != null) {
			showAnimator.cancel();
			showAnimator = null;
		}

		if (hideAnimator == null) {
			// Shrinks from the current height to 0; ClearViewsAnimatorListener is attached to this
			// animator.
			hideAnimator = ValueAnimator.ofInt(currentValue, 0);
			hideAnimator.setInterpolator(new DecelerateInterpolator(2));
			hideAnimator.setDuration(300);
			hideAnimator.addUpdateListener(new ContentHeightListener(this));
			hideAnimator.addListener(new ClearViewsAnimatorListener(this));
		}

		hideAnimator.start();
	}

	final void showLoadingDialog() {
		// Unlike the saving dialog, this one is reused while it is held.
		if (loadingDialog == null) {
			loadingDialog = new LockLoadingDialog(this);
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
