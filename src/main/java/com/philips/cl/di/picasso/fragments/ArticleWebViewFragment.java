/*
 * Shows an article's web page in a full-screen dialog, reading the Article, an optional "fromPage"
 * value and optional image bytes from the fragment arguments in onCreateDialog. initViews runs
 * only when an article was passed; it sets up the WebView, the toolbar buttons and the favourite
 * icon, so the key listener, click handler and web client all depend on the views it assigns. The
 * inner ArticleWebViewClient decides which links stay in the WebView, shows and hides toolbar
 * buttons by history depth, and reports page views. Back presses walk the WebView history before
 * closing, and closing triggers the viewed-article bookkeeping in onDismiss.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.customviews.FigaroWebChromeClient;
import com.philips.cl.di.picasso.handlers.DialogCallback;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.Tag;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;
import com.philips.cl.di.picasso.utils.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment is used to display article content in web format.
 */
public class ArticleWebViewFragment extends DialogFragment implements View.OnClickListener, DialogCallback {
    public static String TAG = ArticleWebViewFragment.class.getName().toString();
    private WebView webView;
    private ImageButton closeButton;
    private ImageButton shareButton;
    private ImageButton backButton;
    private ImageView favImage;
    private Article article;
    ProgressBar progressBar;
    Context context;
    Bitmap articleImage;

