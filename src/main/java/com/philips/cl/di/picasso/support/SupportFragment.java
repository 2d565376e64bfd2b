/*
 * A screen that hosts the consumer care component inside its own layout and handles that
 * component's menu and action bar callbacks. Once the activity exists, it hides the progress
 * overlay and picks a single product CTN. It then launches the component into
 * llDigitalCareContainer, with this fragment as both the care listener and the action bar
 * listener. Header changes record whether a back key is shown, and the back key returns the stack
 * to the explore screen.
 */
package com.philips.cl.di.picasso.support;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.cdp.digitalcare.CcDependencies;
import com.philips.cdp.digitalcare.CcInterface;
import com.philips.cdp.digitalcare.CcLaunchInput;
import com.philips.cdp.digitalcare.CcSettings;
import com.philips.cdp.digitalcare.listeners.CcListener;
import com.philips.cdp.productselection.productselectiontype.HardcodedProductList;
import com.philips.cdp.productselection.productselectiontype.ProductModelSelectionType;
import com.philips.cdp.prxclient.PrxConstants;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.platform.appinfra.AppInfra;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.uappframework.launcher.FragmentLauncher;
import com.philips.platform.uappframework.listener.ActionBarListener;

import java.util.Locale;

public class SupportFragment extends BaseStackFragment implements CcListener, ActionBarListener {
    public static final String TAG = "SupportFragment";
    
