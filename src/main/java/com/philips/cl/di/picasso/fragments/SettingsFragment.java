/*
 * Settings screen that binds each row of its layout to one click handler, shows a login or logout
 * label from the stored login status, and shows a profile block with name and picture when a user
 * is logged in. Clicks are routed by view id to fragment-stack navigation, a separate activity, an
 * app-store intent or a share intent. Logging out goes through a confirmation dialog whose
 * listener logs the user out and, on success, hides the profile block and resets the label.
 * setupViews must run before updateProfileState, because the latter writes into the views the
 * former looks up.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.handlers.LogoutHandler;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.ConsentManagerActivity;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.profile.NotificationSettingFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.handlers.OnLogoutButtonListener;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.widgets.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends BaseStackFragment implements View.OnClickListener {

	/**
	 * Key under which the fragment stack finds this screen; screens opened from here receive it as
	 * their "fragment" argument so they know their origin.
	 */
	public static final String TAG = SettingsFragment.class.getName().toString();
	
	private RoundedImageView profileImageView;

	private TextView profileNameView;

	private TextView changeLocationView;

	private TextView loginView;

	private TextView rateAppView;

	private TextView shareView;

	private TextView aboutView;

	private TextView privacyView;

	/**
	 * Holds the profile picture and name; it is hidden whenever there is no user record, no login,
	 * or no given name.
	 */
	private RelativeLayout profileLayout;

	/**
	 * Mirrors the login row label: true while it reads logout, false while it reads login.
	 */
	private boolean loggedIn;
	
	/**
	 * Profile record fetched from the application in updateProfileState; null when the application
	 * holds none.
	 */
	User user;

	/**
	 * Callbacks for the dialog opened by showLogoutDialog: OK starts the logout, cancel only
	 * closes the dialog.
	 */
	OnLogoutButtonListener logoutListener = new OnLogoutButtonListener() {

		@Override
		public void onDialogOkClick(Dialog dialog) {
			// A new User bound to this fragment's context performs the logout, and the result
			// arrives later through the handler below.
			new User(SettingsFragment.this.getContext()).logout(new LogoutHandler() {

				@Override
				public void onLogoutSuccess() {
					// The fragment may be detached by the time logout completes, so the activity
					// is checked before resources or views are touched, and the login status is
					// read again rather than assumed from the success callback.
					FragmentActivity activity = getActivity();
					if (activity != null) {
						boolean status = ProfileHelper.isLoggedIn(activity);
						if (!status) {
							profileLayout.setVisibility(View.GONE);
							loginView.setText(getResources().getString(R.string.fg_option_login));
							loggedIn = false;
							// Lets the side-panel activity refresh its own profile display after
							// the logout.
							if (activity instanceof SlidePannelActivity) {
								((SlidePannelActivity) activity).intitializeProfile();
							}
						}
					}
				}


				@Override
				public void onLogoutFailure(int responseCode, String message) {
					// ToDo handle failure scenario
				}
			});
			// The dialog closes as soon as the logout starts, without waiting for its result.
			dialog.dismiss();
		}

		@Override
		public void onDialogCancelClick(Dialog dialog) {
			dialog.dismiss();
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters from the container are not applied to the
		// root view.
		return inflater.inflate(R.layout.com_pace_settings_main, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getStackActivity().removeLogo();
		setupViews(getView());
		updateProfileState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports a page view named settings on every resume, so coming back from a child screen
		// counts again.
		getStackActivity().getAdbMobile().trackPage("settings");
	}

	// To handle back key
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// On back, the profile screen is preferred if it is still on the stack, then the explore
		// screen; if neither exists, a new explore screen is added.
		UserProfileFragment profileFragment = (UserProfileFragment) getStackActivity().getFragmentStack()
				.getExistingFragment(UserProfileFragment.TAG);
		ExploreScreenFragment exploreFragment = (ExploreScreenFragment) getStackActivity().getFragmentStack()
				.getExistingFragment(ExploreScreenFragment.TAG);
		if (profileFragment != null) {
			getStackActivity().getFragmentStack().navigateToFragment(UserProfileFragment.TAG);
		} else if (exploreFragment != null) {
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		} else {
			getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
		}
	}
	


	/**
	 * Looks up each row, gives it the light typeface and registers this fragment as its click
	 * listener; the notification row stays a local because only the click listener needs it
	 * afterwards.
	 */
	private void setupViews(View baseView) {
		profileImageView = (RoundedImageView) baseView.findViewById(R.id.img_settings_Profile);
		// The picture and its surrounding block both open the photo capture flow.
		profileImageView.setOnClickListener(this);

		profileLayout = (RelativeLayout) baseView.findViewById(R.id.rl_settings_profile);
		profileLayout.setOnClickListener(this);

		profileNameView = (TextView) baseView.findViewById(R.id.tv_setting_profile_name);
		profileNameView.setTypeface(Fonts.getCentraleSansLight(getActivity()));

		changeLocationView = (TextView) baseView.findViewById(R.id.tv_setting_changelocation);
		changeLocationView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		changeLocationView.setOnClickListener(this);

		loginView = (TextView) baseView.findViewById(R.id.tv_setting_login);
		loginView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		loginView.setOnClickListener(this);

		rateAppView = (TextView) baseView.findViewById(R.id.tv_setting_rateapp);
		rateAppView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		rateAppView.setOnClickListener(this);

		shareView = (TextView) baseView.findViewById(R.id.tv_setting_share);
		shareView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		shareView.setOnClickListener(this);

		aboutView = (TextView) baseView.findViewById(R.id.tv_setting_about);
		aboutView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		aboutView.setOnClickListener(this);

		privacyView = (TextView) baseView.findViewById(R.id.tv_setting_privacy);
		privacyView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		privacyView.setOnClickListener(this);

		TextView notificationView = (TextView) baseView.findViewById(R.id.tv_setting_notification);
		notificationView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		notificationView.setOnClickListener(this);
	}

	/**
	 * Sets the login label from the stored status, then picks the profile block's visibility from
	 * the user record, the login status and the given name.
	 */
	private void updateProfileState() {

		boolean status = ProfileHelper.isLoggedIn(getActivity());
		String profileName;

		// Setting login/logout options and setting up profile screen
		
		// Set the state of the Profile screen
		if (!status) {
			loginView.setText(getResources().getString(R.string.fg_option_login));
			loggedIn = false;
		} else {
			loginView.setText(getResources().getString(R.string.fg_option_logout));
			loggedIn = true;
		}
		// Load profile image and name 
		user = ( (PicassoApplication) ( getActivity().getApplication() ) ).getUserLoggedInInformation();
		// Checks for the status and just invisible the layout
		if (user == null || !ProfileHelper.isLoggedIn(getActivity())) {
			profileLayout.setVisibility(View.GONE);
			return;
		}
		// Only reached for a logged-in user; the image is decoded at a size derived from the
		// screen.
		Bitmap bitmap = getProfileBitmap(getActivity().getApplicationContext());
		// If the bitmap in not null and the given name is not null
		if (bitmap != null && user.getGivenName() != null) {
			profileLayout.setVisibility(View.VISIBLE);
			profileImageView.setImageBitmap(bitmap);
			// setting the name
			profileName = user.getGivenName();
			profileNameView.setText(PicassoUtility.capitalizeFirstLetter(profileName));
		}
		// If bitmap is null and given name is not null
		else if (bitmap == null && user.getGivenName() != null) {
			// Without a picture only the name is set, so the image view keeps whatever it showed
			// before.
			profileLayout.setVisibility(View.VISIBLE);
			profileName = user.getGivenName();
			profileNameView.setText(PicassoUtility.capitalizeFirstLetter(profileName));
		}
		// If all the value pulled from userDetails is null then set the visibility gone
		else {
			// A user with no given name gets no profile block, even when a picture decodes.
			profileLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; any id not listed reaches default and does nothing.
		int viewId = v.getId();
		switch (viewId) {
		case R.id.img_settings_Profile:
		case R.id.rl_settings_profile:
			// The capture screen is tagged with this screen as origin; any exception from creating
			// or stacking it is only printed, leaving the user on settings.
			try {
				BaseStackFragment fragment = FragmentFactory.getFragment(CapturePhotoScreenOneFragment.TAG);
				Bundle bundle = new Bundle();
				bundle.putString("fragment", SettingsFragment.TAG);
				fragment.setArguments(bundle);
				getStackActivity().getFragmentStack().addFragmentToStack(CapturePhotoScreenOneFragment.TAG, fragment, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_setting_changelocation:
			loadChangeLocationFragment();
			break;
		case R.id.tv_setting_login:
			handleLoginClick();
			break;
		case R.id.tv_setting_rateapp:
			rateApp();
			break;
		case R.id.tv_setting_share:
			shareApp();
			break;
		case R.id.tv_setting_about:
			loadAboutAppFragment();
			break;
		case R.id.tv_setting_privacy:
			openConsentManager();
			break;
		case R.id.tv_setting_notification:
			openNotificationSettings();
			break;
		default:
			break;
		}
	}

	/**
	 * Same origin-tagged push as the capture flow, for the notification settings screen; failures
	 * are only printed.
	 */
	private void openNotificationSettings() {
		try {
			BaseStackFragment fragment = FragmentFactory.getFragment(NotificationSettingFragment.TAG);
			Bundle bundle = new Bundle();
			bundle.putString("fragment", SettingsFragment.TAG);
			fragment.setArguments(bundle);
			getStackActivity().getFragmentStack().addFragmentToStack(NotificationSettingFragment.TAG, fragment, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The about screen gets a back-only header layout and its title before it is pushed, and no
	 * origin argument.
	 */
	public void loadAboutAppFragment() {
		BaseStackFragment fragment = FragmentFactory.getFragment(PaceAboutAppFragment.TAG);
		fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
		fragment.setTitleId(R.string.fg_leftmenu_about_the_app);
		getStackActivity().getFragmentStack().addFragmentToStack(PaceAboutAppFragment.TAG, fragment, false);
	}
	
	private void openConsentManager()
	{
		// Consent management runs as its own activity, outside the fragment stack.
		Intent intent = new Intent(getActivity(),ConsentManagerActivity.class);
		startActivity(intent);		
	}
	

	private void handleLoginClick() {
		// What the login row does is decided from the stored status at click time, not from its
		// label or the loggedIn field.
		if (!ProfileHelper.isLoggedIn(getActivity())) {
			navigateToRegistration();
		} else {
			showLogoutDialog(logoutListener);
		}
	}

	private void navigateToRegistration() {
		BaseStackFragment registrationFragment = FragmentFactory.getFragment(UserRegistrationFragment.TAG);
		Bundle bundle = new Bundle();
		// Registration is given the profile screen's tag as its origin, not this screen's.
		bundle.putString("fragment", UserProfileFragment.TAG);
		registrationFragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(UserRegistrationFragment.TAG, registrationFragment, false);
	}

	public void loadChangeLocationFragment() {
		// Passes null so the stack supplies the fragment itself, and passes true as the last flag,
		// unlike the other pushes from this screen.
		getStackActivity().getFragmentStack().addFragmentToStack(ChangeLocationFragment.TAG, null, true);
	}

	private void rateApp() {
		// To track Play Store rating
		String appStoreUrl = getAppStoreUrl();
		openAppStoreLink(appStoreUrl);
	}

	private void openAppStoreLink(String appStoreUrl) {
		// The store URL and the location name are logged as an analytics action before the view
		// intent is fired.
		Map<String, String> adbContextDataMap = new HashMap<>();
		adbContextDataMap.put("exitLinkName", appStoreUrl);
		adbContextDataMap.put("exitLinkLocationInApp", "rateThisApp");
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", adbContextDataMap);

		// To open the app store
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(appStoreUrl));
		startActivity(intent);
	}

	/**
	 * Chooses the store link from the installing package. An installer matching the Amazon store
	 * gets the Amazon link, and any other non-blank installer gets the Play link. When no
	 * installer is recorded, the device manufacturer decides, and any exception falls back to the
	 * Play link.
	 */
	private String getAppStoreUrl() {
		String appStoreUrl;
		try {
			String installerPackageName = getActivity().getPackageManager().getInstallerPackageName(getActivity().getPackageName());
			// A name that is only whitespace counts as no installer, because it is trimmed before
			// the length check.
			if (installerPackageName != null && installerPackageName.trim().length() != 0) {
				if (installerPackageName.trim().equalsIgnoreCase("com.amazon.venezia"))
					appStoreUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.philips.cl.di.figaro";
				else
					appStoreUrl = "https://play.google.com/store/apps/details?id=com.philips.cl.di.figaro&hl=en";
			} else {
				if (Build.MANUFACTURER.equalsIgnoreCase("Amazon"))
					appStoreUrl = "http://www.amazon.com/gp/mas/dl/android?p=com.philips.cl.di.figaro";
				else
					appStoreUrl = "https://play.google.com/store/apps/details?id=com.philips.cl.di.figaro&hl=en";
			}
		} catch (Exception e) {
			e.printStackTrace();
			appStoreUrl = "https://play.google.com/store/apps/details?id=com.philips.cl.di.figaro&hl=en";
		}
		return appStoreUrl;
	}

	private void shareApp() {
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_app");
		// The share content is built from two string resources and passed, with the application
		// context, to the sharing helper.
		PicassoShareObject shareObj = new PicassoShareObject();
		shareObj.name = getResources().getString(R.string.fg_home_grooming);
		shareObj.description = getResources().getString(R.string.fg_share_app_text);

		new PicassoUtility().buildSharingIntent(getActivity().getApplicationContext(), shareObj, false);
	}

	/**
	 * Decodes the stored profile image sampled to the display's current size in pixels, as
	 * reported by getSize; the activity supplies the window service and the given context supplies
	 * the image path.
	 */
	private Bitmap getProfileBitmap(Context context) {
		Bitmap bitmap;
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		String imagePath = Utility.getProfileImagePath(context);
		bitmap = Utility.decodeSampledBitmapFromResource_temp(imagePath, width, height);
		return bitmap;
	}

}
