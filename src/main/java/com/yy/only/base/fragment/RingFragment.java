/*
 * Hosts a single WebView that loads a fixed web page with JavaScript enabled. handleBackPress lets
 * the host activity send the back key into the page's own history.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.only.base.R;

public class RingFragment extends Fragment{

    private View rootView;
    private WebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflated once and cached, so recreating the fragment's view does not reload the page.
       if (rootView ==null){
            rootView = inflater.inflate(R.layout.fragment_ring,container,false);
            webView = (WebView) rootView.findViewById(R.id.wv_ring);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("https://iring.diyring.cc/friendv2/YOUR_PARTNER_ID#main");
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Returns true only when it consumed the press by going back one page. It returns false when
     * the fragment is detached or hidden, or when there is no history, so the caller should handle
     * the key itself.
     */
    public boolean handleBackPress(){
        if (isAdded() && !isHidden()){
            if (webView != null && webView.canGoBack()){
                // 有网页浏览历史
                webView.goBack();
                return true;
            }
            return false;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
