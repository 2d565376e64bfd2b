/*
 * Shows a remote PDF, passed as the "pdf_url" extra, inside a WebView by loading it through a
 * hosted document-viewer page. A non-cancelable loading dialog stays over the page until it
 * finishes loading. onCreate creates and shows the dialog before building the WebView. The inner
 * chrome client dismisses the dialog at full progress, and onDestroy dismisses it if it is still
 * showing. The inner web view client keeps ordinary navigation inside the WebView but hands links
 * ending in ".pdf" to an outside ACTION_VIEW handler and closes this screen.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;

@SuppressLint("SetJavaScriptEnabled")
public class PDFViewerActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "PDFViewerActivity";

	private WebView pdfWebView;
	private String pdfUrl;
	private ImageView backButton;
	private ProgressDialog progressDialog;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pace_fragment_pdf_viewer);
		int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.CAMERA);
		// Without both permissions, neither the dialog nor the WebView is created, so
		// progressDialog stays null; onDestroy checks for that.
		if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
		pdfUrl = getIntent().getExtras().getString("pdf_url");
		context = PDFViewerActivity.this;
		progressDialog = new ProgressDialog(context, R.style.TransparentDialog);
		// The user cannot dismiss the dialog; it stays until progress reaches 100 or the activity
		// is destroyed.
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.face_analzer_loader));
		progressDialog.show();
		initViews();
		} else {
			Intent i = new Intent(this, SplashScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ivPdfViewerBack);
		backButton.setOnClickListener(this);

		pdfWebView = (WebView) findViewById(R.id.pdfViewer);
		pdfWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		pdfWebView.getSettings().setJavaScriptEnabled(true);

		pdfWebView.getSettings().setAllowFileAccess(false);

		pdfWebView.getSettings().setBuiltInZoomControls(false);
		pdfWebView.getSettings().setUseWideViewPort(false);
		pdfWebView.getSettings().setLoadWithOverviewMode(false);
		pdfWebView.getSettings().setSaveFormData(false);
		pdfWebView.setHorizontalScrollBarEnabled(false);
		pdfWebView.getSettings().setAppCacheEnabled(true);
		pdfWebView.setWebViewClient(new PdfWebViewClient());
		pdfWebView.setWebChromeClient(new PdfChromeClient());
		// The PDF address is percent-encoded so it arrives as a single query value. For example, a
		// trailing "?x=1&y=2" becomes "%3Fx%3D1%26y%3D2" instead of adding new parameters to the
		// viewer URL.
		pdfWebView
				.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl));
		Utility.increaseTouchArea(backButton);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivPdfViewerBack) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to the
		// finishing activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	private class PdfWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Direct PDF links are handed to an external viewer
			if (url.endsWith(".pdf")) {
				// The suffix test is case-sensitive, so a link ending in ".PDF" falls through and
				// loads inside the WebView. If no app can open the link, the exception is printed
				// and the screen stays open. True is returned in both cases, so the WebView never
				// loads the link itself.
				try {
					Uri address = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, address);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return true;
			}
			// Other links load in this same WebView with surrounding whitespace trimmed; returning
			// true stops default handling after this explicit load.
			view.loadUrl(url.trim());
			return true;
		}
	}

	private class PdfChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {

			super.onProgressChanged(view, progress);
			// Progress 100 can be reported more than once, and dismissing an already dismissed
			// dialog has no effect.
			if (progress == 100) {
				progressDialog.dismiss();
			}

		}
	}

}
