/*
 * Shows the privacy notice web page in a WebView, but only when both storage and camera
 * permissions are granted. Otherwise it restarts at the splash screen and finishes.
 * PrivacyNoticeWebViewClient routes taps inside the page: mailto links go to a mail intent, hosts
 * containing "vendor" load in place with a spinner, and all other links go to WebViewHelper. An
 * offline tap instead shows an error dialog. The notice's file name and later URL fragments are
 * reported as analytics page names, and back walks the WebView history before leaving the screen.
 */
package com.philips.cl.di.picasso.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.WebViewHelper;

public class AppPrivacyNoticeLauncher extends FragmentStackActivity implements View.OnClickListener {

    public final static String TAG = AppPrivacyNoticeLauncher.class.getSimpleName();
    TextView titleHeader;
    ImageView backButton;
    private WebView webView;
    ProgressBar loader;
    /**
     * Set only when permissions are granted. The web client and showErrorDialog use it as their
     * context.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_activity_privacy_notice);
        
        int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        // If either permission is missing, a cleared task starts at the splash screen and this
        // activity finishes without setting up any views.
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            context = this;
            initViews();
            ((PicassoApplication) getApplication()).getAdbMobile().trackPage("settings:about:privacy_notice");
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ivPrivacyPolicyBack);
        backButton.setOnClickListener(this);
        Utility.increaseTouchArea(backButton);
        titleHeader = (TextView) findViewById(R.id.tvTitleHeader);
        titleHeader.setTypeface(Fonts.getCentraleSansRegular(this));
        initWebView();
    }

    private void initWebView() {
        loader = (ProgressBar) findViewById(R.id.loader_privacy);
        webView = (WebView) findViewById(R.id.webv_privacy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT lets the WebView follow normal HTTP caching rules for the notice page.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        hardwareAcceleration();
        webView.setWebViewClient(new PrivacyNoticeWebViewClient());
        webView.loadUrl(getResources().getString(R.string.Privacy_Notice_URL));

        Uri myURL = Uri.parse(getString(R.string.Privacy_Notice_URL));
        // The page name is the last path segment without ".html". For example,
        // ".../privacy-notice.html" is tracked as "webpage:privacy-notice".
        String pageName = myURL.getLastPathSegment().replace(".html", "");
        if (pageName != null && getApplication() != null) {
            ((PicassoApplication) getApplication()).getAdbMobile().trackPage("webpage:" + pageName);
        }
    }

    /**
     * Hardware layers are used from KitKat on, and software rendering is used on older releases.
     */
    private void hardwareAcceleration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivPrivacyPolicyBack:
            finish();
            break;

        default:
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Config.collectLifecycleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Shows a non-cancelable dialog whose only button dismisses it. The message is set before show
     * so it is visible immediately.
     */
    private void showErrorDialog(String errorMessage) {
        final Dialog alertDialog = new Dialog(context, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View customAlertViewLayout = inflater.inflate(R.layout.com_pace_alert_layout_one_button, null);
        final TextView errorText = (TextView) customAlertViewLayout.findViewById(R.id.msgText);
        alertDialog.setContentView(customAlertViewLayout);
        alertDialog.setCancelable(false);

        errorText.setText(errorMessage);

        alertDialog.show();

        errorText.post(new Runnable() {

            @Override
            public void run() {
            }
        });
        Button posBtn = (Button) customAlertViewLayout.findViewById(R.id.postiveButton);

        posBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private class PrivacyNoticeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewHelper webViewHelper = new WebViewHelper(AppPrivacyNoticeLauncher.this);
            // mailto is checked before connectivity, so mail links still open while offline.
            if (url.startsWith("mailto:")) {
                webViewHelper.launchIntentMailTo(url);
                return true;
            }

            // When offline, the error dialog appears and returning false lets the WebView attempt
            // the load itself.
            if (!NetworkUtils.isConnectedToInternet(context)) {
                showErrorDialog(context.getString(R.string.fg_error_check_internet));
                return false;
            }

            webViewHelper.setAnalyticsData(url);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only hosts containing "vendor" load inside this WebView. Null hosts and all other
            // hosts open through WebViewHelper while the current page stays.
            if (host != null && host.contains("vendor")) {
                return false;
            } else {
                webViewHelper.launchWebUrl(url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The spinner is shown only for "vendor" hosts, so a load started for any other host
            // leaves its visibility unchanged.
            if (host != null && host.contains("vendor")) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Hides the spinner as soon as the new content is drawn, before the load fully
            // finishes.
            loader.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loader.setVisibility(View.GONE);
            Uri myURL = Uri.parse(url);
            String tag = myURL.getFragment();
            if (tag != null && getApplication() != null) {
                // Reports the last segment of the URL fragment. For example, "#a/b/terms" is
                // tracked as "webpage:home:terms", and an empty fragment gives "webpage:home:".
                String tags[] = tag.split("/");
                ((PicassoApplication) getApplication()).getAdbMobile()
                        .trackPage("webpage:home:" + (tags.length > 0 ? tags[tags.length - 1] : ""));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through pages opened inside the WebView, and only leaves the
        // screen when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
