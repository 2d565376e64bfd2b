/*
 * Reads the product and the manual list from the fragment arguments when the view is created,
 * then, once the activity exists, fills the title, model, purchase and warranty rows and loads the
 * product image. A detail row with no text is hidden, and the spinner is hidden once the image
 * loads, fails or has no URL. The help button pushes a confirmation fragment on the activity's
 * fragment stack with the product and, when one exists, the manual URL. Back and close pop this
 * page.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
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
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.VolleyImageView;

/**
 * Detail of one registered product: name, model number, image, purchase date and the end of the
 * warranty (MyRegisterProducts keeps that date in the product's warranty field). "Product help"
 * opens MyProductConfirmFragment for it, with its interactive manual when the catalogue's manual
 * list ("iAMCtnModel") names its CTN.
 */
public class MyRegisterProductsDetailView extends BaseStackFragment implements View.OnClickListener {

	public static final String TAG = MyRegisterProductsDetailView.class.getName();

	private Product product = null;
	private ProductCtnModel iamCtnModel = null;
	/**
	 * The registered-products list this page belongs to when it is shown in that list's pager.
	 */
	private MyRegisterProducts registerInstance;

	public void setRegisterInstance(MyRegisterProducts registerInstance) {
		this.registerInstance = registerInstance;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is given, so layout_ attributes on the layout's root are not applied; the
		// fragment framework adds the returned view to its container itself.
		View view = inflater.inflate(R.layout.com_pace_fragment_register_product_detail, null);
		Bundle args = getArguments();
		// Without arguments both fields stay null, and onActivityCreated then leaves the layout as
		// inflated.
		if (args != null) {
			product = (Product) args.getSerializable("product");
			iamCtnModel = (ProductCtnModel) args.getSerializable("iAMCtnModel");
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews dereferences product throughout, so it runs only when the arguments carried
		// one.
		if (product != null) {
			initViews(getView());
		}
	}

	private void initViews(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.tvRegisteredProductTitle);
		titleView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		titleView.setText(product.getProductTitle());

		TextView modelView = (TextView) view.findViewById(R.id.tvRegisteredProductModel);
		modelView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		modelView.setText(product.getCtn());

		showDetail(view, R.id.llRegisteredProductPurchase, R.id.tvRegisteredProductPurchaseDate,
				product.getPurchaseDate());
		showDetail(view, R.id.llRegisteredProductWarranty, R.id.tvRegisteredProductWarranty,
				product.getWarrantyInMonths());

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pbRegisteredProduct);
		VolleyImageView imageView = (VolleyImageView) view.findViewById(R.id.vivRegisteredProduct);
		// A null or empty URL skips loading and hides the spinner at once, so it never spins for
		// an image that will not come.
		if (product.getImageURL() != null && product.getImageURL().length() > 0) {
			// Either outcome of the request ends the spinner.
			imageView.setResponseObserver(new VolleyImageView.ResponseObserver() {
				@Override
				public void onError() {
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess() {
					progressBar.setVisibility(View.GONE);
				}
			});
			// Sized to this screen, as the other product screens ask for it.
			imageView.setImageUrl(product.getImageURL() + "?wid=" + getWidth() + "&hei=" + getHeight(),
					VolleyController.getImageLoader());
		} else {
			progressBar.setVisibility(View.GONE);
		}

		Button helpButton = (Button) view.findViewById(R.id.btnRegisteredProductHelp);
		helpButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		helpButton.setOnClickListener(this);
	}

	/**
	 * A detail without a value is left out.
	 */
	private void showDetail(View view, int rowId, int valueId, String value) {
		// Whitespace counts as empty: a purchase date of "  " trims to length 0 and hides the
		// whole rowId view, not only the value view.
		if (value == null || value.trim().length() == 0) {
			view.findViewById(rowId).setVisibility(View.GONE);
		} else {
			TextView valueView = (TextView) view.findViewById(valueId);
			valueView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
			valueView.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		// The fragment listens only on the help button, so any other id is ignored.
		if (v.getId() == R.id.btnRegisteredProductHelp) {
			openProductHelp();
		}
	}

	private void openProductHelp() {
		// The factory's fragment gets its arguments before it is pushed on the stack.
		BaseStackFragment fragment = FragmentFactory.getFragment(MyProductConfirmFragment.TAG);
		Bundle args = new Bundle();
		// The key is left out when there is no manual, as MyProductConfirmFragment expects.
		String manualUrl = PicassoUtility.getIAMUrl(product.getCtn(), iamCtnModel, getActivity());
		if (manualUrl != null) {
			args.putString("ProductManualUrl", manualUrl);
		}
		// The product itself travels as a Serializable, so the next screen receives the same
		// fields shown here.
		args.putSerializable("product", product);
		fragment.setArguments(args);
		getStackActivity().getFragmentStack().addFragmentToStack(MyProductConfirmFragment.TAG, fragment, false);
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		// Back and close both pop this page off the fragment stack after the base class has
		// handled the key.
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
}
