/*
 * Shows a product manual in a WebView from extracted files in app storage, downloading and
 * extracting it first when no local copy exists. onCreate checks the write-storage and camera
 * permissions, reads the URL extra, sets up the views and calls loadManual. loadManual either
 * loads a cached index page or enqueues a DownloadManager request and starts a poller that updates
 * the progress bar. The completion receiver matches the stored downloadId and restarts loader 1;
 * its result path is searched for an index page, which is then posted to the main handler. Each
 * failure goes through showDownloadError. The same name derivation from the URL is repeated in
 * loadManual, clearDownloadedFiles and onCreateLoader, so the three must stay in step.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.loaders.ZipExtractLoader;
import com.philips.cl.di.figaro.utils.Fonts;

import java.io.File;
import java.util.Locale;

/**
 * The lint suppression covers the setJavaScriptEnabled(true) call in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ProductManualActivity extends AppCompatActivity implements DialogInterface.OnCancelListener,
        LoaderManager.LoaderCallbacks<String> {

    /**
     * startPolling creates pollHandler for each polling session and stopPolling nulls it.
     * mainHandler lives from onCreate until onDestroy and carries the WebView load after
     * extraction.
     */
    private Handler pollHandler, mainHandler;
    private DownloadProgressPoller pollTask;
    private DownloadFileReciver downloadReceiver;
    private DownloadManager downloadManager;
    /**
     * -1 means nothing is enqueued. The receiver compares each broadcast id with this value, so
     * completions of other downloads are ignored.
     */
    private long downloadId = -1;
    private String manualUrl;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private ViewFlipper imageFlipper;
    /**
     * Intent extra key for the manual URL. onCreate trims the value, and its last path segment
     * names the local zip and folder.
     */
    public static final String PROUDCT_MANUAL_URL = "ProductManualUrl";
    /**
     * Each drawable becomes one ImageView page of the ViewFlipper, which switches pages with the
     * fade animations set in onCreate.
     */
    private Integer[] progressBarImages = {R.drawable.im_progress_bar1,
            R.drawable.im_progress_bar2, R.drawable.im_progress_bar3};
    private PexContainer webView;
    /**
     * Set to true whenever a page is handed to the WebView, on both the cached path and the
     * extracted path.
     */
    private boolean manualLoaded = false;
    /**
     * Shown only on the cached-manual path. It is dismissed by onPageFinished or, if still
     * showing, by onDestroy.
     */
    private ProgressDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int readPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int cameraPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);

        // If either permission is missing, control passes to the splash screen and this activity
        // finishes. The return skips all setup below, so fields such as webView and
        // downloadReceiver stay null on this path.
        if (readPermissionCheck != PackageManager.PERMISSION_GRANTED || cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        // Without an extras bundle, manualUrl stays null and the blank check at the end of
        // onCreate starts no load.
        if (getIntent().getExtras() != null) {
            manualUrl = getIntent().getExtras().getString(PROUDCT_MANUAL_URL);
            manualUrl = manualUrl.trim();
        }

        manualLoaded = false;
        mainHandler = new Handler();

        setContentView(R.layout.com_pace_product_manual_layout);

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadReceiver = new DownloadFileReciver();

        // Registered before any download is enqueued, so a completion cannot arrive before a
        // receiver exists. It is unregistered in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        imageFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        imageFlipper.setInAnimation(this, R.anim.text_switcher_fade_in);
        imageFlipper.setOutAnimation(this, R.anim.text_switcher_fade_out);

        for (int i = 0; i < progressBarImages.length; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setBackgroundResource(progressBarImages[i]);
            imageFlipper.addView(imageView);
        }

        progressBar = (ProgressBar) findViewById(R.id.imProgressBar);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        // The start value 3 equals the initial lastProgress, so the poller redraws only once the
        // real percent differs from 3.
        progressBar.setProgress(3);

        progressLayout = (RelativeLayout) findViewById(R.id.customeProgress);

        TextView progressTxt = (TextView) findViewById(R.id.imProgressMessage);
        Typeface typeface = Fonts.getCentraleSansLight(this);
        progressTxt.setTypeface(typeface);

        TextView layoutTitleTxt = (TextView) findViewById(R.id.layoutTitle);
        Typeface typeface1 = Fonts.getCentraleSansLight(this);
        layoutTitleTxt.setTypeface(typeface1);

        // The layout view is driven through WebView methods. JavaScript is on for the manual
        // pages, and zoom controls and the wide viewport are off.
        webView = (PexContainer) findViewById(R.id.product_manual_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webView.setHorizontalScrollBarEnabled(false);
        // The client keeps link navigation in this view and closes the loading dialog when a page
        // finishes.
        webView.setWebViewClient(new ProductWebViewClient());

        // A missing or blank URL leaves the progress layout visible with nothing loading.
        if (manualUrl != null && manualUrl.trim().length() != 0) {
            loadManual();
        }
    }

    /**
     * Nulls progressBar first, so later poller runs become no-ops through the null check in
     * updateProgressBar. It then removes the enqueued download, if any, and only prints
     * exceptions.
     */
    private void cancelDownload() {
        progressBar = null;
        try {
            if (downloadManager != null && downloadId != -1) {
                downloadManager.remove(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateProgressBar(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Removes the pending poll run. A run that is already executing finds pollHandler null when it
     * reposts; that exception is caught and ends the loop.
     */
    private void stopPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollTask);
        }
        pollTask = null;
        pollHandler = null;
    }

    /**
     * The first poll is posted with no delay, and each run reposts itself.
     */
    private void startPolling() {
        pollHandler = new Handler();
        pollTask = new DownloadProgressPoller();
        pollHandler.postDelayed(pollTask, 0);
    }

    /**
     * Returns null only when basePath does not exist. Otherwise it prefers
     * cypressmanual/index_<LANG>.html, falling back to cypressmanual/index.html without checking
     * that file, so callers check existence. Example: basePath ".../files/guide" with language
     * "de" gives ".../files/guide/cypressmanual/index_DE.html" if that file exists.
     */
    private String findIndexPage(String basePath) {
        String indexPath = null;
        File folder = new File(basePath);
        if (!folder.exists()) {
            return null;
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        String prefPath = basePath + File.separator + "cypressmanual";

        File file = new File(prefPath + File.separator +
                "index_" + language.toUpperCase(Locale.getDefault()) + ".html");

        if (file.exists()) {
            indexPath = file.getAbsolutePath();
        } else {
            indexPath = prefPath + File.separator + "index.html";
        }

        return indexPath;
    }

    long lastDownloadStart;
    /**
     * The last percent drawn by the poller. It starts at 3 to match the initial bar value.
     */
    int lastProgress = 3;

    /**
     * Derives the names from the URL's last segment. Example: ".../guide.zip" gives contentName
     * "guide", zipName "guide.zip" and the local folder <filesDir>/guide. Any exception is
     * printed, and the progress layout stays visible.
     */
    private void loadManual() {
        try {
            String contentName = manualUrl.substring(manualUrl.lastIndexOf('/') + 1);
            if (contentName.contains(".zip")) {
                contentName = contentName.substring(0, contentName.length() - 4);
            }

            String zipName = contentName + ".zip";

            String indexFile = findIndexPage(getFilesDir().getAbsolutePath() + File.separator + contentName);

            if (indexFile != null && new File(indexFile).exists()) {
                // If index html is available in the local folder //
                manualLoaded = true;
                webView.loadUrl("content://" + getString(R.string.product_manual_authority) + indexFile);
                progressLayout.setVisibility(View.GONE);
                if (manualLoaded) {
                    loadingDialog = ProgressDialog.show(this, "Processing......", "Please wait...", true);
                }
            } else {
                // The zip goes to the public Downloads folder under zipName. It may use mobile or
                // Wi-Fi but not roaming, and it is hidden from the downloads UI and notifications.
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                downloadDir.mkdirs();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(manualUrl));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, zipName);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.allowScanningByMediaScanner();
                request.setAllowedOverRoaming(false);
                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                // The returned id is what the receiver, the poller and removeDownload all act on.
                downloadId = downloadManager.enqueue(request);

                lastDownloadStart = System.currentTimeMillis();

                // Start polling //
                startPolling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A latch that makes the toast and cleanup run once per activity instance, even if both the
     * receiver and the loader report failure.
     */
    boolean downloadFailed = false;

    private void showDownloadError() {
        try {
            if (downloadFailed) {
                return;
            }

            downloadFailed = true;
            Toast.makeText(this, "Download failed,please try again...", Toast.LENGTH_SHORT).show();
            clearDownloadedFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the zip in public Downloads, a zip of the same name in the files directory and the
     * extracted folder, then removes the download entry. It uses the same name derivation as
     * loadManual.
     */
    private void clearDownloadedFiles() {
        try {
            String contentName = manualUrl.substring(manualUrl.lastIndexOf('/') + 1);
            if (contentName.contains(".zip")) {
                contentName = contentName.substring(0, contentName.length() - 4);
            }

            String zipName = contentName + ".zip";

            File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + zipName);
            deleteFile(target);
            target = new File(getFilesDir().getAbsolutePath() + File.separator + zipName);
            deleteFile(target);
            // A partial extraction would otherwise open as the manual next time.
            deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + contentName));
            removeDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close-button path: cancel any download, then finish.
     */
    public void handleNavigationClose(View view) {
        cancelDownload();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelDownload();
        finish();
    }

    /**
     * The dialog is dismissed before teardown, because a dialog still showing when its activity is
     * destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        Config.pauseCollectingLifecycleData();
        try {
            if (mainHandler != null) {
                // Drops the WebView load that onLoadFinished may have posted, so it cannot run
                // after webView is nulled below.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler = null;
        try {
            // On the permission-redirect path the receiver was never registered, and
            // unregisterReceiver then throws IllegalArgumentException, which the catch absorbs.
            // Loader 1 is destroyed in the same block.
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
            getSupportLoaderManager().destroyLoader(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = null;
        downloadManager = null;
    }

    /**
     * Deletes depth-first and returns false at the first child that fails, leaving the rest in
     * place. It also returns false for null or a missing target, because File.delete fails on a
     * missing target.
     */
    public static boolean deleteFile(File target) {
        if (target != null) {
            if (target.isDirectory()) {
                String[] children = target.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(target, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return target.delete();
        } else {
            return false;
        }
    }

    /**
     * Display product manual.
     */
    public class ProductWebViewClient extends WebViewClient {
        /**
         * Every link is loaded, trimmed, into this same WebView. Returning true stops the system
         * from handing the URL to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null) {
                view.loadUrl(url.trim());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The first finished page closes the cached-path dialog.
            if(loadingDialog!=null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Ignores broadcasts for other ids. On success it stops polling and starts extraction. On
     * failure it removes the entry and reports the error, and any other status is also reported as
     * an error. An empty cursor is just closed.
     */
    public class DownloadFileReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadFileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadFileId != downloadId) {
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadFileId);
            Cursor cursor = downloadManager.query(query);

            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    stopPolling();
                    cursor.close();
                    this.clearAbortBroadcast();
                    // restartLoader discards any earlier loader 1 result, so extraction runs again
                    // and onLoadFinished follows.
                    getSupportLoaderManager().restartLoader(1, null, ProductManualActivity.this);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    removeDownload();
                    stopPolling();
                    showDownloadError();
                    cursor.close();
                } else {
                    stopPolling();
                    showDownloadError();
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        }
    }

    /**
     * Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25 in long
     * arithmetic, so the bar moves to 25. The bar is redrawn only when the percent changes, and
     * any exception ends the loop silently.
     */
    private class DownloadProgressPoller implements Runnable {
        @Override
        public void run() {
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);

                Cursor cursor = downloadManager.query(query);

                try {
                if (cursor.moveToFirst()) {
                    long downloadedSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalDownloadSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    float allProgress = (downloadedSoFar * 100) / totalDownloadSize;
                    int percent = (int) allProgress;

                    if (lastProgress != percent) {
                        lastProgress = percent;
                        updateProgressBar(lastProgress);
                    }
                }
                } finally {
                    cursor.close();
                }

                // The next poll runs 6000 ms later, for as long as pollHandler is non-null.
                pollHandler.postDelayed(pollTask, 6000);

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Same teardown as the close button: cancel the download and finish.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        cancelDownload();
        finish();
    }

    /**
     * Only id 1 creates a loader. It is a ZipExtractLoader given "contentname", derived as in
     * loadManual; any other id returns null.
     */
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        Loader<String> loader = null;
        if (id == 1) {
            String contentName = manualUrl.substring(manualUrl.lastIndexOf('/') + 1);
            if (contentName.contains(".zip")) {
                contentName = contentName.substring(0, contentName.length() - 4);
            }

            Bundle params = new Bundle();
            params.putString("contentname", contentName);
            loader = new ZipExtractLoader(this, params);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String result) {
        if (loader.getId() == 1) {
            if (result == null || result.trim().length() == 0) {
                stopPolling();
                showDownloadError();
                return;
            }

            final String indexPage = findIndexPage(result);

            if (indexPage == null || !new File(indexPage).exists()) {
                stopPolling();
                showDownloadError();
                return;
            }

            // DownloadManager.remove also deletes the downloaded zip, which is no longer needed
            // once the page exists.
            removeDownload();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("content://" + getString(R.string.product_manual_authority) + indexPage);
                    manualLoaded = true;
                    progressLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    /**
     * Unlike cancelDownload, it does not check for -1; failures are only printed.
     */
    private void removeDownload() {
        try {
            downloadManager.remove(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle data collection runs only while the activity is resumed and is paused in
        // onPause and onDestroy.
        Config.collectLifecycleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

}
