/*
 * Shows one article in a WebView, taking the link from the DeepLinkHelper singleton on every
 * onStart. When no link is present, the screen closes. Both closing and back pass through
 * navigateToSplashIfNeeded, which relaunches the splash screen unless enough activities are
 * running and both permissions are granted. ApptentiveUtils is then notified that an article was
 * read. Links inside the article always open outside this WebView, and the share button is hidden
 * while a page loads.
 */
package com.philips.cl.di.picasso.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.DeepLinkHelper;
import com.philips.cl.di.picasso.customviews.FigaroWebChromeClient;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.WebViewHelper;

public class ArticleWebViewActivity extends FragmentStackActivity {
    
    private WebView articleWebView;
    private ProgressBar loader;
    private ImageButton closeButton;
    private ImageButton shareButton;
    /**
     * Refreshed from DeepLinkHelper in onStart. The share button reads it when tapped.
     */
    private String articleLink;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_artilce_webview);
        
        initViews();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        articleLink = DeepLinkHelper.getInstance().getArticleLink();
        if (articleLink != null) {
            // Comparing against the current URL avoids reloading the same article when the screen
            // returns to the foreground. A different deep link replaces the page.
            if (!articleLink.equals(articleWebView.getUrl())) {
                articleWebView.loadUrl(articleLink);
            }
        } else {
            // With no link, there is nothing to show, so the activity closes and may route to the
            // splash screen.
            closeWithSplash();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the held link so a later launch cannot reuse it.
        DeepLinkHelper.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        // The splash check runs before super, so any splash intent starts before this activity
        // finishes.
        navigateToSplashIfNeeded();
        super.onBackPressed();
        notifyApptentiveAfterArticle();
    }

    private void navigateToSplashIfNeeded() {
        // The running-activity count must exceed 2 below Android M and 1 from M on to skip the
        // splash. For example, on M a count of 2 returns early, while a count of 1 starts the
        // splash. A missing permission forces the splash whatever the count.
        int minimumActivityRunningToAvoidSplash = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minimumActivityRunningToAvoidSplash = 1;
        }
        
        int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        int numRunningActivity = PicassoUtility.getNumRunningActivity(this);
        if (numRunningActivity > minimumActivityRunningToAvoidSplash 
                && cameraPermission == PackageManager.PERMISSION_GRANTED
                && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void closeWithSplash() {
        // Starts the splash first when needed, then finishes this activity.
        navigateToSplashIfNeeded();

        finish();
    }

    private void initViews() {
        loader = (ProgressBar) findViewById(R.id.loader_Webv);
        // The layout's favourite star belongs to the article overlay; this page favours nothing.
        findViewById(R.id.articleOverlayBtnFav).setVisibility(View.GONE);

        closeButton = (ImageButton) findViewById(R.id.articleOverlayBtnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close path notifies ApptentiveUtils after closing, just as back does after
                // super.
                closeWithSplash();
                notifyApptentiveAfterArticle();
            }
        });
        
        shareButton = (ImageButton) findViewById(R.id.articleOverlayBtnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleLink != null) {
                    Article article = new Article();
                    article.setLink(articleLink);
                    // The shared article always carries the generic grooming-article title string
                    // with the current link.
                    article.setTitle(getString(R.string.grooming_article));
                    
                    new PicassoUtility().shareArticle(ArticleWebViewActivity.this, article);
                }
            }
        });

        articleWebView = (WebView) findViewById(R.id.webv_article);
        WebSettings webSettings = articleWebView.getSettings();
        // JavaScript is enabled for article pages, and FigaroWebChromeClient is attached as the
        // chrome client below.
        webSettings.setJavaScriptEnabled(true);
        
        hardwareAcceleration();
        articleWebView.setWebViewClient(new ArticleWebViewClient());
        articleWebView.setWebChromeClient(new FigaroWebChromeClient(getResources()));
    }
    
    private void hardwareAcceleration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            articleWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            articleWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewHelper webViewHelper = new WebViewHelper(ArticleWebViewActivity.this);
            // Every non-mailto link is handed to WebViewHelper and returns true, so the WebView
            // never navigates away from the article.
            if (url.startsWith("mailto:")) {
                webViewHelper.launchIntentMailTo(url);
                return true;
            }
            
            webViewHelper.setAnalyticsData(url);
            webViewHelper.launchWebUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loader.setVisibility(View.VISIBLE);
            // Share is hidden while a page loads and shown again once content is visible or the
            // load finishes.
            shareButton.setVisibility(View.GONE);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            loader.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loader.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }
    }
    
    private void notifyApptentiveAfterArticle() {
        // Delegates to the ApptentiveUtils singleton. It runs after both closing by button and
        // pressing back.
        ApptentiveUtils.getInstance().invokeAfterArticle();
    }
}
