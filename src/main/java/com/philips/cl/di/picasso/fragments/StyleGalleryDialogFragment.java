/*
 * Shows one style-gallery image in a full-screen, title-less dialog with close and share buttons.
 * onCreateDialog builds the window and then calls initViews, which reads the image URL, style name
 * and target size from the fragment arguments, rewrites the URL into a resize request, starts the
 * load through the shared Volley image loader and records a page view. onClick later reuses the
 * stored imageUrl and styleName: close dismisses the dialog, and share records an analytics action
 * when a style name exists and passes the unmodified URL to the sharing helper.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.ActionBar;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.VolleyImageView;

public class StyleGalleryDialogFragment extends DialogFragment implements View.OnClickListener {

    private VolleyImageView displayImage;
    private ImageButton closeButton, shareButton;
    private String imageUrl;
    private ProgressBar progressBar;
    private String styleName;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView below, because Android rejects window
        // feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.com_pace_style_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        // The size is set after the content so the dialog fills the whole screen instead of
        // wrapping its layout.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        initViews(dialog);
        return dialog;
    }

    private void initViews(Dialog view) {


        // Arguments are optional. Without them imageUrl and styleName stay null, so no image is
        // loaded and the share button does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageUrl = bundle.getString("galleryImageUrl");
            styleName = bundle.getString("styleGalleryStyleName");
        }
        closeButton = (ImageButton) view.findViewById(R.id.pace_dialog_btn_close);
        progressBar = (ProgressBar) view.findViewById(io.branch.referral.R.id.progressBar);
        // Both small buttons get their hit area widened by the helper, with 150 passed as the
        // amount.
        PicassoUtility.increaseTouchArea(closeButton, 150);
        shareButton = (ImageButton) view.findViewById(R.id.pace_dialog_btn_share);
        PicassoUtility.increaseTouchArea(shareButton, 150);
        displayImage = (VolleyImageView) view.findViewById(R.id.pace_dialog_display_img);
        if(imageUrl != null) {
            // Request the image resized to the given width and height
            String[] tweakUrl = imageUrl.split("\\?");
            int w = bundle.getInt("width");
            int h = bundle.getInt("height");
            // Everything after the first '?' is dropped and replaced. For example, "a/img?x=1"
            // with width 800 and height 600 becomes
            // "a/img?wid=800&hei=600&fit=constrain,1&$jpglarge$". A missing width or height
            // arrives as 0, because getInt defaults to 0.
            String resizeImage = tweakUrl[0] + "?wid=" + w + "&hei=" + h + "&fit=constrain,1&" + "$jpglarge$";
            displayImage.setImageUrl(resizeImage, VolleyController.getImageLoader());
            // The progress bar is stored as the image view's tag, which is the same pattern the
            // style grid uses for its cells.
            displayImage.setTag(progressBar);
            PicassoApplication application = (PicassoApplication) getActivity().getApplication();
            application.getAdbMobile().trackPage("style_preview)overlay_model_image");
        }

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The soft keyboard is forced hidden again on every resume while this dialog is on screen.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.pace_dialog_btn_close:
                dismiss();
                break;

            case R.id.pace_dialog_btn_share:
                // Sharing only happens when a URL was supplied. The original imageUrl is shared,
                // not the resized one built in initViews.
                if (imageUrl != null) {
                    if (styleName != null) {
                        PicassoApplication application = (PicassoApplication) getActivity().getApplication();
                        // The action label carries the style name. For example, styleName "Goatee"
                        // is sent as "share_model_image:Goatee".
                        application.getAdbMobile().trackAction("sendData", "socialShareId", "share_model_image:" + styleName);

                    }

                    PicassoShareObject shareObject = new PicassoShareObject();
                    shareObject.imageUrl = imageUrl;
                    PicassoUtility obj = new PicassoUtility();
                    obj.buildSharingIntent(getActivity(), shareObject, true);
                    break;
                }
                break;

            default:
                break;
        }
    }

}
