/*
 * Shows an empty-products screen whose button opens the product category search, and loads product
 * data while ProductHelpMainFragment's shared progress dialog is up. Once the activity exists and
 * application assets are present, cancelRequests starts seven loads. onCallEnded counts callbacks
 * and, at the seventh, calls dismissDialogWhenLoaded. That method reloads once if any of the five
 * category results is still null; otherwise, or after that one retry, it dismisses the dialog.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.UnsupportedEncodingException;

public class FindMyProductsFragment extends BaseProductFragment implements View.OnClickListener {

	public static final String TAG = FindMyProductsFragment.class.getName().toString();

	private TextView tvProductsDesc;

	/**
	 * Counts onCallEnded callbacks for the current round of loads; reset to zero when a retry
	 * round starts.
	 */
	private int callEndedCount = 0;
	
	/**
	 * Allows at most one reload round; once it is 1, the dialog is dismissed whatever the category
	 * results are.
	 */
	private int retryCount = 0;
	
	/**
	 * True from onAttach until onDestroyView; when the view is rebuilt from the back stack without
	 * a new onAttach it stays false and the loads are skipped.
	 */
	private boolean attached = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_empty_products, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Loads start only once application assets are available and the fragment has been
		// attached since its last view teardown.
		super.onActivityCreated(savedInstanceState);
		if (mApplication != null
				&& mApplication.getJoAssets() != null) {
			if (!attached) {
				return;
			}
			cancelRequests();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.attached = true;
	}

	private void onProductCategoryGroomersResponse() {
		getStackActivity().getFragmentStack().addFragmentToStack(SearchProductCategoryFragment.TAG, null, true);
	}

	/**
	 * Starts seven loads: the product JSON, the IAM CTNs and five categories, each category keyed
	 * by a string resource.
	 */
	private void cancelRequests() {
		loadProductJsonFromNetwork();
		try {
			loadIAMCtns();
			loadCategoriesGroomers(getResources().getString(R.string.PRODUCT_BODY_GROOMERS_CA));
			loadCategoriesStylers(getResources().getString(R.string.PRODUCT_FACIAL_STYLERS_AND_GROOMING_KITS_CA));
			loadCategoriesClippers(getResources().getString(R.string.PRODUCT_HAIR_CLIPPERS_CA));
			loadCategoriesHaircare(getResources().getString(R.string.PRODUCT_HAIRCARE_CA));
			loadCategoriesShaving(getResources().getString(R.string.PRODUCT_MEN_SHAVING_CA));
		} catch (UnsupportedEncodingException e) {
			// If a category key cannot be encoded, the remaining category loads in the try are
			// skipped and only the stack trace is printed.
			e.printStackTrace();
		}
	}

	private void initViews(View view) {
		tvProductsDesc = (TextView) view.findViewById(R.id.products_desc);
		tvProductsDesc.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		Button btnLetsStart = (Button) view.findViewById(R.id.btn_introProduct);
		btnLetsStart.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		btnLetsStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onProductCategoryGroomersResponse();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnProductSearch:
			onProductCategoryGroomersResponse();
			break;

		case R.id.tvCallUsOnPhilips:
			break;

		case R.id.tvChatWithUsOnPhilips:
			// The chat URL from resources gets the analytics tag appended before it is opened as a
			// web page.
			String mPhilipsSupportURl = getString(R.string.fg_product_help_chaturl);
			PicassoUtility.loadWebpageAction(
					PicassoUtility.appendAnalyticsTag(mPhilipsSupportURl),
					getActivity());
			break;
		}

	}
	
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void onCallEnded() {
		// Seven is the number of loads started by cancelRequests; after a retry the count restarts
		// at 0 and must reach 7 again.
		callEndedCount++;
		if (callEndedCount == 7) {
			dismissDialogWhenLoaded();
		}
	}
	
	/**
	 * Example: the first round ends with clippers null and retryCount 0, so the counter resets,
	 * retryCount becomes 1 and all loads restart; the next seventh callback finds retryCount 1 and
	 * dismisses the dialog even if data is still missing.
	 */
	private void dismissDialogWhenLoaded() {
		if (retryCount < 1) {
			if (mApplication.getJoProductCategoryStylers() == null || mApplication.getJoProductCategoryClippers() == null
					|| mApplication.getJoProductCategoryHaircare() == null || mApplication.getJoProductCategoryGroomers() == null
					|| mApplication.getJoProductCategoryShaving() == null) {
				callEndedCount = 0;
				retryCount++;
				cancelRequests();
			} else {
				if (ProductHelpMainFragment.dialog != null) {
					ProductHelpMainFragment.dialog.dismiss();
				}
			}
		} else {
			if (ProductHelpMainFragment.dialog != null) {
				ProductHelpMainFragment.dialog.dismiss();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.attached = false;
	}
}
