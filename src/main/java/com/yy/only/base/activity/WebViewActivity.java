/*
 * Hosts a WebView that loads the URL, title and back-button flag carried by the launching intent
 * or a later one, with JavaScript, DOM storage and a script bridge named "LockClient" enabled and
 * the cache cleared on every create. PageViewClient records each loading URL for script calls,
 * reveals the view when a page finishes, hands one custom scheme to the system and turns links
 * containing ".apk" into system download requests. Long-pressing an image opens a two-item menu
 * whose first item saves that image. The activity also listens to AppDownloadManager from create
 * to destroy, forwarding progress and results to progressHolder.
 */
package com.yy.only.base.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.ad.activity.JavaScriptInterface;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.NetworkImageManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.TitleBar;
import com.yy.only.base.view.WebViewMenuDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebViewActivity extends BasicActivity implements View.OnLongClickListener, AdapterView.OnItemClickListener,
		AppDownloadManager.AppStateListener {
	protected JavaScriptInterface jsInterface;
	protected WebView webView;
	/**
	 * Set true just before default back handling leaves the activity, and reset to false on every
	 * resume.
	 */
	public boolean isBackPressed;
	/** The page the view shows, kept for the page's script calls, which come on another thread. */
	public volatile String pageUrl;
	private WebViewMenuDialog longClickDialog;
	private String longClickUrl;

	/**
	 * Only plain images and images inside links are claimed; returning false for anything else
	 * lets the WebView's default long-press run. The dialog is built once and reused, while
	 * longClickUrl is replaced on every image press so the save item acts on the latest image.
	 */
	public boolean onLongClick(View v) {
		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (null != result) {
				int type = result.getType();
				if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					longClickUrl = result.getExtra();
					if (null == longClickDialog) {
						longClickDialog = new WebViewMenuDialog(this);
						ArrayList<String> items = new ArrayList<String>();
						items.add(getString(R.string.save_to_album));
						items.add(getString(R.string.cancel));
						longClickDialog.addItems(items);
						longClickDialog.setOnItemClickListener(this);
					}
					// A finishing activity's window is being torn down, so the dialog is not shown
					// then.
					if (!isFinishing()) {
						longClickDialog.show();
					}
					return true;
				}
			}
		}
		return false;
	}

	private void saveImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A null or empty URL is ignored; otherwise the image is queued at high priority to a
		// fresh random path, and the callback is handed that same path.
		String path = StoragePaths.getRandomWebImagePath();
		NetworkImageManager.enqueueImageHighPriority(path, url, new WebViewSaveCallback(this, path));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the save item; the cancel item only falls through to the dismiss below.
		if (position == 0) {
			saveImage(longClickUrl);
		}
		if (null != longClickDialog && longClickDialog.isShowing()) {
			longClickDialog.dismiss();
		}
	}

	@Override
	public void onAppDownloaded(AppModel model) {
		// Download callbacks arrive whether or not a progress dialog exists, hence the null checks
		// here and below.
		if (null != progressHolder) {
			progressHolder.dismiss();
		}
	}

	@Override
	public void onAppDownloadFailed(AppModel model) {
		if (null != progressHolder) {
			progressHolder.dismiss();
		}
		ToastManager.getInstance().showToastText(this, getString(R.string.apk_download_failed),
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onAppDownloadProgress(AppModel model, int progress) {
		if (null != progressHolder) {
			progressHolder.setProgress(progress);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_activity);

		// Paired with removeListener in onDestroy so the shared manager does not keep calling a
		// destroyed activity.
		AppDownloadManager.getInstance().addListener(this);
		handler2 = new Handler();

		CookieManager.getInstance().setAcceptCookie(true);
		webView = (WebView) findViewById(R.id.activity_webview);
		fixAccessibilityState();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Together with clearCache below, every load goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= 21) {
			// Mixed content mode exists only from API 21.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PageViewClient());
		jsInterface = new JavaScriptInterface(this);
		// Page scripts reach jsInterface through this name; renaming it breaks pages that call it.
		webView.addJavascriptInterface(jsInterface, "LockClient");
		webView.setOnLongClickListener(this);
		clearCache();
		// onNewIntent reads the same three extras, so their keys must stay in sync.
		Intent data = getIntent();
		if (data != null) {
			if (data.getBooleanExtra("KEY_SHOW_BACK", false)) {
				TitleBar.setBackButton(this);
			}

			String title = data.getStringExtra("KEY_TITLE");
			if (!TextUtils.isEmpty(title)) {
				TitleBar.setTitle(this, title);
			}

			String url = data.getStringExtra("KEY_URL");
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * Becomes true only once accessibility was found on and switched off; it stays null while
	 * accessibility is off, so a later call checks again.
	 */
	private Boolean accessibilityFixed;

	/**
	 * API 17 上若无障碍已开启，则通过反射将其关闭一次
	 */
	protected void fixAccessibilityState() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (accessibilityFixed == null) {
				boolean enabled = isAccessibilityEnabled();
				if (enabled) {
					accessibilityFixed = true;
					setAccessibilityState(false);
				}
			}
		}
	}

	private boolean isAccessibilityEnabled() {
		AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
		return am.isEnabled();
	}

	private void setAccessibilityState(boolean state) {
		AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
		try {
			// The method is hidden and looked up by reflection; any failure is caught and printed
			// so creation continues.
			Method method = am.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
			method.setAccessible(true);
			method.invoke(am, state);
			method.setAccessible(false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppDownloadManager.getInstance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onBackPressed() {
		// Steps back in page history only when there is history and shouldHandleUrl accepts the
		// current URL, which the base class always does.
		if (webView != null && webView.canGoBack() && shouldHandleUrl(webView.getUrl())) {
			webView.goBack();
			return;
		}
		isBackPressed = true;
		super.onBackPressed();
	}

	protected void clearCache() {
		webView.clearCache(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isBackPressed = false;
		webView.onResume();
	}

	private class PageViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Written on the UI thread; the field is volatile so the script thread sees the newest
			// value.
			pageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			// The loading container gives way to the WebView only while the view is not yet
			// visible, so later pages skip this.
			if (webView.getVisibility() != View.VISIBLE) {
				findViewById(R.id.loading_container).setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			DebugLog.info("ssl error");
			// The default handling cancels the load, so the error is only logged.
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Once the custom scheme has opened an app, later ".apk" links are left to the WebView
		 * instead of being downloaded; the flag never resets.
		 */
		boolean appSchemeHandled;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The intent starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
			// If nothing handles the scheme, false lets the WebView try the URL itself.
			if (!url.isEmpty() && url.startsWith("androidchineseallh5://")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri jumpUrl = Uri.parse(url);
					intent.setData(jumpUrl);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					Context context = BaseApplication.getInstance();
					context.startActivity(intent);
				} catch(ActivityNotFoundException e) {
					return false;
				}
				appSchemeHandled = true;
				return true;
			} else if (!url.isEmpty() && url.contains(".apk")) {
				if (appSchemeHandled) {
					return false;
				}
				DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

				String apkName = "AppName.apk";
				int indexEnd = url.lastIndexOf(".apk");
				int indexStart = url.lastIndexOf("apk/");
				if (indexEnd != -1 && indexStart != -1 && indexStart < indexEnd) {
					indexStart += "apk/".length();
					indexEnd += ".apk".length();
					apkName = url.substring(indexStart, indexEnd);
				}

				// Files go to Only/AppApk/ in public external storage, and a notification shows
				// progress and stays after completion.
				request.setDestinationInExternalPublicDir("Only/AppApk/", apkName);
				request.setTitle(apkName);
				dm.enqueue(request);
				ToastManager.getInstance().showToast(WebViewActivity.this, R.string.downloading,
						Toast.LENGTH_SHORT);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getBooleanExtra("KEY_SHOW_BACK", false)) {
				TitleBar.setBackButton(this);
			}

			String title = intent.getStringExtra("KEY_TITLE");
			if (!TextUtils.isEmpty(title)) {
				TitleBar.setTitle(this, title);
			}

			String url = intent.getStringExtra("KEY_URL");
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * Subclass hook deciding whether back navigation stays inside the page history.
	 */
	protected boolean shouldHandleUrl(String url) {
		return true;
	}

	private Handler handler2;

	/**
	 * Maps a 0–100 download percentage into the range startProgress to endProgress and shows it as
	 * text, or the done view once the mapped value reaches 100.
	 */
	class LoadingProgress {
		Dialog dialog;
		TextView percentText;
		View progressDone;

		private int startProgress;
		private int endProgress;
		View progressContainer;

		public void setProgress(int progress) {
			progressContainer.setVisibility(View.VISIBLE);
			int max = endProgress - startProgress;
			// Integer arithmetic truncates: with start 20 and end 80, input 50 gives 50*60/100+20
			// = 50, and input 100 gives 80, so the done view appears only when endProgress is at
			// least 100.
			progress = progress * max / 100 + startProgress;
			if (progress >= 100) {
				percentText.setVisibility(View.INVISIBLE);
				progressDone.setVisibility(View.VISIBLE);
			} else {
				percentText.setVisibility(View.VISIBLE);
				progressDone.setVisibility(View.INVISIBLE);
				percentText.setText(progress + "%");
			}
		}

		public void dismiss() {
			dialog.dismiss();
		}
	}

	private LoadingProgress progressHolder;

}
