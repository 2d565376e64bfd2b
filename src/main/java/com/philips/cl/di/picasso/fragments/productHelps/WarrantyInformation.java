/*
 * Collects the serial number and purchase date needed to register one product and checks them
 * against metadata fetched for the product's CTN. onCreateView takes the product from the
 * arguments. onActivityCreated binds the views and then loads metadata from the Volley cache or
 * the network behind a progress dialog. parseMetaData stores the result in a shared singleton and
 * reads it back into metaData. validateInputs runs after a date is picked and when Continue is
 * tapped; it returns false while metaData is null, so Continue does nothing until the metadata is
 * loaded. Continue then opens the registration-complete screen with the entered text.
 * onDestroyView cancels a pending request and closes the dialog.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.ProductMetadata.MetaData;
import com.philips.cl.di.picasso.prx.ProductMetadata.ProductRegisterMetaData;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WarrantyInformation extends BaseStackFragment implements
		View.OnClickListener {
	public static final String TAG = WarrantyInformation.class.getSimpleName();

	private String grayColor = "#585858";
	private String blueColor = "#00598B";

	private Context context;
	private TextView additionalInfoView, serialNumberLabel, howToFindView,
			purchaseDateLabel;
	private EditText serialNumberField, purchaseDateField;
	private Button continueButton;
	/**
	 * Set to today's date each time the date field is tapped, and used only as the picker's
	 * starting date.
	 */
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay;

	private Product product;
	private String ctn;
	private ProgressDialog progressDialog;
	private StringRequest metaDataRequest;
	/**
	 * Null until parseMetaData runs; the error path leaves it null.
	 */
	private MetaData metaData;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_warranty_information,
				null);
		Bundle arguments = getArguments();
		if (arguments != null) {
			product = (Product) arguments.getSerializable("product");
			// A non-null argument bundle is expected to carry the product; its CTN becomes part of
			// the metadata URL.
			ctn = product.getCtn();
		}
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedState) {
		super.onActivityCreated(savedState);
		context = getActivity();
		bindViews();
		try {
			// The URL is the base string resource, then the CTN, then ".metadata". With no
			// arguments ctn is null, and string concatenation puts the text "null" in its place.
			String url = getResources().getString(R.string.PRODUCT_META_DATA_URL)
					+ ctn + ".metadata";
			fetchMetaData(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void fetchMetaData(String url) {
		showProgressDialog(getResources().getString(R.string.please_wait));
		// A cached body for the URL is parsed at once; otherwise the request is queued.
		Cache cache = VolleyController.getRequestQueue().getCache();
		if (cache.get(url) != null) {
			String jsonString;
			try {
				// The cached body bytes are decoded as UTF-8 ("UTF8" is a charset alias Java
				// accepts) and parsed straight away, so no network request is made.
				jsonString = new String(cache.get(url).data, "UTF8");
				parseMetaData(jsonString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// The request is kept in a field so onDestroyView can cancel it if the view goes away
			// before a reply arrives.
			metaDataRequest = RequestManager.getInstance().getProductMetaData(
					url, createSuccessListener(), createErrorListener());
			VolleyController.getRequestQueue().add(metaDataRequest);
		}
	}

	
	private Response.Listener<String> createSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(response);
			}	
			// Parse failures are caught and printed, so a reply that cannot be parsed leaves
			// metaData unchanged.
			public void handleResponse(String response) {				
				try {
					parseMetaData(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		};
	}

	
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					// Only the dialog is closed; metaData stays null, so later validation returns
					// false without a message.
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		};
	}

	
	private void parseMetaData(String response) {
		// The dialog is dismissed before parsing, so it also closes when the cached-body path
		// calls this method.
		progressDialog.dismiss();
		Gson gson = new Gson();
		metaData = gson.fromJson(response, MetaData.class);
		// The parsed object goes through the shared singleton, and the field keeps whatever the
		// singleton returns, so other screens can read the same metadata.
		ProductRegisterMetaData.getInstance().putProductRegisterMetaData(
				metaData);
		metaData = ProductRegisterMetaData.getInstance()
				.getProductRegisterMetaData();
	}

	
	@SuppressWarnings("deprecation")
	private void bindViews() {
		Typeface typeface = Fonts.getCentraleSansLight(context);
		Typeface typefaceBold = Fonts.getCentraleSansBold(context);
		// The additional-information title exists only in layouts whose deviceSize resource is
		// above 600.
		if(getResources().getInteger(R.integer.deviceSize) > 600){
			TextView additionalInfoTitle =(TextView) getView().findViewById(R.id.tvAdditionalInformationTitle); 
			additionalInfoTitle.setTypeface(typeface);
		}

		additionalInfoView = (TextView) getView().findViewById(R.id.tvAdditionalInfo);
		additionalInfoView.setTypeface(typeface);	
		serialNumberLabel = (TextView) getView().findViewById(R.id.tvSerialNumber);
		serialNumberLabel.setTypeface(typeface);
		serialNumberField = (EditText) getView().findViewById(R.id.edtSerialNumber);
		serialNumberField.setTypeface(typeface);	
		serialNumberField.setOnClickListener(this);
		howToFindView = (TextView) getView().findViewById(R.id.tvHowTofindNumber);
		howToFindView.setTypeface(typefaceBold);	
		howToFindView.setOnClickListener(this);
		purchaseDateLabel = (TextView) getView().findViewById(R.id.tvDateOfPurchase);
		purchaseDateLabel.setTypeface(typeface);
		purchaseDateField = (EditText) getView().findViewById(R.id.edtSelectDateOfPurchase);
		purchaseDateField.setTypeface(typeface);
		// The date field cannot take focus, so no keyboard opens and its text is set only from the
		// picker.
		purchaseDateField.setFocusable(false);
		continueButton = (Button) getView().findViewById(R.id.btnContinue);
		continueButton.setOnClickListener(this);
		continueButton.setTypeface(typeface);
		purchaseDateField.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(final View v) {

				Calendar cal = Calendar.getInstance();
				pickerYear = cal.get(Calendar.YEAR);
				pickerMonth = cal.get(Calendar.MONTH);
				pickerDay = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(final DatePicker pickerView,
									final int year, final int month, final int day) {
								// DatePicker months start at zero, so day 5 with month index 2 is
								// written as "5/3/" followed by the year and a trailing space.
								purchaseDateField.setText(new StringBuilder()
										.append(day).append("/").append(month + 1)
										.append("/").append(year).append(" "));
								validateInputs();
							}
						}, pickerYear, pickerMonth, pickerDay);
				// Limiting the picker to now rules out future purchase dates; the calendar view is
				// hidden, leaving only the spinners.
				dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				dialog.getDatePicker().setCalendarViewShown(false);
				dialog.setTitle("Select date");
				dialog.show();
			}
		});
	}

	
	@Override
	public void onResume(){
		super.onResume();
		// Coming back to this screen with a date already chosen restores the active button look
		// that validateInputs applied earlier.
		if(purchaseDateField.getEditableText().toString()!=null 
			&& !purchaseDateField.getEditableText().toString().isEmpty()){
			continueButton.setBackgroundResource(R.drawable.def_btn_tyle);
			continueButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		}
	}
	
	
	/**
	 * Returns false whenever metadata is not loaded, and true when it requires neither field. Each
	 * required field must pass, in order: serial first, then date. The first failure shows a toast
	 * and returns.
	 */
	private boolean validateInputs() {
		boolean isValid = false;
		if (metaData != null && metaData.getData() != null) {
			isValid = true;
			boolean requiresSerialNumber = metaData.getData()
					.getRequiresSerialNumber();
			boolean requiresDateOfPurchase = metaData.getData()
					.getRequiresDateOfPurchase();

			if (requiresSerialNumber) {
				// The serial is checked against the format pattern from the metadata; the first
				// failing field shows its toast and ends validation.
				isValid = isSerialNumberValid(serialNumberField
						.getEditableText().toString());
				if (!isValid) {
					Utility.showToastMessage(context, getString(R.string.fg_product_invalid_serial_number));
					return isValid;
				}
			}
			if (requiresDateOfPurchase) {
				if (purchaseDateField.getEditableText().toString() == null
						|| purchaseDateField.getEditableText().toString()
								.isEmpty()) {
					isValid = false;
					Utility.showToastMessage(context, getString(R.string.fg_product_provide_purchase_date));
					return isValid;
				} else {
					// A present date turns the Continue button blue, marking the form as ready.
					continueButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rg_edt_blue));
					continueButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
					isValid = true;
				}
			}
		}
		return isValid;
	}
	
	@Override
	public void onClick(final View view) {		

		// The serial field also sends clicks here, but its id matches no case, so those clicks do
		// nothing.
		switch (view.getId()) {
		case R.id.btnContinue:
			if (validateInputs()) {
				openRegistrationComplete();
			}
			break;
		case R.id.tvHowTofindNumber:
			openFindSerialNumber();
			break;
		}
	}

	private void openFindSerialNumber() {
		BaseStackFragment fragment = FragmentFactory
				.getFragment(FindSerialNumberFragment.TAG);
		Bundle bundle = new Bundle();
		bundle.putSerializable("product", product);
		bundle.putSerializable("metaData", metaData);
		// The next screen receives the product, the loaded metadata (possibly null) and the
		// confirm fragment's tag under "fragment".
		bundle.putString("fragment", MyProductConfirmFragment.TAG);
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(
				FindSerialNumberFragment.TAG, fragment, false);
	}

	private void openRegistrationComplete() {
		BaseStackFragment fragment = FragmentFactory
				.getFragment(ProductRegistrationCompleteFragment.TAG);
		Bundle bundle = new Bundle();
		// The date text is passed exactly as the picker wrote it, including the trailing space.
		bundle.putString("purchase_date", purchaseDateField.getText()
				.toString());
		bundle.putSerializable("product", product);
		bundle.putString("serial_number", serialNumberField.getText()
				.toString());
		fragment.setArguments(bundle);
		getStackActivity().getFragmentStack().addFragmentToStack(
				ProductRegistrationCompleteFragment.TAG, fragment, false);
	}

	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	@Override
	public void handleCloseKey() {
		// The close key leaves this screen the same way as the back key.
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}

	/**
	 * The dialog is non-cancelable, so only parseMetaData, the error listener or onDestroyView
	 * can close it.
	 */
	private void showProgressDialog(final String message) {
		progressDialog = new ProgressDialog(getActivity(),
				R.style.TransparentDialog);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	
	/**
	 * Requires a full match of the metadata's format, not just a substring. For example, a format
	 * of two digits and two capital letters accepts "12AB" but rejects "12AB3". A null format
	 * counts as invalid, so a required serial cannot pass without one.
	 */
	private boolean isSerialNumberValid(String serial) {
		String snFormat = metaData.getData().getSerialNumberFormat();
		if (snFormat == null) {
			return false;
		} else {
			Pattern pattern = Pattern.compile(snFormat);
			Matcher matcher = pattern.matcher(serial);
			if (matcher.matches()) {
				return true;
			}
		}
		return false;
	}

	
	private void cancelMetaDataRequest() {
		try {
			if(metaDataRequest != null){
				metaDataRequest.cancel();
			}
			// Clearing the field after cancel means a second call skips the cancel step.
			metaDataRequest = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelMetaDataRequest();
		// The check stops a dismiss call on a dialog that was never created or is already closed
		// when the view is destroyed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
