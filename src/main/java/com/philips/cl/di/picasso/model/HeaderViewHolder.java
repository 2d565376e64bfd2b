/*
 * Binds the top row of a RecyclerView list in one of two modes chosen from the login state.
 * Signed-out users get a profile prompt with a register-or-login button. Signed-in users get the
 * first article of the list as a featured card with image, title, partner branding and a
 * new-article ribbon. The constructor looks up only the views for the current mode and leaves the
 * others null, and onBindView branches on the same login check, so both must see the same state.
 * The constructor also starts a consent lookup that picks the prompt text (a remote-config string
 * or a default string) and logs matching analytics; onComplete repeats that lookup when the remote
 * config reports a finished fetch.
 */
package com.philips.cl.di.picasso.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseAnalytics;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseRemoteConfig;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.picasso.utils.StringUtil;
import com.philips.cl.di.widgets.VolleyImageViewPartnerLogo;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;

import java.util.List;

/**
 * Holder for featured sticky header.
 */

public class HeaderViewHolder extends RecyclerView.ViewHolder implements FigaroFirebaseRemoteConfig.OnRemoteFetchComplete {

    /**
     * Used for fonts, login checks, resource strings and as the target of casts, so it must be a
     * SlidePannelActivity for the click handlers and an Activity for page-name logging.
     */
    public Context mContext;
    /**
     * Signed-out prompt views; they stay null for a signed-in holder, which is why the consent
     * callbacks null-check tv_userprofile_sugpart.
     */
    TextView tv_userprofile_firstname, tv_userprofile_grooming,
            tv_userprofile_sugpart;
    /**
     * Featured-card title; like the image, partner and ribbon views below, it is only looked up
     * for a signed-in holder and stays null otherwise.
     */
    TextView tv_featuredArticle;
    VolleyImageViewUpdated img_featured;
    Button btn_userprofile_registerorlogin;
    Typeface bold, boldx, mediumBold, light, lightItalic;

    private VolleyImageViewPartnerLogo partnerLogoImageView;
    private LinearLayout partnerLayout;
    TextView partnerNameTextView;
    private View newArticleIndicatorView;
    /**
     * Created per holder from the context; used for the registration-start event and for the
     * newsfeed page and event logs.
     */
    private final FigaroFirebaseAnalytics figaroFirebaseAnalytics;

    /**
     * Chooses the view set from ProfileHelper.isLoggedIn at construction time and styles it, then
     * calls displayCtaNewsFeed, so the consent lookup starts when the holder is created, before
     * any bind.
     */
    public HeaderViewHolder(View v, Context mContext) {
        super(v);

        this.mContext = mContext;
        figaroFirebaseAnalytics = new FigaroFirebaseAnalytics(mContext);

        bold = Fonts.getCentraleSansBold(mContext);
        boldx = Fonts.getCentraleSansXBold(mContext);
        mediumBold = Fonts.getCentraleSansMedium(mContext);
        light = Fonts.getCentraleSansLight(mContext);
        lightItalic = Fonts.getCentraleSansLightItalic(mContext);

        if (!ProfileHelper.isLoggedIn(mContext)) {

            tv_userprofile_firstname = (TextView) v.findViewById(R.id.tv_userprofile_firstname);
            tv_userprofile_grooming = (TextView) v.findViewById(R.id.tv_userprofile_grooming);
            tv_userprofile_sugpart = (TextView) v.findViewById(R.id.tv_userprofile_sugpart);
            btn_userprofile_registerorlogin = (Button) v.findViewById(R.id.btn_userprofile_registerorlogin);

            tv_userprofile_firstname.setTypeface(light);
            tv_userprofile_grooming.setTypeface(light);
            tv_userprofile_sugpart.setTypeface(light);
            btn_userprofile_registerorlogin.setTypeface(light);

        } else {

            img_featured = (VolleyImageViewUpdated) v.findViewById(R.id.img_featuredArticle);
            tv_featuredArticle = (TextView) v.findViewById(R.id.tv_featuredArtcile);
            tv_featuredArticle.setTypeface(mediumBold);

            partnerLayout = (LinearLayout) v.findViewById(R.id.layout_partner);
            // Partner row, logo and name start hidden; onBindView shows them only when the article
            // has a partner name or logo.
            partnerLayout.setVisibility(View.GONE);
            partnerLogoImageView = (VolleyImageViewPartnerLogo) v.findViewById(R.id.img_partnerLogo);
            partnerLogoImageView.setVisibility(View.GONE);
            partnerNameTextView = (TextView) v.findViewById(R.id.tv_partnerName);
            partnerNameTextView.setVisibility(View.GONE);
            partnerNameTextView.setTypeface(Fonts.getCentraleSansBook(this.mContext));

            // onBindView only touches this ribbon view when findViewById returned non-null.
            newArticleIndicatorView = v.findViewById(R.id.ribbonTextView);
        }
        displayCtaNewsFeed();
    }

