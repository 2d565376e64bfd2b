/*
 * Shows a support page for one product taken from the arguments bundle: a header with title, model
 * and image, up to three accessory slots, up to three help-video slots with an on-demand expansion
 * for the rest, and rows for guides, FAQ, reviews, manual, chat, phone and email.
 * onActivityCreated first binds the fixed views through initViews and stores link targets in view
 * tags. It then fetches the catalog's accessories and assets documents for the product's CTN,
 * using the Volley cache when an entry exists and otherwise queued requests that onDestroyView
 * cancels. The handle*Response methods parse the JSON with Gson and fill or hide slots. Clicks
 * read their targets back from tags, often through a chain where an image's tag is its ProgressBar
 * and that ProgressBar's tag holds the URL or asset path, and most exits record an analytics event
 * before leaving the page.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.PDFViewerActivity;
import com.philips.cl.di.picasso.customviews.ObservableScrollView;
import com.philips.cl.di.picasso.fragments.UserRegistrationFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.prx.model.ProductAccesories.Accesories;
import com.philips.cl.di.picasso.prx.model.ProductAssets.Asset;
import com.philips.cl.di.picasso.prx.model.ProductAssets.Assets;
import com.philips.cl.di.picasso.prx.model.ProductAssets.ProductAssets;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.widgets.VolleyImageView;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This fragment displays product information in 3 containers displaying
 * confirmation, accessories and help associated with the product
 * 
 */
public class MyProductConfirmFragment extends BaseStackFragment implements OnClickListener {
	/**
	 * registerButton branches on country and login state; productHelpButton scrolls the page down
	 * toward the help section.
	 */
	private Button registerButton, productHelpButton;
	/**
	 * The link rows keep their target URL or asset path in their view tag, set in
	 * onActivityCreated or handleAssetsResponse, and the click handlers read it from there.
	 */
	private TextView titleView, modelView, userGuideView, readFaqView,
	quickStartView, writeReviewView, interactiveManualView, accessoriesTitleView,
	seeAllAccessoriesView, accessoriesTitleFirstView, accessoriesTitleSecondView, seeAllVideosView;
	/**
	 * Scrolling is enabled in initViews and enabled again before the help button scrolls it.
	 */
	ObservableScrollView scrollView;
	/**
	 * Set in initViews as one eighth of the header height.
	 */
	int gapHeight;

	/**
	 * Play overlays for the three fixed video slots; the second and third are hidden with their
	 * slots when fewer videos exist.
	 */
	private ImageView playVideoIcon, playVideoIconSecond, playVideoIconThird;
	/**
	 * Images loaded through the Volley image loader; each image's tag is its slot's ProgressBar,
	 * set in initViews.
	 */
	private VolleyImageView productImage, accessoriesImage, accessoriesImageFirst;
	/**
	 * Third accessory slot, looked up only when deviceSize is 600 or 720; elsewhere it stays null,
	 * so every use sits behind the same check.
	 */
	private VolleyImageView  accessoriesImageSecond;
	/**
	 * videoImageExpansion is reassigned for each extra video inflated by showVideoExpansion, so
	 * afterwards it refers to the last one added.
	 */
	private VolleyImageViewUpdated videoImage , videoImageSecond, videoImageThird, videoImageExpansion;

	/**
	 * accessoriesLayout is hidden when no accessory shows, helpVideosLayout when there are no
	 * videos, and the expansion layout is made visible on demand.
	 */
	private LinearLayout accessoriesLayout, helpVideosLayout, helpVideosExpansionLayout;

	/**
	 * Loaders also hold data: once a slot is bound, the ProgressBar's tag holds the product URL
	 * path or asset path that a click on that slot opens.
	 */
	private ProgressBar productImageLoader, accessoriesLoader, accessoriesLoaderFirst,
	accessoriesLoaderSecond, videoLoader, videoLoaderSecond, videoLoaderThird;
	/**
	 * Hidden along with the rest of the accessories section.
	 */
	private View accessoriesSeparator;
	
	/** The Constant TAG. */
	public static final String TAG = MyProductConfirmFragment.class.getName()
			.toString();
	
	/**
	 * Static, so all instances share it; initViews overwrites it with the page name of the product
	 * shown most recently.
	 */
	public static String ANALYTICS_TAG = "";

	/** The context reference. */
	private WeakReference<Context> contextRef = null;
	

	/** The product help. */
	private Product product = null;
	/**
	 * Product page path from the catalog; the FAQ and review links are built from it, and when it
	 * is null or blank both rows are hidden.
	 */
	private String productUrl = "";
	/**
	 * Starts empty so the trim check in handleAssetsResponse hides the user guide row when no DFU
	 * PDF arrives; when several DFU PDFs exist, the last one in the list wins.
	 */
	private String userGuideUrl = "";
	/**
	 * Trimmed value of the ProductManualUrl argument; it stays null when the key is missing, and
	 * that hides the interactive manual row.
	 */
	private String manualUrl;
	/**
	 * Held only so cancelRequests can cancel them; each stays null when its answer came from the
	 * cache.
	 */
	private StringRequest accessoriesRequest, assetsRequest;
	/**
	 * MP4 assets in response order: indices 0 to 2 fill the fixed slots and index 3 onward is
	 * added by showVideoExpansion. Null until an assets response with an asset list is handled.
	 */
	List<Asset> videoAssets;