	/**
	 * This is created only on the fallback path of launchDigitalCare; otherwise it stays null.
	 */
	private ConsumerProductInfoDetails mConsumerProductInfo = null;
	private AppInfraInterface mAppInfraInterface;
	/**
	 * Set by updateActionBar(String, boolean) and read through getBackKeyStatus.
	 */
	private boolean mIsBackKey = false;
	/**
	 * ccSettings and ccLaunchInput are created on the first launch and reused by later launches of
	 * this instance.
	 */
	private CcSettings ccSettings = null;
	private CcLaunchInput ccLaunchInput = null;
	private PicassoApplication application;
    
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_pace_fragment_support, container, false);
	}
    
    @Override
    public void onResume() {
        // After the superclass resume, the page is reported to tracking under the name support.
        super.onResume();
        ((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("support");
    }
    
    
    @Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must be assigned before initView, because launchDigitalCare reads the product
		// catalog from it.
		application = (PicassoApplication)getActivity().getApplication();
		initView();
	}

	 /*****************************************************************
	  * Method: initView()
	  *****************************************************************/
   private void initView() {
    	// Without a view, the overlay and container lookups are skipped and nothing is launched.
    	if(getView() != null){
			getActivity().findViewById(R.id.frProgressOverlay).setVisibility(View.GONE);

        	getActivity().findViewById(R.id.rlDigitalCare).setVisibility(View.VISIBLE);
        	initializeDigitalCareLibrary();
    	}
    }

   /*****************************************************************
    * Method: initializeDigitalCareLibrary()
    *****************************************************************/
	private void initializeDigitalCareLibrary() {
		launchDigitalCare();
	}

	 /*****************************************************************
	  * Method: launchDigitalCare()
	  *****************************************************************/

	private void launchDigitalCare() {

		try{
			if (getView() != null) {

				ProductModelSelectionType productModelSelectionType;
				// The app's first catalog CTN is used only when all of these hold: the catalog
				// exists, its list is non-empty, the first entry is not empty, and the locale
				// country is not FR. Otherwise the preset CTN from ConsumerProductInfoDetails is
				// used. For example, a French locale always gets the preset CTN even when the
				// catalog has one.
				if (null != application.getJoProductCatalogCtnModel() && application.getJoProductCatalogCtnModel().getCTN().size()>0&& !application.getJoProductCatalogCtnModel().getCTN().get(0).equals("")
													&& (!Locale.getDefault().getCountry().equalsIgnoreCase("FR"))) {
                	String[] ctn = new String[1];
					ctn[0] = application.getJoProductCatalogCtnModel().getCTN().get(0);
					productModelSelectionType = new HardcodedProductList(ctn);

					// Both branches mark the product list as CARE catalog in the B2C sector.
					productModelSelectionType.setCatalog(PrxConstants.Catalog.CARE);
					productModelSelectionType.setSector(PrxConstants.Sector.B2C);

				} else {
					mConsumerProductInfo = new ConsumerProductInfoDetails();
                	String[] ctn = new String[1];
					ctn[0] = mConsumerProductInfo.getCtn();
					productModelSelectionType = new HardcodedProductList(ctn);

					productModelSelectionType.setCatalog(PrxConstants.Catalog.CARE);
					productModelSelectionType.setSector(PrxConstants.Sector.B2C);
				}

				// The component's fragments go into llDigitalCareContainer, and this fragment gets
				// the action bar updates. Zero is passed for both animation ids.
				FragmentLauncher fragmentLauncher = new FragmentLauncher(getActivity(), R.id.llDigitalCareContainer, this);
				fragmentLauncher.setCustomAnimation(0, 0);

				//Initialize the AppInfra Interface
				mAppInfraInterface = new AppInfra.Builder().build(getContext());

				CcInterface ccInterface = new CcInterface();

				// An existing object is reused, so a later launch keeps the same settings.
				if (ccSettings == null) {
					ccSettings = new CcSettings(getContext());
				}

				if (ccLaunchInput == null) {
					ccLaunchInput = new CcLaunchInput();
				}
				// These are set on every launch, even when ccLaunchInput is reused, so the current
				// product and listener apply.
				ccLaunchInput.setProductModelSelectionType(productModelSelectionType);
				ccLaunchInput.setConsumerCareListener(this);
				ccLaunchInput.setLiveChatUrl(null);

				// init receives the dependencies and settings before launch is called.
				ccInterface.init(new CcDependencies(mAppInfraInterface), ccSettings);
				ccInterface.launch(fragmentLauncher, ccLaunchInput);
			}
		}catch(Exception e){
			// Any failure while building or launching is only logged, and the support layout stays
			// without the care content.
			Log.e(TAG, "Failed to launch consumer care component", e);
		}
	}
    
    @Override
	public boolean onMainMenuItemClicked(final String key) {
		// Keys are compared with resource entry names rather than translated text, so the match
		// does not depend on the language.
		if(key.equals(getStringKey(R.string.com_pace_support_find_product))){

			getStackActivity().loadProductHelpScreen();
			return true;
		}else if (key.equals(getStringKey(R.string.myphilips_CC))) {
			loadUserRegistrationFragment();
			return true;
		}
		// Any other key returns false, reporting that this fragment did not handle it.
		return false;
	}
    
    @Override
	public boolean onProductMenuItemClicked(final String key) {
    	// Product menu clicks here and social provider clicks below are never handled.
    	return false;
	}

	@Override
	public boolean onSocialProviderItemClicked(final String provider) {
		return false;
	}
    
    private String getStringKey(int id) {
		
		return getResources().getResourceEntryName(id);
	}

	/**
	 * This class method is used to update the action bar related information
	 */
	@Override
	public void updateActionBar(final String title,boolean status) {
		// Callbacks that arrive after the fragment is detached are ignored, because the header
		// work below needs getActivity.
		if (!isAdded()) {
			return;
		}
		// When status is false, the profile header without back is shown; when true, the back-only
		// header is shown. mIsBackKey records which one is showing.
		if (!status){
			setHeaderId(R.layout.com_pace_navigation_bar_profile);
			((SlidePannelActivity) getActivity()).setHeader(R.layout.com_pace_navigation_bar_profile,R.string.fg_leftmenu_support);
			mIsBackKey = false;
		} else {
			setHeaderId(R.layout.com_pace_navigation_bar_only_back);
			((SlidePannelActivity) getActivity()).setHeader(R.layout.com_pace_navigation_bar_only_back,R.string.fg_leftmenu_support);
			mIsBackKey = true;
		}
		// The title is written only when the activity has a header layout.
		if(((SlidePannelActivity)getActivity()).getHeaderLayout() != null){
			((TextView)((SlidePannelActivity)getActivity()).getHeaderLayout().findViewById(R.id.layoutTitle)).setText(title);
		}
	}

	@Override
	public void handleBackKey() {
		// If the explore screen is already in the stack, the stack navigates to it; otherwise it
		// is added as a new entry.
		if(getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)){
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		}else{
			getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG,null,false);
		}
	}
	
	public boolean getBackKeyStatus() {
		return mIsBackKey;
	}

	private void loadUserRegistrationFragment() {
		BaseStackFragment frg = FragmentFactory.getFragment(UserRegistrationFragment.TAG);
        Bundle arg = new Bundle();
        // This fragment's TAG is passed to the registration screen under the key fragment.
        arg.putString("fragment", TAG);
        frg.setArguments(arg);
		getStackActivity().getFragmentStack().addFragmentToStack(UserRegistrationFragment.TAG, frg, false);
	}

	/**
	 * The resource-id form of the callback does nothing; only the String form updates the header.
	 */
	@Override
	public void updateActionBar(@StringRes final int titleResourceId, boolean status) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
