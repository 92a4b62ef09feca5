package com.prilatia.ox.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An ad's landing page: the click URL in a WebView; a download the page starts goes to
 * ApkDownloadTask. A splash click leaves the app's target page unstarted: closing the landing
 * page starts it.
 */
public class LionActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TARGET = "target";
    WebView webView;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, Intent target) {
        Intent intent = new Intent(context, LionActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TARGET, target);
        // A context that is not an activity has no task to join. Without NEW_TASK, startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The dialog is handed to ApkDownloadTask. The horizontal style shows a percentage
                // bar.
                ProgressDialog progressDialog = new ProgressDialog(LionActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                new ApkDownloadTask(LionActivity.this, progressDialog).execute(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first. Only on the first page does it close, and closing
        // starts the target.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // An explicit target passed to start wins. Otherwise the splash's pending target page is
        // used, if there is one.
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        TargetActivityManager manager = TargetActivityManager.getInstance(this);
        if (target == null && manager.getTargetClass() != null) {
            target = new Intent(this, manager.getTargetClass());
        }
        if (target != null) {
            startActivity(target);
            // Clears the pending target, so a later landing page does not start it a second time.
            manager.onTargetStarted();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
