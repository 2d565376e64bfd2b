/*
 * Shows the product-help screen by placing one of two child fragments in llProductHelpContainer: a
 * list of registered products or a find-my-product screen. onActivityCreated makes the choice once
 * the application assets exist and the fragment is attached. With no internet it only shows an
 * error. Otherwise it shows a blocking progress dialog: a US locale or a signed-out user gets the
 * find screen, and a signed-in user's registered products are fetched asynchronously and decide
 * the screen. The dialog sits in a public static field, and the back, close and view-teardown
 * paths dismiss it.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.cdp.prodreg.listener.RegisteredProductsListener;
import com.philips.cdp.prodreg.register.ProdRegHelper;
import com.philips.cdp.prodreg.register.RegisteredProduct;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragments.ChangeLocationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;

import java.util.List;

/**
 * Class to handle product help main operation
 * 
 */
public class ProductHelpMainFragment extends BaseStackFragment implements View.OnClickListener{

	private MyRegisterProducts myRegisterProductsFragment;
	private FindMyProductsFragment findMyProductsFragment;

	/**
	 * Set true in onAttach and false in onDestroyView; onActivityCreated stops before creating the
	 * dialog when it is false.
	 */
	private boolean attached = false;
	RelativeLayout locationNotificationLayout;

	public static final String TAG = ProductHelpMainFragment.class.getName().toString();
	/**
	 * Filled by the registered-products callback and public static, so the last fetched list stays
	 * readable after this fragment is gone; null until a fetch completes.
	 */
	public static List<RegisteredProduct> sUserRegisteredProduct;
	private String pendingArgument;
	/**
	 * Static, so one progress dialog reference is shared across instances; onDestroyView dismisses
	 * it and resets it to null.
	 */
	public static ProgressDialog dialog;
	public static final String ANALYTICS_TAG= "product_support:overview";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_product_help_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skips all setup, including page tracking, unless the application object and its assets
		// are available.
		if((PicassoApplication)getActivity().getApplication() != null
				&& ((PicassoApplication)getActivity().getApplication()).getJoAssets()!=null ){
		getStackActivity().getAdbMobile().trackPage("profile:grooming_products");


		if(!attached){
			return;
		}
		// The dialog cannot be dismissed by an outside tap or a back press; if it is cancelled
		// from code, the listener routes to handleBackKey.
		dialog = PicassoUtility.getProgressDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				handleBackKey();
			}
		});
		// If no internet connection, display error message
		if (!NetworkUtils.isConnectedToInternet(getActivity())) {
			NetworkUtils.displayMessage(getActivity(),
					getActivity().getString(R.string.fg_error_check_internet));
		} else {
			if(dialog != null){
				dialog.show();
			}
			// The country check comes before the login check, so a signed-in US user still gets
			// the find-my-product screen and no registrations are fetched.
			if(PicassoUtility.getAppLocaleCountryCode(getActivity()).equalsIgnoreCase("US")){
				loadFindMyFragmentOrMyRegisterFragment(false);
			} else if(ProfileHelper.isLoggedIn(getActivity())){
				loadUserRegisteredProducts();
			} else {
				loadFindMyFragmentOrMyRegisterFragment(false);
			}
		}
		}
	}

	/**
	 * true replaces the container with MyRegisterProducts, and false replaces it with
	 * FindMyProductsFragment. Each call creates a new child, and replace removes whichever child
	 * was shown before. Any exception during the transaction dismisses the progress dialog so the
	 * screen is not left blocked.
	 */
	public void loadFindMyFragmentOrMyRegisterFragment(Boolean isRegisteredResult){

		try{

			if(isRegisteredResult){
				myRegisterProductsFragment = new MyRegisterProducts();
				Bundle arg = new Bundle();
				arg.putString("", pendingArgument);
				myRegisterProductsFragment.setArguments(arg);
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
				transaction.replace(R.id.llProductHelpContainer, myRegisterProductsFragment, MyRegisterProducts.TAG);
				transaction.commit();

			}else{
				findMyProductsFragment = new FindMyProductsFragment();
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
				transaction.replace(R.id.llProductHelpContainer, findMyProductsFragment, FindMyProductsFragment.TAG);
				transaction.commit();
			}

		}catch(Exception e){
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		attached = false;
		if(dialog != null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		attached = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		findMyProductsFragment = null;
		myRegisterProductsFragment = null;
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// Dismisses the dialog before navigating back so it does not stay showing over the
		// previous screen.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		getStackActivity().getFragmentStack().navigateBack();
	}


	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		// Close behaves exactly like back, including dialog dismissal and stack navigation.
		handleBackKey();
	}


	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.locationNotification:
			loadChangeLocationFragment();
			break;
			
		case R.id.locationNotificationClose:
			locationNotificationLayout.setVisibility(View.GONE);
			// Besides hiding the notice now, records through PicassoUtility that it was closed.
			PicassoUtility.saveLocationNotificationStatus(getActivity());
			break;

		default:
			break;
		}
	}

	/**
	 * This method loads Change Location/Country Settings Fragment.
	 */
	public void loadChangeLocationFragment() {
		// Reuses an existing ChangeLocationFragment entry by navigating to it instead of pushing a
		// second copy.
		if (getStackActivity().getFragmentStack().getStack().contains(ChangeLocationFragment.TAG)) {
			getStackActivity().getFragmentStack().navigateToFragment(ChangeLocationFragment.TAG);
		} else {
			getStackActivity().getFragmentStack().addFragmentToStack(ChangeLocationFragment.TAG, null, true);
		}
	}

		
	private void loadUserRegisteredProducts(){
		// The choice of child screen waits for this listener. A null or empty list falls back to
		// the find screen; for example, 0 registered products leads to
		// loadFindMyFragmentOrMyRegisterFragment(false), and 2 lead to the registered-products
		// screen.
		new ProdRegHelper().getSignedInUserWithProducts(getActivity())
				.getRegisteredProducts(new RegisteredProductsListener() {
			@Override
			public void getRegisteredProducts(List<RegisteredProduct> productList,long currentProductListLength) {
				sUserRegisteredProduct = productList;
				if(sUserRegisteredProduct != null && sUserRegisteredProduct.size() > 0){
					loadFindMyFragmentOrMyRegisterFragment(true);
				}else{
					loadFindMyFragmentOrMyRegisterFragment(false);
				}
			}
			

		});
	}

}
