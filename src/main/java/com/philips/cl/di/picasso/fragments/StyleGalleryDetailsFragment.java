/*
 * Shows one beard style as a page of a paged style gallery and can swap its static style photo for
 * an OpenGL preview that draws the style on a stored photo. onActivityCreated reads the style,
 * photo and flags from the arguments, builds a BeardRenderer or a DefaultRenderer, binds the
 * views, and then fills in texts, images and related products fetched through Volley. The host
 * gallery fragment, found by tag, is shared state: this fragment reads and writes its
 * isStyleGallery, isCameraFlow, autoScrolling and renderedStatus fields and drives its tout
 * fragments. Touches and clicks expand or collapse a details panel by animating many views
 * vertically together.
 */
package com.philips.cl.di.picasso.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.philips.cl.di.beardrenderer.BeardRenderer;
import com.philips.cl.di.beardrenderer.BeardRendererCallBack;
import com.philips.cl.di.beardrenderer.DefaultRenderer;
import com.philips.cl.di.beardrenderer.GLTextureView;
import com.philips.cl.di.beardrenderer.model.LightMap;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.StyleGalleryVideoOverlayActivity;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;
import com.philips.cl.di.picasso.handlers.PicassoAnimationListner;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.loaders.ImageSaveLoader;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductSummaryModel;
import com.philips.cl.di.picasso.switchfactory.PicassoSwitchFactory;
import com.philips.cl.di.picasso.utils.FlipAnimation;
import com.philips.cl.di.picasso.utils.HomeAnimationInterpolator;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.widgets.CustomNetworkImageView;
import com.philips.cl.di.widgets.CustomScrollView;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the loader callback for the screenshot-saving loader, as the click and touch listener
 * for its own views, and as the callback the BeardRenderer calls once a frame has been rendered.
 */
public class StyleGalleryDetailsFragment extends BaseStackFragment implements LoaderManager.LoaderCallbacks<Object>, View.OnClickListener, View.OnTouchListener, BeardRendererCallBack {

	public static String TAG = "StyleGalleryDetailsFragment";

	/**
	 * These panels are moved as a group by the translationY animators in toggleDetailsExpanded and
	 * are shown by animateViewsIn or setPanelVisibility.
	 */
	public RelativeLayout rlpaceStyleDetailsTitle, rlStyleDetailsExplore, rlContent, rlPreviewImage;
	private GLTextureView glTextureView;
	private RelativeLayout contentLayout;
	private TextView styleLabelText, howToCraftText, styleExploreText;
	public TextView tvDescription;
	private CustomNetworkImageView styleImage;
	private ImageView previewArrow,favoriteButton,shareButton,cameraButton,editMainButton,editColorButton,editPointButton;
	private VolleyImageViewUpdated howToVideoImage = null, styleImageOne = null, styleImageTwo = null,styleImageThree = null, styleImageFour = null;
	private Handler delayHandler;
	private RelativeLayout editLayout;
	private LayoutInflater inflater;
	private LinearLayout galleryContainer;
	private ProgressBar previewProgress,howToVideoProgress,imageOneProgress,imageTwoProgress,imageThreeProgress,imageFourProgress;
	private StyleGalleryBaseFragment galleryBaseFragment;
	private GLTextureView.Renderer renderer;
	private Photo photo = null;
	private LightMap lightMap;
	private String photoTextPath, lightMapPath;
	private ArrayList<String> relatedProductIds;
	private TextView relatedProductsTitle;
	private LinearLayout relatedProductsContainer;
	/**
	 * Copied from the photo in onActivityCreated and used to size the GL view in initViews. They
	 * stay 0 when no photo was passed.
	 */
	private int scaledWidth, scaledHeight;
	/**
	 * isDetailsExpanded records whether the description panel is open, and every toggle call reads
	 * it. isColorEdited is flipped by the colour dialog and decides whether expandTout may expand
	 * the preview tout. isEditPanelClosed drives the edit icon and the panel animation.
	 */
	private boolean isDetailsExpanded = false, isEditPanelClosed = true, isShavingAdviceTaken = false, isColorEdited = false;
	/**
	 * Reloaded from a boolean preference before use, so the edit panel hint animation plays only
	 * while that preference is unset.
	 */
	boolean isPreviewEditLaunched = false;
	private PicassoUtility utility;
	private String activityType;
	/**
	 * Loader id for the screenshot-saving loader. onCreateLoader answers only this id, and
	 * onDestroyView destroys the same id.
	 */
	private int position,loaderId = 1;
	/**
	 * Created in onActivityCreated and set to null in onDestroyView. getHandler can therefore
	 * return null afterwards, and enableScroolViewOnTouch checks for that before posting.
	 */
	private Handler handler;
	private String styleName, styleUid;
	private StylePreviewModel style = null;
	private GestureDetector gestureDetector;
	private StyleGestureListener gestureListener;
	/**
	 * The swipe state between ACTION_DOWN and ACTION_UP. touchDeltaY sums every vertical step of
	 * the finger, and processOnTouch compares the total with ±25.
	 */
	private PointF touchDownPoint, touchMovePoint;
	private float touchDeltaY;
	private String trackingPageName;
	/**
	 * Vertical travel summed while the scroll view is touched. It is reset to 0 on ACTION_UP.
	 */
	private PointF scrollLastPoint, scrollCurrentPoint;
	private float scrollDistance;
	/**
	 * Guards enableScroolViewOnTouch so that its body runs once each time the page becomes active.
	 * It is cleared at the end of onActivityCreated and when setUserVisibleHint reports the page
	 * hidden.
	 */
	private boolean isScrollViewEnabling;
	private CustomScrollView scrollView;
	/**
	 * The uid lower-cased with spaces replaced by underscores, for example "Full Beard" becomes
	 * "full_beard". It is used only to build tracking page names.
	 */
	private String normalizedStyleUid;

	/**
	 * Volley calls this once for each successful product summary request. Every response makes the
	 * related-products section visible and appends one product view, so views appear in response
	 * order and not in id order.
	 */
	private Response.Listener<JSONObject> productSummaryListener = new Response.Listener<JSONObject>() 
	{
		@Override
		public void onResponse(JSONObject response) 
		{
			parseSummary(response);
		}

		private void parseSummary(JSONObject response) 
		{
			relatedProductsTitle.setVisibility(View.VISIBLE);
			relatedProductsContainer.setVisibility(View.VISIBLE);
			Gson gson = new Gson();

			// Gson maps the whole JSON response onto ProductSummaryModel, and only getData() is
			// read from it afterwards.
			final ProductSummaryModel productSummaryModel = gson.fromJson(response.toString(),ProductSummaryModel.class);
			addRelatedProductView(productSummaryModel);
		}
	};