	/**
	 * Inflates without a parent, keeps a weak reference to the activity for dialogs, fonts and the
	 * media player, and reads the product and optional manual URL from the arguments. The product
	 * argument is required, because onActivityCreated and initViews dereference it without a null
	 * check.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.com_pace_product_my_listitem_confirm, null);
		contextRef = new WeakReference<Context>(getActivity());
		Bundle args = getArguments();

		if (args != null) {
			product = (Product) args.getSerializable("product");
			// The trim runs only when a value exists, so a missing key leaves manualUrl null.
			if(args.getString("ProductManualUrl")!=null){
				manualUrl = args.getString("ProductManualUrl").trim();
			}
		}
		return rootView;
	}

	/**
	 * Runs after onCreateView, so the view and product are in place. Order matters here: initViews
	 * must finish before tags are set on the link rows it looks up, and both catalog loads come
	 * last.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews(getView());
		int size = getActivity().getResources().getInteger(R.integer.deviceSize);
		if(size==600 || size==720){
			placeholder(getView());
		}
		String accessoryBaseURL = getResources().getString(R.string.PRODUCT_CATALOG_BASE_URL);
		// Both catalog URLs are the catalog base string plus the CTN; e.g. CTN AB12/34 gives base
		// + "/AB12/34.accessories" and base + "/AB12/34.assets", so a slash in the CTN stays in
		// the path.
		accessoryBaseURL = accessoryBaseURL + "/" + product.getCtn() + ".accessories";
		String assetsBaseURL = getResources().getString(R.string.PRODUCT_CATALOG_BASE_URL)
				+ "/" + product.getCtn() + ".assets";
		// Any exception in this block is printed and swallowed. Because the loads are the last
		// steps, an earlier failure, such as a null title or CTN, skips both catalog requests and
		// leaves the sections as laid out.
		try {

			productUrl = product.getProductURL();
			if (productUrl != null && !productUrl.trim().equalsIgnoreCase("")) {
				String supportStr = getResources().getString(R.string.append_support);
				// The FAQ and review tags hold relative paths; openFaq and openWriteReview prefix
				// them with the base-URL string resource.
				String faqUrl = productUrl + "/" + supportStr;
				readFaqView.setTag(faqUrl);
				String reviewStr = getResources().getString(R.string.fg_reviews_and_rewards);
				String reviewsUrl = productUrl + "/" + reviewStr;
				writeReviewView.setTag(reviewsUrl);
			}else{
				readFaqView.setVisibility(View.GONE);
				writeReviewView.setVisibility(View.GONE);
			}
			if(manualUrl != null){
				interactiveManualView.setTag(manualUrl);
			}else{
				interactiveManualView.setVisibility(View.GONE);
			}
			// Page name example: title "Hair Clipper" and CTN "AB12/34" give
			// "product_support:hair_clipper:ab12_34". Spaces are replaced only in the title and
			// slashes only in the CTN.
			String product_type = product.getProductTitle().toLowerCase(Locale.ENGLISH).replace(" ", "_");
			String model_type = product.getCtn().toLowerCase(Locale.ENGLISH).replace("/", "_");
			String page_name = "product_support:"+ product_type+":"+model_type;
			getStackActivity().getAdbMobile().trackPage(page_name);
			loadAccessories(accessoryBaseURL);
			loadAssets(assetsBaseURL);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * One handler for every view registered with this in initViews and in the binding methods; the
	 * view id picks the action. Several actions read their target from view tags, so they work
	 * only after the matching slot or row was bound.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnProductHelp:
			scrollView.setScrollingEnabled(true);
			// The scroll target is the screen height less 55 pixels in total; e.g. getHeight() of
			// 1000 scrolls to y 945.
			int height = getHeight() - 20;
			scrollView.smoothScrollTo(0, (height - 35));
			break;
		case R.id.tvViewUserGuide:
			product.getProductTitle().toLowerCase(Locale.ENGLISH).replace(" ", "_");
			product.getCtn().toLowerCase(Locale.ENGLISH).replace("/", "_");
			// Opens userGuideUrl, which handleAssetsResponse sets from the DFU PDF asset; until
			// then it is empty.
			PicassoUtility.showPDFUrl(getActivity(),userGuideUrl);
			break;
		case R.id.tvViewQuickStart:
			openPdf(quickStartView);
			break;
		case R.id.tvViewReadFAQ:
			openFaq(readFaqView);
			break;
		case R.id.tvSeeAllAccesories:
			openAccessoriesPage();
			break;
		case R.id.vivAccesories_image:
			openAccessory(accessoriesImage);
			break;
		case R.id.vivAccesories_image_first:
			openAccessory(accessoriesImageFirst);
			break;
		case R.id.vivAccesories_image_second:
			openAccessory(accessoriesImageSecond);
			break;
		case R.id.vivProductVideoHelp:
			playVideo(videoImage);
			break;
		case R.id.tvSeeAllVideos:
			showVideoExpansion();
			break;
		case R.id.vivProductVideoHelpsecond:
			playVideo(videoImageSecond);
			break;
		case R.id.vivProductVideoHelpthird:
			playVideo(videoImageThird);
			break;
		case R.id.tvWriteReview:
			openWriteReview(writeReviewView);
			break;
		// This case has no break, so control falls into default, which only breaks; the cases
		// placed after default still match by id as usual.
		case R.id.tvInteractiveManual:
			openInteractiveManual(manualUrl);
		default:
			break;
		case R.id.tvChatWithUsOnPhilips:
			// The chat URL string resource gets the analytics tag appended before it is opened.
			String url=PicassoUtility.appendAnalyticsTag(getString(R.string.fg_product_help_chaturl));
			PicassoUtility.loadWebpageAction(url,getActivity());
			break;
		case R.id.tvEmailGrommingOnPhilips:
			String emailUrl = getString(R.string.fg_product_on_philips);
			PicassoUtility.loadEmailAction(emailUrl,getActivity());
			break;
		}
	}

	/**
	 * Records a manuals page view when the CTN exists, then hands the URL to the manual viewer
	 * under the same ProductManualUrl key that onCreateView reads.
	 */
	private void openInteractiveManual(String manualUrl2) {

		if(product.getCtn()!= null){
			// The CTN is lowercased with the root locale, and spaces and slashes become "_".
			// "S3510/06" is tracked as "manuals:s3510_06".
			String ctn = product.getCtn().toLowerCase(
					Locale.ROOT).replace(" ", "_").replace("/", "_");
			getStackActivity().getAdbMobile().trackPage("manuals:"+ctn);
		}
		Bundle args = new Bundle();
		args.putString("ProductManualUrl",manualUrl2);
		PicassoUtility.launchInteractiveManual(getActivity(), args);

	}

