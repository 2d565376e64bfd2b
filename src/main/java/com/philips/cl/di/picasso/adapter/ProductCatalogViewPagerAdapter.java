/*
 * Builds one ProductCatalogDetailsView page for each CTN in the application's product catalog
 * model, giving each page only its position. The page count is read once, when the adapter is
 * built. The adapter fires a browse-product event when the user moves from the first page to the
 * second.
 */
package com.philips.cl.di.picasso.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.productcatalougue.view.ProductCatalogDetailsView;

/** This adapter pages through the products of the product catalog
 * */
public class ProductCatalogViewPagerAdapter  extends FragmentStatePagerAdapter {

	private int count = 0;
	private int currentPosition;
	public ProductCatalogViewPagerAdapter(FragmentManager fm,Context m) {
		super(fm);
		
		// Any exception while reading the model leaves count at 0 and the pager empty. Later
		// changes to the list are not seen.
		try {
			count = ((PicassoApplication) m.getApplicationContext()).getJoProductCatalogCtnModel().getCTN().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = new ProductCatalogDetailsView();
		Bundle bundle = new Bundle();
		bundle.putInt("position",position);
		
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {

		return count;
	}
	
	@Override
    public void setPrimaryItem(ViewGroup container, int position,
    		Object object) {
        super.setPrimaryItem(container, position, object);
        // currentPosition starts at 0, so only a move from page 0 to page 1 fires the event.
        // Staying on page 1 does not repeat it, but going back to 0 and then forward again does.
        if(currentPosition ==0 && position == 1){
        	ApptentiveUtils.getInstance().invokeBrowseProduct();
        }
        currentPosition = position;
    }
}
