/*
 * Provides one shared helper for screen navigation and UI chores. It launches the overlay
 * activity, switches to full screen, swaps fragments into R.id.llContainer, builds a share
 * chooser, detects tablets, chooses the style advice fragment and shows a one-button error dialog.
 * It also holds the side menu's selection state in menuIcon, menuLabel and menuBackground, which
 * setSelectedItem and deSelectSelectedItem both read and write. Each menu icon's tag must be an
 * Integer equal to the ordinal of a menuItems constant.
 */
package com.philips.cl.di.figaro.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.picasso.activity.HowItWorksOverlay;
import com.philips.cl.di.picasso.utils.PicassoShareObject;

import java.io.File;

public class ActivityLauncherUtil {

	public static ActivityLauncherUtil getInstance() {
		return instance;
	}

	/**
	 * Created when the class loads, so getInstance never returns null. Menu selection state lives
	 * on this one object when accessed through getInstance.
	 */
	static ActivityLauncherUtil instance = new ActivityLauncherUtil();

	public static void startProductCatalogService(Context context) {
	}

	/**
	 * Start HowItWorks Overlay
	 */
	public void loadHowItWorks(Activity context) {
		Intent overLayActivity = new Intent(context, HowItWorksOverlay.class);
		context.startActivity(overLayActivity);
	}

	/**
	 * Hides the status bar and the action bar
	 */
	@TargetApi(16)
	public void setFullScreen(Activity context) {

		// setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
		// earlier on the decor view are cleared.
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
		context.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		ActionBar actionBar = context.getActionBar();
		// getActionBar returns null when the activity's theme has no action bar, hence the guard.
		if (actionBar != null) {
			actionBar.hide();
		}

	}

	/**
	 * Transition from current fragment to another fragment
	 */
	public void fragmentTransition(FragmentActivity context, Fragment fragment, String TAG) {

		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		// replace removes whatever fragment currently occupies llContainer.
		fragmentTransaction.replace(R.id.llContainer, fragment, TAG);
		// Recording the transaction lets the back button restore the previous fragment.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * Transition from current fragment to another fragment, without backStack.
	 */
	public void fragmentTransitionNoStack(FragmentActivity context, Fragment fragment, String TAG) {

		FragmentManager fragmentManager = context.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Not added to the back stack, so back does not return to the replaced fragment.
		fragmentTransaction.replace(R.id.llContainer, fragment, TAG);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		fragmentTransaction.commit();
	}

	public void buildSharingIntent(Context context, PicassoShareObject shareObject, boolean isImg) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		// With a null shareObject, the chooser still opens, but with a bare ACTION_SEND that has
		// no extras and no type.
		if (shareObject != null) {
			// Subject
			String subject = shareObject.name;
			if (subject != null && !subject.isEmpty()) {
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			}

			// Description
			String description = shareObject.description;
			if (description != null && !description.isEmpty()) {
				sendIntent.putExtra(Intent.EXTRA_TEXT, description);
			}

			// Image URL
			String imageUrl = shareObject.imageUrl;
			if (imageUrl != null && !imageUrl.isEmpty()) {
				File imageFileToShare = new File(imageUrl);
				Uri uri = Uri.fromFile(imageFileToShare);
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(context,
              context.getApplicationContext().getPackageName() + ".provider", imageFileToShare);
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				sendIntent.putExtra(Intent.EXTRA_STREAM,uri );
			}

			// Web URL
			String webUrl = shareObject.webUrl;
			// This uses the same key as the description, so a non-empty webUrl is appended to it.
			if (webUrl != null && !webUrl.isEmpty()) {
				// For description "Nice cut" and webUrl "site", EXTRA_TEXT becomes "Nice
				// cut\nsite". With an empty description it becomes just "site".
				sendIntent.putExtra(Intent.EXTRA_TEXT, (description != null && !description.isEmpty()) ? description + "\n" + webUrl : webUrl);
			}

			// The MIME type follows isImg alone, not whether an image URL was actually attached.
			if (isImg) {
				sendIntent.setType("image/*");
			} else {
				sendIntent.setType("text/plain");
			}

			sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}

		// Create chooser Intent
		Intent shareChooser = Intent.createChooser(sendIntent, "Share Via");
		// NEW_TASK lets this start from a non-Activity context. setFlags replaces, rather than
		// adds to, the chooser's flags.
		shareChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(shareChooser);
	}

	public boolean isTabletDevice(Context context) {
		int xlargescreen = context.getResources().getInteger(R.integer.deviceSize);
		// Only a deviceSize value of exactly 600 or 720 counts as a tablet; any other value
		// returns false.
		return (xlargescreen == 600 || xlargescreen == 720) ?  true : false;
	}

	public void loadStyleAdviceFragment(FragmentActivity context,Boolean canShowCloseBtn,Boolean isMenuButtonNeeded) {
		// StyleAdvicePhotoFragment is used only on a tablet that already has a captured image
		// path. Otherwise StyleAdviceFragment is used. Both get the same two flags, and a null
		// Boolean argument throws NullPointerException when unboxed into putBoolean.
		if (isTabletDevice(context.getApplicationContext()) && Utility.getCapturedImagePath(context.getApplicationContext()) != null) {
			StyleAdvicePhotoFragment styleAdvicePhotoFragment = new StyleAdvicePhotoFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("RequestedCloseButton",canShowCloseBtn);
			bundle.putBoolean("isMenuButtonNeeded",isMenuButtonNeeded);
			styleAdvicePhotoFragment.setArguments(bundle);
			fragmentTransition(context, styleAdvicePhotoFragment, StyleAdvicePhotoFragment.TAG);
		}else{
			StyleAdviceFragment styleAdviceFragment = new StyleAdviceFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("RequestedCloseButton",canShowCloseBtn);
			bundle.putBoolean("isMenuButtonNeeded",isMenuButtonNeeded);
			styleAdviceFragment.setArguments(bundle);
			fragmentTransition(context, styleAdviceFragment, StyleAdviceFragment.TAG);
		}
	}

