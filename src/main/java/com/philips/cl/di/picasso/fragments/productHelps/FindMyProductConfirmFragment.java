/*
 * Asks the user to confirm a chosen product before going on. The Product and an optional manual
 * URL come in through the arguments. initViews shows the title, the CTN and an image sized to the
 * fragment, and sets ANALYTICS_TAG from the title. Yes pushes MyProductConfirmFragment with the
 * same product and URL. No returns to the category search when a product list is on the stack, and
 * otherwise steps back once.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.widgets.CustomTextView;
import com.philips.cl.di.widgets.VolleyImageView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class FindMyProductConfirmFragment extends BaseStackFragment {
	/**
	 * Static and not final, so each initViews call overwrites it. It holds the tag of the last
	 * product shown, shared by all instances.
	 */
	public static String ANALYTICS_TAG = "";
	public static final String TAG = FindMyProductConfirmFragment.class.getName().toString();
	
	private CustomTextView textTitle;
	private TextView textModel;
	private Button buttonYes;
	private Button buttonNo;
	private VolleyImageView imageProduct;
	private ProgressBar progressImage;

	private String manualUrl;
	private WeakReference<Context> contextRef = null;
	/**
	 * Read from the "product" argument. initViews uses it with no null check, so the arguments
	 * must always carry it.
	 */
	private Product product = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_product_listitem_confirm, null);

		contextRef = new WeakReference<Context>(getActivity());
		Bundle args = getArguments();
		if(args != null) {
			product = (Product)args.getSerializable("product");
			if(args.getString("ProductManualUrl") != null){
				// Trimmed before storing. When the key is absent, manualUrl stays null, and Yes
				// then leaves it out of the next fragment's arguments.
				manualUrl = args.getString("ProductManualUrl").trim();
			}
		}
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void initViews(View view) {
		
		textTitle = (CustomTextView) view.findViewById(R.id.tvProductTextConfirmTitle);
		textTitle.setText(product.getProductTitle());
		// Lowercased with the root locale and spaces turned into underscores. For example,
		// "Hair Clipper 3000" gives "product_support:hair_clipper_3000".
		ANALYTICS_TAG = "product_support:" + product.getProductTitle().toLowerCase(Locale.ROOT).replace(" ", "_");
		
		textModel = (TextView) view.findViewById(R.id.tvProductModel);
		textModel.setText(product.getCtn());
		textModel.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));
		
		buttonYes = (Button) view.findViewById(R.id.productConfirmYes);
		buttonYes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
	 				BaseStackFragment confirmFragment = FragmentFactory.getFragment(MyProductConfirmFragment.TAG);
					Bundle args = new Bundle();
					
					// The next fragment receives "ProductManualUrl" only when a URL came in with
					// this fragment's arguments.
					if(manualUrl != null)
						args.putString("ProductManualUrl", manualUrl);
					
					args.putSerializable("product", product);
					
					confirmFragment.setArguments(args);
					getStackActivity().getFragmentStack().addFragmentToStack(MyProductConfirmFragment.TAG,confirmFragment, false);
				}
			});
			
			buttonNo = (Button) view.findViewById(R.id.productConfirmNo);
			buttonNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the ProductListFragment tag is on the stack, this jumps to
					// SearchProductCategoryFragment and skips past the list. Otherwise it steps
					// back one fragment.
					if(getStackActivity().getFragmentStack().getStack().contains(ProductListFragment.TAG))
						getStackActivity().getFragmentStack().navigateToFragment(SearchProductCategoryFragment.TAG);
					else
						getStackActivity().getFragmentStack().navigateBack();
				}
		});
		
		imageProduct = (VolleyImageView) view.findViewById(R.id.vivProduct_image);
		int width = getWidth();
		int height = getHeight();
		// The image is requested at the fragment's own size. For example, a width of 480 and a
		// height of 320 append "?wid=480&hei=320" to the product's image URL.
		String imageURL = product.getImageURL() + "?wid="+width+"&hei="+height;
		imageProduct.setImageUrl(imageURL, VolleyController.getImageLoader());
		progressImage = (ProgressBar) view.findViewById(R.id.pbImage_loader);
		imageProduct.setTag(progressImage);
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// The base handling runs first, then the stack steps back one fragment, the same as
		// handleCloseKey.
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
}
