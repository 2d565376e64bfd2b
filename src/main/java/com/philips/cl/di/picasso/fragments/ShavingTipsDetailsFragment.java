/*
 * Shows one shave style as a page: it reads a tutorial model and its index from the fragment
 * arguments, then fills in the title, description, face image, how-to video thumbnail, favourite
 * icon and the "No: n/total" counter. A learn-more panel opens and closes by sliding seven views
 * together by 200 dp, and isShowing holds its state. onTouch sends events to processOnTouch, the
 * gesture detector or scrollOnTouch, depending on the view and that state. The parent
 * ShavingTipsBaseFragment's adviceFlag is shared between pages, so enableScroolViewOnTouch
 * animates the reveal only while that flag is still false.
 */
package com.philips.cl.di.picasso.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.ShaveTutorialVideoOverlayActivity;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.model.ShavingTutorialStep;
import com.philips.cl.di.picasso.model.Tag;
import com.philips.cl.di.picasso.utils.HomeAnimationInterpolator;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.widgets.CustomNetworkImageView;
import com.philips.cl.di.widgets.CustomScrollView;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShavingTipsDetailsFragment extends BaseStackFragment implements View.OnClickListener, View.OnTouchListener {

	public static final String SHOW_LEARN_MORE = "showLearnMore";

	private FavouritesNotificationFragment favouritesNotification;

	private CustomNetworkImageView faceImage;

	private TextView descriptionText;

	private TextView exploreText;

	private TextView styleCountText;

	private RelativeLayout mainLayout;

	public static String TAG = "ShavingTipsDetailsFragment";

	private RelativeLayout exploreLayout;

	private RelativeLayout titleLayout;

	private boolean scrollViewTouchEnabled;

	private CustomScrollView scrollView;

	private RelativeLayout contentLayout;

	private RelativeLayout previewImageLayout;

	private PointF touchDownPoint;

	private PointF touchMovePoint;

	private float touchDeltaY;

	private ImageView favIcon;

	private ImageView arrowIcon;

	/**
	 * True while the learn-more panel is slid up; togglePanel flips it, and the touch routing and
	 * click handling branch on it.
	 */
	public boolean isShowing;

	/**
	 * Zero-based index of this page within previewModels; the counter shows it plus one.
	 */
	private int position;
	private List<ShaveTutorialPreviewModel> previewModels;
	private PointF scrollTouchMovePoint;
	private PointF scrollTouchDownPoint;
	private float scrollDeltaY;
	private GestureDetector gestureDetector;

	private GestureTapListener gestureListener;


	private VolleyImageViewUpdated howToVideoPreview = null;
	private RelativeLayout howToVideoLayout;

	private Button adviceLinkButton;

	private TextView adviceText;

	private TextView adviceLinkText;

	public final int STYLE_ADVICE_ACTIVITY_CODE = 100;
	private RelativeLayout expertAdviceLayout;
	private ShaveTutorialPreviewModel shaveTutorialModel = null ;
	private ProgressBar howToVideoProgress;

	private TextView howToVideoText;

	private TextView descText;

	private String styleTitle;

	private String styleSlug = null;
	private AllShaveInfo allShaveInfo = null;

	private PicassoUtility sharingUtility;

	private ImageView shareIcon;

	private ShavingTipsBaseFragment baseFragment;

	private Article article;

	/**
	 * The value under "postition" is the page index, and the default drawable name and the counter
	 * both depend on it.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_shaving_tips_details, null);
		position = getArguments().getInt("postition");
		allShaveInfo = AllShaveInfo.getInstance();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up first because showWithSlideUp, enableScroolViewOnTouch and the advice button
		// all read or write this parent fragment.
		baseFragment = ((ShavingTipsBaseFragment)getStackActivity().getFragmentStack().getExistingFragment(ShavingTipsBaseFragment.TAG));
		gestureListener = new GestureTapListener();
		gestureDetector = new GestureDetector(getActivity(), gestureListener);
		Bundle bundle = getArguments();
		isShowing = false;
		if (bundle != null) {
			isShowing = bundle.getBoolean(SHOW_LEARN_MORE, false);
		}
		// Order matters: bindViews sets previewModels and the views, bindTutorialData sets
		// shaveTutorialModel and howToVideoPreview, and setupHowToVideo and updateStyleCountText
		// depend on those.
		bindViews(getView());
		bindTutorialData();
		setupHowToVideo();
		updateStyleCountText();
		// When opened already showing, only the text visibility is switched; no translation
		// animation runs here.
		if (isShowing) {
			descriptionText.setVisibility(View.VISIBLE);
			exploreText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
		}
		scrollViewTouchEnabled = false;
	}

	/**
	 * For position 0 and 12 preview models the text reads "No: 1" followed by a small white
	 * superscript "/12".
	 */
	private void updateStyleCountText() {
		styleCountText.setText(Html
				.fromHtml("No: " + String.valueOf(position + 1)
								+ "<sup><small><font color='#FFFFFF'>"
								+ "/"
								+ String.valueOf(previewModels.size())+ "</small></sup>"));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Clearing the flag lets enableScroolViewOnTouch run its reveal again the next time this
		// page becomes visible.
		if (!isVisibleToUser) {
			scrollViewTouchEnabled = false;
		}
	}

	private void showWithSlideUp() {
		Animation animSlideUp = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.slide_up);
		animSlideUp.setDuration(500);
		styleCountText.setText(Html.fromHtml("No: "
				+ String.valueOf(position + 1)
				+ "<sup><small><font color='#FFFFFF'>" + "/"
				+ String.valueOf(previewModels.size()) + "</small></sup>"));
		titleLayout.setVisibility(View.VISIBLE);
		exploreLayout.setVisibility(View.VISIBLE);
		favIcon.setVisibility(View.VISIBLE);
		shareIcon.setVisibility(View.VISIBLE);
		exploreLayout.startAnimation(animSlideUp);
		titleLayout.startAnimation(animSlideUp);
		favIcon.startAnimation(animSlideUp);
		shareIcon.startAnimation(animSlideUp);
		// Setting the shared flag makes later calls to enableScroolViewOnTouch, on this or other
		// pages, use showViewsImmediately instead of animating.
		baseFragment.adviceFlag=true;
	}

	private void showViewsImmediately() {

		titleLayout.setVisibility(View.VISIBLE);
		exploreLayout.setVisibility(View.VISIBLE);
		favIcon.setVisibility(View.VISIBLE);
		shareIcon.setVisibility(View.VISIBLE);
		styleCountText.setText(Html.fromHtml("No: "
				+ String.valueOf(position + 1)
				+ "<sup><small><font color='#FFFFFF'>" + "/"
				+ String.valueOf(previewModels.size()) + "</small></sup>"));
	}

	private void bindViews(View view) {
		// Both previewModels and the counter's total come from the AllShaveInfo singleton rather
		// than from the arguments.
		this.previewModels = allShaveInfo.getmAllShavePreviewModel();
		expertAdviceLayout = (RelativeLayout)view.findViewById(R.id.rlShaveExpertAdvice);
		mainLayout = (RelativeLayout) view.findViewById(R.id.rl_pace_shave_Main);
		faceImage = (CustomNetworkImageView) view.findViewById(R.id.iv_pace_shavedetails_face);
		previewImageLayout = (RelativeLayout) view.findViewById(R.id.rl_PreviewImage);
		previewImageLayout.setOnTouchListener(this);
		styleCountText = (TextView)view.findViewById(R.id.tv_pace_ShaveDetailsStyleCount);
		styleCountText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		favIcon = (ImageView)view.findViewById(R.id.iv_pace_shavedetails_fav);
		arrowIcon = (ImageView)view.findViewById(R.id.iv_shaving_arrow);
		favIcon.setOnClickListener(this);
		shareIcon = (ImageView)view.findViewById(R.id.iv_pace_shavedetails_share);
		shareIcon.setOnClickListener(this);
		howToVideoText = (TextView)view.findViewById(R.id.tv_Shave_Howtovideo_text);
		howToVideoText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		adviceText = (TextView)view.findViewById(R.id.tv_ShaveAdvice_text);
		adviceText.setTypeface(Fonts.getCentraleSansXLight(getActivity()));
		adviceLinkText = (TextView)view.findViewById(R.id.tv_ShaveAdvice_link);
		adviceLinkButton = (Button)view.findViewById(R.id.btn_shave_advice_link);
		adviceLinkButton.setTypeface(Fonts.getCentraleSansXLight(getActivity()));
		adviceLinkButton.setOnClickListener(this);
		adviceLinkText.setTypeface(Fonts.getCentraleSansXLight(getActivity()));
		scrollView = (CustomScrollView) view.findViewById(R.id.sv_pace_Main);
		scrollView.setScrollingEnabled(false);
		exploreText = (TextView) view.findViewById(R.id.tv_pace_ShaveDetailsExplore);
		exploreText.setTypeface(Fonts.getCentraleSansBold(getActivity()));
		exploreText.setOnTouchListener(this);
		descriptionText = (TextView) view.findViewById(R.id.tvShavingTipsDesc);
		descriptionText.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
		titleLayout = (RelativeLayout) view.findViewById(R.id.rl_pace_ShaveDetailsTitle);
		previewImageLayout.setOnTouchListener(this);
		exploreLayout = (RelativeLayout) view.findViewById(R.id.rl_pace_ShaveDetailsExplore);
		exploreLayout.setOnTouchListener(this);
		// The preview area takes the full width and 95% of the height, so a height of 1000 px
		// gives 950 px and leaves a strip of the explore row showing.
		previewImageLayout.getLayoutParams().width = getWidth();
		previewImageLayout.getLayoutParams().height =(int) (getHeight()*0.95);
		exploreLayout.setOnClickListener(this);
		// exploreLayout has both listeners; onTouch returns false for it, so its click still
		// reaches onClick.
		exploreLayout.setOnTouchListener(this);
		contentLayout = (RelativeLayout) view.findViewById(R.id.rl_pace_ShaveDetailsContent);
		howToVideoProgress = (ProgressBar)view.findViewById(R.id.pb_Shave_HowToVideo);
		scrollView.setOnTouchListener(this);
	}



	private void bindTutorialData() {

		// The "beard_style" argument must hold a ShaveTutorialPreviewModel; every later step reads
		// this field.
		shaveTutorialModel =(ShaveTutorialPreviewModel)getArguments().get("beard_style");
		
		styleTitle = shaveTutorialModel.getmShavingTitle().trim();
		// The slug is used in tracking names: with a default lowercase locale, "Full Beard"
		// becomes "full_beard".
		styleSlug = styleTitle.toLowerCase(Locale.getDefault());
		styleSlug = styleSlug.replace(" ", "_");
		
		 article = findArticleForStyle();		
		
		((TextView)getView().findViewById(R.id.tv_pace_ShaveDetailsStyleName)).setTypeface(Fonts.getCentraleSansMedium(getActivity()));
		((TextView)getView().findViewById(R.id.tv_pace_ShaveDetailsStyleName)).setText(styleTitle);
		descriptionText.setText(Html.fromHtml(shaveTutorialModel.getmShavingShortDescription().trim()));
		howToVideoText.setText(getString(R.string.fg_how_to_craft)+" "+styleTitle);
		String facePath = shaveTutorialModel.getmShaveImagePathOne();
		// Only the part before the first "?" is kept, so "a/face.jpg?x=1" becomes "a/face.jpg"
		// before the size and crop parameters are appended; a path without "?" is kept whole.
		facePath = facePath.split("\\?")[0];
		int picassoImageWidth  = getWidth();
		int picassoImageHeight = getHeight();
		facePath = facePath + "?wid="+picassoImageWidth+"&hei="+picassoImageHeight+"&fit=crop,1"+"&$jpglarge$";
		
		// The fallback drawable is found by name, so page 2 looks for "default_shave_2"; Android
		// returns 0 when no drawable has that name.
		int defaultImageResId = getResources().getIdentifier("default_shave_" +position, "drawable", getActivity().getPackageName());
		faceImage.setDefaultImageResId(defaultImageResId);
		faceImage.setErrorImageResId(defaultImageResId);
		faceImage.setImageUrl(facePath, VolleyController.getImageLoader());
		
		howToVideoLayout = (RelativeLayout) getView().findViewById(R.id.rlShaveLibraryHowToVideo);
		howToVideoPreview = (VolleyImageViewUpdated) getView().findViewById(R.id.iv_ShavePreviewHowToVideo);
		// The how-to layout is made visible, and the thumbnail made clickable, only when the model
		// has a video id.
		if(shaveTutorialModel.getmVideoId() != null){
			howToVideoLayout.setVisibility(View.VISIBLE);
			howToVideoPreview.setOnClickListener(this);
		}
		 
		// The icon starts from the stored favourite state for this title under the "shaveguide"
		// category.
		if(PicassoUtility.isFavourited(getActivity().getApplicationContext(), styleTitle, "shaveguide")){
			favIcon.setImageResource(R.drawable.style_favorite_selected);
		}
		else{
			favIcon.setImageResource(R.drawable.style_favorite_default);
		}
							
	}

	private void setupHowToVideo() {
		// The thumbnail needs both a video id and a second image path; without them, only the
		// spinner is hidden.
		if (shaveTutorialModel.getmVideoId() != null
				&& shaveTutorialModel.getmShaveImagePathTwo() != null) {
			String howItWorksThumnail = shaveTutorialModel.getmShaveImagePathTwo();
			howItWorksThumnail = howItWorksThumnail.split("\\?")[0];
			int picassoImageWidth = getWidth();
			// The width follows the page, but the height comes from a dimension resource, and
			// "constrain" fits the image inside that box instead of cropping it.
			int picassoImageHeight = (int) getResources().getDimension(R.dimen.styleHowToHeight);
			howItWorksThumnail = howItWorksThumnail + "?wid="+ picassoImageWidth + "&hei="	+ picassoImageHeight + "&fit=constrain,1"+"&$jpglarge$";
    		
			howToVideoPreview.setImageUrl(howItWorksThumnail, VolleyController.getImageLoader());
			bindVideoProgress(howToVideoPreview,howToVideoProgress);
		} else {
			howToVideoProgress.setVisibility(View.GONE);
		}

	}
	
	
	private Article findArticleForStyle(){
		PicassoApplication applicationContext = (PicassoApplication) getActivity().getApplicationContext(); 		
		try {
			// Returns the first article with any tag whose name equals the style title, ignoring
			// case; any exception on the way is printed and gives null.
			for(Article article:applicationContext.getJoArticles().getResult().getArticles()){
				
				for (Tag tempTag : article.getTags()) {	
					if (styleTitle.equalsIgnoreCase(tempTag.getName())) {
						return article;
					}			
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return null;	
	}

	private void bindVideoProgress(VolleyImageViewUpdated picassoNetworkImageView, final ProgressBar progressBar) {
		// The spinner is hidden only when the image loads; onError does nothing, so the spinner
		// keeps its current visibility.
		picassoNetworkImageView.setResponseObserver(new VolleyImageViewUpdated.ResponseObserver() {				
			@Override
			public void onSuccess() {
					progressBar.setVisibility(View.GONE);	
			}				
			@Override
			public void onError() {				
			}
		});
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.rl_pace_ShaveDetailsExplore:
			getStackActivity().getAdbMobile().trackPage("shaving_guide:"+styleSlug+":watch_and_learn");
			// A closed panel is opened; an open one just lets the scroll view scroll.
			if (!isShowing) {
				togglePanel(isShowing);
			} else {
				scrollView.setScrollingEnabled(true);
			}
			break;


		case R.id.iv_pace_shavedetails_fav:
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "description", "sav_fav_"+styleSlug);
			// The icon and the add or delete event are chosen from the state read back after this
			// update, not from the state before the click.
			PicassoUtility.updateArticleFavourites(styleTitle, styleTitle,null,"shaveguide", shaveTutorialModel,getActivity().getApplicationContext());
			
			if(PicassoUtility.isFavourited(getActivity().getApplicationContext(), styleTitle, "shaveguide")){
				Map<String, String> specialDataMap = new HashMap<String, String>();
				specialDataMap.put("item", "Favorite:ShavingTip_"+ styleTitle);
				specialDataMap.put("specialEvents", "favoriteAdd");
				((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", specialDataMap);
				favIcon.setImageResource(R.drawable.style_favorite_selected);
			} else {
				Map<String, String> specialDataMap = new HashMap<String, String>();
				specialDataMap.put("item", "Favorite:ShavingTip_"+ styleTitle);
				specialDataMap.put("specialEvents", "favoriteDelete");
				((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", specialDataMap);
				favIcon.setImageResource(R.drawable.style_favorite_default);
			}
			break;

		case R.id.iv_pace_shavedetails_share:
			// Any visible favourites notification is removed before the share intent is built.
			if (favouritesNotification != null && favouritesNotification.isVisible()) {
				favouritesNotification.removeFragment();
			}
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_shaving_tip:"+styleTitle);
			PicassoShareObject obj = new PicassoShareObject();
			obj.name = styleTitle;
			String link =null;
			// A video link is added only when the model has a video id, using the ID of the first
			// step in its step list; without it the description has no link.
			if ((shaveTutorialModel.getmVideoId() != null ) ) {
				link = "https://www.youtube.com/watch?v="+((ShavingTutorialStep)shaveTutorialModel.getmShavingStepList().get(0)).getYoutubeID();
			}			
			if(link != null){
				obj.description = getString(R.string.fg_share_shave_tip)+" : "+link+"  "+getString(R.string.fg_share_link_text);
			}
			else{
				obj.description = getString(R.string.fg_share_shave_tip)+"  "+getString(R.string.fg_share_link_text);
			}
			sharingUtility = new PicassoUtility();
			sharingUtility.buildSharingIntent(getActivity().getApplicationContext(),obj,false);

			break;
			
		case R.id.btn_shave_advice_link:
			// A user who is not signed in gets the profile fragment pushed onto the stack instead
			// of the advice screen.
			if (!ProfileHelper.isLoggedIn(getActivity())) {
				BaseStackFragment userProfileFragment = FragmentFactory.getFragment(UserProfileFragment.TAG);
				getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, userProfileFragment , false);
			}else{
			baseFragment.startShaveAdviceActivity();
			}

			break;

		case R.id.iv_ShavePreviewHowToVideo:
			openVideoOverlay();
			break;
			
		case R.id.ivInstructionCancel:
			SlidePannelActivity mSlidePanelActivity = (SlidePannelActivity) getActivity();
			mSlidePanelActivity.setHeader(R.layout.com_pace_navigation_bar_style_back, R.string.fg_leftmenu_shaving_tutorials);
			// Restores the shaving tutorials header and stores 0 as the instruction-clicked value.
			PicassoUtility.setProfileShaveInstructionClicked(getActivity(),0);
			break;
		}
	}
	
	private void openVideoOverlay() {
		Intent intent = new Intent(getActivity(), ShaveTutorialVideoOverlayActivity.class);
		// The whole model is passed to the overlay activity under "styleModelKey".
		intent.putExtra("styleModelKey", shaveTutorialModel);
		startActivity(intent);
	}

	public void enableScroolViewOnTouch(){
		// faceImage is null after onDestroyView, which stops a reveal on a page whose views are
		// gone.
		if(faceImage == null){
			return ;
		}
		// Returns early so the reveal and page tracking run once per visible period, until
		// setUserVisibleHint(false) clears the flag.
		if(scrollViewTouchEnabled){
			return ;
		}
		this.scrollViewTouchEnabled =true;
		if(!baseFragment.adviceFlag){
			showWithSlideUp();
		}else{
			showViewsImmediately();
			System.out.println("ShavingTipsDetailsFragment.enableScroolViewOnTouch()-slideleft");
		}
		if(styleSlug != null){
			trackPage2("shaving_guide:"+styleSlug);
		}
	}

	private void trackPage2(String page) {
		getStackActivity().getAdbMobile().trackPage(page);
	}

	/**
	 * The argument is the current state. True closes the panel: views move from the 200-based
	 * offset back to 0. False opens it: views move from 0 to the 200-based offset. All seven views
	 * animate together for 500 ms, and isShowing flips.
	 */
	private void togglePanel(boolean isLearnMoreShowing) {
		if (isLearnMoreShowing == true) {
			descriptionText.setVisibility(View.GONE);
			exploreText.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.VISIBLE);
			// Scrolls back to the top first, so the content is not left partway down when the
			// views slide back into place.
			scrollView.smoothScrollTo(0, 0);
			isShowing = false;
			mainLayout.clearAnimation();
			// The 200 dp offset is converted to pixels for the current screen, so the distance in
			// pixels changes with density.
			int height1 = PicassoUtility.convertDpToPixels(200, getActivity());
			ObjectAnimator mainAnimator = createTranslationAnimator(mainLayout, "translationY", -height1, 0, 500);
			ObjectAnimator previewLayoutAnimator = createTranslationAnimator(previewImageLayout, "translationY", -height1, 0, 500);
			ObjectAnimator favIconAnimator = createTranslationAnimator(favIcon, "translationY", -height1, 0, 500);
			ObjectAnimator shareIconAnimator = createTranslationAnimator(shareIcon, "translationY", -height1, 0, 500);
			ObjectAnimator titleLayoutAnimator = createTranslationAnimator(titleLayout, "translationY",-height1, 0, 500);
			ObjectAnimator exploreLayoutAnimator = createTranslationAnimator(exploreLayout, "translationY",-height1, 0, 500);
			ObjectAnimator contentLayoutAnimator = createTranslationAnimator(contentLayout, "translationY",-height1, 0, 500);
			AnimatorSet setAnimator = new AnimatorSet();
			setAnimator.playTogether(mainAnimator,previewLayoutAnimator,favIconAnimator,shareIconAnimator,titleLayoutAnimator, exploreLayoutAnimator,contentLayoutAnimator);
			setAnimator.start();
		} else {
			descriptionText.setVisibility(View.VISIBLE);
			exploreText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
			isShowing = true;
			mainLayout.clearAnimation();
			int height2 = PicassoUtility.convertDpToPixels(200, getActivity());
			ObjectAnimator mainAnimator = createTranslationAnimator(mainLayout, "translationY", 0, -height2, 500);
			ObjectAnimator previewLayoutAnimator = createTranslationAnimator(previewImageLayout, "translationY", 0, -height2, 500);
			ObjectAnimator favIconAnimator = createTranslationAnimator(favIcon, "translationY", 0, -height2, 500);
			ObjectAnimator shareIconAnimator = createTranslationAnimator(shareIcon, "translationY", 0, -height2, 500);
			ObjectAnimator titleLayoutAnimator = createTranslationAnimator(titleLayout, "translationY", 0, -height2, 500);
			ObjectAnimator exploreLayoutAnimator = createTranslationAnimator(exploreLayout, "translationY",0, -height2, 500);
			ObjectAnimator contentLayoutAnimator = createTranslationAnimator(contentLayout, "translationY",0, -height2, 500);
			AnimatorSet setAnimator = new AnimatorSet();
			setAnimator.playTogether(mainAnimator,previewLayoutAnimator,favIconAnimator,shareIconAnimator,titleLayoutAnimator, exploreLayoutAnimator,contentLayoutAnimator);
			setAnimator.start();
		}
	}

	public void processOnTouch(MotionEvent event) {
		// Scrolling is turned off for every event on the preview and turned back on only at up or
		// cancel, so a swipe moves the panel and not the content.
		scrollView.setScrollingEnabled(false);
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:
			touchMovePoint = new PointF(event.getX(), event.getY());
			// Each move adds only the change since the previous event, so touchDeltaY holds the
			// total drag since down: moving from y=500 to 480 and then 470 gives -30.
			float deltaY = touchMovePoint.y - touchDownPoint.y;
			touchDownPoint = touchMovePoint;
			touchDeltaY = touchDeltaY+ deltaY;
			scrollView.setScrollingEnabled(false);
			break;

		case MotionEvent.ACTION_UP:
			scrollView.setScrollingEnabled(true);
			// An upward drag of more than 25 px opens the panel, but only while it is closed and
			// the content is scrolled to the top.
			if ((touchDeltaY < -25) && scrollView.getScrollY() == 0&& !isShowing) {
				togglePanel(isShowing);
			} 
			// A downward drag of more than 25 px closes an open panel; the two checks never both
			// fire, because they need deltas of opposite sign.
			if ((touchDeltaY > 25 ) && isShowing) {
				togglePanel(isShowing);
			} 
			// Reset at up and cancel so the next gesture starts counting from zero.
			touchDeltaY = 0;
			break;

		case MotionEvent.ACTION_CANCEL:
			scrollView.setScrollingEnabled(true);
			touchDeltaY = 0;
			break;

		case MotionEvent.ACTION_DOWN:
			touchDownPoint = new PointF(event.getX(), event.getY());
			scrollView.setScrollingEnabled(false);
			break;
		}
	}

	/**
	 * Only reached while the panel is open; scrolling stays enabled then, and a touch ending with
	 * the content at or above the top closes the panel.
	 */
	public void scrollOnTouch(MotionEvent event, View view) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:			
			try {
				scrollTouchMovePoint = new PointF(event.getX(), event.getY());
				float deltaY = scrollTouchMovePoint.y - scrollTouchDownPoint.y;
				scrollTouchDownPoint = scrollTouchMovePoint;
				scrollDeltaY = scrollDeltaY+ deltaY;
				if(isShowing){
					scrollView.setScrollingEnabled(true);
				}else{
					scrollView.setScrollingEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case MotionEvent.ACTION_UP:	
			if(isShowing && ( view.getScrollY() <= 0) ){
				togglePanel(isShowing);
			}
			scrollDeltaY =0f;
			break;

		case MotionEvent.ACTION_DOWN:
			if(isShowing){
				scrollView.setScrollingEnabled(true);
			}else{
				scrollView.setScrollingEnabled(false);
			}
			scrollTouchDownPoint = new PointF(event.getX(), event.getY());			
			break;
		}

	}

	private ObjectAnimator createTranslationAnimator(View contentLayout,String animatorName, float fromValueY, float toValueY,int duration) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout,animatorName, fromValueY, toValueY);
		animator.setDuration(duration);
		// Every panel animator shares the same duration, passed in, and HomeAnimationInterpolator,
		// so the seven views move together.
		animator.setInterpolator(new HomeAnimationInterpolator());
		return animator;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// A closed panel's preview takes swipes through processOnTouch; an open panel's preview
		// takes taps through the gesture detector, and both consume the event.
		if(view.getId() == R.id.rl_PreviewImage && !isShowing){
			processOnTouch(event);
			return true;
		} else if(view.getId() == R.id.rl_PreviewImage && isShowing){
			gestureDetector.onTouchEvent(event);
			return true;
		} else if(view.getId() == R.id.sv_pace_Main && isShowing){
			// The result is not returned here, so the scroll view still handles the event and
			// scrolls normally.
			scrollOnTouch(event, view);
		}

		return false;
	}


	/**
	 * Only onSingleTapUp acts; since this detector receives events only while the panel is open, a
	 * tap on the preview closes it.
	 */
	private class GestureTapListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			togglePanel(isShowing);
			return true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the expert advice block reappears or hides after returning
		// from another screen; it is shown only when the stored result number is 0.
		if(PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity()) == 0){
			expertAdviceLayout.setVisibility(View.VISIBLE);
		}else{
			expertAdviceLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(faceImage != null){
			faceImage.destroyView();
		}
		// Nulling the field marks the views as gone for enableScroolViewOnTouch.
		faceImage = null;
	}
	public void fragmentTrasition(int layoutID, Fragment mFragment, String taggedFrag) {
		try {
			// The fragment is added only while this fragment is attached; any exception from the
			// transaction is printed and otherwise ignored.
			if(this.isAdded()){
				FragmentTransaction mFragTrans = getActivity().getSupportFragmentManager().beginTransaction();
				mFragTrans.setTransition(FragmentTransaction.TRANSIT_NONE);
				mFragTrans.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
				mFragTrans.add(layoutID, mFragment, taggedFrag);
				mFragTrans.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
