/*
 * Shows a static help screen on how to find a product's model number. onCreateView inflates the
 * layout, logs a page view under ANALYTICS_TAG and then calls initViews, which sets a regular or
 * bold typeface on each text and wires the close icon. The close icon, the back key and the close
 * key all end by stepping the fragment stack back one entry.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;

import java.lang.ref.WeakReference;

public class FindModelNumberFragment extends BaseStackFragment {
	
	public static final String ANALYTICS_TAG = "search:find_model_number";
	public static final String TAG = FindModelNumberFragment.class.getName().toString();
	
	private TextView textHeader;
	private TextView textInfo;
	private TextView textSubheader;
	private TextView textCheckTheBox;
	private TextView textLookInside;
	private TextView textLookAtProduct;
	private TextView textCheckManual;
	private ImageView imageClose;

	/**
	 * Weak reference to the hosting activity. It is set in onCreateView before initViews runs,
	 * because initViews reads it for every typeface.
	 */
	private WeakReference<Context> contextRef = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.com_pace_find_model_number, null);
		// Must be assigned before initViews is called, since initViews dereferences
		// contextRef.get() for each font.
		contextRef = new WeakReference<Context>(getActivity());
		PicassoApplication app = (PicassoApplication) getActivity().getApplication();
		// This runs every time the view is created. Returning to this fragment with a rebuilt view
		// therefore logs the page again.
		app.getAdbMobile().trackPage(ANALYTICS_TAG);
		initViews(content);
		return content;
	}
	
	private void initViews(View view) {
		
		textHeader = (TextView) view.findViewById(R.id.tv_findmodel_header);
		textHeader.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
		
		textInfo = (TextView) view.findViewById(R.id.tv_findmodel_info);
		textInfo.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
		
		textSubheader = (TextView) view.findViewById(R.id.tv_findmodel_subheader);
		textSubheader.setTypeface(Fonts.getCentraleSansRegular(contextRef.get()));
		
		textCheckTheBox = (TextView) view.findViewById(R.id.tv_findmodel_checkthebox);
		textCheckTheBox.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		
		textLookInside = (TextView) view.findViewById(R.id.tv_findmodel_lookinside);
		textLookInside.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		
		textLookAtProduct = (TextView) view.findViewById(R.id.tv_findmodel_lookatproduct);
		textLookAtProduct.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));

		textCheckManual = (TextView) view.findViewById(R.id.tv_findmodel_checkmanual);
		textCheckManual.setTypeface(Fonts.getCentraleSansBold(contextRef.get()));
		
		imageClose = (ImageView) view.findViewById(R.id.iv_findmodel_close);
		imageClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a key-down event is sent. It goes through the activity's key handling, not
				// straight to navigateBack.
				getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// The base handling runs first, then the stack steps back one fragment. handleCloseKey
		// below does the same.
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
}