	public void displayErrorWithSingleButton(Context context, String errorMessage) {
		final Dialog dialog = new Dialog(context, R.style.AlertDialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.com_pace_alert_layout_one_button, null);
		TextView errMsg = (TextView) layout.findViewById(R.id.msgText);
		errMsg.setText(errorMessage);
		dialog.setContentView(layout);
		// Not cancelable, so back or an outside touch cannot close it; only the OK button
		// dismisses it.
		dialog.setCancelable(false);
		dialog.show();

		Button btnOkay = (Button) layout.findViewById(R.id.postiveButton);
		btnOkay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * The constant order is the mapping from an icon's integer tag to a menu entry. Reordering or
	 * inserting constants changes which entry each tag selects.
	 */
	enum  menuItems{
		HOME,
		STYLE_PREVIEW,
		STYLE_GALLERY,
		STYLE_ADVICE,
		MY_PROFILE,
		GROOMING_PRODUCT,
		PRODUCT_HELP,
		ABOUT_THIS_APP
	};

	/**
	 * These three remember the currently highlighted menu entry. They are null until the first
	 * setSelectedItem call.
	 */
	private ImageView menuIcon;
	private TextView menuLabel;
	private LinearLayout menuBackground;

	/**
	 * Restores the remembered entry's unselected icon and label color. It does nothing before any
	 * entry has been selected. The background is reset in setSelectedItem, not here.
	 */
	public void deSelectSelectedItem() {
		if (menuLabel == null || menuIcon == null) {
			return;
		}

		// The tag must be a non-null Integer. A null tag throws NullPointerException, and a value
		// outside 0 to 7 throws ArrayIndexOutOfBoundsException on the values() lookup.
		int menuItemNumber = (int) menuIcon.getTag();
		menuLabel.setTextColor(Color.parseColor("#0f204b"));
		menuItems item = ActivityLauncherUtil.menuItems.values()[menuItemNumber];
		switch (item) {
			case HOME:
				menuIcon.setImageResource(R.drawable.home_icon);

				break;

			case STYLE_PREVIEW:
				menuIcon.setImageResource(R.drawable.style_preview_unselected);
				break;
			case STYLE_GALLERY:
				menuIcon.setImageResource(R.drawable.inspiration_icon);
				break;
			case STYLE_ADVICE:
				menuIcon.setImageResource(R.drawable.advice_press);
				break;
			case MY_PROFILE:
				menuIcon.setImageResource(R.drawable.profile_unselected);
				break;
			case GROOMING_PRODUCT:
				menuIcon.setImageResource(R.drawable.product_catalogue_icon);
				break;
			case PRODUCT_HELP:
				menuIcon.setImageResource(R.drawable.product_help_unselected);
				break;
			case ABOUT_THIS_APP:
				menuIcon.setImageResource(R.drawable.about_unselected);
				break;
			default:
				break;
		}
	}

	public void setSelectedItem(ImageView iconRes , TextView textRes,LinearLayout menuBgLayout) {
		// Must run before the fields are overwritten, so that the previously selected icon and
		// label are the ones restored.
		deSelectSelectedItem();
		menuLabel = textRes;
		menuIcon = iconRes;

		int menuItemNumber = (int) iconRes.getTag();
		// On the first call there is no previous background to reset. Later calls set the old
		// background back to menu_bar before highlighting the new one. Passing the same layout
		// twice therefore ends highlighted.
		if (menuBackground == null) {
			menuBackground = menuBgLayout;
			menuBackground.setBackgroundResource(R.drawable.hamburger_selected);
		} else {
			menuBackground.setBackgroundResource(R.drawable.menu_bar);
			menuBackground = menuBgLayout;
			menuBackground.setBackgroundResource(R.drawable.hamburger_selected);
		}

		// Example: a tag of 3 maps to STYLE_ADVICE, giving the style_advice_press icon and white
		// label text.
		menuItems item = ActivityLauncherUtil.menuItems.values()[menuItemNumber];
		switch (item) {
			case HOME:
				iconRes.setImageResource(R.drawable.home_selected);
				textRes.setTextColor(Color.WHITE);
				break;

			case STYLE_PREVIEW:
				textRes.setTextColor(Color.WHITE);
				iconRes.setImageResource(R.drawable.style_preview_selected);
				break;
			case STYLE_GALLERY:
				iconRes.setImageResource(R.drawable.style_gallery_selected);
				textRes.setTextColor(Color.WHITE);
				break;
			case STYLE_ADVICE:
				iconRes.setImageResource(R.drawable.style_advice_press);
				textRes.setTextColor(Color.WHITE);
				break;
			case MY_PROFILE:
				textRes.setTextColor(Color.WHITE);
				iconRes.setImageResource(R.drawable.profile_selected);
				break;
			case GROOMING_PRODUCT:
				textRes.setTextColor(Color.WHITE);
				iconRes.setImageResource(R.drawable.gromming_product_selected);
				break;
			case PRODUCT_HELP:
				textRes.setTextColor(Color.WHITE);
				iconRes.setImageResource(R.drawable.product_help_selected);
				break;
			case ABOUT_THIS_APP:
				textRes.setTextColor(Color.WHITE);
				iconRes.setImageResource(R.drawable.about_selected);
				break;
			default:
				break;
		}
	}
}
