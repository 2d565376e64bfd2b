/*
 * Pages through the registered products with one MyRegisterProductsDetailView fragment per
 * product. Each page's product and the shared ProductCtnModel go into the fragment's arguments as
 * Serializable values. The MyRegisterProducts instance is not put in the bundle; it is handed to a
 * page each time that page becomes the primary item.
 */
package com.philips.cl.di.picasso.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.philips.cl.di.picasso.fragments.productHelps.MyRegisterProducts;
import com.philips.cl.di.picasso.fragments.productHelps.MyRegisterProductsDetailView;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;

import java.util.List;

public class MyRegisterProductsViewPagerAdapter extends FragmentStatePagerAdapter {

	public List<Product> listOfRegisteredProducts = null;
	private ProductCtnModel ctnModel;
	private MyRegisterProducts registerInstance;
	
	public MyRegisterProductsViewPagerAdapter(MyRegisterProducts registerInstance, FragmentManager fm, List<Product> listOfRegisteredProducts,ProductCtnModel ctnModel) {
		super(fm);
		this.listOfRegisteredProducts = listOfRegisteredProducts;
		this.ctnModel = ctnModel;
		this.registerInstance = registerInstance;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new MyRegisterProductsDetailView();
		Bundle bundle = new Bundle();
		// The detail fragment receives its data under the keys "product" and "iAMCtnModel", so
		// these keys and the fragment's reads of its arguments have to match.
		bundle.putSerializable("product",
				listOfRegisteredProducts.get(position));
		bundle.putSerializable("iAMCtnModel",
				ctnModel);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	    super.setPrimaryItem(container, position, object);
	    // Because the instance is not in the arguments, this is where a shown page receives it,
	    // including a fragment rebuilt from saved state.
	    if (object != null && object instanceof MyRegisterProductsDetailView) {
	    	((MyRegisterProductsDetailView)object).setRegisterInstance(registerInstance);
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {

		// The list must not be null; an empty list gives a pager with no pages.
		return listOfRegisteredProducts.size();
	}
}
