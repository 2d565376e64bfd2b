/*
 * Hosts the user registration flow inside the app's fragment stack and reacts to its outcomes.
 * onCreate creates a User and registers this fragment as its listener, onCreateView reads
 * navigation options from the arguments, and onActivityCreated launches the registration UI into
 * the llUserRegistrationContainer view. Completion refreshes the profile, logs the analytics event
 * named by registrationAlmostDoneTag, and then either opens the home screen with a consent fetch
 * or pops the stack. A logout success removes the stored registered_products entry, and a logout
 * failure shows a one-button error dialog. onDestroy unregisters this listener from both the User
 * and RegistrationHelper.
 */
package com.philips.cl.di.picasso.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.configuration.RegistrationLaunchMode;
import com.philips.cdp.registration.listener.UserRegistrationListener;
import com.philips.cdp.registration.listener.UserRegistrationUIEventListener;
import com.philips.cdp.registration.settings.RegistrationFunction;
import com.philips.cdp.registration.settings.RegistrationHelper;
import com.philips.cdp.registration.ui.utils.URInterface;
import com.philips.cdp.registration.ui.utils.URLaunchInput;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseAnalytics;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.AppPrivacyPolicyActivity;
import com.philips.cl.di.picasso.activity.TermsAndConditionActivity;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.fragments.productHelps.WarrantyInformation;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.platform.uappframework.launcher.FragmentLauncher;
import com.philips.platform.uappframework.listener.ActionBarListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class UserRegistrationFragment extends BaseStackFragment implements UserRegistrationListener, UserRegistrationUIEventListener,ActionBarListener