	/**
	 * Builds the accessories page URL as domain + product path + "/" + the parts-and-accessories
	 * string, adds the analytics tag, and records it as an exit link from seeAllAccessories. It
	 * then opens the page with ACTION_VIEW, so the system chooses the app. Unlike the FAQ and
	 * review links, it uses the product's own domain rather than the base-URL resource.
	 */
	private void openAccessoriesPage() {
		String  accessories = getResources().getString(R.string.fg_partsandaccessories);
		String  url1 = product.getDomain() + product.getProductURL() + "/" + accessories;
		String url =PicassoUtility.appendAnalyticsTag(url1);
		Map<String, String> event = new HashMap<String, String>();
		event.put("exitLinkName", url);
		event.put("exitLinkLocationInApp", "seeAllAccessories");
		PicassoApplication application = (PicassoApplication)getActivity().getApplication();
		application.getAdbMobile().trackAction("sendData", event);

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(view);
	}


	/**
	 * Follows the tag chain: the clicked image's tag is its slot ProgressBar, set in initViews,
	 * and that ProgressBar's tag is the accessory's product URL path, set by the bind methods. The
	 * path is prefixed with the base-URL resource, tagged for analytics, recorded as an
	 * accessoryClicked exit link and opened with ACTION_VIEW. The bind methods attach the click
	 * listener together with the second tag, so both are present when this runs.
	 */
	private void openAccessory(View view) {
		ProgressBar loader = (ProgressBar) view.getTag();
		String urlConstant = getString(R.string.PHILIPS_BASE_URL);
		String url = PicassoUtility.appendAnalyticsTag(urlConstant
				+ (String) loader.getTag());
		Map<String, String> event = new HashMap<String, String>();
		event.put("exitLinkName", url);
		event.put("exitLinkLocationInApp", "accessoryClicked");
		PicassoApplication application = (PicassoApplication)getActivity().getApplication();
		application.getAdbMobile().trackAction("sendData", event);
		Intent view1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(view1);

	}
	/**
	 * Expects the view's tag to hold the relative FAQ path set in onActivityCreated, and records
	 * the exit with service channel faq before opening the page outside the app.
	 */
	private void openFaq(View view) {
		String urlConstant = getResources().getString(R.string.PHILIPS_BASE_URL);
		String url = PicassoUtility.appendAnalyticsTag(urlConstant + (String) view.getTag());
		Map<String, String> event = new HashMap<String, String>();
		event.put("serviceChannel", "faq");
		event.put("exitLinkName", url);
		event.put("exitLinkLocationInApp", "readFAQ");
		PicassoApplication application = (PicassoApplication)getActivity().getApplication();
		application.getAdbMobile().trackAction("sendData", event);
		Intent view1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(view1);

	}

	/**
	 * Same flow as openFaq, using the review path and service channel write_review.
	 */
	private void openWriteReview(View view) {
		String urlConstant = getResources().getString(R.string.PHILIPS_BASE_URL);
		String url =PicassoUtility.appendAnalyticsTag( urlConstant + (String) view.getTag());
		Map<String, String> event = new HashMap<String, String>();
		event.put("serviceChannel", "write_review");
		event.put("exitLinkName", url);
		event.put("exitLinkLocationInApp", "writeReview");
		PicassoApplication application = (PicassoApplication)getActivity().getApplication();
		application.getAdbMobile().trackAction("sendData", event);
		Intent view1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(view1);

	}

