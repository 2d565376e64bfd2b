/*
 * Builds the profile screen, whose content depends on whether the user is logged in and whether a
 * stored profile photo exists. onCreateView loads the fonts and binds the widgets, then runs
 * refreshProfile. refreshProfile picks one of three layouts, locks or unlocks the four menu rows,
 * and shows a random barber tip that can be marked as a favourite. Locked rows all lead to
 * registration. Unlocked style and shaving rows need a data consent value of 1, and otherwise ask
 * the hosting SlidePannelActivity for consent. Every navigation pushes a fragment onto the stack
 * activity's fragment stack.
 */
package com.philips.cl.di.picasso.fragments.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.consent.JustInTimeCallback;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.SettingsFragment;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.picasso.utils.StyleAdviceHelper;
import com.philips.cl.di.widgets.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserProfileFragment extends BaseStackFragment implements View.OnClickListener {

	RoundedImageView profileImage;
	TextView changePhotoText, firstNameText, groomingText, loggedText,
			styleAdviceText, shavingAdviceText, favouriteText, productsText,
			suggestionText, barberTipText;
	LinearLayout registerOrLoginLayout,profileMenuLayout;
	RelativeLayout barberTipLayout;
	ImageView favouriteIcon, productsLock, styleLock, shavingLock, favouriteLock;
	Button registerOrLoginButton, barberTipButton;

	public static String TAG = UserProfileFragment.class.getName().toString();
	Typeface boldTypeface;
	Typeface lightTypeface;
	Typeface lightItalicTypeface;
	/**
	 * The tip currently on screen, or null when none was available. The favourite button uses it
	 * as both key and value.
	 */
	private String currentBarberTip;

	/**
	 * Set in onPause and cleared in onCreateView. As a result onResume redraws the profile only
	 * after the fragment was paused, not on its first showing, where bindViews has already drawn
	 * it.
	 */
	boolean wasPaused = false;
	/**
	 * Used to open style advice both on a direct tap and after consent is granted.
	 */
	private StyleAdviceHelper styleAdviceHelper = new StyleAdviceHelper();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_userprofilelayout,
				container, false);

		// fetch the Fonts for use in this fragment
		boldTypeface = Fonts.getCentraleSansBold(getActivity());
		lightTypeface = Fonts.getCentraleSansLight(getActivity());
		lightItalicTypeface = Fonts.getCentraleSansLightItalic(getActivity());

		bindViews(view);
		wasPaused = false;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh the UI if the app was paused
		if (wasPaused) {
			// Redraws the login state, photo and barber tip, which may have changed while another
			// screen was in front.
			refreshProfile();
			wasPaused = true;
		}

		//tracking state
		((PicassoApplication) getActivity()
				.getApplication()).getAdbMobile().trackPage("profile");
	}

	@Override
	public void onPause() {
		super.onPause();
		wasPaused = true;
	}

	/**
	 * Each menu row reuses one included layout. Its label and lock icon are therefore found by the
	 * same inner ids, looked up inside the row's own container id.
	 */
	private void bindViews(View view) {
		profileImage = view.findViewById(R.id.img_userprofilepic);
		
		changePhotoText = view.findViewById(R.id.tv_userprofile_changepic);
		firstNameText = view.findViewById(R.id.tv_userprofile_firstname);
		groomingText = view.findViewById(R.id.tv_userprofile_grooming);
		loggedText = view.findViewById(R.id.tv_userprofile_logged);
		barberTipLayout = view.findViewById(R.id.ll_barbertips);
		registerOrLoginLayout = view
				.findViewById(R.id.ll_registerorlogin);
		profileMenuLayout = view.findViewById(R.id.ll_profilemenu);
		favouriteIcon = view.findViewById(R.id.img_userprofile_favourite);
		registerOrLoginButton = view
				.findViewById(R.id.btn_userprofile_registerorlogin);
		barberTipButton = view.findViewById(R.id.btn_userprofile_barbartips);
		barberTipText = view.findViewById(R.id.tv_userprofile_barbertips);
		styleAdviceText = view.findViewById(R.id.profile_nav_style_advice).findViewById(R.id.tv_userprofile_navigaiton);
		shavingAdviceText = view.findViewById(R.id.profile_nav_shaving_advice).findViewById(R.id.tv_userprofile_navigaiton);
		favouriteText = view.findViewById(R.id.profile_nav_favourite).findViewById(R.id.tv_userprofile_navigaiton);
		productsText = view.findViewById(R.id.profile_nav_products).findViewById(R.id.tv_userprofile_navigaiton);
		productsLock = view.findViewById(R.id.profile_nav_products).findViewById(R.id.iv_profile_lock);
		favouriteLock = view.findViewById(R.id.profile_nav_favourite).findViewById(R.id.iv_profile_lock);
		shavingLock = view.findViewById(R.id.profile_nav_shaving_advice).findViewById(R.id.iv_profile_lock);
		styleLock = view.findViewById(R.id.profile_nav_style_advice).findViewById(R.id.iv_profile_lock);
		suggestionText = view.findViewById(R.id.tv_userprofile_sugpart);

		// Only three of the four rows get their label text here; the favourites row keeps what its
		// layout gives it.
		styleAdviceText.setText(getResources().getString(R.string.fg_leftmenu_your_advice));
		shavingAdviceText.setText(getResources().getString(R.string.fg_profile_shavingadvice_cta_button));
		productsText.setText(getResources().getString(R.string.fg_profile_your_grooming_products_title));

		// set the fonts
		firstNameText.setTypeface(lightTypeface);
		groomingText.setTypeface(lightTypeface);
		loggedText.setTypeface(lightTypeface);
		suggestionText.setTypeface(lightTypeface);
		registerOrLoginButton.setTypeface(lightTypeface);
		styleAdviceText.setTypeface(lightTypeface);
		shavingAdviceText.setTypeface(lightTypeface);
		favouriteText.setTypeface(lightTypeface);
		productsText.setTypeface(lightTypeface);
		barberTipButton.setTypeface(boldTypeface);
		barberTipText.setTypeface(lightTypeface);

		// add the listeners for the profile elements
		registerOrLoginButton.setOnClickListener(this);

		// The register button and the barber tip favourite icon share this fragment's onClick. The
		// profile picture and the change-photo text get this listener later, in refreshProfile,
		// and only for logged-in users.
		favouriteIcon.setOnClickListener(this);
		
		// bindViews ends by drawing the current state, so a freshly created view is complete
		// without waiting for onResume.
		refreshProfile();
		
	}
	
	/**
	 * refresh the profile screen
	 */
	private void refreshProfile() {
		Bitmap userProfileBitmap = null;
		userProfileBitmap = loadProfileBitmap(getActivity().getApplicationContext());

		if (!ProfileHelper.isLoggedIn(getActivity())) {
			profileImage.setImageResource(R.drawable.ic_nophoto_profile);
			profileImage.setOnClickListener(null);
			barberTipLayout.setVisibility(View.GONE);
			registerOrLoginLayout.setVisibility(View.VISIBLE);
			loggedText.setVisibility(View.GONE);
			groomingText.setVisibility(View.VISIBLE);
			setMenuUnlocked(false);
			changePhotoText.setVisibility(View.GONE);
			changePhotoText.setOnClickListener(null);
		} else if (ProfileHelper.isLoggedIn(getActivity())
				&& userProfileBitmap == null) {
			profileImage.setImageResource(R.drawable.ic_camera_profile);
			profileImage.setOnClickListener(this);
			User user = ((PicassoApplication) getActivity().getApplication())
					.getUserLoggedInInformation();
			if (user != null) {
				firstNameText.setText("Hi, "
						+ PicassoUtility.capitalizeFirstLetter(user
								.getGivenName()) + "!");
			}
			changePhotoText.setVisibility(View.GONE);
			barberTipLayout.setVisibility(View.VISIBLE);
			registerOrLoginLayout.setVisibility(View.GONE);
			loggedText.setVisibility(View.VISIBLE);
			groomingText.setVisibility(View.GONE);
			changePhotoText.setOnClickListener(null);
			setMenuUnlocked(true);
		} else if (ProfileHelper.isLoggedIn(getActivity())
				&& userProfileBitmap != null) {
			profileImage.setImageBitmap(userProfileBitmap);
			profileImage.setOnClickListener(this);
			User user = ((PicassoApplication) getActivity().getApplication())
					.getUserLoggedInInformation();
			if (user != null) {
				firstNameText.setText("Hi, "
						+ PicassoUtility.capitalizeFirstLetter(user
								.getGivenName()) + "!");
			}
			changePhotoText.setVisibility(View.VISIBLE);
			barberTipLayout.setVisibility(View.VISIBLE);
			registerOrLoginLayout.setVisibility(View.GONE);
			loggedText.setVisibility(View.VISIBLE);
			groomingText.setVisibility(View.GONE);
			changePhotoText.setOnClickListener(this);
			setMenuUnlocked(true);
		}
		// Runs after all three branches, so the tip and its favourite icon change on every
		// refresh.
		showRandomBarberTip();
	}

	/**
	 * Each call replaces all four row listeners, so switching between states leaves no listener
	 * from the other state. Unlocked rows are fully opaque. Locked rows are drawn at 30 percent
	 * alpha with their lock icons visible.
	 */
	private void setMenuUnlocked(boolean unlockMenu) {
		if (unlockMenu) {
			favouriteLock.setVisibility(View.GONE);
			styleLock.setVisibility(View.GONE);
			shavingLock.setVisibility(View.GONE);
			productsLock.setVisibility(View.GONE);
			styleAdviceText.setAlpha(1f);
			shavingAdviceText.setAlpha(1f);
			favouriteText.setAlpha(1f);
			productsText.setAlpha(1f);

			styleAdviceText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					//ADB tracking for exchanging data
					((PicassoApplication) getActivity()
							.getApplication()).getAdbMobile().trackAction(
							"sendData",
							"specialEvents", "styleAdviceOnProfile");

					// A consent value of exactly 1 opens style advice directly. Any other value
					// goes through the consent request, which opens the same screen only if
					// consent is granted.
					if (Utility.getFldConsent(getContext().getApplicationContext()) == 1) {
						styleAdviceHelper.loadStyle(getActivity(),getStackActivity().getFragmentStack(), TAG, null);
					} else {
						openMenuWithConsent(MenuType.STYLE);
					}
				}
			});
			shavingAdviceText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Utility.getFldConsent(getContext().getApplicationContext()) == 1) {
						openShavingAdvice();
					} else {
						openMenuWithConsent(MenuType.SHAVE);
					}
				}
			});
			// Favourites need no consent. The fragment comes from FragmentFactory and gets a
			// back-only header and the favourites title before it is pushed.
			favouriteText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseStackFragment favoritesFragment = FragmentFactory
					        .getFragment(UserProfileFavoritesFragment.TAG);
					favoritesFragment
					        .setHeaderId(R.layout.com_pace_navigation_bar_only_back);
					favoritesFragment.setTitleId(R.string.fg_leftmenu_favorites);
					getStackActivity().getFragmentStack().addFragmentToStack(
					        UserProfileFavoritesFragment.TAG, favoritesFragment,
					        false);
				}
			});
			productsText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openProductHelp();
				}
			});
		} else {
			favouriteLock.setVisibility(View.VISIBLE);
			styleLock.setVisibility(View.VISIBLE);
			shavingLock.setVisibility(View.VISIBLE);
			productsLock.setVisibility(View.VISIBLE);

			styleAdviceText.setAlpha(.3f);
			shavingAdviceText.setAlpha(.3f);
			favouriteText.setAlpha(.3f);
			productsText.setAlpha(.3f);

			// While locked, every row leads to registration, whatever its label.
			styleAdviceText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						openRegistration();
				}
			});
			shavingAdviceText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRegistration();
				}
			});
			favouriteText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRegistration();
				}
			});
			productsText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRegistration();
				}
			});
		}
	}

	/**
	 * show the barber tips
	 */
	private void showRandomBarberTip() {
		// Reset first so that, when no tip is loaded, the favourite button sees null and ignores
		// taps. The text and icon keep whatever they showed before.
		currentBarberTip = null;
		if (((PicassoApplication) getActivity().getApplication()).getmBitOfWisdom() != null) {
			List<String> barberTips = ((PicassoApplication) getActivity()
					.getApplication()).getmBitOfWisdom().getBarbertips();
			if (barberTips != null && barberTips.size() > 0) {
				// nextInt(size) gives an index from 0 to size minus 1, for example 0 to 4 for five
				// tips. A new Random is created on each call.
				currentBarberTip = barberTips.get((new Random()).nextInt(barberTips.size()));
			}
			// ^ basically grab a random tip
			if (currentBarberTip != null) {
				barberTipText.setText(currentBarberTip.trim());
				// The icon shows whether the chosen tip is already stored as a "barbertip"
				// favourite.
				if (PicassoUtility
				        .isFavourited(getActivity().getApplicationContext(),
				                currentBarberTip, "barbertip")) {
					favouriteIcon
					        .setImageResource(R.drawable.ic_favourite);
				} else {
					favouriteIcon
					        .setImageResource(R.drawable.ic_unfavourite);
				}
			}
		}
	}

	private void openShavingAdvice() {
		getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceFragment.TAG, null, false);
	}

	/**
	 * Returns null when no profile picture is stored. Otherwise it decodes the picture with the
	 * screen's width and height in pixels as the target size, for example 1080 by 1920.
	 */
	private Bitmap loadProfileBitmap(Context context) {
		Bitmap userProfileBitmap = null;
		if(Utility.isProfilePicExist(context)){
			Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point dimensions = new Point();
			display.getSize(dimensions);

			int width = dimensions.x;
			int height = dimensions.y;

				userProfileBitmap =
						Utility.decodeSampledBitmapFromResource_temp(
								Utility.getProfileImagePath(context),width , height);
		}
		return userProfileBitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_userprofile_registerorlogin:
				openRegistration();
				break;
			case R.id.img_userprofile_favourite:
				// updateStyleFavourites gets the tip text as both arguments. The new state is then
				// read back with isFavourited rather than assumed. That state picks the icon and
				// decides whether a favoriteAdd or a favoriteDelete event is tracked.
				if (currentBarberTip != null) {
					// ^ null when no barber tip is available
					PicassoUtility.updateStyleFavourites(currentBarberTip, currentBarberTip, 
							"barbertip", getActivity().getApplicationContext());
					// change the favourite icon
					if (PicassoUtility.isFavourited(getActivity().getApplicationContext(), 
							currentBarberTip, "barbertip")) {
						//ADB tracking for favorites add
						Map favAddContextData = new HashMap();
						favAddContextData.put("item", "Favorite:barbertip_"+currentBarberTip);
						favAddContextData.put("specialEvents", "favoriteAdd");
						((PicassoApplication) getActivity().getApplication()).
								getAdbMobile().trackAction("sendData",favAddContextData);
						favouriteIcon
								.setImageResource(R.drawable.ic_favourite);
					} else {
						//ADB tracking for favorites delete
						Map favAddContextData = new HashMap();
						favAddContextData.put("item", "Favorite:barbertip_"+currentBarberTip);
						favAddContextData.put("specialEvents", "favoriteDelete");
						((PicassoApplication) getActivity().getApplication()).
								getAdbMobile().trackAction("sendData",favAddContextData);

						favouriteIcon.setImageResource(R.drawable.ic_unfavourite);
					}
				}
				break;
			// The change-photo text and the profile picture both open the photo capture flow,
			// passing this fragment's TAG under "fragment" in its arguments. Any exception while
			// building or pushing that fragment is printed, and the tap has no other effect.
			case R.id.tv_userprofile_changepic:
				try {

					//tracking state
					((PicassoApplication) getActivity()
							.getApplication()).getAdbMobile().trackPage("profile");

					BaseStackFragment fragment = FragmentFactory
							.getFragment(CapturePhotoScreenOneFragment.TAG);
					Bundle bundle = new Bundle();
					bundle.putString("fragment", UserProfileFragment.TAG);
					fragment.setArguments(bundle);
					getStackActivity().getFragmentStack()
							.addFragmentToStack(
									CapturePhotoScreenOneFragment.TAG, fragment,
									false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.img_userprofilepic:
				try {

					//tracking state
					((PicassoApplication) getActivity()
							.getApplication()).getAdbMobile().trackPage("profile");

					BaseStackFragment fragment = FragmentFactory
							.getFragment(CapturePhotoScreenOneFragment.TAG);
					Bundle bundle = new Bundle();
					bundle.putString("fragment", UserProfileFragment.TAG);
					fragment.setArguments(bundle);
					getStackActivity().getFragmentStack()
							.addFragmentToStack(
									CapturePhotoScreenOneFragment.TAG, fragment,
									false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * open the user registration screen
	 */
	private void openRegistration() {
		BaseStackFragment fragment = FragmentFactory
				.getFragment(UserRegistrationFragment.TAG);
		Bundle bundle = new Bundle();
		// Registration receives this fragment's TAG under "fragment", the same key the photo
		// capture flow gets.
		bundle.putString("fragment", UserProfileFragment.TAG);
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(
				UserRegistrationFragment.TAG, fragment, false);
	}

	/**
	 * open the product help screen
	 */
	private void openProductHelp() {
		BaseStackFragment fragment = FragmentFactory
				.getFragment(ProductHelpMainFragment.TAG);
		getStackActivity().getFragmentStack().addFragmentToStack(
				ProductHelpMainFragment.TAG, fragment, false);
	}

	/**
	 * Public so the settings request from the navigation bar, routed through
	 * handleNavigationSettins, can push the settings screen.
	 */
	public void loadSettingsFragment() {
		BaseStackFragment fragment =
				FragmentFactory.getFragment(SettingsFragment.TAG);
		getStackActivity().getFragmentStack().addFragmentToStack(
				SettingsFragment.TAG, fragment, false);
	}

	@Override
	public void handleNavigationSettins() {
		loadSettingsFragment();
	}

	/**
	 * Unlike the favourites screen, back never pops the stack here. It always goes to the explore
	 * screen, reusing one already on the stack or pushing a new one.
	 */
	@Override
	public void handleBackKey() {
		if (getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides the logo of the hosting stack activity once the activity exists.
		getStackActivity().removeLogo();
	}

	/**
	 * Only STYLE and SHAVE are passed to openMenuWithConsent. FAVOURITE and PRODUCTS would fall to
	 * the default case and do nothing.
	 */
	enum MenuType {FAVOURITE, STYLE, SHAVE, PRODUCTS}

	private void openMenuWithConsent(MenuType menuType) {
		// Outside a SlidePannelActivity no request is made and the tap has no effect. When consent
		// is denied, nothing happens either.
		if (getActivity() instanceof SlidePannelActivity) {
			((SlidePannelActivity) getActivity()).requestingForConsent(new JustInTimeCallback() {
				@Override
				public void onPermissionGranted() {
					switch (menuType) {
						case STYLE:
							styleAdviceHelper.loadStyle(getActivity(), getStackActivity().getFragmentStack(), TAG, null);
							break;
						case SHAVE:
							openShavingAdvice();
							break;
						default:
							break;
					}
				}

				@Override
				public void onPermissionDenied() {
				}
			});
		}
	}


}
