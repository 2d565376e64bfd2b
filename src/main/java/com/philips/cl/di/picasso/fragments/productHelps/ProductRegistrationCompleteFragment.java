/*
 * Shows a confirmation screen for a product chosen earlier, with its image, title, model code,
 * serial number and purchase date. On Continue it registers the product through the
 * product-registration library. onCreateView reads the fragment arguments into fields before
 * setupViews fills the views, so setupViews depends on product already being set. registerProduct2
 * turns the shown date from dd/MM/yyyy into yyyy-MM-dd, shows a non-cancelable progress dialog,
 * then sends a registration Product for the signed-in user. The listener callbacks dismiss that
 * dialog and either store the product locally and move to the help main screen, or show a toast
 * with the error.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.philips.cdp.prodreg.constants.ProdRegError;
import com.philips.cdp.prodreg.listener.ProdRegListener;
import com.philips.cdp.prodreg.register.ProdRegHelper;
import com.philips.cdp.prodreg.register.RegisteredProduct;
import com.philips.cdp.prodreg.register.UserWithProducts;
import com.philips.cdp.prxclient.PrxConstants;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.productcatalougue.model.RegisterProductInfo;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.VolleyImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductRegistrationCompleteFragment extends BaseStackFragment
		implements View.OnClickListener {

	public static final String TAG = ProductRegistrationCompleteFragment.class.getName()
			.toString();

	/**
	 * Each showProgressDialog call creates a new dialog here; the registration callbacks and
	 * onDestroyView dismiss whichever one is current.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	private TextView productTitle, productModelTitle, productModel, 
			productDateTitle, productDate, productSerialTitle, productSerial;
	private VolleyImageView productImage;

	private Product product;
	private Button continueButton;
	private ProgressBar imageLoader;
	private TextView confirmTitle;
	/**
	 * Holds the display text from the arguments until registerProduct2 overwrites it with the
	 * yyyy-MM-dd form sent for registration.
	 */
	private String purchaseDate = "";
	private String serialNumber = "";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the container's layout params are not applied; the
		// annotation silences the lint warning about that.
		final View view = inflater.inflate(
				R.layout.com_pace_product_registration_complete_confirm, null);
		context = getActivity();
		
		Bundle bundle = getArguments();

		// setupViews reads product without a check, so the arguments must carry a "product" entry.
		if (bundle != null) {
			product = (Product) bundle
					.getSerializable("product");
			purchaseDate = bundle.getString("purchase_date");
			// Missing strings become "" so the text views and the registration receive empty text
			// rather than null.
			purchaseDate = (purchaseDate == null) ? "" : purchaseDate;
			serialNumber = bundle.getString("serial_number");
			serialNumber = (serialNumber == null) ? "" : serialNumber;
		}
		setupViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps the non-cancelable dialog from staying up after the view is gone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	private void setupViews(View view) {

		continueButton = (Button) view.findViewById(R.id.productContinue);
		continueButton.setOnClickListener(this);

		Typeface centraleSansLight = Fonts.getCentraleSansLight(context);
		Typeface centraleSansBold = Fonts.getCentraleSansBold(context);
		productImage = (VolleyImageView) view
				.findViewById(R.id.vivProduct_image);

		int imageWidth = getWidth();
		int imageHeight = getHeight();

		// Appends the size from getWidth and getHeight as query parameters; for example, 300 and
		// 200 give "<imageURL>?wid=300&hei=200".
		String imageURL = product.getImageURL() + "?wid=" + imageWidth
				+ "&hei=" + imageHeight;

		productImage.setImageUrl(imageURL, VolleyController.getImageLoader());

		imageLoader = (ProgressBar) view.findViewById(R.id.pbImage_loader);
		// The loading spinner is handed to the image view only through its tag.
		productImage.setTag(imageLoader);

		confirmTitle = (TextView) view
				.findViewById(R.id.tvProductConfirmTitle);
		confirmTitle.setTypeface(centraleSansBold);

		productTitle = (TextView) view.findViewById(R.id.tvProductTitle);
		productTitle.setTypeface(centraleSansBold);
		productTitle.setText(product.getProductTitle());

		productModelTitle = (TextView) view
				.findViewById(R.id.tvProductModelTitle);
		productModelTitle.setTypeface(centraleSansLight);

		productModel = (TextView) view.findViewById(R.id.tvProductModel);
		productModel.setText(product.getCtn());
		productModel.setTypeface(centraleSansLight);

		productSerialTitle = (TextView) view
				.findViewById(R.id.tvProductSerialTitle);
		productSerialTitle.setTypeface(centraleSansLight);

		productSerial = (TextView) view.findViewById(R.id.tvProductSerial);
		productSerial.setText(serialNumber);
		productSerial.setTypeface(centraleSansLight);

		productDateTitle = (TextView) view
				.findViewById(R.id.tvProductDateTitle);
		productDateTitle.setTypeface(centraleSansLight);

		productDate = (TextView) view.findViewById(R.id.tvProductDate);
		productDate.setText(purchaseDate);
		productDate.setTypeface(centraleSansLight);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Continue is the only click this fragment handles.
		case R.id.productContinue:
			registerProduct2();
			break;

		default:
			break;
		}

	}

	/**
	 * Non-cancelable so it stays up while the request runs. Only the registration callbacks and
	 * onDestroyView dismiss it.
	 */
	private void showProgressDialog(String message) {

		progressDialog = new ProgressDialog(getActivity(),
				R.style.TransparentDialog);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Appends the product's model code and trimmed title to the list stored under
	 * "registered_products" and writes the whole list back. It then replaces
	 * ProductHelpMainFragment on the stack. Each call adds a new entry, even when the same model
	 * code is already stored.
	 */
	public void navigateToMyRegisterProducts() {

		List<Object> registerProductList = StorageController
				.deserializeData(context,
						"registered_products");

		// On the first registration nothing is stored yet, so the list starts empty.
		if (registerProductList == null) {
			registerProductList = new ArrayList<Object>();
		}

		RegisterProductInfo registeredProducts = new RegisterProductInfo();
		registeredProducts.setProductCtn(product.getCtn());
		
		String prdTitle = product.getProductTitle();
		prdTitle = prdTitle.trim();
		registeredProducts.setProductTitleName(prdTitle);

		registerProductList.add(registeredProducts);

		try {
			StorageController.serializeData(context, registerProductList,
					"registered_products");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			BaseStackFragment registerProductFragment = FragmentFactory
					.getFragment(ProductHelpMainFragment.TAG);
			registerProductFragment.setFragmentEnterAnim(R.anim.com_pace_fade_in);

			PicasoFragmentStack stack = getStackActivity()
					.getFragmentStack();

			// The existing ProductHelpMainFragment entry is removed before the new instance is
			// added, so the fresh fragment takes its place.
			stack.removeFragmentFromStack(ProductHelpMainFragment.TAG);
			stack.addFragmentToStack(ProductHelpMainFragment.TAG,
					registerProductFragment, false);
		} catch (Exception e) {

		}
	}
	private void registerProduct2() {
		
		// The date comes from the view, which holds the purchase_date argument. For example,
		// "25/12/2015" is sent as "2015-12-25", and an empty view sends "".
		String date = productDate.getText().toString();
		if(date != null && !date.isEmpty()){
			purchaseDate = parseDateToYYYYMMDD(date);
		}else {
			purchaseDate = "";
		}

		// The dialog is shown before the request, and only the listener below dismisses it.
		showProgressDialog(getResources().getString(R.string.please_wait));

		String appLocale = PicassoUtility.getAppLocale(getActivity());

		if (appLocale.equals("en_IE") || appLocale.equals("de_AUT")
				|| appLocale.equals("en_BE") || appLocale.equals("en_LU")
				|| appLocale.equals("de_CH") ) {

		} else if (appLocale.equals("en_AA") || appLocale.equals("en_AU") || appLocale.equals("en_NZ")) {

		}

		// The registration product is built from the model code, with sector B2C and catalog CARE.
		com.philips.cdp.prodreg.register.Product prod = new com.philips.cdp.prodreg.register.Product(
				product.getCtn(), PrxConstants.Sector.B2C, PrxConstants.Catalog.CARE);
		prod.setSerialNumber(serialNumber);
		prod.setPurchaseDate(purchaseDate);

		ProdRegHelper prodReg = new ProdRegHelper();
		ProdRegListener prodRegListener = new ProdRegListener() {

			@Override
			public void onProdRegSuccess(RegisteredProduct registeredProduct, UserWithProducts userWithProducts) {
				// On success the dialog closes first, then the product is saved and the screen
				// changes. The registered flag is set only when the model code passes
				// isValidProductNumber.
				progressDialog.dismiss();
				navigateToMyRegisterProducts();
				if (ApptentiveUtils.isValidProductNumber(product.getCtn())) {
					PicassoUtility.setSKUProductRegistered(context
							.getApplicationContext(), true);
				}
			}

			@Override
			public void onProdRegFailed(RegisteredProduct registeredProduct, UserWithProducts userWithProducts) {
				
				// The callback can arrive after the fragment has left its activity; in that case
				// the toast is skipped, but the dialog is still dismissed.
				if (getActivity() != null) {
					if (registeredProduct != null) {
						ProdRegError prodRegError = registeredProduct.getProdRegError();
						Utility.showToastMessage(getActivity(),prodRegError.getDescription());
					} else {
						Utility.showToastMessage(getActivity(),getString(R.string.fg_error_servernotresponding));
					}

				}

				if (progressDialog != null)
					progressDialog.dismiss();

			}
		};

		// The listener is added before registerProduct is called, so it is in place for the
		// result.
		prodReg.addProductRegistrationListener(prodRegListener);
		prodReg.getSignedInUserWithProducts(getActivity()).registerProduct(prod);

	}
	
	/**
	 * Parses day/month/year and reformats it; for example, "07/03/2016" returns "2016-03-07". It
	 * returns null if parsing throws. SimpleDateFormat is lenient by default, so "31/02/2016"
	 * rolls over to "2016-03-02".
	 */
	public String parseDateToYYYYMMDD(String time) {

		SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd");
		String result = null;
		try {
			Date tempDate = sourceFormat.parse(time);
			result = destFormat.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both back and close run the base handling and then pop this fragment off the stack.
	 */
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

}
