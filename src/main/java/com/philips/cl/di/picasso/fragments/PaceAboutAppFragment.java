/*
 * Builds an About screen whose text comes from the app version, resources and, on staging builds,
 * a bundled JSON asset. onCreateView inflates the layout and caches its views, then
 * onActivityCreated stores a weak reference to the activity before calling populateViews, so the
 * views must be bound before they are filled. populateViews sets fonts and texts, makes the
 * license row, terms and privacy entries clickable, and shows two debug lines with bold prefixes
 * only when the API type is "staging". Clicks go through onClick to one of three activity
 * launchers, and back or close pops one entry off the fragment stack. onResume records a page
 * view, and onDestroyView hands the main container to the memory optimizer.
 */
package com.philips.cl.di.picasso.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.MemoryOptimizer;
import com.philips.cl.di.picasso.activity.AppPrivacyNoticeLauncher;
import com.philips.cl.di.picasso.activity.LicenseActivity;
import com.philips.cl.di.picasso.activity.TermsAndConditionActivity;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.model.ConfigurationType;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.shavingadvice.views.CustomTypefaceSpan;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PaceAboutAppFragment extends BaseStackFragment implements View.OnClickListener {
    public static final String TAG = "PaceAboutAppFragment";
    public static final String ANALYTICS_TAG = "about:overview";
    TextView philipsGroomingText;
    TextView groomingVersionText;
    TextView groomingEui64Text;
    TextView copyrightText;
    TextView termsConditionText;
    TextView siteCatalystText;
    TextView cqExperienceText;
    TextView licenseText;
    TextView privacyPolicyText;
    RelativeLayout licenseLayout;
    ActivityLauncherUtil activityLauncherUtil;

    /**
     * Weak handle to the hosting activity, set in onActivityCreated and null before that;
     * populateViews and the launch methods read the context through get().
     */
    private WeakReference<Context> contextRef = null;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not resolved
        // against the container; the matching lint warning is suppressed above.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.com_pace_about_app, null);
        licenseText = (TextView) rootView.findViewById(R.id.tvLicense);
        philipsGroomingText = (TextView) rootView.findViewById(R.id.tvPhilipsGromming);
        groomingVersionText = (TextView) rootView.findViewById(R.id.tvGroomingVersionNumber);
        groomingEui64Text = (TextView) rootView.findViewById(R.id.tvGroomingEUI64Number);
        copyrightText = (TextView) rootView.findViewById(R.id.tvCopyRight);
        termsConditionText = (TextView) rootView.findViewById(R.id.tvTermsCondition);
        privacyPolicyText = (TextView) rootView.findViewById(R.id.tvPrivacyPolicy);
        siteCatalystText = (TextView) rootView.findViewById(R.id.tvAboutSiteCatalyst);
        cqExperienceText = (TextView) rootView.findViewById(R.id.tvAboutCQExperience);
        licenseLayout = (RelativeLayout) rootView.findViewById(R.id.rlLicense);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before populateViews, which skips its context-dependent block while this
        // reference is null; being weak, it does not keep the activity alive.
        contextRef = new WeakReference<Context>(getActivity());

        populateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view hierarchy is still reachable here, so the main container can be looked up and
        // passed on for its drawables and child views to be released.
        MemoryOptimizer.getInstance().unbindDrawablesAndRemoveAllViews(getView().findViewById(R.id.rlMain));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the license, terms or privacy activities records
        // the page again.
        getStackActivity().getAdbMobile().trackPage("settings:about");
    }

    private void populateViews() {

        Typeface lightFont = Fonts.getCentraleSansLight(getActivity());
        Typeface boldFont = Fonts.getCentraleSansBold(getActivity());

        philipsGroomingText.setTypeface(lightFont);
        philipsGroomingText.setTypeface(boldFont);

        String privacyPolicyString = null;

        // When no context reference exists, the whole block is skipped and the privacy text below
        // is set to null.
        if (contextRef != null) {
            // For example, an app version of 2.1 gives "Version 2.1", becoming "Version 2.1
            // (Staging)" when the API type matches staging ignoring case.
            String versionString = "Version " + PicassoUtility.getAppVersion(contextRef.get());

            if (ConfigurationType.getAPIType().equalsIgnoreCase("staging")) {
                versionString += " (Staging)";
            }

            groomingVersionText.setTypeface(lightFont);
            groomingVersionText.setText(versionString);

            // The EUI64 line is filled only when an id is available; otherwise the view keeps its
            // layout text.
            if (PicassoUtility.getUniqueEuid(getActivity()) != null) {
                String euidString = "EUI64 " + PicassoUtility.getUniqueEuid(getActivity());

                groomingEui64Text.setTypeface(lightFont);
                groomingEui64Text.setText(euidString);
            }

            String copyrightString = contextRef.get().getResources().getString(R.string.fg_about_copyright) + " " +
            contextRef.get().getResources().getString(R.string.fg_about_2015_philips);

            copyrightText.setTypeface(lightFont);
            copyrightText.setText(copyrightString);

            licenseText.setTypeface(lightFont);
            // The click listener goes on the surrounding row rather than the license text, so a
            // tap anywhere in the row opens the license.
            licenseLayout.setOnClickListener(this);
            termsConditionText.setTypeface(lightFont);
            termsConditionText.setOnClickListener(this);

            privacyPolicyString = contextRef.get().getResources().getString(R.string.fg_about_privacy_policy);
        }

        privacyPolicyText.setText(privacyPolicyString);
        privacyPolicyText.setTypeface(lightFont);
        privacyPolicyText.setOnClickListener(this);

        // This comparison is case-sensitive, unlike the version check above, so a differently
        // cased "Staging" adds the version suffix but leaves the debug lines hidden.
        if (ConfigurationType.getAPIType().equals("staging")) {
            // Starts empty so the label shows only its prefix when no rsids value can be read;
            // getRsids parses the asset once for the null test and again for the value.
            String rsids = "";
            if (getRsids() != null) {
                rsids = getRsids();
            }

            siteCatalystText.setVisibility(View.VISIBLE);
            cqExperienceText.setVisibility(View.VISIBLE);

            String result = "SiteCatalyst: " + rsids;

            SpannableStringBuilder selectedStrBuilder = new SpannableStringBuilder(result);

            // The bold span covers exactly the prefix: 14 characters, indices 0 up to 14
            // exclusive.
            selectedStrBuilder.setSpan(new CustomTypefaceSpan("", boldFont), 0, "SiteCatalyst: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The light span starts one character before the prefix ends, at index 13, and runs to
            // the end of the full text, for example index 20 when the value has 6 characters.
            selectedStrBuilder.setSpan(new CustomTypefaceSpan("", lightFont), "SiteCatalyst: ".length()
                            - 1, ("SiteCatalyst: " + rsids).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            siteCatalystText.setText(selectedStrBuilder);

            // The asset base URL resource is resolved through ConfigurationType, then shown after
            // a bold prefix styled the same way as the line above.
            String URL = ConfigurationType.getAssetsPath(getResources().getString(R.string.ASSET_URL));
            String cqExperience = "CQ Experience Center: " + URL;

            SpannableStringBuilder cqExStrBuilder = new SpannableStringBuilder(cqExperience);
            cqExStrBuilder.setSpan(new CustomTypefaceSpan("", boldFont), 0, "CQ Experience Center: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cqExStrBuilder.setSpan(new CustomTypefaceSpan("", lightFont), "CQ Experience Center: ".length()
                            - 1, ("CQ Experience Center: " + URL).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            cqExperienceText.setText(cqExStrBuilder);
        } else {
            // Outside staging, both debug lines are removed from layout entirely rather than just
            // made invisible.
            siteCatalystText.setVisibility(View.GONE);
            cqExperienceText.setVisibility(View.GONE);
        }

        activityLauncherUtil = new ActivityLauncherUtil();

    }

    /**
     * Reads the whole asset into a single buffer sized from available() and decodes it as UTF-8;
     * any I/O failure is logged and gives null.
     */
    private String readAdbMobileConfig() {
        try {

            AssetManager mngr = getActivity().getAssets();
            InputStream is = mngr.open("ADBMobileConfig.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");

        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the rsids string nested under the "analytics" object; malformed JSON or a missing
     * key is logged and yields null.
     */
    private String getRsids() {
        String value;
        try {
            JSONObject jObject  = new JSONObject(readAdbMobileConfig());
            JSONObject analytics = jObject.getJSONObject("analytics");
            value  = analytics.getString("rsids");
        } catch (JSONException e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public void onClick(View view) {

        // One listener serves all three clickable views and dispatches on view id; unknown ids do
        // nothing.
        switch (view.getId()) {
            case R.id.rlLicense:
                openLicense();
                break;
            case R.id.tvTermsCondition:
                openTermsAndCondition();
                break;
            case R.id.tvPrivacyPolicy:
                openPrivacyPolicy();
                break;
            default:
                break;
        }
    }

    private void openTermsAndCondition() {
        Intent intent;
        // Uses the stored activity reference as the launch context; contextRef is set in
        // onActivityCreated, before populateViews attaches this click target.
        intent = new Intent(contextRef.get(), TermsAndConditionActivity.class);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        // Only the privacy notice checks connectivity first; offline, a message is shown and no
        // activity starts.
        if (NetworkUtils.isConnectedToInternet(getContext())) {
            startActivity(new Intent(contextRef.get(), AppPrivacyNoticeLauncher.class));
        } else {
            NetworkUtils.displayMessage(getContext(), getString(R.string.fg_error_check_internet));
        }
    }

    private void openLicense() {
        Intent intent;
        intent = new Intent(contextRef.get(), LicenseActivity.class);
        startActivity(intent);
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        // Back and close behave the same, each popping one entry from the fragment stack.
        getStackActivity().getFragmentStack().navigateBack();
    }

    @Override
    public void handleCloseKey() {
        super.handleCloseKey();
        getStackActivity().getFragmentStack().navigateBack();
    }
}