	/**
	 * Passes the view's tag, the quick start PDF path set by handleAssetsResponse, to
	 * PDFViewerActivity as the pdf_url extra. Any exception is printed rather than thrown.
	 */
	private void openPdf(View view) {
		try {
			Intent pdfIntent = new Intent(getActivity(),PDFViewerActivity.class);
			pdfIntent.putExtra("pdf_url", (String) view.getTag());
			startActivity(pdfIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method is responsible for play video specified by view.
	 *
	 * @param view
	 *            the view
	 */
	private void playVideo(View view) {
		// Same two-step tag chain as openAccessory: the thumbnail's tag is its ProgressBar, whose
		// tag holds the full asset path.
		ProgressBar videoLoader = (ProgressBar)view.getTag();
		String videoAssetPath = (String)videoLoader.getTag();
		// Only the last path segment is kept, with its leading slash, and ".mp4" is appended: an
		// asset path ending in "/clip01" yields the fixed video base followed by "/clip01.mp4". A
		// path with no slash makes lastIndexOf return -1, and substring then throws.
		String url = "http://images.vendor.example/is/content/Consumer/videos/"+videoAssetPath.substring(videoAssetPath.lastIndexOf("/"))+".mp4";
		PicassoApplication application = (PicassoApplication)getActivity().getApplication();
		application.getAdbMobile().trackAction("video", "url", url);
		// The weakly held activity is passed here; the reference returns null once the activity
		// has been collected.
		PicassoUtility.startMediaPlayer(contextRef.get(),url);
	}

	/**
	 * Adds thumbnails for every video after the first three, each wired to playVideo through the
	 * same ProgressBar tag chain as the fixed slots. The see-all link is hidden first, so it
	 * cannot be clicked again to add the rows a second time. With deviceSize 600 or 720 the rows
	 * go into llVideoContainer with 40 pixels of left padding; otherwise into the expansion
	 * layout, made visible, with 40 pixels of top padding. With four videos exactly one row is
	 * added; with three or fewer the loop adds nothing, and the link is already hidden then.
	 */
	private void showVideoExpansion() {
		int size = getResources().getInteger(R.integer.deviceSize);
		if(size==600 || size==720){
			seeAllVideosView.setVisibility(View.GONE);
			LinearLayout parentLayout = (LinearLayout)getView().findViewById(R.id.llVideoContainer);
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (videoAssets != null) {
				for(int i=3 ;i<videoAssets.size(); i++){
					View v = inflater.inflate(R.layout.com_pace_product_help_videos_expansion, null);
					v.setPadding(40, 0, 0, 0);
					// The thumbnail URL is the last path segment with its slash, plus width and
					// height from integer resources and a crop parameter, the same scheme
					// handleAssetsResponse uses for the fixed slots.
					String str = videoAssets.get(i).getAsset().substring(videoAssets.get(i).getAsset().lastIndexOf("/"));
					String imageUrl = "http://images.vendor.example/is/image/Consumer//";
					imageUrl = imageUrl+str
							+ "?wid="
							+ getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+ "&hei="
							+ getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+ "&fit=crop,1&$jpglarge$";
					videoImageExpansion = (VolleyImageViewUpdated)v.findViewById(R.id.vivProductVideoHelpExpansion);
					videoImageExpansion.setImageUrl(imageUrl,VolleyController.getImageLoader());
					ProgressBar videoLoader = (ProgressBar)v.findViewById(R.id.pbHelp_video_loader_expansion);
					videoLoader.setTag(videoAssets.get(i).getAsset());
					videoImageExpansion.setTag(videoLoader);
					videoImageExpansion.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Here v is the clicked thumbnail, not the inflated row, so its tag is
							// the ProgressBar set just above.
							playVideo(v);
						}
					});
					parentLayout.addView(v);
				}
			}
		}else{
			seeAllVideosView.setVisibility(View.GONE);
			helpVideosExpansionLayout.setVisibility(View.VISIBLE);

			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (videoAssets != null) {
				for(int i=3 ;i<videoAssets.size(); i++){
					View v = inflater.inflate(R.layout.com_pace_product_help_videos_expansion, null);
					v.setPadding(0, 40, 0, 0);
					String str = videoAssets.get(i).getAsset().substring(videoAssets.get(i).getAsset().lastIndexOf("/"));
					String imageUrl = "http://images.vendor.example/is/image/Consumer//";
					imageUrl = imageUrl+str
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)+"&fit=crop,1&$jpglarge$";
					videoImageExpansion = (VolleyImageViewUpdated)v.findViewById(R.id.vivProductVideoHelpExpansion);
					videoImageExpansion.setImageUrl(imageUrl,VolleyController.getImageLoader());
					ProgressBar videoLoader = (ProgressBar)v.findViewById(R.id.pbHelp_video_loader_expansion);
					videoLoader.setTag(videoAssets.get(i).getAsset());
					videoImageExpansion.setTag(videoLoader);
					videoImageExpansion.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							playVideo(v);
						}
					});
					helpVideosExpansionLayout.addView(v);
				}
			}
		}
	}

	/**
	 * Cancels in-flight catalog requests so their listeners are not delivered against views that
	 * no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelRequests();
	}

	/**
	 * Looks up and styles the views, sets the static ANALYTICS_TAG, sizes the header, wires click
	 * listeners and starts the product image load. It needs product set, and it must run before
	 * any response handler, because those handlers use the fields it fills. Link rows get their
	 * targets later, in onActivityCreated and handleAssetsResponse.
	 */
	private void initViews(View rootView) {
		titleView = (TextView) rootView
				.findViewById(R.id.tvProductTextConfirmTitle);
		titleView.setText(product.getProductTitle());
		titleView.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));

		modelView = (TextView) rootView.findViewById(R.id.tvProductModel);
		modelView.setText(product.getCtn());
		String product_type = product.getProductTitle().toLowerCase(Locale.ENGLISH).replace(" ", "_");
		String model_type = product.getCtn().toLowerCase(Locale.ENGLISH).replace("/", "_");
		ANALYTICS_TAG = "product_support:"+product_type+":"+model_type;
		modelView.setTypeface(Fonts.getCentraleSansLight(contextRef.get()));

		Typeface light = Fonts.getCentraleSansLight(getActivity());
		Typeface regular = Fonts.getCentraleSansRegular(getActivity());
		productHelpButton = (Button) rootView.findViewById(R.id.btnProductHelp);
		productHelpButton.setOnClickListener(this);

		userGuideView = (TextView) rootView.findViewById(R.id.tvViewUserGuide);
		userGuideView.setTypeface((regular));
		userGuideView.setOnClickListener(this);

		quickStartView = (TextView) rootView
				.findViewById(R.id.tvViewQuickStart);
		quickStartView.setTypeface((regular));
		quickStartView.setOnClickListener(this);

		readFaqView = (TextView) rootView.findViewById(R.id.tvViewReadFAQ);
		readFaqView.setTypeface((regular));
		readFaqView.setOnClickListener(this);

		writeReviewView = (TextView) rootView.findViewById(R.id.tvWriteReview);
		writeReviewView.setTypeface((regular));
		writeReviewView.setOnClickListener(this);

		interactiveManualView = (TextView) rootView.findViewById(R.id.tvInteractiveManual);
		interactiveManualView.setTypeface((regular));
		interactiveManualView.setOnClickListener(this);

		TextView chatTitleView = (TextView) rootView.findViewById(R.id.tvChatWithUs);
		chatTitleView.setTypeface(light);

		TextView chatPhilipsView = (TextView) rootView.findViewById(R.id.tvChatWithUsOnPhilips);
		RelativeLayout chatContainer = (RelativeLayout) rootView.findViewById(R.id.rlChatWithUs);
		// When checkForMiddleEastCountry returns true, the whole chat container is hidden and the
		// chat link gets no listener.
		boolean isMeCountry = PicassoUtility.checkForMiddleEastCountry(getActivity());
		if(isMeCountry){
			chatContainer.setVisibility(View.GONE);
		}else{
			chatPhilipsView.setTypeface(regular);
			chatPhilipsView.setOnClickListener(this);
		}

		TextView callTitleView = (TextView) rootView.findViewById(R.id.tvphCallUs);
		callTitleView.setTypeface(light);

		TextView callUSPhilipsView = (TextView) rootView.findViewById(R.id.tvCallUsOnPhilips);
		callUSPhilipsView.setTypeface(regular);
		// Turns phone numbers in the text into tappable dial links.
		Linkify.addLinks(callUSPhilipsView, Linkify.PHONE_NUMBERS);


		TextView phMondayView = (TextView) rootView.findViewById(R.id.tvPhMonday);
		phMondayView.setTypeface(light);

		TextView phSundayView = (TextView) rootView.findViewById(R.id.tvPhSunday);
		phSundayView.setTypeface(light);

		TextView phExculdingMajorHolidaysView = (TextView) rootView.findViewById(R.id.tvPhExculdingMajorHolidays);
		phExculdingMajorHolidaysView.setTypeface(light);

		TextView grommingPhilipsEmailTitleView = (TextView) rootView.findViewById(R.id.tvPhEmailUs);
		grommingPhilipsEmailTitleView.setTypeface(light);

		TextView grommingPhilipsEmailView = (TextView) rootView.findViewById(R.id.tvEmailGrommingOnPhilips);
		grommingPhilipsEmailView.setTypeface(regular);
		grommingPhilipsEmailView.setOnClickListener(this);

		TextView phOutsideReqularhoursView = (TextView) rootView.findViewById(R.id.tvPhOutsideReqularhours);
		phOutsideReqularhoursView.setTypeface(light);

		RelativeLayout headerContainer = (RelativeLayout) rootView.findViewById(R.id.rlProductTextConfirmContainer);
		// The header takes 70% of the screen height from getHeight(); e.g. 1000 gives a 700-pixel
		// header and a gapHeight of 87 after integer division.
		int height = (int) (getHeight() * 0.7);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		headerContainer.setLayoutParams(params);
		gapHeight = height / 8;

		scrollView = (ObservableScrollView) rootView
				.findViewById(R.id.csRegisterProducts);
		scrollView.setScrollingEnabled(true);

		registerButton = (Button) rootView
				.findViewById(R.id.btnRegister);
		// In the US the button opens a web registration page, tracked as a register exit link.
		// Elsewhere a logged-in user gets the warranty screen for this product and everyone else
		// gets the registration fragment.
		registerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String country = PicassoUtility.getAppLocaleCountryCode(getActivity());
				if(country.equalsIgnoreCase("US") ) {
					String exitUrll = getString(R.string.register_product_url);
					String exitUrl = PicassoUtility.appendAnalyticsTag(exitUrll);
					Map<String, String> event = new HashMap<String, String>();
					event.put("exitLinkName", exitUrl);
					event.put("exitLinkLocationInApp", "register");
					PicassoApplication application = (PicassoApplication) getActivity().getApplication();
					application.getAdbMobile().trackAction("sendData", event);
					PicassoUtility.loadWebpageAction(exitUrl,getActivity());
				}else {
					if(ProfileHelper.isLoggedIn(getActivity())){
						BaseStackFragment productWarrantyInformation = FragmentFactory.getFragment(WarrantyInformation.TAG);
						Bundle args = new Bundle();
						args.putSerializable("product", product);
						productWarrantyInformation.setArguments(args);
						getStackActivity().getFragmentStack().addFragmentToStack(WarrantyInformation.TAG,
								productWarrantyInformation, true);
					}else{
						openRegistration();
					}
				}
			}
		});		


		productImage = (VolleyImageView) rootView.findViewById(R.id.vivProduct_image);
		// Requests the image at screen size through the wid and hei parameters; e.g. width 720 and
		// height 1280 append "?wid=720&hei=1280".
		String imageUrl = product.getImageURL() + "?wid=" + getWidth() + "&hei=" + getHeight();
		productImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
		productImageLoader = (ProgressBar)rootView.findViewById(R.id.pbImage_loader);
		// Each image view carries its ProgressBar as its tag; click handlers later read the target
		// from that ProgressBar's own tag.
		productImage.setTag(productImageLoader);


		accessoriesLayout = (LinearLayout) rootView.findViewById(R.id.llProductAccesories);
		accessoriesImage = (VolleyImageView) rootView.findViewById(R.id.vivAccesories_image);
		accessoriesLoader = (ProgressBar)rootView.findViewById(R.id.pbAccesories_loader);
		accessoriesImage.setTag(accessoriesLoader);
		accessoriesTitleView = (TextView) rootView.findViewById(R.id.tvProductAccesoriesImageTitle);
		seeAllAccessoriesView = (TextView) rootView.findViewById(R.id.tvSeeAllAccesories);
		seeAllAccessoriesView.setOnClickListener(this);

		accessoriesSeparator = rootView.findViewById(R.id.productAccesoriesSep);
		accessoriesImageFirst = (VolleyImageView) rootView.findViewById(R.id.vivAccesories_image_first);
		accessoriesTitleFirstView = (TextView) rootView.findViewById(R.id.tvProductAccesoriesImageTitle_first);
		accessoriesLoaderFirst = (ProgressBar)rootView.findViewById(R.id.pbAccesories_loader_first);
		accessoriesImageFirst.setTag(accessoriesLoaderFirst);

		// The layout's third accessory slot is bound only when deviceSize is 600 or 720.
		int size = getActivity().getResources().getInteger(R.integer.deviceSize);
		if(size==600 || size==720){
			accessoriesImageSecond = (VolleyImageView) rootView.findViewById(R.id.vivAccesories_image_second);
			accessoriesTitleSecondView = (TextView) rootView.findViewById(R.id.tvProductAccesoriesImageTitle_second);
			accessoriesLoaderSecond = (ProgressBar)rootView.findViewById(R.id.pbAccesories_loader_second);
			accessoriesImageSecond.setTag(accessoriesLoaderSecond);
			productHelpButton = (Button) rootView.findViewById(R.id.btnProductHelp);
			productHelpButton.setOnClickListener(this);

			scrollView = (ObservableScrollView) rootView
					.findViewById(R.id.csRegisterProducts);
			scrollView.setScrollingEnabled(true);
		}

		// The fixed video slots start without click listeners; handleAssetsResponse adds listeners
		// only to the slots it fills.
		helpVideosLayout = (LinearLayout) rootView.findViewById(R.id.llProductHelpVideos);
		videoImage = (VolleyImageViewUpdated) rootView.findViewById(R.id.vivProductVideoHelp);
		videoLoader = (ProgressBar)rootView.findViewById(R.id.pbHelp_video_loader);
		videoImage.setTag(videoLoader);
		playVideoIcon = (ImageView) rootView.findViewById(R.id.ivPlayVideoIcon);
		videoImageSecond = (VolleyImageViewUpdated) rootView.findViewById(R.id.vivProductVideoHelpsecond);
		videoLoaderSecond = (ProgressBar)rootView.findViewById(R.id.pbHelp_video_loader_second);
		videoImageSecond.setTag(videoLoaderSecond);
		playVideoIconSecond = (ImageView) rootView.findViewById(R.id.ivPlayVideoIconSecond);
		videoImageThird = (VolleyImageViewUpdated) rootView.findViewById(R.id.vivProductVideoHelpthird);
		videoLoaderThird = (ProgressBar)rootView.findViewById(R.id.pbHelp_video_loader_third);
		videoImageThird.setTag(videoLoaderThird);
		playVideoIconThird = (ImageView) rootView.findViewById(R.id.ivPlayVideoIconThird);
		seeAllVideosView = (TextView) rootView.findViewById(R.id.tvSeeAllVideos);
		seeAllVideosView.setOnClickListener(this);
		helpVideosExpansionLayout = (LinearLayout) rootView.findViewById(R.id.llProductHelpVideosExpansion);
	}

	/**
	 * Answers from the Volley cache when an entry exists for this URL, decoding the cached bytes
	 * as UTF-8 and handling them synchronously. Otherwise it queues a request whose listener calls
	 * the same handler. A cached answer leaves accessoriesRequest null. Exceptions from handling a
	 * cached entry are not caught here; they reach the catch in onActivityCreated, and loadAssets
	 * is then skipped.
	 */
	private void loadAccessories(final String url) {

		if( VolleyController.getRequestQueue().getCache().get(url)!=null){
			try {
				handleAccessoriesResponse(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {
			accessoriesRequest = RequestManager.getInstance().getProductMetaData(url, accessoriesResponseListener(), accessoriesErrorListener());
			VolleyController.getRequestQueue().add(accessoriesRequest);
		}
	}

	/**
	 * Fills the first slot when the accessory has an image URL and stores its product URL in the
	 * loader's tag for openAccessory; without an image URL the whole accessories section is
	 * hidden. The other slots are hidden either way, and the third only where it exists.
	 */
	private void bindSingleAccessory(List<Product> products) {
		int height = PicassoUtility.getPIX(150f, getActivity());
		int width = PicassoUtility.getPIX(210f, getActivity());
		if(products.get(0).getImageURL()!=null){
			accessoriesTitleView.setText(products.get(0).getProductTitle());
			// Sizes come from PicassoUtility.getPIX for 210 and 150; e.g. with results 420 and
			// 300, an image URL X becomes X?wid=420&hei=300&$jpgsmall$.
			String imageUrl = products.get(0).getImageURL() + "?wid=" + width + "&hei="
					+ height + "&$jpgsmall$";
			accessoriesImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
			accessoriesLoader.setTag(products.get(0).getProductURL());
			accessoriesImage.setOnClickListener(this);
		} else{
			accessoriesImage.setVisibility(View.GONE);
			accessoriesImage.setVisibility(View.GONE);
			accessoriesLoader.setVisibility(View.GONE);
			seeAllAccessoriesView.setVisibility(View.GONE);
			accessoriesSeparator.setVisibility(View.GONE);
			accessoriesTitleView.setVisibility(View.GONE);
			accessoriesLayout.setVisibility(View.GONE);
		}
		accessoriesTitleFirstView.setVisibility(View.GONE);
		accessoriesImageFirst.setVisibility(View.GONE);
		accessoriesLoaderFirst.setVisibility(View.GONE);

		int size = getActivity().getResources().getInteger(R.integer.deviceSize);
		if(size==600 || size==720){
			accessoriesTitleSecondView.setVisibility(View.GONE);
			accessoriesImageSecond.setVisibility(View.GONE);
			accessoriesLoaderSecond.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills or hides each of the first two slots depending on whether that accessory has an image
	 * URL. flag records whether any slot was filled; when none was, the see-all link, separator,
	 * title and section are hidden. The third slot is hidden where it exists.
	 */
	private void bindTwoAccessories(List<Product> products) {
		int height = PicassoUtility.getPIX(150f, getActivity());
		int width = PicassoUtility.getPIX(210f, getActivity());
		boolean flag = false;
		if(products.get(0).getImageURL()!=null){
			flag = true;
			accessoriesTitleView.setText(products.get(0).getProductTitle());
			String imageUrl = products.get(0).getImageURL() + "?wid=" + width + "&hei="
					+ height + "&$jpgsmall$";
			accessoriesImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
			accessoriesLoader.setTag(products.get(0).getProductURL());
			accessoriesImage.setOnClickListener(this);
		} else{
			accessoriesImage.setVisibility(View.GONE);
			accessoriesTitleView.setVisibility(View.GONE);
			accessoriesLoader.setVisibility(View.GONE);
		}
		if(products.get(1).getImageURL()!=null){
			flag = true;
			accessoriesTitleFirstView.setText(products.get(1).getProductTitle());			
			String imageUrl = products.get(1).getImageURL() + "?wid=" + width + "&hei="
					+ height + "&$jpgsmall$";
			accessoriesImageFirst.setImageUrl(imageUrl,VolleyController.getImageLoader());
			accessoriesLoaderFirst.setTag(products.get(1).getProductURL());
			accessoriesImageFirst.setOnClickListener(this);
		} else {
			accessoriesTitleFirstView.setVisibility(View.GONE);
			accessoriesImageFirst.setVisibility(View.GONE);
			accessoriesLoaderFirst.setVisibility(View.GONE);
		}
		int size = getActivity().getResources().getInteger(R.integer.deviceSize);
		if(size==600 || size==720){
			accessoriesTitleSecondView.setVisibility(View.GONE);
			accessoriesImageSecond.setVisibility(View.GONE);
			accessoriesLoaderSecond.setVisibility(View.GONE);
		}
		if(!flag){
			seeAllAccessoriesView.setVisibility(View.GONE);
			accessoriesSeparator.setVisibility(View.GONE);
			accessoriesTitleView.setVisibility(View.GONE);
			accessoriesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Used for three or more accessories, and only the first three are bound. The third slot
	 * exists only with deviceSize 600 or 720, so elsewhere at most two show. A
	 * NullPointerException in the third slot is printed and leaves flag as it was.
	 */
	private void bindThreeAccessories(List<Product> products) {

		int height = PicassoUtility.getPIX(150f, getActivity());
		int width = PicassoUtility.getPIX(210f, getActivity());
		boolean flag = false;
		if(products.get(0).getImageURL()!=null){
			flag=true;
			accessoriesTitleView.setText(products.get(0).getProductTitle());
			String imageUrl = products.get(0).getImageURL() + "?wid=" + width + "&hei="
					+ height + "&$jpgsmall$";
			accessoriesImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
			accessoriesLoader.setTag(products.get(0).getProductURL());
			accessoriesImage.setOnClickListener(this);

		} else {
			accessoriesImage.setVisibility(View.GONE);
			accessoriesImage.setVisibility(View.GONE);
			accessoriesLoader.setVisibility(View.GONE);
		}
		if(products.get(1).getImageURL()!=null){
			flag=true;
			accessoriesTitleFirstView.setText(products.get(1).getProductTitle());
			String imageUrl = products.get(1).getImageURL() + "?wid=" + width + "&hei="
					+ height + "&$jpgsmall$";
			accessoriesImageFirst.setImageUrl(imageUrl,VolleyController.getImageLoader());
			accessoriesLoaderFirst.setTag(products.get(1).getProductURL());
			accessoriesImageFirst.setOnClickListener(this);		
		} else {
			accessoriesTitleFirstView.setVisibility(View.GONE);
			accessoriesImageFirst.setVisibility(View.GONE);
			accessoriesLoaderFirst.setVisibility(View.GONE);
		}
		try {
			int size = getActivity().getResources().getInteger(R.integer.deviceSize);
			if(size==600 || size==720){
				if(products.get(2).getImageURL()!=null){
					flag=true;
					accessoriesTitleSecondView.setText(products.get(2).getProductTitle());
					String imageUrl = products.get(2).getImageURL() + "?wid=" + width + "&hei="
							+ height + "&$jpgsmall$";
					accessoriesImageSecond.setImageUrl(imageUrl,VolleyController.getImageLoader());
					accessoriesLoaderSecond.setTag(products.get(2).getProductURL());
					accessoriesImageSecond.setOnClickListener(this);		
				} else {
					accessoriesTitleSecondView.setVisibility(View.GONE);
					accessoriesImageSecond.setVisibility(View.GONE);
					accessoriesLoaderSecond.setVisibility(View.GONE);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if(!flag){
			seeAllAccessoriesView.setVisibility(View.GONE);
			accessoriesSeparator.setVisibility(View.GONE);
			accessoriesTitleView.setVisibility(View.GONE);
			accessoriesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the accessories JSON with Gson and picks a binder by count: one or two use the
	 * matching binder and hide the see-all link, and three or more go to bindThreeAccessories. A
	 * null or empty list shows the no-accessories dialog. For an empty response Gson returns null,
	 * and the getData call then throws to the caller.
	 */
	private void handleAccessoriesResponse(String response) {

		Gson gson = new Gson();
		Accesories prodAccessories = gson.fromJson(response, Accesories.class);
		List<Product> products = new ArrayList<Product>();
		products = prodAccessories.getData();

		if(products!=null && products.size() > 0 ){
			if ( products.size() <= 2) {
				seeAllAccessoriesView.setVisibility(View.GONE);
			}
			switch (products.size()) {
			case 1:
				bindSingleAccessory(products);
				break;
			case 2:
				bindTwoAccessories(products);
				break;
			default:
				bindThreeAccessories(products);
				break;
			}
		}else{
			showNoAccessoriesDialog();
		}
	}

	/**
	 * Builds the dialog on the weakly held activity and hides the accessories section; the OK
	 * button only dismisses the dialog.
	 */
	private void showNoAccessoriesDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(contextRef.get()).create();
		alertDialog.setMessage(getString(R.string.fg_product_no_accessories_msg));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		alertDialog.show();
		accessoriesLayout.setVisibility(View.GONE);
	}

	/**
	 * Failures are ignored, so the accessories section keeps whatever the layout shows.
	 */
	private ErrorListener accessoriesErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}

	/**
	 * parseResponse catches every exception from handling, so a malformed accessories payload only
	 * prints a stack trace.
	 */
	private Listener<String> accessoriesResponseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseResponse(response);
			}

			public void parseResponse(String response) {
				try {
					handleAccessoriesResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Same cache-or-request pattern as loadAccessories, for the assets document; a cached entry is
	 * handled synchronously and stores no request.
	 */
	private void loadAssets(final String url) {

		if( VolleyController.getRequestQueue().getCache().get(url)!=null){
			try {
				handleAssetsResponse(new String(VolleyController.getRequestQueue().getCache().get(url).data, "UTF8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			assetsRequest = RequestManager.getInstance().getProductMetaData(url, assetsResponseListener(), assetsErrorListener());
			VolleyController.getRequestQueue().add(assetsRequest);
		}
	}

	/**
	 * Returns early when the view is gone, such as a response arriving after destruction.
	 * Otherwise it sorts the assets in one pass, matching case-insensitively: each mp4 goes into
	 * videoAssets, the last DFU PDF into userGuideUrl and the last QSG PDF into the quick start
	 * row's tag. A row is shown only when its path is non-blank. It then fills the fixed video
	 * slots in order and hides the unused ones. When getAssets returns null, nothing changes.
	 */
	private void handleAssetsResponse(String response) {
		if (getView() == null) {
			return;
		}
		// Holds the QSG PDF path, which becomes quickStartView's tag for openPdf.
		String faq = "";
		Gson gson = new Gson();
		ProductAssets assets = gson.fromJson(response, ProductAssets.class);
		Assets prodAssets = assets.getData().getAssets();

		if(prodAssets != null){
			List<Asset> allAsset =  new ArrayList<Asset>();	
			allAsset = prodAssets.getAsset();
			// Replaced on each call, so showVideoExpansion sees the list from the latest response.
			videoAssets = new  ArrayList<Asset>();

			for (Asset asset : allAsset) {
				if(asset.getExtension().equalsIgnoreCase("mp4")){
					videoAssets.add(asset);
				}
				if(asset.getExtension().equalsIgnoreCase("pdf") && asset.getType().equalsIgnoreCase("DFU")){
					userGuideUrl = asset.getAsset();
				}
				if(asset.getExtension().equalsIgnoreCase("pdf") && asset.getType().equalsIgnoreCase("QSG")){
					faq = asset.getAsset();
				}
			}		
			if(faq.trim().equalsIgnoreCase("")){
				quickStartView.setVisibility(View.GONE);
			}else{
				quickStartView.setVisibility(View.VISIBLE);
				quickStartView.setTag(faq);
			}
			if(userGuideUrl.trim().equalsIgnoreCase("")){
				userGuideView.setVisibility(View.GONE);
			}else{
				userGuideView.setVisibility(View.VISIBLE);
				userGuideView.setTag(userGuideUrl);
			}

			// Three or fewer videos fit the fixed slots, so the see-all link is hidden.
			if(videoAssets.size()<=3){
				((TextView) getView().findViewById(R.id.tvSeeAllVideos)).setVisibility(View.GONE);
			}

			if(videoAssets.size()>0){
				helpVideosLayout.setVisibility(View.VISIBLE);
				// Slot thumbnails use the last path segment of each asset; e.g. a path ending in
				// "/clip01" requests that image at the width and height from the
				// productHelpVideoImage integer resources, cropped to fit.
				if(videoAssets.size()==1){
					String idOne = videoAssets.get(0).getAsset();
					idOne = idOne.substring(idOne.lastIndexOf("/"));
					String imageUrl = "http://images.vendor.example/is/image/Consumer//";
					imageUrl = imageUrl+idOne
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
					videoImage.setOnClickListener(this);
					// The slot's loader tag holds the full asset path that playVideo reads on
					// click.
					videoLoader.setTag(videoAssets.get(0).getAsset());
					videoImageSecond.setVisibility(View.GONE);
					videoLoaderSecond.setVisibility(View.GONE);
					playVideoIconSecond.setVisibility(View.GONE);
					videoImageThird.setVisibility(View.GONE);
					videoLoaderThird.setVisibility(View.GONE);
					playVideoIconThird.setVisibility(View.GONE);

				} else if(videoAssets.size()==2){
					String idOne = videoAssets.get(0).getAsset();
					idOne = idOne.substring(idOne.lastIndexOf("/"));
					String imageUrl = "http://images.vendor.example/is/image/Consumer//";
					imageUrl = imageUrl+idOne
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
					videoImage.setOnClickListener(this);
					videoLoader.setTag(videoAssets.get(0).getAsset());

					String idTwo = videoAssets.get(1).getAsset();
					idTwo = idTwo.substring(idTwo.lastIndexOf("/"));
					String imageUrlTwo = "http://images.vendor.example/is/image/Consumer//";
					imageUrlTwo = imageUrlTwo+idTwo
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImageSecond.setImageUrl(imageUrlTwo,VolleyController.getImageLoader());
					videoImageSecond.setOnClickListener(this);
					videoLoaderSecond.setTag(videoAssets.get(1).getAsset());

					videoImageThird.setVisibility(View.GONE);
					videoLoaderThird.setVisibility(View.GONE);
					playVideoIconThird.setVisibility(View.GONE);

				} else{
					// Three or more videos fill all fixed slots; any beyond the third wait for
					// showVideoExpansion.
					String idOne = videoAssets.get(0).getAsset();
					idOne = idOne.substring(idOne.lastIndexOf("/"));
					String imageUrl = "http://images.vendor.example/is/image/Consumer//";
					imageUrl = imageUrl+idOne
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImage.setImageUrl(imageUrl,VolleyController.getImageLoader());
					videoImage.setOnClickListener(this);
					videoLoader.setTag(videoAssets.get(0).getAsset());

					String idTwo = videoAssets.get(1).getAsset();
					idTwo = idTwo.substring(idTwo.lastIndexOf("/"));
					String imageUrlTwo = "http://images.vendor.example/is/image/Consumer//";
					imageUrlTwo = imageUrlTwo+idTwo
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImageSecond.setImageUrl(imageUrlTwo,VolleyController.getImageLoader());
					videoImageSecond.setOnClickListener(this);
					videoLoaderSecond.setTag(videoAssets.get(1).getAsset());

					String idThird = videoAssets.get(2).getAsset();
					idThird = idThird.substring(idThird.lastIndexOf("/"));
					String imageUrlThird = "http://images.vendor.example/is/image/Consumer//";
					imageUrlThird = imageUrlThird+idThird
							+"?wid="+getResources().getInteger(R.integer.productHelpVideoImageWidth)
							+"&hei="+getResources().getInteger(R.integer.productHelpVideoImageHeight)
							+"&fit=crop,1&$jpglarge$";
					videoImageThird.setImageUrl(imageUrlThird,VolleyController.getImageLoader());
					videoImageThird.setOnClickListener(this);
					videoLoaderThird.setTag(videoAssets.get(2).getAsset());


				}
			} else {
				// With no mp4 assets the help videos section is hidden.
				helpVideosLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Failures are ignored, so the guide rows and video slots keep their layout state.
	 */
	private ErrorListener assetsErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/**
	 * parseResponse catches every exception from handling, so a malformed assets payload only
	 * prints a stack trace.
	 */
	private Listener<String> assetsResponseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				parseResponse(response);
			}

			public void parseResponse(String response) {
				try {
					handleAssetsResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * method to cancel the registered requests
	 */
	private void cancelRequests() {
		try {
			// Either request may be null when its answer came from the cache or it was already
			// cancelled.
			if (accessoriesRequest != null) {
				accessoriesRequest.cancel();
			}
			accessoriesRequest = null;	

			if (assetsRequest != null) {
				assetsRequest.cancel();
			}
			assetsRequest = null;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs the base behaviour, then leaves this fragment by navigating back in the stack.
	 */
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
	
	 
	/**
	 * If the close key is pressed on the fragment navigate to previous fragment
	 */
	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		getStackActivity().getFragmentStack().navigateBack();
	}
	
	/**
	 * Opens the registration fragment, passing the product and this fragment's TAG under the
	 * "fragment" key. The last argument of addFragmentToStack is false here but true for the
	 * warranty screen in the register handler.
	 */
	private void openRegistration() {
		BaseStackFragment productRegistration = FragmentFactory
				.getFragment(UserRegistrationFragment.TAG);
		Bundle args = new Bundle();
		args.putSerializable("product", product);
		args.putString("fragment", TAG);
		productRegistration.setArguments(args);
		getStackActivity().getFragmentStack().addFragmentToStack(
				UserRegistrationFragment.TAG, productRegistration, false);
	}
	
	private void placeholder(View view) {
	}
	

	 
}
