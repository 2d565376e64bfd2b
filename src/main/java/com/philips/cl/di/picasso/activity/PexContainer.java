package com.philips.cl.di.picasso.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * PexContainer
 *
 * A WebView with additional functions to assist in rendering
 * content in a manner that's similar to native applications.
 *
 */
@TargetApi(17)
@SuppressLint("SetJavaScriptEnabled")
public class PexContainer extends WebView {

    /**
     * All three constructors run the same setup, so containers inflated from XML and those created
     * in code behave alike.
     */
    public PexContainer(Context context) {
        super(context);

        setupPexContainer();
    }

    public PexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupPexContainer();
    }

    public PexContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupPexContainer();
    }

    public void setupPexContainer() {
        setWebChromeClient(new PexChromeClient());
        setWebViewClient(new PexWebViewClient());
        // Exposes this view to page scripts as "pexContainer". On API 17 and later, only methods
        // marked @JavascriptInterface are callable from the page.
        addJavascriptInterface(this, "pexContainer");

        getSettings().setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the guard; media can
        // then start without a tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
          getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        /*
         * Append the container marker to the user agent, once
         */
        if (!getSettings().getUserAgentString().contains("PEXContainer")) {
          // setupPexContainer is public and may run again; the check stops the marker from being
          // appended twice.
          getSettings().setUserAgentString(getSettings().getUserAgentString() + "/PEXContainer");
        }

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setOnKeyListener( new OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
              // Only key-down is acted on. Back is consumed only while the page has history;
              // otherwise false lets the host handle it.
              if(event.getAction() == KeyEvent.ACTION_DOWN) {
                  WebView webView = (WebView) v;

                  switch(keyCode) {
                      case KeyEvent.KEYCODE_BACK:
                          if(webView.canGoBack()) {
                              webView.goBack();
                              return true;
                          }
                          
                  }
              }

              return false;
          }
        });
    }

    /**
     * Both callbacks are empty, so a page's request for a custom view is ignored and there is
     * nothing to hide.
     */
    private class PexChromeClient extends WebChromeClient {
      @Override
      public void onShowCustomView(View view, CustomViewCallback callback) {
        // Custom views are not supported
      }

      @Override public void onHideCustomView() {
      }
    }

    private class PexWebViewClient extends WebViewClient {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }
    }

    /**
     * apiLevel()
     * 
     * Version of the PEx Container API that is active, as "major.minor".
     */
    @JavascriptInterface
    public String apiLevel() {
      return "1.0";
    }
    
    /**
     * apiLevelMajor()
     * 
     * The major version of the API that is active.
     */
    @JavascriptInterface
    public int apiLevelMajor() {
      return 1;
    }

    /**
     * apiLevelMinor()
     * 
     * The minor version of the API that is active.
     */
    @JavascriptInterface
    public int apiLevelMinor() {
      return 0;
    }
    
    /**
     * needsControls()
     * 
     * Returns true on API levels 17 and 18 only.
     */
    @JavascriptInterface
    public boolean needsControls() {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
             Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * maxFrames()
     * 
     * Returns the maximum number of frames, derived from the free memory and
     * clamped between 36 and 100.
     */
    @JavascriptInterface
    public int maxFrames() {
      Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
      Debug.getMemoryInfo(memInfo);
      // Example: max memory 67,108,864 bytes and PSS 10,000 kB (10,240,000 bytes) give
      // (67,108,864 − 10,240,000 − 50,000,000) / 500,000 = 13.7. That floors to 13, plus 36 gives 49.
      // Any result below 36 is raised to 36, and anything above 100 stops at 100.
      return (int)Math.max(36, Math.min(100, Math.floor((Runtime.getRuntime().maxMemory() - memInfo.getTotalPss() * 1024L - 50000000) / 500000.0) + 36));
    }

    /**
     * isLargeScreen()
     * 
     * Always reports a large screen.
     */
    @JavascriptInterface
    public boolean isLargeScreen() {
      return true;
    }
}
