/*
 * Shows the how-to video screen for a style passed in the launching intent as a serializable
 * StylePreviewModel under "styleModelKey". initViews reads the model, builds a numbered step list
 * while collecting each step's YouTube id into youtubeIds, and sends one product summary request
 * per related product code. Each response is parsed with Gson and appended as a product card. The
 * YouTube player fragment is initialised only when a model is present; on success it cues the
 * first collected id, which is also the video the share button links to. The resume, pause and
 * destroy callbacks turn analytics lifecycle collection on and off.
 */
package com.philips.cl.di.picasso;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.mobile.Config;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.model.StylePreviewModelStep;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductSummaryModel;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.util.ArrayList;

import org.json.JSONObject;

public class StyleGalleryVideoOverlayActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Looked up from the layout in initViews. populateSteps runs before initialize, so youtubeIds
     * is already filled when onInitializationSuccess reads it.
     */
    YouTubePlayerFragment playerFragment;

    private TextView styleNameView;
    private TextView featuredProductsTitle;
    private ImageView closeButton;
    private ImageView shareButton;
    private Typeface lightTypeface;
    private Typeface regularTypeface;
    private Typeface thinTypeface;
    private StylePreviewModel stylePreviewModel;
    private ArrayList<StylePreviewModelStep> stepList;
    /**
     * One entry per step, in step order, and entries may be null. It stays null until
     * populateSteps runs with a non-null step list. Only index 0 is ever used, for cueing and for
     * sharing.
     */
    private ArrayList<String> youtubeIds;
    /**
     * Product codes from the model. Each code produces its own summary request in
     * loadRelatedProducts.
     */
    private ArrayList<String> relatedProducts;
    private String styleTitle;
    private LinearLayout featuredProductContainer;

    /**
     * Each successful summary response adds exactly one card. Cards therefore appear in the order
     * the responses arrive, not in the order of relatedProducts.
     */
    private Response.Listener<JSONObject> productSummaryListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            onProductSummaryLoaded(response);
        }

        public void onProductSummaryLoaded(JSONObject jsonObject) {
            ProductSummaryModel prxProductSummaryModel = new Gson().fromJson(jsonObject.toString(),
                    ProductSummaryModel.class);

            addFeaturedProduct(prxProductSummaryModel);
        }
    };

    /**
     * A failed request is dropped without a message, so that product simply gets no card.
     */
    private Response.ErrorListener productErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry animation for the overlay. closeActivity replaces it with a fade on exit.
        overridePendingTransition(R.anim.com_pace_slide_up, R.anim.com_pace_slide_down);

        setContentView(R.layout.com_pace_style_video_overlay_layout);

        // The typefaces must be loaded before initViews, because initViews applies them to the
        // header, style name and titles.
        lightTypeface = Fonts.getCentraleSansLight(this);
        thinTypeface = Fonts.getCentraleSansThin(this);
        regularTypeface = Fonts.getCentraleSansRegular(this);

        initViews();
    }

    private void initViews() {

        TextView headerText = (TextView) findViewById(R.id.pace_style_video_overlay_title);
        headerText.setTypeface(regularTypeface);

        closeButton = (ImageView) findViewById(R.id.pace_style_video_overlay_close_btn);
        shareButton = (ImageView) findViewById(R.id.pace_style_video_overlay_share_btn);

        // Widens the hit area of both small icon buttons before they get their listener.
        PicassoUtility.increaseTouchArea(closeButton, 200);
        PicassoUtility.increaseTouchArea(shareButton, 200);

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        styleNameView = (TextView) findViewById(R.id.pace_style_video_overlay_style_name);
        styleNameView.setTypeface(lightTypeface);

        featuredProductContainer = (LinearLayout) findViewById(R.id.pace_style_video_overlay_featured_product_container);

        featuredProductsTitle = (TextView) findViewById(R.id.pace_style_video_overlay_featured_products_title);
        featuredProductsTitle.setTypeface(lightTypeface);

        playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);

        // Without extras or a model, only the header and buttons are set up. No steps or products
        // are shown, the player is never initialised and no page is tracked.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            stylePreviewModel = (StylePreviewModel) intent.getSerializable("styleModelKey");
            if (stylePreviewModel != null) {
                styleTitle = stylePreviewModel.getmTitle();
                stepList = stylePreviewModel.getStepList();
                relatedProducts = stylePreviewModel.getRelatedProducts();
                // Records this style as viewed in the shared RecommendedStack singleton as soon as
                // the overlay opens.
                RecommendedStack.getInstance().markViewed(stylePreviewModel);
                populateSteps();
                loadRelatedProducts();

                // Passes the string resource as the player's developer key, with this activity
                // receiving the result through onInitializationSuccess or onInitializationFailure.
                playerFragment.initialize(getResources().getString(R.string.com_pace_app_sha_key), this);
                ((PicassoApplication)getApplication()).getAdbMobile().trackPage("how_to_video_page:" + styleTitle);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void populateSteps() {
        // With no title, the style name view keeps whatever text the layout gives it.
        if (styleTitle != null) {
            styleNameView.setText(styleTitle);
        }

        if (stepList != null) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LinearLayout stepsContainer = (LinearLayout) findViewById(R.id.pace_style_video_overlay_steps_container);

            int count = stepList.size();

            // Rebuilt on every call, so the ids always match the steps just inflated.
            youtubeIds = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View stepLayout = null;
                youtubeIds.add(stepList.get(i).getYoutubeId());

                // Inflated with no parent, so the container supplies default layout params when
                // the view is added.
                stepLayout = inflater.inflate(R.layout.com_pace_style_video_step_layout, null);
                TextView stepNumText = (TextView) stepLayout.findViewById(R.id.pace_style_video_step_num);
                // Step numbers are 1-based. For example, i = 2 gives the text "3.".
                stepNumText.setText(new StringBuilder().append(Integer.toString(i + 1)).append(".").toString());
                stepNumText.setTypeface(thinTypeface);

                TextView stepDescText = (TextView) stepLayout.findViewById(R.id.pace_style_video_step_desc);
                stepDescText.setText(stepList.get(i).getDescription());
                stepDescText.setTypeface(lightTypeface);

                stepsContainer.addView(stepLayout);
            }
        }
    }

    private void loadRelatedProducts() {
        // A null or empty list returns early, leaving the featured products title at its layout
        // visibility.
        if ((null == relatedProducts) || (relatedProducts != null && relatedProducts.isEmpty())) {
            return;
        }
        // The title is shown before any request completes, so it stays visible even if every
        // request fails.
        featuredProductsTitle.setVisibility(View.VISIBLE);
        for (int index = 0; index < relatedProducts.size(); index++) {
            String ctn = relatedProducts.get(index);
            getProductSummary(ctn);
        }
    }

    /**
     * Uses the family name and image URL from the summary's data block to build one card.
     */
    private void addFeaturedProduct(ProductSummaryModel prxProductSummaryModel) {
        String productName = prxProductSummaryModel.getData().getFamilyName();
        String path = prxProductSummaryModel.getData().getImageURL();
        
        featuredProductContainer.addView(createProductView(productName, path));
    }

    @SuppressLint("InflateParams")
    private View createProductView(String productName, String path) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View productInfo_linearlayout = inflater.inflate(R.layout.com_pace_product_placeholder, null);
        final VolleyImageViewUpdated volleyImageViewUpdated = (VolleyImageViewUpdated) productInfo_linearlayout
                .findViewById(R.id.iv_si_product_image_1);
        final ProgressBar loader = (ProgressBar) productInfo_linearlayout.findViewById(R.id.pb_si_product_image_1);
        // The URL is trimmed so that surrounding whitespace in the feed does not reach the image
        // loader.
        volleyImageViewUpdated.setImageUrl(path.trim(), VolleyController.getImageLoader());
        volleyImageViewUpdated.setResponseObserver(new VolleyImageViewUpdated.ResponseObserver() {

            @Override
            public void onSuccess() {
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                loader.setVisibility(View.GONE);
            }
        });
        TextView txt = (TextView) productInfo_linearlayout.findViewById(R.id.tv_Product_Name);
        txt.setTypeface(Fonts.getCentraleSansLight(getApplicationContext()));
        txt.setText(productName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each card after inflation sits 50 px below the previous one.
        params.setMargins(0, 50, 0, 0);
        productInfo_linearlayout.setLayoutParams(params);
        return productInfo_linearlayout;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.pace_style_video_overlay_close_btn:
            closeActivity();
            break;
        case R.id.pace_style_video_overlay_share_btn:
            if (styleTitle != null && youtubeIds != null && !youtubeIds.isEmpty() && youtubeIds.get(0) != null) {
                ((PicassoApplication)getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_how_to_video:" + styleTitle);
                PicassoShareObject shareObject = new PicassoShareObject();
                shareObject.webUrl = styleTitle + " : https://www.youtube.com/watch?v=" + youtubeIds.get(0)
                        + " " + getResources().getString(R.string.fg_style_how_to_video);
                PicassoUtility sharingUtility = new PicassoUtility();
                sharingUtility.buildSharingIntent(this, shareObject, false);
            }
            break;
        default:
            break;
        }

    }

    public void closeActivity() {
        // finish comes first, and the transition override then swaps the exit animation to a fade.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops lifecycle collection here, besides in onPause.
        Config.pauseCollectingLifecycleData();
    }
    
    public void getProductSummary(String ctn) {
        // The URL is the catalog base string, then the code, then ".summary". For example, code
        // "AB123/00" gives base + "AB123/00.summary", with the code appended as is.
        String productSummaryUrl = getString(R.string.PRODUCT_CATALOG_BASE_URL)+ctn+".summary";
        VolleyController.getRequestQueue().add(RequestManager.getInstance().getProductSummary(productSummaryUrl, productSummaryListener, productErrorListener));
    }
    
    /**
     * Replaces whatever fragment is in the given container with the given one under the tag, with
     * no transition animation. Any exception from the commit, such as one raised after state is
     * saved, is printed and swallowed.
     */
    protected void fragmentTransition(Fragment fragment, String tag, int layout) {
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.replace(layout, fragment, tag);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // The first video is cued, not played, and only on a fresh player. A restored player keeps
        // its own state. An empty or null id list cues nothing.
        if (!wasRestored && youtubeIds != null && !youtubeIds.isEmpty()) {
            player.cueVideo(youtubeIds.get(0));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult err) {
        if (err.isUserRecoverableError()) {
            // Request code 1 routes the dialog's outcome to onActivityResult, which retries
            // initialisation.
            err.getErrorDialog(this, 1).show();
        } else {
            // Non-recoverable errors show a long toast containing the result's name.
            String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)",
                    err.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Retries initialisation for request code 1 whatever the result code was.
        if (requestCode == 1) {
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.com_pace_app_sha_key), this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtubeplayerfragment);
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

}