    /**
     * Signed out: only wires the register-or-login button. Signed in: the featured card always
     * uses the first article of artcileList, and each field is set or cleared on every bind so a
     * recycled holder shows nothing from an earlier bind.
     */
    public void onBindView(final List<Article> artcileList, final int position) {
        if (!ProfileHelper.isLoggedIn(mContext)) {
            btn_userprofile_registerorlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the registration-start event before the activity opens the registration
                    // fragment.
                    figaroFirebaseAnalytics.logFirebaseEvent("Registration_start");
                    ((SlidePannelActivity) mContext).loadUserRegistrationFragment("Registration_almost_done");
                }
            });
        } else {

            // A null or empty list leaves the title and partner views as they were and only sets
            // the blurred placeholder as the default image.
            if (artcileList != null && artcileList.size() > 0) {

                Article article = artcileList.get(0);

                if (article.getImageUrl() != null) {
                    // The blurred placeholder serves as both the default and the error image while
                    // Volley loads the URL through the shared image loader.
                    img_featured.setDefaultImageResId(R.drawable.img_blurred);
                    img_featured.setErrorImageResId(R.drawable.img_blurred);
                    // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg"; other characters
                    // pass through unchanged.
                    String finalUrl = article.getImageUrl().replaceAll(" ", "%20");
                    img_featured.setImageUrl(finalUrl, VolleyController.getImageLoader());
                } else {
                    img_featured.setDefaultImageResId(R.drawable.img_blurred);
                }

                img_featured.setDrawingCacheEnabled(true);
                img_featured.buildDrawingCache(true);


                // A null or empty title clears the text so a recycled holder does not keep an
                // earlier article's title.
                if (article.getTitle() != null && !article.getTitle().equals("")) {
                    tv_featuredArticle.setText(article.getTitle());
                } else {
                    tv_featuredArticle.setText("");
                }

                // Display partner logo and name
                String partnerNameText = article.getPartnername();
                // Header cards take the spotlight logo, while NormalViewHolder takes the newsfeed
                // logo.
                String partnerLogoUrl = article.getSpotlightLogo();
                // TextUtils.isEmpty treats null and "" alike. The row shows when either value is
                // non-empty, and the name and logo are then toggled separately. Example: name "X"
                // with an empty logo URL gives a visible row with the name shown and the logo
                // gone; both empty hide the whole row.
                if(TextUtils.isEmpty(partnerNameText) && TextUtils.isEmpty(partnerLogoUrl)){
                    // Do not display Layout
                    partnerLayout.setVisibility(View.GONE);
                } else {
                    partnerLayout.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(partnerNameText)){
                    partnerNameTextView.setVisibility(View.VISIBLE);
                    partnerNameTextView.setText(partnerNameText);
                } else {
                    partnerNameTextView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(partnerLogoUrl)){
                    partnerLogoImageView.setVisibility(View.VISIBLE);
                    String logoUrl = partnerLogoUrl.replaceAll(" ", "%20");
                    partnerLogoImageView.setImageUrl(logoUrl, VolleyController.getImageLoader());
                } else {
                    partnerLogoImageView.setVisibility(View.GONE);
                }

                // The ribbon is VISIBLE for a new article and GONE otherwise, so a recycled holder
                // never keeps a stale ribbon.
                if(this.newArticleIndicatorView != null) {
                    boolean isNewArticle = article.isNewArticle();
                    int visible = isNewArticle ? View.VISIBLE : View.GONE;
                    this.newArticleIndicatorView.setVisibility(visible);
                }

            } else {
                img_featured.setDefaultImageResId(R.drawable.img_blurred);
            }
            // The listener checks the captured list again at click time, so a list emptied after
            // binding makes the click do nothing instead of failing on get(0).
            img_featured.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (artcileList != null && artcileList.size() > 0) {
                        Article article = artcileList.get(0);
                        ((SlidePannelActivity) mContext).displayArticleOverlay(
                                article, null, "explore");
                    }
                }
            });
        }
    }

    /**
     * Shows the remote-config CTA text on the newsfeed when click-stream consent is active,
     * otherwise falls back to the default text.
     */
    private void displayCtaNewsFeed() {
        AppInfraInterface appInfra = ((PicassoApplication) mContext.getApplicationContext()).getAppInfra();
        // Asks the consent manager for the state of the tagging click-stream consent; the answer
        // arrives in one of the two callbacks below.
        appInfra.getConsentManager().fetchConsentTypeState(appInfra.getTagging().getClickStreamConsentIdentifier(),new FetchConsentCallback() {

            @Override
            public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                // For a signed-in holder the prompt view is null, so neither an active consent nor
                // the fallback changes anything.
                if (consentDefinitionStatus.getConsentState() == ConsentStates.active) {
                    if (tv_userprofile_sugpart != null) {
                        FigaroFirebaseRemoteConfig firebaseRemoteConfig = FigaroFirebaseRemoteConfig.getInstance(mContext);
                        // The holder is passed as the fetch-complete listener. The pair carries
                        // the text first and the experiment name second. A null or empty text
                        // falls back to the default. Example: experiment "B" logs page
                        // "newsfeed_B" and event label "homepage_B".
                        Pair<String, String> pair = firebaseRemoteConfig.getString("registration_cta_on_newsfeed", HeaderViewHolder.this);
                        String remoteString = pair.first;
                        String experiment = pair.second;
                        if (remoteString != null && !remoteString.isEmpty()) {
                            tv_userprofile_sugpart.setText(remoteString);
                            figaroFirebaseAnalytics.logFirebaseCurrentPageName((Activity) mContext, "newsfeed_" + experiment, null);
                            figaroFirebaseAnalytics.logFirebaseEvent("newsfeed", "homepage_" + experiment
                                    , StringUtil.getSubString(remoteString, 100));
                        }else{
                            setDefaultInfo();
                        }
                    }
                }else{
                    setDefaultInfo();
                }
            }

            @Override
            public void onGetConsentFailed(ConsentError error) {
                setDefaultInfo();
            }
        });
    }

    /**
     * Shows the default profile text and logs the control-group page and event. It runs for
     * inactive consent, a failed lookup or an empty remote text, and does nothing when the prompt
     * view is null, as in a signed-in holder.
     */
    private void setDefaultInfo() {
        if (tv_userprofile_sugpart != null) {
            tv_userprofile_sugpart.setText(R.string.fg_profile_detail_text);
            figaroFirebaseAnalytics.logFirebaseCurrentPageName((Activity) mContext, "newsfeed_controlgroup", null);
            figaroFirebaseAnalytics.logFirebaseEvent("newsfeed", "homepage_controlgroup"
                    , StringUtil.getSubString(mContext.getString(R.string.fg_profile_detail_text), 100));
        }
    }

    /**
     * Called when the remote-config fetch finishes; it reruns the consent lookup and text update
     * so the prompt can move from the default to the fetched text.
     */
    @Override
    public void onComplete() {
        displayCtaNewsFeed();
    }
}
