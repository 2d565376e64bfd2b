/*
 * Binds one grid tile of the article list. The tile at adapter position 0 is a fixed style-preview
 * card. Every other position shows artcileList.get(position) with image, title, HTML description,
 * partner branding and new-article ribbon. Visibilities for both modes are set on each bind, so a
 * recycled holder can switch between preview and article tiles. Clicking an article opens its
 * overlay in the activity. Clicking the preview checks a stored consent value and then opens the
 * style flow, either directly or after asking the activity for consent, ending in the camera or in
 * a saved Photo read from a .txt file beside the last captured image.
 */
package com.philips.cl.di.picasso.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.consent.JustInTimeCallback;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.VolleyImageViewPartnerLogo;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.io.IOException;
import java.util.List;

/**
 * Holder for each articles in featured sticky header.
 */

public class NormalViewHolder extends RecyclerView.ViewHolder {

    /**
     * Must be a SlidePannelActivity: the click handler, loadStyle and the camera step cast it
     * without a check, and only invokeConsent tests it first.
     */
    public Context mContext;
    TextView tv_info, tv_infoSec, tv_stylepreview;
    VolleyImageViewUpdated img_content;
    VolleyImageViewUpdated img_contentPreview;
    RelativeLayout ll_stylecontainer;
    /**
     * Kept so onBindView can attach the click listener to the whole tile.
     */
    public View mItemView;

    private VolleyImageViewPartnerLogo partnerLogoImageView;
    private LinearLayout partnerLayout;
    TextView partnerNameTextView;
    private View newArticleIndicatorView;

    /**
     * Looks up every view once, with no login split as in HeaderViewHolder; the partner row starts
     * hidden until a bind shows it.
     */
    public NormalViewHolder(View v, Context mContext) {
        super(v);
        mItemView = v;
        this.mContext = mContext;



        img_content = (VolleyImageViewUpdated) v.findViewById(R.id.img_content);
        img_contentPreview = (VolleyImageViewUpdated) v.findViewById(R.id.img_content_preview);
        tv_info = (TextView) v.findViewById(R.id.tv_info);
        tv_infoSec = (TextView) v.findViewById(R.id.tv_infoSec);

        partnerLayout = (LinearLayout) v.findViewById(R.id.layout_partner);
        partnerLayout.setVisibility(View.GONE);
        partnerNameTextView = (TextView) v.findViewById(R.id.tv_partnerName);
        partnerNameTextView.setVisibility(View.GONE);
        partnerLogoImageView = (VolleyImageViewPartnerLogo) v.findViewById(R.id.img_partnerLogo);
        partnerLogoImageView.setVisibility(View.GONE);

        tv_stylepreview = (TextView) v.findViewById(R.id.tv_gridstylepreview);
        ll_stylecontainer = (RelativeLayout) v.findViewById(R.id.ll_stylegridcontainer);

        tv_info.setTypeface(Fonts.getCentraleSansLight(mContext));
        tv_infoSec.setTypeface(Fonts.getCentraleSansLight(mContext));

        partnerNameTextView.setTypeface(Fonts.getCentraleSansBook(this.mContext));

        tv_stylepreview.setTypeface(Fonts.getCentraleSansMedium(mContext));

        newArticleIndicatorView = v.findViewById(R.id.ribbonTextView);
    }

