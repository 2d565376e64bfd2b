/*
 * Shows a short banner saying that a style was favourited, then removes itself. The style name
 * comes from the "favouritedStyle" argument and is followed by two resource strings and a final
 * phrase shown in blue. Either a tap on the close icon or a timer of 5000 ms calls removeFragment,
 * which checks isAdded, so whichever path comes second does nothing.
 */
package com.philips.cl.di.picasso.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.figaro.utils.Fonts;

public class FavouritesNotificationFragment extends BaseStackFragment implements View.OnClickListener {

	public static final String TAG = FavouritesNotificationFragment.class.getName();
	/**
	 * Read from the arguments in onActivityCreated, so the fragment needs an arguments Bundle. If
	 * the key is missing, getString returns null and the message starts with the text "null".
	 */
	private String favouritedStyle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.com_pace_favourite_notification,null, false);
		return rootView;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//Gets the style of the haircut that was favourited
		favouritedStyle = getArguments().getString("favouritedStyle");
		//Sets the value in the text view
		String favouriteNotificationMessage = favouritedStyle + " " +getResources().getString(R.string.fg_favourity_notification)+ "\n" 
				+ getResources().getString(R.string.fg_access_favourite) + " ";
		String favouriteText = getResources().getString(R.string.fg_leftmenu_my_grooming);
		SpannableString ss1=  new SpannableString(favouriteText);
		// The span covers the whole phrase, from 0 to its length, and colours only this phrase
		// blue.
		ss1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss1.length(), 0);
		
		// TextUtils.concat keeps the span of ss1 while joining it to the plain message. The result
		// is the style name, the notification text, a line break, the access text, and then the
		// blue phrase.
		CharSequence favouriteNotificationText = TextUtils.concat(favouriteNotificationMessage, ss1);
		
		TextView tvFavouriteNotification = (TextView)getView().findViewById(R.id.tvFavNotification);
		tvFavouriteNotification.setText(favouriteNotificationText);
		tvFavouriteNotification.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		//Set up onclick listener
		ImageView ivNotificationClose = (ImageView) getView().findViewById(R.id.ivFavNotificationClose);
		ivNotificationClose.setOnClickListener(this);
		
		// The Handler belongs to the main thread's looper, so removeFragment runs on the UI thread
		// five seconds later.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				removeFragment();
				
			}
		}, 5000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivFavNotificationClose:
			removeFragment();
			break;

		default:
			break;
		}
		
	}
	
	public void removeFragment(){
		try {
			// The isAdded check makes a second removal a no-op. Exceptions from the transaction,
			// for example commit after the state has been saved, are caught and printed.
			if(this.isAdded()){
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.remove(FavouritesNotificationFragment.this);
				fragmentTransaction.commit();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

}
