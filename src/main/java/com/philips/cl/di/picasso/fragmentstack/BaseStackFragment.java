/*
 * Base class for fragments shown by FragmentStackActivity. It holds per-fragment settings that the
 * stacking code sets and reads: transaction type, enter and exit animations, header and title ids,
 * container id and a separate argument bundle. onCreate records the display size, and
 * onActivityCreated stores the host activity and reports an analytics page for the fragment's tag;
 * getStackActivity returns null until that has run. It also forwards animation events to an
 * optional callback, offers toast and logout-dialog helpers, hides the keyboard on pause and
 * supplies no-op navigation handlers for subclasses to override.
 */
package com.philips.cl.di.picasso.fragmentstack;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.philips.cdp.registration.User;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.handlers.OnLogoutButtonListener;
import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;
import com.philips.cl.di.widgets.LogoutDialog;

public class BaseStackFragment extends Fragment implements
		FragmentNavigationHandler {
	/**
	 * Argument keys shared with subclasses; they are static but not final.
	 */
	public static String FRAGMENT = "fragment";
	public static String PREVIOUS_FRAGMENT = "previous_fragment";

	private int transactionType = 0;
	private int enterAnim = 0;
	private int exitAnim = 0;
	private int headerId = 0;
	private int titleId = 0;
	private FragmentStackActivity mFragmentStackActivity;
	private int viewContainerId;
	/**
	 * Set through setFragmentArguments; kept apart from Fragment.getArguments.
	 */
	private Bundle bundle = null;
	/**
	 * Display size in pixels from Display.getSize, recorded in onCreate; both are 0 before that.
	 */
	private int width, height;
	/**
	 * Optional; each animation event checks it for null before forwarding.
	 */
	protected PaceAnimFragmentCallback mAnimCallback;
	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public int getHeaderId() {
		return headerId;
	}

	public void setHeaderId(int headerId) {
		this.headerId = headerId;
	}

	public int getContainerViewId() {
		return viewContainerId;
	}

	public void setContainerViewId(int viewContainerId) {
		this.viewContainerId = viewContainerId;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public void setFragmentEnterAnim(int enterAnim) {
		this.enterAnim = enterAnim;
	}

	public void setFragmentExitAnim(int exitAnim) {
		this.exitAnim = exitAnim;
	}

	public int getFragmentEnterAnim() {
		return enterAnim;
	}

	public int getFragmentExitAnim() {
		return exitAnim;
	}

	public void setFragmentArguments(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getFragmentArguments() {
		return bundle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();

		display.getSize(size);
		width = size.x;
		height = size.y;
	}

	public FragmentStackActivity getStackActivity() {
		return mFragmentStackActivity;
	}

	public PaceAnimFragmentCallback getAnimCallback() {
		return mAnimCallback;
	}

	public void setAnimationCallbackListner(PaceAnimFragmentCallback callback) {
		this.mAnimCallback=callback;
	}

	/**
	 * Uses the animation from super, or else loads the nextAnim resource when it is non-zero, and
	 * attaches a listener that relays start, repeat and end to mAnimCallback.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {

		Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
		if (anim == null && nextAnim != 0) {
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}
		if(anim!=null){
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					if (mAnimCallback != null) {
						mAnimCallback.onAnimationStarted();
					}
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					if (mAnimCallback != null) {
						mAnimCallback.onAnimationRepeated();
					}
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if (mAnimCallback != null) {
						mAnimCallback.onAnimationEnded();
					}
				}
			});
			return anim;
		}
		// Reached only when no animation was found; super's result was null here, so no animation
		// runs.
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	/**
	 * An unknown string id raises Resources.NotFoundException, which is printed instead of shown.
	 */
	public void showToast(int id) {
		try {
			Toast.makeText(getActivity(), getResources().getString(id),
					Toast.LENGTH_SHORT).show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showToast(String msg) {
		try {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showLogoutDialog(OnLogoutButtonListener listener) {
		LogoutDialog logoutDialog = new LogoutDialog(getActivity());
		logoutDialog.setDialogTitle(getActivity().getString(
				R.string.logoutTitle));
		logoutDialog.setMessage(getActivity().getString(
				R.string.logoutmessage));
		logoutDialog.setCancelable(false);
		logoutDialog.setOnDialogClickListener(listener);
		logoutDialog.show();
	}
	
	/**
	 * Name and email stay empty when no user is logged in. The title is the welcome text, a space
	 * and the given name; the email is appended to the message with no separator.
	 */
	public void showLogoutDialoginSupport(OnLogoutButtonListener listener) {
		String userName = "";
		String userEmail = "";
		User userInfo = ((PicassoApplication) getActivity().getApplication()).getUserLoggedInInformation();
	    
	    if (userInfo != null) {
	    	userName = userInfo.getGivenName();
	    	userEmail = userInfo.getEmail();
	    }

		LogoutDialog logoutDialog = new LogoutDialog(getActivity());
		logoutDialog.setDialogTitle(getString(
				R.string.logoutSupportWelcome) + " " + userName);
		
		logoutDialog.setMessage(getString(
				R.string.logoutSupportMessage) + userEmail);
		logoutDialog.setCancelable(false);
		logoutDialog.setOnDialogClickListener(listener);
		logoutDialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// A host that is not a FragmentStackActivity throws here; the catch leaves the field
			// null and skips tracking.
			mFragmentStackActivity = (FragmentStackActivity) getActivity();
			String tag = FragmentFactory.getAnalyticsTag(getTag());
			// Pages are tracked only for tags that the factory maps to a non-blank analytics name.
			if(tag!=null && tag.trim().length()!=0){
				getStackActivity().getAdbMobile().trackPage(tag);
			}
		} catch (Exception e) {
			// can be Ignored
		}
	}

	/**
	 * The navigation handlers below do nothing by default; screens override the ones they respond
	 * to.
	 */
	@Override
	public void handleNavigationCamera() {
	}

	@Override
	public void handleNavigationGrid() {
	}

	@Override
	public void handleNavigationSettins() {
	}

	@Override
	public void handleProfileKey() {
	}

	@Override
	public void handleCloseKey() {
	}

	@Override
	public void handleShareKey() {
	}

	@Override
	public void handleBackKey() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// getView can be null here, and the resulting exception is caught and printed.
		try {
	     hideKeyboard ();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void hideKeyboard () {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null when the view is not attached, and then nothing is hidden.
        if(inputManager!=null && getView().getWindowToken() != null)
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