{

	
	public static final String TAG = UserRegistrationFragment.class.getName().toString();

	/**
	 * Holds the activity weakly, and is used as the context for starting the terms and privacy
	 * activities.
	 */
	private WeakReference<Context> context = null;
	private User mUser;
	private Product mProduct;
	private String fragmentTag = "";
	/**
	 * When this is true and the host is a SlidePannelActivity, a successful login opens the home
	 * screen instead of navigating back.
	 */
	private boolean loadStyleAdvice = false;

	public static final String REGISTRATION_ALMOST_DONE_TAG = "registration_almost_done_Tag";
	/**
	 * The analytics event name logged on registration completion. It defaults to empty when no
	 * argument supplies it.
	 */
	private String registrationAlmostDoneTag = "";
	private FigaroFirebaseAnalytics figaroFirebaseAnalytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = new WeakReference<Context>(getActivity());
		mUser = new User(getActivity());
		// This registration is paired with the unregister call in onDestroy.
		mUser.registerUserRegistrationListener(this);
		figaroFirebaseAnalytics = new FigaroFirebaseAnalytics(getContext());
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_fragment_user_registration, container,
				false);
		Bundle args = getArguments();
		if (args != null) {
			// An exception stops argument reading at that point. Values already read are kept, and
			// the remaining fields keep their defaults.
			try {			
				fragmentTag = args.getString("fragment", "");
				loadStyleAdvice = args.getBoolean("loadStyleAdvice", false);
				registrationAlmostDoneTag = args.getString(REGISTRATION_ALMOST_DONE_TAG, "");
				// The product is assigned only when one is present. A value that is not a Product
				// makes the cast throw into the catch below.
				if(null != args.getSerializable("product"))
				mProduct = (Product) args.getSerializable("product");
				
			} catch (Exception e) {
				
			}
		}
		
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The launch waits until the activity exists, because the launcher needs the stack
		// activity and the container view.
		launchRegistrationFragment(R.id.llUserRegistrationContainer);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void launchRegistrationFragment(int container) {
		try {
			URLaunchInput urLaunchInput = new URLaunchInput();
			// Registration opens at the user details screen, and this fragment receives its UI
			// events such as legal-link clicks and completion.
			urLaunchInput.setEndPointScreen(RegistrationLaunchMode.USER_DETAILS);
			urLaunchInput.setRegistrationFunction(RegistrationFunction.Registration);
			urLaunchInput.setUserRegistrationUIEventListener(this);

			// Passing this as the action bar listener routes the launched screens' title changes
			// to updateActionBar.
			FragmentLauncher fragmentLauncher = new FragmentLauncher
					(getStackActivity(), container, this);
			URInterface urInterface = new URInterface();
			urInterface.launch(fragmentLauncher, urLaunchInput);

		} catch (IllegalStateException e) {

		}
	}

	@Override
	public void onUserRegistrationComplete(Activity arg0) {

		// The profile is refreshed before analytics are logged and navigation happens.
		getStackActivity().ProfileUpdate();
		figaroFirebaseAnalytics.logFirebaseEvent(registrationAlmostDoneTag);
		onSuccessfullLogin();
	}

	@Override
	public void onPrivacyPolicyClick(Activity arg0) {
		requestingForPrivacyPolicy();

	}

	@Override
	public void onTermsAndConditionClick(Activity arg0) {
		requestingForTermsAndConditions();

	}

	@Override
	public void onUserLogoutSuccess() {
		try {
			// The entry lives under the app's private files directory and is removed only if it
			// exists.
			File cacheDir = new File(getActivity().getFilesDir(), "registered_products");
			if (null != cacheDir && cacheDir.exists()) {
				cacheDir.delete();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onUserLogoutFailure() {

		String custom_server_error = getActivity().getString(R.string.fg_error_servernotresponding);
		// The dialog's button closes it and then sends a back key to the activity.
		showPopDialog(custom_server_error);

	}

	@Override
	public void onUserLogoutSuccessWithInvalidAccessToken() {
	}

	/**
	 * Handles a successful login: refreshes the user's products and either loads the home
	 * screen with the consent request or navigates back.
	 */

	private void onSuccessfullLogin() {
		FragmentActivity fragmentActivity = getActivity();
		// A fragment that is no longer attached has no activity, and in that case nothing is done.
		if (fragmentActivity == null)
			return;

		SlidePannelActivity slideactivity = null;
		if (fragmentActivity instanceof SlidePannelActivity) {
			slideactivity = (SlidePannelActivity) fragmentActivity;
			// The user's products are refreshed only when the host is a SlidePannelActivity.
			slideactivity.getUserProducts();

		}
		PicasoFragmentStack fragmentStack = getStackActivity().getFragmentStack();

		// Both conditions must hold to go to the home screen. Otherwise the stack simply navigates
		// back.
		if(loadStyleAdvice && slideactivity != null){
			slideactivity.loadHomeScreen();
			slideactivity.fetchConsent(2);
			}else{
				fragmentStack.navigateBack();
			}
	}
	
	private void loadWarrantyInfoFragment() {
		BaseStackFragment fragment = FragmentFactory.getFragment(WarrantyInformation.TAG);
		Bundle bundle = new Bundle();
		// mProduct may be null here if the arguments carried no product.
		bundle.putSerializable("product", mProduct);
		fragment.setArguments(bundle);

		getStackActivity().getFragmentStack().addFragmentToStack(WarrantyInformation.TAG, fragment,  true);
	}

	private void loadProductHelp() {
		BaseStackFragment fragment = FragmentFactory.getFragment(ProductHelpMainFragment.TAG);
		getStackActivity().getFragmentStack().addFragmentToStack(ProductHelpMainFragment.TAG, fragment,  false);
	}
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// The back key refreshes the profile before popping the stack, the same order used on
		// completion.
		getStackActivity().ProfileUpdate();
		getStackActivity().getFragmentStack().navigateBack();
	}
	private void requestingForTermsAndConditions() {
		
			startActivity(new Intent(context.get(), TermsAndConditionActivity.class));
	}

 private void requestingForPrivacyPolicy() {
		startActivity(new Intent(context.get(),AppPrivacyPolicyActivity.class));
	}



	/**
	 * The dialog is not cancelable, so only its button can close it.
	 */
	private void showPopDialog(String Msg) {

		final Dialog popDialog;
		popDialog = new Dialog(getActivity(), R.style.AlertDialog);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.com_pace_alert_layout_one_button, null);
		TextView msgText = (TextView) view.findViewById(R.id.msgText);
		msgText.setText(Msg);
		popDialog.setContentView(view);
		popDialog.setCancelable(false);
		popDialog.show();
		final Button pos_Button = (Button) view.findViewById(R.id.postiveButton);
		pos_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popDialog.dismiss();
				// Dispatching only a key-down event for BACK makes the activity handle it as a
				// back press after the dialog closes.
				KeyEvent backKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				getActivity().dispatchKeyEvent(backKeyEvent);
			}
		});

	}



		@Override
		public void updateActionBar(@StringRes int title, boolean show) {
			// Header updates are skipped while the fragment is not attached, and the show flag is
			// ignored.
			if (isAdded()) {
				getStackActivity().setHeader(getHeaderId(), title);
			}
		}

		/**
		 * The String-title variant leaves the header unchanged.
		 */
		@Override
		public void updateActionBar(String title, boolean show) {
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The listener is removed from RegistrationHelper as well as from the User it was
			// registered on in onCreate.
			RegistrationHelper.getInstance().unRegisterUserRegistrationListener(this);
			mUser.unRegisterUserRegistrationListener(this);
		}
}