    /**
     * For a position above 0, artcileList must hold at least position + 1 articles, because the
     * article index equals the adapter position; list element 0 is therefore never shown by this
     * method.
     */
    public void onBindView(List<Item> titleItems, final List<Article> artcileList, final int position) {

        // Position 0 hides the article image and shows the preview image and white label. It also
        // hides the title, description, partner row and ribbon that an earlier article bind may
        // have left visible.
        if (position == 0) {
            img_content.setVisibility(View.GONE);
            img_contentPreview.setVisibility(View.VISIBLE);
            img_contentPreview.setDefaultImageResId(R.drawable.img_previewstyle);
            img_contentPreview.setErrorImageResId(R.drawable.img_previewstyle);
            // The preview tile passes no URL or image loader; only the preview drawable is
            // configured for it.
            img_contentPreview.setImageUrl(null, null);
            img_contentPreview.setDrawingCacheEnabled(true);
            img_contentPreview.buildDrawingCache(true);
            tv_stylepreview.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            ll_stylecontainer.setVisibility(View.VISIBLE);
            tv_stylepreview
                    .setText(mContext.getResources().getString(R.string.str_stylepreview));
            tv_infoSec.setVisibility(View.GONE);
            tv_info.setVisibility(View.GONE);
            partnerLayout.setVisibility(View.GONE);
            newArticleIndicatorView.setVisibility(View.GONE);
        } else {
            Article article = artcileList.get(position);
            ll_stylecontainer.setVisibility(View.GONE);
            img_contentPreview.setVisibility(View.GONE);
            img_content.setVisibility(View.VISIBLE);
            // The blurred placeholder is the default and error image. The URL is loaded only when
            // non-null, with spaces escaped, so "a b.jpg" becomes "a%20b.jpg".
            img_content.setDefaultImageResId(R.drawable.img_blurred);
            img_content.setErrorImageResId(R.drawable.img_blurred);

            if (article.getImageUrl() != null) {
                String finalUrl = article.getImageUrl().replaceAll(" ", "%20");
                img_content.setImageUrl(finalUrl, VolleyController.getImageLoader());
            }

            img_content.setDrawingCacheEnabled(true);
            img_content.buildDrawingCache(true);

            tv_info.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            tv_info.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            // A null or empty title sets the view to GONE, which takes it out of the layout
            // instead of leaving a blank line; the description follows the same rule.
            if (article.getTitle() != null && !article.getTitle().equalsIgnoreCase("")) {
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(article.getTitle());
            } else {
                tv_info.setVisibility(View.GONE);
            }
            if (article.getDescription() != null && !article.getDescription().equalsIgnoreCase("")) {
                tv_infoSec.setVisibility(View.VISIBLE);
                // The description is parsed as HTML, so markup such as <b>Tip</b> shows as bold
                // text rather than literal tags.
                tv_infoSec.setText(Html.fromHtml(article.getDescription()));
            } else {
                tv_infoSec.setVisibility(View.GONE);
            }

            String partnerNameText = article.getPartnername();
            // Grid tiles take the newsfeed logo, while the header card takes the spotlight logo.
            // The row shows when the name or the logo is non-empty, and each part is toggled
            // separately.
            String partnerLogoUrl = article.getNewsfeedLogo();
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

            // Ribbon visibility is set on every article bind from isNewArticle(), so no stale
            // ribbon carries over.
            boolean isNewArticle = article.isNewArticle();
            int visible = isNewArticle ? View.VISIBLE : View.GONE;
            this.newArticleIndicatorView.setVisibility(visible);


        }
        // The listener captures this bind's position and list; a later bind replaces it through
        // setOnClickListener.
        mItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (position == 0) {
                    // Only a stored value of exactly 1 opens the style flow directly; any other
                    // value asks for consent first.
                    if (Utility.getFldConsent(mContext.getApplicationContext()) == 1) {
                        loadStyle();
                    } else {
                        invokeConsent();
                    }
                } else {
                    // The list is read again at click time, so the article must still be at this
                    // index when the tile is clicked.
                    Article article = artcileList.get(position);
                    ((SlidePannelActivity) mContext).displayArticleOverlay(
                            article, null, "explore");
                }
            }
        });
    }

    /**
     * Sets isPreviewClicked on the activity before branching, so the flag is set on both paths. A
     * false rendering status starts the camera flow; otherwise the saved photo is restored and the
     * preview fragment opens.
     */
    private void loadStyle() {
        ((SlidePannelActivity) mContext).isPreviewClicked = true;
        if (!getRenderingStatus()) {
            iv_pace_styledetails_Camera_onClick();
        } else {
            // Fetch capturedImagePath
            String capturedImagePath = Utility
                    .getCapturedImagePath(mContext);

            Photo photo = null;
            // With no captured path, photo stays null and the preview fragment is still opened
            // with it.
            if (capturedImagePath != null) {
                // Fetch txt file name from captured image
                String FILE_NAME = capturedImagePath.substring(0,
                        capturedImagePath.lastIndexOf("."))
                        + ".txt";

                // A missing class or an I/O error is only printed; photo stays null and the
                // preview fragment still opens.
                try {
                    photo = SerializeController
                            .deserialiseFLDdata(FILE_NAME);
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            ((SlidePannelActivity) mContext)
                    .loadStylePreviewBaseFragment(
                            photo, null);

        }
    }

    private boolean getRenderingStatus() {
        return PicassoUtility.getStyleRenderingStatus(mContext);
    }

    /**
     * Pushes the first camera-capture fragment onto the activity's fragment stack by its tag.
     */
    public void iv_pace_styledetails_Camera_onClick() {
        ((SlidePannelActivity) mContext).getFragmentStack()
                .addFragmentToStack(CapturePhotoScreenOneFragment.TAG,
                        null, false);
    }

    /**
     * Does nothing unless the context is a SlidePannelActivity. On grant the style flow runs; on
     * denial nothing happens and the tile stays as it is.
     */
    private void invokeConsent() {
        if (mContext instanceof SlidePannelActivity) {
            ((SlidePannelActivity) mContext).requestingForConsent(new JustInTimeCallback() {
                @Override
                public void onPermissionGranted() {
                    loadStyle();
                }

                @Override
                public void onPermissionDenied() {
                }
            });
        }
    }
}