	/**
	 * A failed summary request does nothing, so that product is simply absent. If all requests
	 * fail, the section stays hidden as initViews left it.
	 */
	private Response.ErrorListener productSummaryErrorListener = new Response.ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error) 
		{
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		// The view is inflated without a parent. The lint warning is suppressed above, and the
		// layout params that matter are set explicitly just after.
		View view = inflater.inflate(R.layout.com_pace_style_gallery_main, null);
		styleImage = (CustomNetworkImageView) view.findViewById(R.id.iv_pace_styledetails_face);

		// The style photo is sized to the fragment's getWidth() by getHeight(), and the same size
		// is handed to the image view itself.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(),getHeight());
		styleImage.setLayoutParams(params);
		styleImage.setWidth(getWidth());
		styleImage.setHeight(getHeight());
		// Related product views are appended to this container by addRelatedProductView.
		galleryContainer = (LinearLayout) view.findViewById(R.id.id_gallery);
		return view;

	}

	/**
	 * Sends one summary request per related product id. A null or empty list hides the section
	 * straight away; otherwise the section becomes visible only when the first response arrives.
	 */
	private void loadRelatedProducts()
	{
		relatedProductIds = style.getRelatedProducts();
		if (null != relatedProductIds && !relatedProductIds.isEmpty()) {
			for (String productid : relatedProductIds) {
				getProductSummary(productid);
			}
		} else {
			relatedProductsTitle.setVisibility(View.GONE);
			relatedProductsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the part after the first underscore, so "en_US" gives "US" and "en_US_x" also gives
	 * "US". An empty string gives "". A value with no underscore makes split return one element,
	 * so index 1 throws ArrayIndexOutOfBoundsException.
	 */
	public String getCountryCode(final String countryCode)
	{
		if (countryCode.equalsIgnoreCase(""))
			return "";
		return countryCode.split("_")[1];
	}

	public void getProductSummary(String productid)
	{
		// The URL is the catalog base string resource, then the product id, then ".summary". The
		// request goes onto the shared Volley queue, and its result comes back to the two
		// listeners above.
		String productSummaryUrl = getString(R.string.PRODUCT_CATALOG_BASE_URL) + productid + ".summary";
		VolleyController.getRequestQueue().add(RequestManager.getInstance().getProductSummary(productSummaryUrl, productSummaryListener,productSummaryErrorListener));
	}
	private void addRelatedProductView(final ProductSummaryModel productSummaryModel)
	{
		// Uses the family name, image URL and product URL from the model's data block, so a
		// response without data throws inside the Volley callback.
		galleryContainer.addView(createRelatedProductView(productSummaryModel.getData().getFamilyName(),productSummaryModel.getData().getImageURL(),productSummaryModel.getData().getProductURL()));
	}

	private View createRelatedProductView(String productName, String productImage,String productURL)
	{
		// The view is inflated against galleryContainer with attachToRoot false, so it gets the
		// container's layout params but is added only by the caller.
		View view = inflater.inflate(R.layout.activity_styleprouducts_gallery_item, galleryContainer, false);
		VolleyImageViewUpdated productImageView = (VolleyImageViewUpdated) view.findViewById(R.id.id_index_gallery_item_image);

		// The image URL is trimmed before loading because the summary value may have surrounding
		// whitespace.
		productImageView.setImageUrl(productImage.trim(), VolleyController.getImageLoader());

		// The click-through is attached only while the fragment has an activity with resources.
		// Otherwise the product image shows but cannot be tapped.
		if (getActivity() != null) {
			if (getActivity().getResources() != null) {

				// The product link is the server base URL plus the relative product URL, and
				// appendAnalyticsTag adds the tracking tag. The same exitLink is both reported to
				// analytics and opened.
				final String oeaderString = getActivity().getResources().getString(R.string.fg_server_base_url) + productURL;
				final String exitLink = PicassoUtility.appendAnalyticsTag(oeaderString);
				productImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("exitLinkName", exitLink);
						params.put("exitLinkLocationInApp", "recommendedProduct");
						((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData",params);
						// ACTION_VIEW with the link as data hands the URL to whatever app handles
						// it, normally a browser.
						final Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exitLink));
						getActivity().startActivity(i);
					}
				});

			}
		}

		final TextView productNameTxt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
		productNameTxt.setText(productName);

		return view;
	}

	private Handler getHandler() {
		return handler;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());

		gestureListener = new StyleGestureListener();
		gestureDetector = new GestureDetector(getActivity(), gestureListener);
		// The host gallery fragment is looked up by its tag. Many methods below dereference it
		// without a check, so it must already be in the fragment manager.
		galleryBaseFragment =  (StyleGalleryBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);

		photo = (Photo) getArguments().getSerializable("photo");

		if (photo != null) {
			scaledWidth = photo.getScaledWidth();
			scaledHeight = photo.getScaledHeight();
		}

		isShavingAdviceTaken = Boolean.valueOf(getArguments().getBoolean("is_shaving_advice_taken", false));
		activityType = getArguments().getString("activitytype",null);
		handler = new Handler();

		position = getArguments().getInt("position");
		// The "beard_style" argument is required, because the title is trimmed and the uid read
		// from it immediately.
		style = (StylePreviewModel) getArguments().get("beard_style");
		styleName = style.getmTitle().trim();
		styleUid = style.getUid();
		if(styleUid!=null)
		{
			normalizedStyleUid = styleUid.toLowerCase(Locale.getDefault());
			normalizedStyleUid = normalizedStyleUid.replace(" ", "_");
		}
		
		
		isDetailsExpanded = false;
		isPreviewEditLaunched = false;
		isEditPanelClosed = true;
		// Both the BeardRenderer and the lightmap are built only when a photo was passed;
		// otherwise a DefaultRenderer is used.
		if(photo != null){
			// The lightmap is deserialised only outside pure style-gallery mode. Any exception, or
			// a lightmap without a photo light map, leaves lightMap null.
			if(!galleryBaseFragment.isStyleGallery)
			{
				try {
					// The path is the photo path with its extension replaced by ".txt". For
					// example, "/dir/face.jpg" gives "/dir/face.txt", and the lightmap is read
					// from "/dir/face.txt_lightmap".
					photoTextPath = (photo.getImagePath().substring(0, photo.getImagePath().lastIndexOf(".")))+".txt"; 

					lightMapPath = photoTextPath+"_lightmap";
					lightMap = SerializeController.deserialiseLightMap(lightMapPath);

					if (lightMap.getPhotoLightMap() == null) {
						lightMap = null;
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					lightMap = null;
				} catch (IOException e) {
					e.printStackTrace();
					lightMap = null;
				} catch(Exception e){
					e.printStackTrace();
					lightMap = null;
				}
			}
			// The renderer receives the photo, the style uid, the beard style directory, the
			// inverted colour intensity (0.3 becomes 0.7), two false flags and the device size
			// integer. Registering this fragment as its callback makes onRenderingComplete fire
			// after drawing.
			renderer = new BeardRenderer(getActivity().getApplicationContext(),photo,styleUid,PicassoUtility.getBeardStyleDir(getActivity()).toString(),1-photo.getColorIntensity(),false,false,getResources().getInteger(R.integer.deviceSize));
			((BeardRenderer)renderer).setBeardrenderercallback(this);
		}else{
			// With a DefaultRenderer, the BeardRenderer casts in updateRenderedPhoto throw, and
			// its catch block swallows the error.
			renderer = new DefaultRenderer();
		}
		initViews(getView());
		// Each population step has its own try block so that a failure in one, for example a
		// missing image path, does not skip the others. Errors from the related products step are
		// ignored without a trace.
		try{ populateStyleInfo();}
		catch(Exception e){e.printStackTrace();}
		try{ loadStyleImages();}
		catch(Exception e){e.printStackTrace();}
		try{ loadRelatedProducts();}
		catch(Exception e){}	
		// Cleared so that the first enableScroolViewOnTouch call after creation runs fully.
		isScrollViewEnabling = false;
	}

	public String getStyleName(){
		return styleName;
	}

	public String getStyleUid(){
		return styleUid;
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();

		// Puts back the edit icon that matches the current panel state, selected while the panel
		// is open and plain while it is closed.
		if(!isEditPanelClosed){
			editMainButton.setImageResource(R.drawable.style_preview_editmain_selected);
		}
		else {
			editMainButton.setImageResource(R.drawable.style_preview_editmain);
		}
	}



	@Override
	public void onResume(){
		super.onResume();
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Binds every view, sets up the GL view with an OpenGL ES 2 context and the renderer, and
	 * registers this fragment as the click and touch listener. It needs renderer, scaledWidth and
	 * scaledHeight to be set already.
	 */
	private void initViews(View view) 
	{
		contentLayout=(RelativeLayout) view.findViewById(R.id.rl_pace_Main);
		previewProgress = (ProgressBar) view.findViewById(R.id.pbStylePreview);
		glTextureView = (GLTextureView)view.findViewById(R.id.glTextureView);

		glTextureView.setEGLContextClientVersion(2);
		glTextureView.setRenderer(renderer);
		glTextureView.setRenderMode(0);
		rlPreviewImage = (RelativeLayout)  view.findViewById(R.id.rl_PreviewImage);
		rlPreviewImage.setOnTouchListener(this);
		editLayout = (RelativeLayout) view.findViewById(R.id.rl_pace_stylePreview_editLayout);
		// The GL preview is sized to the photo's scaled dimensions and centred horizontally inside
		// the preview container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledWidth,scaledHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		glTextureView.setLayoutParams(params);

		howToCraftText = (TextView) view.findViewById(R.id.tv_Howtovideo_text);
		howToCraftText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));

		styleLabelText = (TextView) view.findViewById(R.id.tv_Style_text);
		styleLabelText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));

		scrollView = (CustomScrollView) view.findViewById(R.id.sv_pace_Main);
		// Scrolling starts disabled. The touch handlers enable it only when a swipe ends or while
		// the details are expanded.
		scrollView.setScrollingEnabled(false);

		styleExploreText = (TextView) view.findViewById(R.id.tv_pace_StyleDetailsExplore);
		styleExploreText.setTypeface(Fonts.getCentraleSansBold(getActivity()));

		tvDescription = (TextView) view.findViewById(R.id.tvStylePreviewStyleDesc);
		// The description gets both a click listener and a touch listener. onTouch consumes its
		// events only while the details are expanded, and the click path runs the rest of the
		// time.
		tvDescription.setOnClickListener(this);
		tvDescription.setOnTouchListener(this);
		rlpaceStyleDetailsTitle =  (RelativeLayout) view.findViewById(R.id.rl_pace_StyleDetailsTitle);
		rlStyleDetailsExplore =  (RelativeLayout) view.findViewById(R.id.rl_pace_StyleDetailsExplore);
		rlStyleDetailsExplore.setOnTouchListener(this);
		// The preview container spans the full width and 95% of the height, for example 950 px out
		// of 1000.
		rlPreviewImage.getLayoutParams().width = getWidth();
		rlPreviewImage.getLayoutParams().height = (int)(getHeight()*.95);
		rlStyleDetailsExplore.setOnClickListener(this);
		rlContent =  (RelativeLayout) view.findViewById(R.id.rl_pace_DetailsContent);

		howToVideoProgress = (ProgressBar) view.findViewById(R.id.pb_Style_HowToVideo);
		imageOneProgress = (ProgressBar) view.findViewById(R.id.pb_Style_ImageOne);
		imageTwoProgress = (ProgressBar) view.findViewById(R.id.pb_Style_ImageTwo);
		imageThreeProgress = (ProgressBar) view.findViewById(R.id.pb_Style_ImageThree);
		imageFourProgress = (ProgressBar) view.findViewById(R.id.pb_Style_ImageFour);

		favoriteButton = (ImageView) view.findViewById(R.id.iv_pace_styledetails_fav);
		favoriteButton.setOnClickListener(this);

		previewArrow = (ImageView) view.findViewById(R.id.iv_preview_arrow);

		shareButton = (ImageView) view.findViewById(R.id.iv_pace_styledetails_share);
		shareButton.setOnClickListener(this);

		cameraButton = (ImageView) view.findViewById(R.id.iv_pace_styledetails_Camera);
		cameraButton.setOnClickListener(this);

		editMainButton = (ImageView) view.findViewById(R.id.iv_pace_styledetails_EditMain);
		editMainButton.setOnClickListener(this);

		editPointButton = (ImageView) view.findViewById(R.id.iv_pace_stylePreview_EditPoint);
		editPointButton.setOnClickListener(this);

		editColorButton = (ImageView) view.findViewById(R.id.iv_pace_stylePreview_EditColor);
		editColorButton.setOnClickListener(this);

		howToVideoImage = (VolleyImageViewUpdated) view.findViewById(R.id.iv_StylePreviewHowToVideo);
		howToVideoImage.setOnClickListener(this);

		styleImageOne = (VolleyImageViewUpdated) view.findViewById(R.id.styleimageOne);
		styleImageOne.setOnClickListener(this);

		styleImageTwo = (VolleyImageViewUpdated) view.findViewById(R.id.styleimageTwo);
		styleImageTwo.setOnClickListener(this);

		styleImageThree = (VolleyImageViewUpdated) view.findViewById(R.id.styleimageThree);
		styleImageThree.setOnClickListener(this);

		styleImageFour = (VolleyImageViewUpdated) view.findViewById(R.id.styleimageFour);
		styleImageFour.setOnClickListener(this);

		relatedProductsTitle = (TextView) view.findViewById(R.id.tv_products_text);
		// Related products stay hidden until a summary response arrives or loadRelatedProducts
		// decides there are none.
		relatedProductsTitle.setVisibility(View.GONE);
		relatedProductsContainer = (LinearLayout) view.findViewById(R.id.relatedproducts_container);
		relatedProductsContainer.setVisibility(View.GONE);

	}

	/**
	 * Fills in the style name, the page counter, the description, the how-to caption, the main
	 * style image and the favourite icon. It reads getView(), so it has to run after onCreateView.
	 */
	private void populateStyleInfo()
	{
		TextView tvStyleName = (TextView)getView().findViewById(R.id.tv_pace_StyleDetailsStyleName);
		tvStyleName.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		tvStyleName.setText(styleName);

		TextView tvStyleCount = (TextView)getView().findViewById(R.id.tv_pace_StyleDetailsStyleCount);
		tvStyleCount.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		// Shows the one-based page number with the total as a small superscript. For example,
		// position 0 and size 12 render as "No: 1" with a white "/12".
		tvStyleCount.setText(Html.fromHtml("No: "+(position+1)+"<sup><small><font color='#FFFFFF'>/" + getArguments().getInt("size")+"</small></sup>"));

		tvDescription.setText(Html.fromHtml(style.getmDescription().trim()));
		tvDescription.setTypeface(Fonts.getCentraleSansRegular(getActivity()));

		howToCraftText.setText(getString(R.string.fg_how_to_craft)+" "+styleName);

		// Drops any query part from the fifth image path and appends the view's width and height
		// as wid and hei parameters plus the fixed crop and format suffix. For example, "img?x" at
		// 1080x1920 becomes "img?wid=1080&hei=1920&…".
		String imagePath = style.getmStyleImagePathFive().split("\\?")[0] +"?wid="+getWidth()+"&hei="+getHeight()+"&fit=crop,1&$jpglarge$";

		// The placeholder drawable is looked up by name as "default_" plus the style id and is
		// used for both loading and errors. getIdentifier returns 0 when no such drawable exists.
		int id = getResources().getIdentifier("default_"+style.getId(), "drawable", getActivity().getPackageName());
		styleImage.setDefaultImageResId(id);
		styleImage.setErrorImageResId(id);
		styleImage.setImageUrl(imagePath,VolleyController.getImageLoader());
		// The favourite icon shows the stored state for this uid under the "beardstyle" type.
		// Without a uid the icon keeps its layout default.
		if(styleUid != null)
		{
			String styleSlug = styleUid;
			if (PicassoUtility.isFavourited(getActivity().getApplicationContext(), styleSlug, "beardstyle")) {
				favoriteButton.setImageResource(R.drawable.style_favorite_selected);
			} else {
				favoriteButton.setImageResource(R.drawable.style_favorite_default);
			}
		}
	}

	/**
	 * Loads the how-to thumbnail and four gallery images. Only image six gets the size parameters,
	 * with a constrain fit; the others load their stored URLs as they are. Each image gets an
	 * observer that hides its spinner.
	 */
	private void loadStyleImages(){

		howToVideoImage.setImageUrl(style.getmHowToVideo(),VolleyController.getImageLoader());
		hideProgressOnLoad(howToVideoImage,howToVideoProgress);

		String styleImageOneUrl = style.getmStyleImagePathSix().split("\\?")[0] +"?wid="+getWidth()+"&hei="+getHeight()+"&fit=constrain,1&$jpglarge$";
		styleImageOne.setImageUrl(styleImageOneUrl, VolleyController.getImageLoader());
		hideProgressOnLoad(styleImageOne,imageOneProgress);

		styleImageTwo.setImageUrl(style.getmStyleImagePathSeven(), VolleyController.getImageLoader());
		hideProgressOnLoad(styleImageTwo,imageTwoProgress);

		styleImageThree.setImageUrl(style.getmStyleImagePathEight(), VolleyController.getImageLoader());
		hideProgressOnLoad(styleImageThree,imageThreeProgress);

		styleImageFour.setImageUrl(style.getmStyleImagePathNine(), VolleyController.getImageLoader());
		hideProgressOnLoad(styleImageFour,imageFourProgress);
	}
	/**
	 * The spinner is hidden only on success. On error the observer does nothing, so the spinner
	 * stays visible.
	 */
	private void hideProgressOnLoad(final VolleyImageViewUpdated imageView,final ProgressBar progressBar) {
		imageView.setResponseObserver(new VolleyImageViewUpdated.ResponseObserver() {

			@Override
			public void onSuccess() {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * Slides the panels and buttons up over 700 ms. Edit and camera appear only in preview mode.
	 * When the slide ends, the host starts its camera or preview animation, and 1.5 s later it
	 * shows its next-page hint.
	 */
	private void animateViewsIn(final boolean isScrollGallery){
		Animation animation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_up);
		animation.setDuration(700);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				galleryBaseFragment.startCameraOrPreviewAnimation(isScrollGallery);
				delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							galleryBaseFragment.displayNextPageHintAnimation();
						}catch (Exception e) {
							e.printStackTrace();
						}


					}
				}, 1500);

			}
		});

		// Runs only once initViews has bound the panels. Setting autoScrolling afterwards makes
		// later updateModeViews calls skip this animation.
		if(rlpaceStyleDetailsTitle != null)
		{
			rlpaceStyleDetailsTitle.setVisibility(View.VISIBLE);
			rlStyleDetailsExplore.setVisibility(View.VISIBLE);
			rlStyleDetailsExplore.startAnimation(animation);
			rlpaceStyleDetailsTitle.startAnimation(animation);

			favoriteButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			favoriteButton.startAnimation(animation);
			shareButton.startAnimation(animation);

			if(!isScrollGallery)
			{
				editMainButton.setVisibility(View.VISIBLE);
				cameraButton.setVisibility(View.VISIBLE);
				editMainButton.startAnimation(animation);
				cameraButton.startAnimation(animation);

				// In the camera flow the edit panel hint is played 1.5 s later, only while the
				// "previewEditLaunchStatus" preference is unset, and the preference is then set.
				if(activityType != null && activityType.equalsIgnoreCase("cameraflow"))
				{
					delayHandler = new Handler();
					delayHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							try {

								isPreviewEditLaunched = PicassoUtility.getBooleanPreferences(getActivity(), "previewEditLaunchStatus");

								if(!isPreviewEditLaunched){
									animateEditPanelHint();
									PicassoUtility.saveBooleanPreferences(getActivity(), "previewEditLaunchStatus", true);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 1500);
				}
			}
			else
			{
				editMainButton.setVisibility(View.INVISIBLE);
				cameraButton.setVisibility(View.INVISIBLE);
			}
			galleryBaseFragment.autoScrolling = true;
		}
	}

	/**
	 * Gives the same visibility result as animateViewsIn, without animation. updateModeViews uses
	 * it once the host's autoScrolling is set.
	 */
	private void setPanelVisibility(final boolean isScrollGallery)
	{
		rlpaceStyleDetailsTitle.setVisibility(View.VISIBLE);
		rlStyleDetailsExplore.setVisibility(View.VISIBLE);

		favoriteButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);

		if(!isScrollGallery)
		{
			editMainButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
		}
		else
		{
			editMainButton.setVisibility(View.INVISIBLE);
			cameraButton.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		// The clicked view's id and this fragment go to PicassoSwitchFactory, which picks the
		// handler. The public methods named after view ids below are the per-view actions.
		PicassoSwitchFactory.triggerStyleGalleryOnClick(v.getId(), this);

	}

	/**
	 * The explore panel only expands the details. Collapsing happens through a swipe or a tap
	 * handled elsewhere.
	 */
	public void rl_pace_StyleDetailsExplore_onClick()
	{
		if(!isDetailsExpanded)
		{
			scrollView.setScrollingEnabled(true);
			toggleDetailsExpanded(isDetailsExpanded);
		}
	}

	/**
	 * After the stored favourite is updated, the state is read back, and that state chooses the
	 * analytics event (favoriteAdd or favoriteDelete) and the icon. Nothing happens without a uid.
	 */
	public void iv_pace_styledetails_fav_onClick()
	{
		if(styleUid != null)
		{
			String styleSlug = styleUid;
			PicassoUtility.updateArticleFavourites(styleSlug, styleName, null,"beardstyle", style, getActivity().getApplicationContext());
			if (PicassoUtility.isFavourited(getActivity().getApplicationContext(), styleSlug, "beardstyle")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("item","Favorite:Style_" + styleName);
				params.put("specialEvents", "favoriteAdd");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData",params);
				favoriteButton.setImageResource(R.drawable.style_favorite_selected);

			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("item","Favorite:Style_" + styleName);
				params.put("specialEvents", "favoriteDelete");
				((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData",params);

				favoriteButton.setImageResource(R.drawable.style_favorite_default);
			}
		}
	}

	public void iv_pace_styledetails_share_onClick()
	{	
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData","socialShareId","share_beard_style:"+styleName);

		// Gallery mode shares the style name and text with no image. Preview mode captures the GL
		// frame, saves it through StyleGalleryHelper, and shares the Styled.jpg path in the image
		// directory, passing true to buildSharingIntent.
		if(galleryBaseFragment.isStyleGallery)
		{
			PicassoShareObject obj = new PicassoShareObject();
			obj.name = styleName;
			obj.description = getString(R.string.fg_share_style_preview_suit_grooming_text);
			utility = new PicassoUtility();
			utility.buildSharingIntent(getActivity().getApplicationContext(), obj, false);
		}
		else
		{
			if(styleUid != null)
			{
				String styleSlug = styleUid;
				Bitmap img = getRenderedScreenshot();
				StyleGalleryHelper.savePreviewImage(img, getActivity().getApplicationContext(), styleName,styleSlug);

				PicassoShareObject obj = new PicassoShareObject();
				File FullImageFile = PicassoUtility.getImageDirectory();
				String FullImageLocation = new File(FullImageFile.getPath() + File.separator + "Styled.jpg").getAbsolutePath();
				obj.imageUrl = FullImageLocation;
				obj.description = getString(R.string.fg_share_style_preview_suit_grooming_text);
				utility = new PicassoUtility();
				utility.buildSharingIntent(getActivity().getApplicationContext(), obj, true);
			}
		}
	}

	/**
	 * Opening shows the panel and selects the icon. Closing also clears isColorEdited before
	 * expandTout, so the preview tout is allowed to expand again.
	 */
	public void iv_pace_styledetails_EditMain_onClick(){
		if(isEditPanelClosed){
			editMainButton.setImageResource(R.drawable.style_preview_editmain_selected);
			showEditPanel();
			isEditPanelClosed = false;
		}else{
			hideEditPanel();
			editMainButton.setImageResource(R.drawable.style_preview_editmain);
			isColorEdited = false;
			expandTout();
			isEditPanelClosed = true;
		}
	}

	/**
	 * Opens the colour dialog with the photo, name and uid. When the dialog closes,
	 * ConsentCloseListener takes the photo it returns and re-renders with it.
	 */
	public void iv_pace_stylePreview_EditColor_onClick(){
		
		if(styleUid !=null)
		{
			isColorEdited = !isColorEdited;
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			EditColorPreviewFragment editColorPreviewFragment = new EditColorPreviewFragment();
			Bundle arguments = new Bundle();
			arguments.putSerializable("photo", photo);
			arguments.putString("stylename", styleName);
			arguments.putString("styleuid", styleUid);
			editColorPreviewFragment.setArguments(arguments);
			editColorPreviewFragment.setConsentCloseCallBack(new ConsentCloseListener());
			editColorPreviewFragment.show(fragmentManager, "EditColorFragment");
		}
		
	}

	/**
	 * In preview mode this restarts the loader, whose onCreateLoader captures the current frame
	 * for saving, and records the style being rendered. The button is disabled for 1000 ms against
	 * double taps. The manual adjustment dialog reads photo.getImagePath(), so a photo must be
	 * present.
	 */
	public void iv_pace_stylePreview_EditPoint_onClick()
	{
		if(styleUid !=null)
		{
			if(!galleryBaseFragment.isStyleGallery)
			{
				getLoaderManager().restartLoader(loaderId, null, this);
				StyleGalleryHelper.setStyleRenderName(getActivity(),styleName);
				StyleGalleryHelper.setStyleRenderUid(getActivity(),styleUid);
				PicassoUtility.setStyleRenderingStatus(getActivity(), true);
			}
			Utility.disableView(editPointButton);
			Utility.enableViewAfterDelay(editPointButton, 1000);
			showManualAdjustmentDialog();
		}
	}

	/**
	 * Pushes the photo capture screen onto the activity's fragment stack.
	 */
	public void iv_pace_styledetails_Camera_onClick(){
		getStackActivity().getFragmentStack().addFragmentToStack(CapturePhotoScreenOneFragment.TAG,null, false);
	}

	public void iv_StylePreviewHowToVideo_onClick()
	{
		openVideoOverlay();
	}
	public void styleimageOne_onClick()
	{

		showStyleImageDialog(style.getmStyleImagePathSix());
	}
	public void styleimageTwo_onClick()
	{
		showStyleImageDialog(style.getmStyleImagePathSeven());
	}
	public void styleimageThree_onClick()
	{
		showStyleImageDialog(style.getmStyleImagePathEight());
	}
	public void styleimageFour_onClick()
	{
		showStyleImageDialog(style.getmStyleImagePathNine());
	}

	/**
	 * Unlike the explore handler, this one toggles in both directions based on the current
	 * isDetailsExpanded.
	 */
	public void rl_pace_DetailsContent_OnClick()
	{
		scrollView.setScrollingEnabled(true);
		toggleDetailsExpanded(isDetailsExpanded);
	}

	private void openVideoOverlay()
	{
		Intent intent = new Intent(getActivity(),StyleGalleryVideoOverlayActivity.class);
		intent.putExtra("styleModelKey", style);
		startActivity(intent);
	}


	/**
	 * The dialog gets the raw image URL, not the sized one, along with the style name and this
	 * fragment's width and height.
	 */
	private void showStyleImageDialog(String galleryImageUrl) {
		StyleGalleryDialogFragment dialogFragment = new StyleGalleryDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putString("galleryImageUrl", galleryImageUrl);
		arguments.putString("styleGalleryStyleName", styleName);
		arguments.putInt("width", getWidth());
		arguments.putInt("height", getHeight());
		dialogFragment.setArguments(arguments);
		dialogFragment.show(getFragmentManager(), "styleGalleryOverlay");
	}

	/**
	 * Flips between the style photo and the GL preview. isRendered false reverses the flip to
	 * gallery mode, closes an open edit panel and sets the host flags for the gallery. True shows
	 * the preview header and sets the camera-flow flags. Each path records its own tracking page
	 * name, and the callback runs when the flip ends.
	 */
	public void flipGalleryToPreview(final PaceAnimFragmentCallback callback,boolean isRendered)
	{	
		FlipAnimation animation = new FlipAnimation(styleImage,glTextureView);
		if(!isRendered)
		{
			animation.reverse();

			setGalleryHeader();
			editMainButton.setVisibility(View.INVISIBLE);
			cameraButton.setVisibility(View.INVISIBLE);
			if(!isEditPanelClosed){
				hideEditPanel();
				editMainButton.setImageResource(R.drawable.style_preview_editmain);
				isColorEdited = false;
				isEditPanelClosed = true;
			}
			galleryBaseFragment.isStyleGallery = true;
			galleryBaseFragment.isCameraFlow = false;
			trackingPageName = "style_gallery:"+normalizedStyleUid;
			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(trackingPageName);

		}
		else
		{
			if(((FragmentStackActivity)getActivity()).isSlidingMenuHeader()){
				getStackActivity().setHeader(R.layout.com_pace_navigation_bar_style_hambur_profile_grid,R.string.fg_leftmenu_style_preview);
			}else{
				getStackActivity().setHeader(R.layout.com_pace_navigation_bar_style_back_profile_grid,R.string.fg_leftmenu_style_preview);
			}
			editMainButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
			galleryBaseFragment.isStyleGallery = false;
			galleryBaseFragment.isCameraFlow =true;
			trackingPageName = "preview_style:"+normalizedStyleUid;
			((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(trackingPageName);

		}
		rlPreviewImage.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				if(callback != null){
					callback.onAnimationEnded();
				}
			}
		});
	}

	private void setPreviewHeader(){
		if(((FragmentStackActivity)getActivity()).isSlidingMenuHeader()){
			getStackActivity().setHeader(R.layout.com_pace_navigation_bar_style_hambur_profile_grid,R.string.fg_leftmenu_style_preview);
		}else{
			getStackActivity().setHeader(R.layout.com_pace_navigation_bar_style_back_profile_grid,R.string.fg_leftmenu_style_preview);
		}
	}

	private void setGalleryHeader(){
		if(((FragmentStackActivity)getActivity()).isSlidingMenuHeader()){
			getStackActivity().setHeader(
					R.layout.com_pace_navigation_bar_style_hambur_profile_grid,
					R.string.pc_style_gallery_header_title);
		}else{
			getStackActivity().setHeader(
					R.layout.com_pace_navigation_bar_style_back_profile_grid,
					R.string.pc_style_gallery_header_title);
		}
	}

	/**
	 * Asks the preview tout to update its model image only after the host reports that rendering
	 * has happened.
	 */
	private void updateModelImage(int position,boolean isStyleGallery)
	{
		if (galleryBaseFragment.renderedStatus)
			galleryBaseFragment.homePreviewToutFragment.updateModelImage(position,isStyleGallery);
	}

	/**
	 * The argument is the current state, so true collapses the details and false expands them, and
	 * the field is then flipped. Both directions animate the same eleven views over 500 ms; only
	 * the visibility of the edit and camera buttons depends on gallery mode.
	 */
	private void toggleDetailsExpanded(boolean isDetailsExpanded)
	{
		if(isDetailsExpanded)
		{
			// Collapsing reports the page name saved by the last mode switch, and expanding
			// reports "learn_more:" plus the normalized uid.
			trackPageView(trackingPageName);
			tvDescription.setVisibility(View.GONE);
			styleExploreText.setVisibility(View.VISIBLE);
			previewArrow.setVisibility(View.VISIBLE);
			// Returns the scroll view to the top so the panels go back to their rest positions
			// without a scroll offset.
			scrollView.smoothScrollTo(0, 0);
			this.isDetailsExpanded = false;

			contentLayout.clearAnimation();
			expandTout();

			favoriteButton.clearAnimation();
			shareButton.clearAnimation();
			rlpaceStyleDetailsTitle.clearAnimation();
			rlStyleDetailsExplore.clearAnimation();
			rlContent.clearAnimation();
			editMainButton.clearAnimation();
			cameraButton.clearAnimation();
			editColorButton.clearAnimation();
			editPointButton.clearAnimation();

			// The close path starts from a fixed 130 passed through convertDpToPixels. The open
			// path reads R.integer.scrolling_offset instead.
			int convertDpToPixel = PicassoUtility.convertDpToPixels(130.0F, getActivity());

			ObjectAnimator contentlayout = createAnimator(contentLayout, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator rlPreviewImageanim = createAnimator(rlPreviewImage, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator favbutton = createAnimator(favoriteButton, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator sharebutton = createAnimator(shareButton, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator titlelayout = createAnimator(rlpaceStyleDetailsTitle, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator rlStyleDetails = createAnimator(rlStyleDetailsExplore, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator rlContentanim = createAnimator(rlContent, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator editmain = createAnimator(editMainButton, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator camera = createAnimator(cameraButton, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator editcolor = createAnimator(editColorButton, "translationY",-convertDpToPixel, 0,500);
			ObjectAnimator editpoint = createAnimator(editPointButton, "translationY",-convertDpToPixel, 0,500);

			if(!galleryBaseFragment.isStyleGallery)
			{
				AnimatorSet animatorSet =new AnimatorSet();
				editMainButton.setVisibility(View.VISIBLE);
				cameraButton.setVisibility(View.VISIBLE);
				animatorSet.playTogether(contentlayout,rlPreviewImageanim,favbutton,sharebutton,titlelayout,rlStyleDetails,rlContentanim,editmain,camera,editcolor,editpoint);
				animatorSet.start();
			}
			else
			{
				AnimatorSet animatorSet =new AnimatorSet();
				editMainButton.setVisibility(View.INVISIBLE);
				cameraButton.setVisibility(View.INVISIBLE);
				animatorSet.playTogether(contentlayout,rlPreviewImageanim,favbutton,sharebutton,titlelayout,rlStyleDetails,rlContentanim,editmain,camera,editcolor,editpoint);
				animatorSet.start();
			}
		}
		else
		{
			trackPageView("learn_more:"+normalizedStyleUid);
			tvDescription.setVisibility(View.VISIBLE);
			styleExploreText.setVisibility(View.GONE);
			previewArrow.setVisibility(View.GONE);
			this.isDetailsExpanded = true;

			contentLayout.clearAnimation();
			favoriteButton.clearAnimation();
			shareButton.clearAnimation();
			rlpaceStyleDetailsTitle.clearAnimation();
			rlStyleDetailsExplore.clearAnimation();
			rlContent.clearAnimation();
			editMainButton.clearAnimation();
			cameraButton.clearAnimation();
			editColorButton.clearAnimation();
			editPointButton.clearAnimation();

			collapseTout();

			// The expand distance is R.integer.scrolling_offset converted from dp to pixels, and
			// every view moves from 0 up to minus that distance.
			int convertDpToPixel = PicassoUtility.convertDpToPixels(getResources().getInteger(R.integer.scrolling_offset), getActivity());
			ObjectAnimator contentlayout = createAnimator(contentLayout, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator rlPreviewImageanim = createAnimator(rlPreviewImage, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator favbutton = createAnimator(favoriteButton, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator sharebutton = createAnimator(shareButton, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator titlelayout = createAnimator(rlpaceStyleDetailsTitle, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator rlStyleDetails = createAnimator(rlStyleDetailsExplore, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator rlContentanim = createAnimator(rlContent, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator editmain = createAnimator(editMainButton, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator camera = createAnimator(cameraButton, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator editcolor = createAnimator(editColorButton, "translationY",0, -convertDpToPixel,500);
			ObjectAnimator editpoint = createAnimator(editPointButton, "translationY",0, -convertDpToPixel,500);

			if(!galleryBaseFragment.isStyleGallery)
			{
				AnimatorSet animatorSet =new AnimatorSet();
				editMainButton.setVisibility(View.VISIBLE);
				cameraButton.setVisibility(View.VISIBLE);
				animatorSet.playTogether(contentlayout,rlPreviewImageanim,favbutton,sharebutton,titlelayout,rlStyleDetails,rlContentanim,editmain,camera,editcolor,editpoint);
				animatorSet.start();
			}
			else
			{
				AnimatorSet animatorSet =new AnimatorSet();
				editMainButton.setVisibility(View.INVISIBLE);
				cameraButton.setVisibility(View.INVISIBLE);
				animatorSet.playTogether(contentlayout,rlPreviewImageanim,favbutton,sharebutton,titlelayout,rlStyleDetails,rlContentanim,editmain,camera,editcolor,editpoint);
				animatorSet.start();
			}

		}
	}

	/**
	 * Builds a two-value float ObjectAnimator on the named property with the given duration and
	 * HomeAnimationInterpolator.
	 */
	private ObjectAnimator createAnimator(View viewToAnimate,String property, float startValue,float endValue, int duration)
	{

		ObjectAnimator animator = ObjectAnimator.ofFloat(viewToAnimate,property, new float[] { startValue, endValue });

		animator.setDuration(duration);
		animator.setInterpolator(new HomeAnimationInterpolator());
		return animator;
	}

	/**
	 * Sums the vertical finger movement from DOWN to UP and toggles on release. For example, moves
	 * of -10 and -20 give -30, which is below -25, so the details expand if the scroll view is at
	 * the top and they are collapsed. A total above 25 collapses expanded details.
	 */
	public void processOnTouch(MotionEvent event) {
		scrollView.setScrollingEnabled(false);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			touchDownPoint = new PointF(event.getX(), event.getY());
			scrollView.setScrollingEnabled(false);
			break;
		case MotionEvent.ACTION_UP:

			scrollView.setScrollingEnabled(true);

			if (touchDeltaY < -25
					&& scrollView.getScrollY() == 0
					&& !isDetailsExpanded) {
				toggleDetailsExpanded(isDetailsExpanded);
			}
			if (touchDeltaY > 25 && isDetailsExpanded) {
				toggleDetailsExpanded(isDetailsExpanded);
			}
			touchDeltaY = 0;
			break;

		case MotionEvent.ACTION_MOVE:

			touchMovePoint = new PointF(event.getX(), event.getY());

			float touchMoveOffset = touchMovePoint.y - touchDownPoint.y;
			// Each move is measured from the previous point, not the original down point, so
			// summing the steps gives the total travel.
			touchDownPoint = touchMovePoint;
			touchDeltaY += touchMoveOffset;

			scrollView.setScrollingEnabled(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			scrollView.setScrollingEnabled(true);
		}
	}

	/**
	 * While the scroll view is touched, scrolling is enabled only if the details are expanded, and
	 * the vertical travel is recorded.
	 */
	public void scrollOnTouch(MotionEvent event,View view)
	{
		
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				
			  if(isDetailsExpanded)
				  scrollView.setScrollingEnabled(true);
			  else
				  scrollView.setScrollingEnabled(false);
			  
				scrollLastPoint = new PointF(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_UP:
				scrollDistance = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				try {

					scrollCurrentPoint = new PointF(event.getX(), event.getY());

					float dy = scrollCurrentPoint.y - scrollLastPoint.y;
					scrollLastPoint = scrollCurrentPoint;
					scrollDistance += dy;

					if(isDetailsExpanded)
						scrollView.setScrollingEnabled(true);
					else
						scrollView.setScrollingEnabled(false);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				break;
			}
		
	}

	/**
	 * The preview image always consumes its touches, and once the details are expanded it also
	 * feeds the gesture detector so a single tap collapses them. The explore panel only adjusts
	 * scrolling and returns false, which lets its click fire. The scroll view is handled only
	 * while expanded and is never consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v.getId() == R.id.rl_PreviewImage && !isDetailsExpanded)
		{
			processOnTouch(event);
			return true;
		}
		else if(v.getId() == R.id.rl_PreviewImage && isDetailsExpanded)
		{
			processOnTouch(event);
			gestureDetector.onTouchEvent(event);
			return true;
		}
		else
		{
			if(v.getId() == R.id.rl_pace_StyleDetailsExplore)
			{
				if(isDetailsExpanded)
				  scrollView.setScrollingEnabled(true);
			  else
				  scrollView.setScrollingEnabled(false);
			}
			
			if(v.getId() == R.id.tvStylePreviewStyleDesc && isDetailsExpanded)
			{
				processOnTouch(event);
				gestureDetector.onTouchEvent(event);
				return true;
			}
			else
				if(v.getId() == R.id.sv_pace_Main && isDetailsExpanded) {
					 scrollOnTouch(event, v);
				}
		}
		return false;
	}

	/**
	 * Collapses the preview tout after a render, otherwise the camera tout.
	 */
	private void collapseTout()
	{
		if(galleryBaseFragment.renderedStatus)
			galleryBaseFragment.homePreviewToutFragment.startPreviewTextCollapseAnim(null);
		else
			galleryBaseFragment.homeCameraFragment.collapseCameraTout();
	}

	/**
	 * After a render, the preview tout expands only if no colour edit is active. Otherwise the
	 * camera tout expands.
	 */
	private void expandTout()
	{
		if(galleryBaseFragment.renderedStatus)
		{
			if(!isColorEdited)
				galleryBaseFragment.homePreviewToutFragment.startPreviewTextExpandAnim();
		}
		else
			galleryBaseFragment.homeCameraFragment.expandCameraTout();
	}

	/**
	 * Builds the manual adjustment dialog arguments. isNewPhotoTaken updates the stored guid as a
	 * side effect, so only the first call for a new photo passes true.
	 */
	private void showManualAdjustmentDialog(){
		boolean isNewPhotoTaken = isNewPhotoTaken();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		ManualAdustmentDialogFragment manualAdjustmentFragment = new ManualAdustmentDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putString("stylename", styleName);
		arguments.putString("styleuid", styleUid);
		arguments.putSerializable("photo", photo);
		arguments.putInt("width", getWidth());
		arguments.putInt("height", getHeight());
		arguments.putBoolean("isNewPhotoTaken", isNewPhotoTaken);
		arguments.putString("imagepath",photo.getImagePath());

		manualAdjustmentFragment.setArguments(arguments);
		manualAdjustmentFragment.setConsentCloseCallBack(new ConsentCloseListener());
		manualAdjustmentFragment.show(fragmentManager, "ManualAdjustment");
	}

	/**
	 * Returns true when a photo exists and the stored unique guid is missing or differs from the
	 * current guid, and then stores the current one. With no photo it returns false and leaves the
	 * stored guid alone.
	 */
	private boolean isNewPhotoTaken(){
		boolean isNewPhotoTaken = false;

		if(photo != null){
			String currentPhotoGuid = PicassoUtility.getGuid(getActivity());
			String previousPhotoGuid = PicassoUtility.getUniqueGuid(getActivity());
			if(previousPhotoGuid == null ||  !previousPhotoGuid.equals(currentPhotoGuid)){
				isNewPhotoTaken =true;
				PicassoUtility.setUniqueGuid(getActivity(),currentPhotoGuid);
			}
		}
		return isNewPhotoTaken;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);


		// Clearing the guard when the page is hidden lets enableScroolViewOnTouch run again the
		// next time this page is shown.
		if(!isVisibleToUser) {
			isScrollViewEnabling = false;
		}

	}


	/**
	 * While the host's autoScrolling is false, the panels are animated in and only the header
	 * title changes (layout -1). After animateViewsIn sets autoScrolling, only visibility is
	 * applied.
	 */
	private void updateModeViews(final boolean isScrollGallery){

		if(!galleryBaseFragment.autoScrolling)
		{
			animateViewsIn(isScrollGallery);
			if(!isScrollGallery)
				getStackActivity().setHeader(-1, R.string.fg_leftmenu_style_preview);		
			else
				getStackActivity().setHeader(-1, R.string.pc_style_gallery_header_title);
		}
		else
		{
			setPanelVisibility(isScrollGallery);
		}
	}
	/**
	 * Activates this page once until it is hidden again. It shows the preview tout, pushes the
	 * style onto RecommendedStack, refreshes the host reference, and picks a mode. Camera flow or
	 * a shown model tout gives the GL preview with the pager locked. Otherwise the style photo
	 * shows in gallery mode, and the pager is re-enabled only when no preview tout exists.
	 */
	public void enableScroolViewOnTouch()
	{
		if(styleImage==null)
			return;

		if(isScrollViewEnabling)
		{
			return;
		}

		isScrollViewEnabling = true;
		

		if(galleryBaseFragment!=null)
			galleryBaseFragment.showPreviewTout();
		
		trackingPageName = "";
		RecommendedStack.getInstance().add(style);
		galleryBaseFragment = (StyleGalleryBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
		if(galleryBaseFragment.isCameraFlow)
		{
			styleImage.setVisibility(View.GONE);
			glTextureView.setVisibility(View.VISIBLE);
			galleryBaseFragment.getmPager().disablePagerTouch();
			// Only the camera flow branch shows the progress spinner. onRenderingComplete hides it
			// once the first frame is ready.
			previewProgress.setVisibility(View.VISIBLE);
			galleryBaseFragment.isStyleGallery = false;
			updateModeViews(false);
			trackingPageName = "preview_style:"+normalizedStyleUid;
			setPreviewHeader();

		}else{

			if(galleryBaseFragment.homePreviewToutFragment != null)
			{
				if(galleryBaseFragment.homePreviewToutFragment.isModelToutShown)
				{
					styleImage.setVisibility(View.GONE);
					glTextureView.setVisibility(View.VISIBLE);
					galleryBaseFragment.getmPager().disablePagerTouch();
					galleryBaseFragment.isStyleGallery = false;
					updateModeViews(false);
					trackingPageName = "preview_style:"+normalizedStyleUid;
					setPreviewHeader();

				}
				else
				{
					styleImage.setVisibility(View.VISIBLE);
					glTextureView.setVisibility(View.GONE);
					galleryBaseFragment.getmPager().disablePagerTouch();
					previewProgress.setVisibility(View.INVISIBLE);
					galleryBaseFragment.isStyleGallery = true;
					updateModeViews(true);
					trackingPageName = "style_gallery:"+normalizedStyleUid;
					setGalleryHeader();
				}
			}
			else
			{
				styleImage.setVisibility(View.VISIBLE);
				glTextureView.setVisibility(View.GONE);
				galleryBaseFragment.getmPager().enablePagerTouch();
				previewProgress.setVisibility(View.INVISIBLE);
				galleryBaseFragment.isStyleGallery = true;
				updateModeViews(true);
				trackingPageName = "style_gallery:"+normalizedStyleUid;
				setGalleryHeader();
			}
		}				


		// When the host has a preview tout, the tout follows the colour edit state. Without one it
		// follows whether the details are expanded.
		if(galleryBaseFragment.homePreviewToutFragment != null)
			if(!isColorEdited)
				expandTout();
			else
				collapseTout();
		else
			if(isDetailsExpanded)
				collapseTout();
			else
				expandTout();

		// Updates the model image 10 ms later with the mode chosen above, and only while the
		// handler still exists.
		if (getHandler() != null) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updateModelImage(position,galleryBaseFragment.isStyleGallery);
				}
			}, 10l);
		}
		StyleGalleryHelper.setStyleRenderName(getActivity(),styleName);
		if(styleUid != null)
			StyleGalleryHelper.setStyleRenderUid(getActivity(),styleUid);
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData","stylePreviewed",styleUid);
		trackPageView(trackingPageName);
		// Re-renders with the current photo but keeps the existing face vertices; only the dialog
		// callbacks pass true.
		updateRenderedPhoto(false, photo);
		// In preview mode the preview tout stays unclickable until onRenderingComplete makes it
		// clickable again.
		if(!galleryBaseFragment.isStyleGallery)
		{
			galleryBaseFragment.homePreviewToutFragment.llPreviewMainLayout.setClickable(false);
		}
	}

	private void trackPageView(String trackingPageName)
	{
		((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage(trackingPageName);
	}

	/**
	 * Writes the photo data next to the image as a ".txt" file, pushes the three colours and the
	 * inverted intensity into the renderer, replaces the face vertices only when isUpdate is true,
	 * and requests a new frame. Every error, including a null photo or a non-BeardRenderer, is
	 * caught and printed.
	 */
	private void updateRenderedPhoto(boolean isUpdate,Photo photo) {

		try{

			String photoTextPath = (photo.getImagePath().substring(0, photo.getImagePath().lastIndexOf(".")))+".txt"; 
			try {
				SerializeController.serializeFLDdata(photoTextPath,photo);
			} catch (IOException e) {
				e.printStackTrace();
			}
			((BeardRenderer)renderer).setColorForRenderingDark(photo.getColorDark());
			((BeardRenderer)renderer).setColorForRenderingLight(photo.getColorLight());
			((BeardRenderer)renderer).setColorForRenderingMid(photo.getColorMid());
			((BeardRenderer) renderer).setSeekBarValue(1 - photo.getColorIntensity());
			if(isUpdate)
				((BeardRenderer)renderer).setFaceVertices(photo.getFaceCoordinates());
			glTextureView.requestRender();
		}catch(Exception ex){ex.printStackTrace();}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Destroying the loader and clearing the handler's queue stops the delayed model image
		// update from running against a destroyed view.
		getLoaderManager().destroyLoader(loaderId);
		try{
			getHandler().removeCallbacksAndMessages(null);
			handler =null;
		}catch(Exception ex){}


		try {
			// The renderer is destroyed only when it is a BeardRenderer; the DefaultRenderer needs
			// no teardown here.
			if(renderer != null)
				if(renderer instanceof BeardRenderer)
					((BeardRenderer) renderer).destroyRenderer();
		}catch (Exception e) {
			e.printStackTrace();
		}

		// References to the style, photo, renderer and image views are released so that the
		// destroyed view hierarchy and its bitmaps can be collected.
		style = null;
		styleName = null;
		if(styleImage != null)
			styleImage.destroyView();
		this.photo = null;
		styleImage = null;
		favoriteButton.setImageBitmap(null);
		shareButton.setImageBitmap(null);
		cameraButton.setImageBitmap(null);
		editMainButton.setImageBitmap(null);

		if(howToVideoImage != null)
			howToVideoImage.destroyView();

		howToVideoImage = null;
		if(styleImageOne != null)
			styleImageOne.destroyView();

		styleImageOne = null;
		if(styleImageOne != null)
			styleImageOne.destroyView();

		styleImageOne = null;
		if(styleImageTwo != null)
			styleImageTwo.destroyView();

		styleImageTwo = null;
		if(styleImageThree != null)
			styleImageThree.destroyView();
		if(styleImageFour != null)
			styleImageFour.destroyView();

		styleImageFour = null;

		renderer = null;
		glTextureView = null;
	}

	/**
	 * The panel becomes visible when the slide-up starts. In hideEditPanel it becomes invisible
	 * only when the slide-down ends, so it stays on screen while it animates out.
	 */
	private void showEditPanel(){
		Animation animation = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_up_edit);
		animation.setDuration(600);

		animation.setAnimationListener(new PicassoAnimationListner() {

			@Override
			public void onAnimationStart(Animation animation) {
				super.onAnimationStart(animation);
				editLayout.setVisibility(View.VISIBLE);
			}
		});
		editLayout.startAnimation(animation);
	}

	private void hideEditPanel(){
		Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down_edit);
		animation.setDuration(600);

		animation.setAnimationListener(new PicassoAnimationListner() {

			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);
				editLayout.setVisibility(View.INVISIBLE);
			}
		});
		editLayout.startAnimation(animation);
	}

	/**
	 * Plays the slide-up for 700 ms and then the slide-down for 700 ms, to hint that the edit
	 * panel exists without leaving it open.
	 */
	private void animateEditPanelHint(){
		Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up_edit);
		animation.setDuration(700);

		animation.setAnimationListener(new PicassoAnimationListner() {

			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);
				Animation slideDownAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down_edit);
				slideDownAnimation.setDuration(700);
				editLayout.startAnimation(slideDownAnimation);
			}
		});
		editLayout.startAnimation(animation);
	}

	/**
	 * Returns the current GL frame as a bitmap, or null once onDestroyView has cleared the view.
	 */
	public Bitmap getRenderedScreenshot() {

		if (glTextureView != null) {
			return glTextureView.getBitmap();
		}
		return null;
	}

	/**
	 * Only loaderId gets a loader. That loader receives the frame captured at creation time in its
	 * bundle under "bitmap"; any other id gets null.
	 */
	@Override
	public Loader<Object> onCreateLoader(int id, Bundle arg1) {
		Loader<Object> imageSaveLoader = null;
		if (id == loaderId) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("bitmap", getRenderedScreenshot());
			imageSaveLoader = new ImageSaveLoader(getActivity(), bundle);
		}
		return imageSaveLoader;
	}

	@Override
	public void onLoadFinished(Loader<Object> arg0, Object arg1) {
		
	
	}

	@Override
	public void onLoaderReset(Loader<Object> arg0) 
	{
		
	}


	/**
	 * Adds the fragment to the container with a fade in and fade out, and only while this fragment
	 * is attached. Any exception from the transaction is printed and ignored.
	 */
	public void fragmentTrasition(int container, Fragment fragment, String tag) 
	{
		try 
		{
			if (isAdded()) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_NONE);
				ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
				ft.add(container, fragment,tag);
				ft.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the edited photo when a colour or manual adjustment dialog closes, stores it, and
	 * re-renders with its face vertices.
	 */
	private class ConsentCloseListener extends
	ConsentPageCloseCallback {

		@Override
		public void onConsentPageClosed(Bundle arguments) {
			super.onConsentPageClosed();
			photo = (Photo) arguments.getSerializable("photo");
			updateRenderedPhoto(true, photo);
		}
	}

	/**
	 * The renderer calls this when a frame is done. Only then does the scroll view get this touch
	 * listener. View work goes through runOnUiThread because views may be changed only on the main
	 * thread. It hides the spinner, asks the host to save the image, and re-enables the tout click
	 * and pager touch.
	 */
	@Override
	public void onRenderingComplete() 
	{
		if (previewProgress != null) {
			
			
			scrollView.setOnTouchListener(this);
			
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					previewProgress.setVisibility(View.INVISIBLE);
					galleryBaseFragment.saveImageAfterRender();
					galleryBaseFragment.homePreviewToutFragment.llPreviewMainLayout.setClickable(true);

					if(galleryBaseFragment != null)
						if(galleryBaseFragment.isAdded())
							galleryBaseFragment.getmPager().enablePagerTouch();
				}
			});
		}
	}

	/**
	 * Refreshes the host reference and locks the pager only in preview mode, so gallery pages stay
	 * swipeable.
	 */
	public void disableStyleGalleryPagerTouch()
	{
		galleryBaseFragment =  (StyleGalleryBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
		if(!galleryBaseFragment.isStyleGallery)
			galleryBaseFragment.mPager.disablePagerTouch();
	}

	/**
	 * Only a single tap does anything: it toggles the details panel. onTouch feeds this detector
	 * only while the details are expanded, so in practice a tap collapses them.
	 */
	private class StyleGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			toggleDetailsExpanded(isDetailsExpanded);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			
			
			return false;
		}
	}



}
