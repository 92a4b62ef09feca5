/*
 * Shows a help page in a WebView. The static openers put the app name, a question key ("float" or
 * "disappear") and the ROM name into an intent. onCreate reads those extras back and appends them
 * as query parameters to the help_url string resource. The WebView has JavaScript and DOM storage
 * turned on, plus mixed content on API 21 and up. Back moves through the page history before it
 * closes the activity.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yy.only.base.R;
import com.yy.only.base.utils.RomUtils;
import com.yy.only.base.view.TitleBar;

public class HelpActivity extends BasicActivity {

    private WebView webView;

    public static void openFloatHelp(Context context) {
        startHelpActivity(context, context.getResources().getString(R.string.app_name), "float", RomUtils.getRomName());
    }

    public static void openDisappearHelp(Context context) {
        startHelpActivity(context, context.getResources().getString(R.string.app_name), "disappear", RomUtils.getRomName());
    }

    private static void startHelpActivity(Context context, String name, String question, String manufacturer) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("KEY_HELP_NAME", name);
        intent.putExtra("KEY_HELP_QUESTION", question);
        intent.putExtra("KEY_HELP_MANUFACTURER", manufacturer);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. Only the name gets a fallback, so a null
        // question or manufacturer is simply left out of the URL.
        String name = getIntent().getStringExtra("KEY_HELP_NAME");
        String question = getIntent().getStringExtra("KEY_HELP_QUESTION");
        String manufacturer = getIntent().getStringExtra("KEY_HELP_MANUFACTURER");

        // A null or empty name becomes the app name, so name is non-null from here on. The query
        // therefore always starts with "?name=", which lets the later parameters begin with "&".
        if (null == name || name.isEmpty()) {
            name = getString(R.string.app_name);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        TitleBar.setTitle(this, getString(R.string.help));

        webView = (WebView) findViewById(R.id.ha_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new HelpWebViewClient(HelpActivity.this));
        // For example, openFloatHelp ends the URL with "?name=<app
        // name>&question=float&manufacturer=<ROM name>"; the values are appended as they are.
        StringBuilder url = new StringBuilder(getString(R.string.help_url));

        if (null != name) {
            url.append("?name=").append(name);
        }
        if (null != question) {
            url.append("&question=").append(question);
        }
        if (null != manufacturer) {
            url.append("&manufacturer=").append(manufacturer);
        }

        webView.loadUrl(url.toString());
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and closes the activity only when there is no
        // earlier page.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