    /**
     * Only whether this is null matters: when an argument supplied it, initViews reports a page
     * view for the article link.
     */
    private String fromPage = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView; Android throws if a window feature is
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.com_pace_artilce_webview);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        // Set after the content view so the dialog window fills the whole screen instead of
        // wrapping its layout.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of back acts, so one press moves one step: back in WebView
                // history while there is any, otherwise the dialog closes.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dismiss();
                    }
                }
                // Returning true consumes every key event, not only back, so the dialog's own
                // cancel-on-back never runs and navigation stays under the rule above.
                return true;
            }
        });
        context = getActivity();
        Bundle arguments = getArguments();

        if (arguments != null) {
            // The article arrives serialized under "articleOverlay"; if it is missing, no views
            // are initialised.
            article = (Article) arguments.getSerializable("articleOverlay");
            fromPage = arguments.getString("fromPage");
            byte[] b = arguments.getByteArray("image");
            if (b != null){
            	articleImage = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        }

        if (article != null) {
            initViews(dialog);
        }
        // Runs whether or not an article was found, so markViewed can receive null.
        RecommendedStack.getInstance().markViewed(article);
        return dialog;
    }

    /**
     * Wires the views of the dialog layout; it reads the article link, so callers must pass only a
     * non-null article.
     */
    private void initViews(Dialog dialog) {
    	
        FigaroWebChromeClient client;
        progressBar = (ProgressBar) dialog.findViewById(R.id.loader_Webv);
        webView = (WebView) dialog.findViewById(R.id.webv_article);
        webView.getSettings().setJavaScriptEnabled(true);
        
        // Hardware layer on API 19 and above, software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Link routing, button visibility and page tracking all happen in the client below.
        webView.setWebViewClient(new ArticleWebViewClient());
        client = new FigaroWebChromeClient(getResources());
        webView.setWebChromeClient(client);
        // Loading starts before the buttons are wired; the client callbacks touch those buttons,
        // and they only arrive after this method returns on the UI thread.
        webView.loadUrl(article.getLink());

        closeButton = (ImageButton) dialog.findViewById(R.id.articleOverlayBtnClose);
        favImage = (ImageView) dialog.findViewById(R.id.articleOverlayBtnFav);

        favImage.setOnClickListener(this);

        PicassoUtility.increaseTouchArea(closeButton, 200);

        shareButton = (ImageButton) dialog.findViewById(R.id.articleOverlayBtnShare);
        PicassoUtility.increaseTouchArea(shareButton, 200);
        
        backButton = (ImageButton) dialog.findViewById(R.id.articleOverlayBtnBack);
        PicassoUtility.increaseTouchArea(backButton, 200);
        backButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        Fonts.getCentraleSansLight(getActivity().getApplicationContext());
        
        // The lookup key is the trimmed title with type "Article", the same key updateFavourite
        // writes, so the icon matches the stored state.
        if (article != null) {
            if (PicassoUtility.isFavourited(getActivity().getApplicationContext(), article.getTitle().trim(),
                    "Article")) {
                favImage.setImageResource(R.drawable.article_fav_selected);
            } else {
                favImage.setImageResource(R.drawable.article_fav_unselected);
            }
        }

        // Page name is the link's last path segment with ".html" removed, e.g.
        // ".../tips/shave-guide.html" gives "shave-guide" and is reported as
        // "webpage:shave-guide"; replace drops every ".html" in the segment, not just a suffix.
        if (fromPage != null) {
            Uri linkUri = Uri.parse(article.getLink());
            String name = linkUri.getLastPathSegment();
            if (name != null)
                name = name.replace(".html", "");
            if (name != null && getActivity().getApplication() != null)
                ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("webpage:" + name);
        }
    }
        @Override
        public void onResume() {
            super.onResume();
            // Keeps the soft keyboard hidden on the host activity's window while this dialog is
            // shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    

   

    /**
     * Toggles the article's favourite state through PicassoUtility, keyed by trimmed title. The
     * category comes from the tags: every tag is checked and a later match overwrites an earlier
     * one, so tags [Style, Faceshave] give "Faceshave", [Faceshave, Style] give "Style", and
     * neither leaves it null.
     */
    private void updateFavourite(Article article) {
        if (article != null) {
            String favCategory = null;
            List<Tag> tags = article.getTags();
            if (tags != null) {
                if (article.getTags().size() > 0)
                    for (int i = 0; i < article.getTags().size(); i++) {
                        if (article.getTags().get(i).getName().equalsIgnoreCase("Faceshave")) {
                            favCategory = "Faceshave";
                        }
                        if (article.getTags().get(i).getName().equalsIgnoreCase("Style")) {
                            favCategory = "Style";
                        }
                    }
            }
            String title = article.getTitle().trim();
            PicassoUtility.updateArticleFavourites(title, title, favCategory, "Article",
                    article, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.articleOverlayBtnFav:
                // The state is toggled first and then read back: favourited after the toggle means
                // it was just added, so "favoriteAdd" is sent and the selected icon shown;
                // otherwise "favoriteDelete" and the unselected icon.
                if (article != null) {
                    updateFavourite(article);
                    if (PicassoUtility.isFavourited(getActivity().getApplicationContext(), article.getTitle().trim(),
                            "Article")) {
                        if (getActivity().getApplication() != null) {
                            Map<String, String> contextData = new HashMap<String, String>();
                            contextData.put("item", "Favorite:" + "Article" + "_" + article.getTitle());
                            contextData.put("specialEvents", "favoriteAdd");
                            ((PicassoApplication) getActivity().getApplication()).getAdbMobile()
                                    .trackAction("sendData", contextData);
                        }
                        favImage.setImageResource(R.drawable.article_fav_selected);
                    } else {

                        if (getActivity().getApplication() != null) {
                            Map<String, String> contextData = new HashMap<String, String>();
                            contextData.put("item",
                                    "Favorite:" + "Article" + "_" + article.getTitle());
                            contextData.put("specialEvents", "favoriteDelete");
                            ((PicassoApplication) getActivity().getApplication()).getAdbMobile()
                                    .trackAction("sendData", contextData);
                        }
                        favImage.setImageResource(R.drawable.article_fav_unselected);
                    }
                }
                break;

            case R.id.articleOverlayBtnShare:
            	PicassoUtility util = new PicassoUtility();
            	util.shareArticle(getActivity(), article);
                break;

            case R.id.articleOverlayBtnClose:
            	this.dismiss();
                break;
                
            // Unlike the back key, this button never closes the dialog; at the history root it
            // does nothing.
            case R.id.articleOverlayBtnBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
        }
    }

    /**
     * Shows a non-cancelable one-button alert; its button closes both the alert and this fragment.
     * Returns early when the fragment is detached, because the dialog needs an activity.
     */
    private void showErrorDialog(String errorMessage) {

        if (getActivity() == null) {
            return;
        }

        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View customView = layoutInflater.inflate(R.layout.com_pace_alert_layout_one_button, null);
        final TextView alertText = (TextView) customView.findViewById(R.id.msgText);

        alertText.setText(errorMessage);
        dialog.setContentView(customView);
        dialog.setCancelable(false);
        dialog.show();

        final Button button1 = (Button) customView.findViewById(R.id.postiveButton);

        alertText.post(new Runnable() {

            @Override
            public void run() {

            }
        });

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dismiss();
            }

        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The viewed flag is set only for articles ApptentiveUtils accepts, but invokeAfterArticle
        // runs on every dismissal.
        if (ApptentiveUtils.isValidArticle(article))
            PicassoUtility.setSpecialArticleViewed(getActivity().getApplicationContext(), true);
        ApptentiveUtils.getInstance().invokeAfterArticle();
    }

    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewHelper helper = new WebViewHelper(getActivity());

            if (url.startsWith("mailto:")) {
                helper.launchIntentMailTo(url);
                return true;
            }
            helper.setAnalyticsData(url);
            if (!NetworkUtils.isConnectedToInternet(context)) {
                favImage.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                showErrorDialog(context.getString(R.string.fg_error_check_internet));
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A substring test, so any host containing the text matches, subdomains included.
            if (host != null && (host.contains("philips"))) {
                return false;
            }
            helper.launchWebUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The loader is shown only for hosts that stay in the WebView; the two callbacks below
            // hide it again.
            if (host != null && (host.contains("philips"))) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * At the history root the page shows favourite, share and close; deeper pages show only
         * back. WebViewClient calls this only on API 23 and above, so older devices keep the
         * current button state.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (!webView.canGoBack()) {
                favImage.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            } else {
                favImage.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);

            // Reports the last segment of the URL fragment, e.g. "#/tips/beard" gives
            // "webpage:home:beard"; "#/" splits to an empty array because Java drops trailing
            // empty strings, so the guard reports "webpage:home:".
            Uri linkUri = Uri.parse(url);
            String encodedFragment = linkUri.getFragment();
            if (encodedFragment != null) {
                if (getActivity() != null && getActivity().getApplication() != null) {
                    String[] paths = encodedFragment.split("/");
                    ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(
                            "webpage:home:" + (paths.length > 0 ? paths[paths.length - 1] : ""));
                }
            }
        }
    }

	@Override
	public void onArticleClick(Article paramArticle) {
		
	}
    
   

    

}
