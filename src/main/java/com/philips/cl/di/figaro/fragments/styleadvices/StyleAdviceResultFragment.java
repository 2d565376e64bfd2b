/*
 * Presents the style advice results as swipeable pages, one per recommended beard style, with the
 * name and match percentage of the page in view, thumbs up or down feedback for each style, and
 * navigation to a preview, a restart or a share. onCreateView calls initializeView, which loads
 * the captured photo's landmark data, stores the controller's recommendations, builds
 * styleAdviceResultModelList from styles found in the application's style catalogue, and shows the
 * first result. onResume reloads feedback from shared preferences and builds the ViewPager. Each
 * page change refreshes the labels and thumbs. onPause writes the feedback map back to
 * preferences. Most methods read styleAdviceResultModelList, which initializeView assigns.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.philips.cl.di.beardrenderer.GLTextureView;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.fragments.StyleFlipFragment;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.adapter.StyleResultFragmentAdapter;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileStyleAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.model.BeardStyle;
import com.philips.cl.di.picasso.model.StyleAdviceResultModel;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StyleAdviceResultFragment extends BaseStackFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public final static String TAG = "StyleAdviceResultFragment";
	private String imagePath;
	private View root;
	private ViewPager viewPager = null;
	/**
	 * Holds the page fragment for the current position; saveResultImage refreshes it on every call
	 * before reading its render.
	 */
	private WeakReference<StyleFlipFragment> mFragment = null;
	private StyleResultFragmentAdapter resultAdapter = null;
	private TextView mStyleName;
	private TextView mPercentage;
	private WeakReference<Context> mContext;
	private ImageView ivInstructionCancel;
	private RelativeLayout rlInstructionBlock;
	/**
	 * Weak reference to the hosting activity, taken in onCreateView; used for fonts, toasts, the
	 * visit counter and dp conversion, and it yields null once the activity is collected.
	 */
	private WeakReference<Context> context;
	ActivityLauncherUtil aUtils;
	/**
	 * Local copy of the persisted counter; onResume adds one and writes it back on every resume.
	 */
	int counter = 0;
	private ImageView ivThumbsDown;
	private ImageView ivThumbsUp;
	private TextView tv_AdviceResult_recommendation;
	private TextView tv_AdviceResult_confirm;
	private TextView tvInstruction;
	private Button nextButton;
	private Button prevButton;
	private Button restartBtn;
	private Button stylePreviewBtn;
	private TextView tv_AdviceResult_match;
	/**
	 * Thumbs state for the style on screen; onClick keeps at most one of the two flags true, and
	 * getUserFeedBackOnStyle reloads both flags on each page change.
	 */
	boolean isLikeSelected = false;
	boolean isDisLikeSelected = false;
	/**
	 * Style on the page in view; loadStyleDetailOrStylePreview passes the name and uid to the
	 * gallery fragment.
	 */
	private String currentStyleName;
	private String currentStyleUid;
	private Photo photo;
	private StyleAdviceController mStyleAdviceController;
	/**
	 * onResume shows the instruction block when this is true; tapping the cancel icon hides the
	 * block and clears the flag.
	 */
	private boolean isProfileSelected = false;
	/**
	 * Page index recorded by onPageSelected so that setViewPager can reopen the same page after a
	 * resume; clearFragement resets it to the first page.
	 */
	private int lastScrolledPosition = 0;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    	
	    root = (ViewGroup) inflater.inflate(R.layout.com_pace_fragment_style_advice_result, null);
	    PicassoUtility.setHomeScreenRecommendedStyleShave(getActivity(),null);
	    Bundle bundle = getArguments();
	    if (bundle != null) {
		    getArguments().getBoolean("isMenuButtonNeeded");
		    
	    	// The caller can name a fragment tag here; handleBackKey returns to that fragment when
	    	// no profile style advice fragment exists on the stack.
	    	if (bundle.getString("fragment") != null) {
	    		fragmentTag = bundle.getString("fragment", "");
	    	}
	    }
	    // A weak reference keeps the activity from being held by this fragment; every later
	    // context.get() can return null after the activity goes away.
	    context = new WeakReference<Context>(getActivity());

		aUtils = ActivityLauncherUtil.getInstance();
		initializeView();
		return root;
    }

    /**
     * Binds every view, applies the fonts and registers this fragment as the click listener, then
     * loads the result data inside one try block. The views are set up before any data is read, so
     * the labels exist even when loading fails.
     */
    private void initializeView() {
	    tvInstruction = (TextView) root.findViewById(R.id.tvInstruction);
	    tvInstruction.setTypeface(Fonts.getCentraleSansRegular(context.get()));
	    tv_AdviceResult_recommendation = (TextView) root.findViewById(R.id.tv_AdviceResult_recommendation);
	    tv_AdviceResult_recommendation.setTypeface(Fonts.getCentraleSansRegular(context.get()));
	    rlInstructionBlock = (RelativeLayout) root.findViewById(R.id.rlInstructionBlock);
	    ivInstructionCancel = (ImageView) root.findViewById(R.id.ivInstructionCancel);
	    ivInstructionCancel.setOnClickListener(this);
	    tv_AdviceResult_confirm = (TextView) root.findViewById(R.id.tv_AdviceResult_confirm);
	    tv_AdviceResult_confirm.setTypeface(Fonts.getCentraleSansXLight(context.get()));
	    tv_AdviceResult_match = (TextView) root.findViewById(R.id.tv_AdviceResult_match);
	    tv_AdviceResult_match.setTypeface(Fonts.getCentraleSansXLight(context.get()));

	    ivThumbsUp = (ImageView) root.findViewById(R.id.iv_sa_result_Up);
	    ivThumbsDown = (ImageView) root.findViewById(R.id.iv_sa_result_Down);
	    ivThumbsUp.setOnClickListener(this);
	    ivThumbsDown.setOnClickListener(this);

	    nextButton = (Button) root.findViewById(R.id.button_next);
	    nextButton.setOnClickListener(this);
	    prevButton = (Button) root.findViewById(R.id.button_previous);
	    prevButton.setOnClickListener(this);
	    restartBtn = (Button) root.findViewById(R.id.ivAdviceRestartButton);
	    restartBtn.setTypeface(Fonts.getCentraleSansMedium(context.get()));
	    restartBtn.setOnClickListener(this);
	    stylePreviewBtn = (Button) root.findViewById(R.id.ivStylePreview);
	    stylePreviewBtn.setTypeface(Fonts.getCentraleSansMedium(context.get()));
	    stylePreviewBtn.setOnClickListener(this);
	    mStyleName = (TextView) root.findViewById(R.id.tv_sd_result_style_name);
	    mStyleName.setTypeface(Fonts.getCentraleSansThin(context.get()));
	    mPercentage = (TextView) root.findViewById(R.id.tv_sd_result_percentage);
	    mPercentage.setTypeface(Fonts.getCentraleSansXLight(context.get()));

	    // The same path is later passed to the page adapter in setViewPager.
	    imagePath = Utility.getCapturedImagePath(getActivity());
	    // The landmark data sits next to the captured image with a .txt extension, e.g.
	    // "/img/capture.jpg" becomes "/img/capture.txt". A null path or one without "." makes
	    // substring throw, which the generic catch below swallows.
	    try {
		    String photoFilePath = imagePath.substring(0, imagePath.lastIndexOf(".")) + ".txt";
	    	// The deserialised landmarks are kept in photo, which setViewPager hands to every
	    	// result page.
	    	this.photo = SerializeController.deserialiseFLDdata(photoFilePath);
		    viewPager = (ViewPager) root.findViewById(R.id.vpStyleAdviceBestMacthed);
			mStyleAdviceController = StyleAdviceController.getInstance();
		    try {
		    	// A null recomendedStyles or stylesMap throws NullPointerException here. The catch
		    	// lets the method go on to build the list from Utility.getRecommendedStyleSet.
		    	if (mStyleAdviceController.recomendedStyles.stylesMap.size() > 0) {
					recommendedStyleInSharedPreferences();
			    }
		    } catch (NullPointerException npe) {
		    	npe.printStackTrace();
		    }
		    // Only styles found in the catalogue survive updateStyleName, so this list can be
		    // shorter than the stored recommendations, or empty.
		    styleAdviceResultModelList = updateStyleName(Utility.getRecommendedStyleSet(getActivity()));
		    String firstName = getStyleName(0);
		    getStyleName(1);
		    getStyleName(2);
		    String forthPercentage = getStylePercentage(0);
		    String fifthPercentage = getStylePercentage(1);
		    String sixthPercentage = getStylePercentage(2);

		    
		    if (forthPercentage != null) {
		    	forthPercentage.replace("%", "");
		    }
		    
		    if (fifthPercentage != null) {
		    	fifthPercentage.replace("%", "");
		    }
		    
		    if (sixthPercentage != null) {
		    	sixthPercentage.replace("%", "");
		    }
		    
		    // With an empty list firstName is null, so the labels keep their layout text and no
		    // analytics are sent.
		    if (firstName != null && mPercentage != null) {
			    ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("style_advice:results");
	
			    mStyleName.setText(firstName);
			    mPercentage.setText(forthPercentage);
			    // The first page shows without a page change, so its style is the current one here.
			    currentStyleName = firstName;
			    currentStyleUid = getStyleUid(0);
			    
			    Map<String, String> map = new HashMap<String, String>();
			    
			    // The analytics value joins name and percentage, e.g. firstName "Goatee" with
			    // "72%" gives "Goatee:72%".
			    map.put("styleAdviceResult", firstName + ":" + forthPercentage);
			    ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", map);
		    }
	    }catch (ClassNotFoundException e) {
		    Toast.makeText(context.get(), "Unable to get the landmarks", Toast.LENGTH_LONG).show();
		    e.printStackTrace();
    	}catch (IOException e) {
		    Toast.makeText(context.get(), "Unable to get the landmarks", Toast.LENGTH_LONG).show();
		    e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Saves the render of the page in view as AdviceResult.jpg in Utility.getImageDirectory(). It
	 * asks the adapter for the page fragment at the current item, takes the bitmap of that
	 * fragment's GLTextureView, compresses it to JPEG at quality 100 in memory, then writes the
	 * bytes. If the fragment, its view, the texture view or the bitmap is missing, nothing is
	 * written. It needs resultAdapter and viewPager from setViewPager.
	 */
	private void saveResultImage() {
		mFragment = new WeakReference<StyleFlipFragment>((StyleFlipFragment) resultAdapter.instantiateItem(viewPager, viewPager.getCurrentItem()));

    	if (mFragment != null) {
	    	StyleFlipFragment mStyleFlipFragment = (StyleFlipFragment) mFragment.get();
	    	
	    	if (mStyleFlipFragment != null) {
	    		View view = mStyleFlipFragment.getView();
	    		
	    		if (view != null) {
			    	WeakReference<GLTextureView> mGLTextureView = new WeakReference<GLTextureView>((GLTextureView)view.findViewById(R.id.glTextureView));
			    	
			    	if (mGLTextureView != null && mGLTextureView.get() != null) {
			    		WeakReference<Bitmap> b = new WeakReference<Bitmap>(((GLTextureView) mGLTextureView.get()).getBitmap());
	
			    		if (b.get() != null) {
			    			File rootDirectory = Utility.getImageDirectory();
			    			File savedFilePath = new File(rootDirectory.getPath() + File.separator + "AdviceResult.jpg");
			    			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			    			b.get().compress(Bitmap.CompressFormat.JPEG, 100, stream);
			    			try {
			    				// createNewFile only returns false when the file already exists;
			    				// FileOutputStream truncates it either way, so an older image is
			    				// overwritten.
			    				savedFilePath.createNewFile();
			    				FileOutputStream fos = new FileOutputStream(savedFilePath);
			    				try {
			    					fos.write(stream.toByteArray());
			    				} finally {
			    					fos.close();
			    				}
			    			} catch (java.io.IOException e) {
			    				e.printStackTrace();
			    			}
			    		}
			    	}
	    		}
	    	}
    	}
    }

	/**
	 * Shows the result at a page position. When the position is past the end of the list,
	 * getStyleAdviceResultModel returns null for both values. No analytics are sent,
	 * currentStyleName and currentStyleUid become null, and the labels keep their previous text.
	 */
	private void updateResult(int scrolledPosition) {
		String firstName = getStyleName(scrolledPosition);
	    String forthPercentage = getStylePercentage(scrolledPosition);

	    if (firstName != null && forthPercentage != null) {
		    ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackPage("style_advice:results");
		    
		    Map<String, String> map = new HashMap<String, String>();
		    
		    map.put("styleAdviceResult", firstName + ":" + forthPercentage);
		    ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", map);
	    }

	    currentStyleName = firstName;
	    currentStyleUid = getStyleUid(scrolledPosition);
	    if (firstName != null) {
	    	mStyleName.setText(firstName);
	    }

	    if(forthPercentage != null) {
	    	mPercentage.setText(forthPercentage);
	    }
    }

	/**
	 * Feedback per style, keyed by the display name shown in mStyleName; entries persist across
	 * page changes for the life of the fragment and are rebuilt from preferences on resume.
	 */
	Map<String, UserFeedBack> userFeedBack = new HashMap<String, UserFeedBack>(3);

	String fragmentTag = "";

	/**
	 * Reuses the entry for the name or creates one, then overwrites both flags, so the last call
	 * for a name wins.
	 */
	private void userFeedBackOnStyle(String mStyleName, Boolean isLikeSelected2, Boolean isDisLikeSelected2) {
		UserFeedBack uff = null;
		if (userFeedBack.containsKey(mStyleName)) {
			uff = userFeedBack.get(mStyleName);
		} else {
			uff = new UserFeedBack();
		}
		uff.isDisliked = isDisLikeSelected2;
		uff.isLiked = isLikeSelected2;
		userFeedBack.put(mStyleName, uff);
	}

	/**
	 * Resets both icons to unselected first, so a style with no entry shows no choice. For a known
	 * style it loads the flags and lets setThumbsUpAndDownBackground paint them, which also writes
	 * the same flags back to the map.
	 */
	private void getUserFeedBackOnStyle(String mStyleName) {
		ivThumbsUp.setImageResource(R.drawable.up_notselected);
		ivThumbsDown.setImageResource(R.drawable.down_notselected);
		if (userFeedBack.get(mStyleName) == null) {
			isLikeSelected = false;
			isDisLikeSelected = false;
		} else {
			isLikeSelected = userFeedBack.get(mStyleName).isLiked;
			isDisLikeSelected = userFeedBack.get(mStyleName).isDisliked;

			setThumbsUpAndDownBackground();

		}
	}

	class UserFeedBack {
		boolean isLiked;
		boolean isDisliked;
	}

	/**
	 * Persists the feedback on every pause. The lookups run inside a catch-all, so a failure there
	 * does not stop the save below.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			UserFeedBack one = null;
			UserFeedBack two = null;
			UserFeedBack three = null;
			boolean isLiked1, isLiked2, isLiked3;
			isLiked1 = isLiked2 = isLiked3 = false;
			String firstStyle = getStyleName(0);

			if (firstStyle != null) {
				one = userFeedBack.get(firstStyle);
			}

			String secondStyle = getStyleName(1);
			if (firstStyle != null) {
				two = userFeedBack.get(secondStyle);
			}

			String thirdStyle = getStyleName(2);

			if (thirdStyle != null) {
				three = userFeedBack.get(thirdStyle);
			}

			if (one != null && !one.isDisliked) {
				isLiked1 = one.isLiked;
			}

			if (two != null && !two.isDisliked) {
				isLiked2 = two.isLiked;
			}

			if (three != null && !three.isDisliked) {
				isLiked3 = three.isLiked;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		storeFaviouritesInSharePreference();

	}

	/**
	 * Writes feedback for the first three results with keys made of name, flag and index. For
	 * example, "Goatee" at index 0 gives "GoateeisDisliked0", "Goateeisliked0" and "StyleName0" =
	 * "Goatee". Nothing is written when the map is empty. Index 0's name is stored whether or not
	 * it has feedback; indexes 1 and 2 are stored only when they have an entry.
	 */
	private void storeFaviouritesInSharePreference() {
		if (userFeedBack != null && userFeedBack.size() > 0) {
			SharedPreferences.Editor mEditor = getActivity().getSharedPreferences("StyleResultFaviouritedValues", Context.MODE_PRIVATE).edit();
			String firstStyleName = getStyleName(0);

			if (firstStyleName != null) {
				if (userFeedBack.get(firstStyleName) != null) {
					String str_isDisliked1 = firstStyleName + "isDisliked" + 0;
					String str_isLiked1 = firstStyleName + "isliked" + 0;

					mEditor.putBoolean(str_isDisliked1, userFeedBack.get(firstStyleName).isDisliked);
					mEditor.putBoolean(str_isLiked1, userFeedBack.get(firstStyleName).isLiked);
				}
			}
			// When firstStyleName is null, putString with a null value removes the key, as the
			// SharedPreferences editor defines.
			mEditor.putString("StyleName" + 0, firstStyleName);
			String secondStyleName = getStyleName(1);
			if (secondStyleName != null) {
				if (userFeedBack.get(secondStyleName) != null) {
					String str_isDisliked2 = secondStyleName + "isDisliked" + 1;
					String str_isLiked2 = secondStyleName + "isliked" + 1;

					mEditor.putBoolean(str_isDisliked2, userFeedBack.get(secondStyleName).isDisliked);
					mEditor.putBoolean(str_isLiked2, userFeedBack.get(secondStyleName).isLiked);
					mEditor.putString("StyleName" + 1, secondStyleName);
				}
			}
			String thirdStyleName = getStyleName(2);
			if (thirdStyleName != null) {
				if (userFeedBack.get(thirdStyleName) != null) {
					String str_isDisliked3 = thirdStyleName + "isDisliked" + 2;
					String str_isLiked3 = thirdStyleName + "isliked" + 2;

					mEditor.putBoolean(str_isDisliked3, userFeedBack.get(thirdStyleName).isDisliked);
					mEditor.putBoolean(str_isLiked3, userFeedBack.get(thirdStyleName).isLiked);
					mEditor.putString("StyleName" + 2, thirdStyleName);
				}
			}

			// commit writes synchronously, so the values are on disk before the pause continues.
			mEditor.commit();
		}
	}

	/**
	 * Returns null for an index at or past the end of the list; getStylePercentage and getStyleUid
	 * follow the same rule.
	 */
	private String getStyleName(int indexPosition) {
		StyleAdviceResultModel model = getStyleAdviceResultModel(indexPosition);
		String styleName = null;
		if (model != null) {
			styleName = model.getStyleName();
		}
		return styleName;
	}

	private String getStylePercentage(int indexPosition) {
		StyleAdviceResultModel model = getStyleAdviceResultModel(indexPosition);
		String stylePercentage = null;
		if (model != null) {
			stylePercentage = model.getStylePercentage();
		}
		return stylePercentage;
	}

	private String getStyleUid(int indexPosition) {
		StyleAdviceResultModel model = getStyleAdviceResultModel(indexPosition);
		String stringUid = null;
		if (model != null) {
			stringUid = model.getStyleUid();
		}
		return stringUid;
	}

    /**
     * Only the upper bound is checked, so callers pass indexes from zero up; the list must already
     * be assigned.
     */
    private StyleAdviceResultModel getStyleAdviceResultModel(int indexPosition) {
	    StyleAdviceResultModel model = null;
	    if (indexPosition < styleAdviceResultModelList.size()) {
	    	model = styleAdviceResultModelList.get(indexPosition);
	    }
	    return model;
    }

	/**
	 * Rebuilds the feedback map from preferences, one fresh entry per list index. Each entry is
	 * keyed by the stored "StyleName" + index, while its flag keys use the current list's name at
	 * that index. Flags are found only when both names match what
	 * storeFaviouritesInSharePreference saved; missing keys read as false.
	 */
	private void getStoreFaviouritesInSharePreference() {
		if (userFeedBack != null) {
			SharedPreferences index_preferences = getActivity().getSharedPreferences("StyleResultFaviouritedValues", Context.MODE_PRIVATE);
			userFeedBack.clear();
			for (int index = 0; index < styleAdviceResultModelList.size(); index++) {
				String strIsDisliked = styleAdviceResultModelList.get(index).getStyleName() + "isDisliked" + index;

				String strIsLiked = styleAdviceResultModelList.get(index).getStyleName() + "isliked" + index;
				
				userFeedBack.put(index_preferences.getString(("StyleName" + index), ""), new UserFeedBack());

				userFeedBack.get(index_preferences.getString(("StyleName" + index), "")).isDisliked = index_preferences.getBoolean(
						strIsDisliked, false);
				userFeedBack.get(index_preferences.getString(("StyleName" + index), "")).isLiked = index_preferences.getBoolean(strIsLiked,
						false);

			}
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.button_next:  //This is the next button
		    	int currentItem = viewPager.getCurrentItem();
		    	// ViewPager clamps an item past the last page, so tapping next on the last page
		    	// leaves it there.
		    	viewPager.setCurrentItem(currentItem + 1, true);
		    break;
		    case R.id.button_previous:
		    	int mcurrentItem = viewPager.getCurrentItem();
		    	
		    	int count = viewPager.getAdapter().getCount();
    	
		    	int previousItem = mcurrentItem - 1;
		    	if (previousItem < 0) {
		    		previousItem = count - 1;
		    	}
    	
		    	// No going back from the first item
		    	if( mcurrentItem != 0) {
		    		viewPager.setCurrentItem( previousItem, true);
		    	}
		    break;
          	case R.id.ivAdviceRestartButton:
        		// Restart returns to the photo fragment when it is still on the stack, and
        		// otherwise pushes a new one.
        		if (getStackActivity().getFragmentStack().getStack().contains(StyleAdvicePhotoFragment.TAG)) {
        			getStackActivity().getFragmentStack().navigateToFragment(StyleAdvicePhotoFragment.TAG);
        		} else {
        			getStackActivity().getFragmentStack().addFragmentToStack(StyleAdvicePhotoFragment.TAG, null, false);
        		}
        		break;
            case R.id.ivInstructionCancel:
    	    	if (isProfileSelected) {
    	    		showAndHideProfileInstruction(false);
    	    		isProfileSelected = false;
    	    	}
        		break;
        	case R.id.ivStylePreview:
	        	try {
	        		loadStyleDetailOrStylePreview();
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        	}
	        	break;	
    		case R.id.iv_sa_result_Down:
    	    	// Tapping down when dislike is off selects dislike and clears like. Tapping it
    	    	// again clears both. The up case mirrors this. setThumbsUpAndDown then repaints
    	    	// and records the choice.
    	    	if (!isDisLikeSelected) {
    	    		isDisLikeSelected = true;
    	    		isLikeSelected = false;
    	    	} else {
    	    		isLikeSelected = false;
    	    		isDisLikeSelected = false;
    	    	} 
    	    	setThumbsUpAndDown();
        		break;
        	case R.id.iv_sa_result_Up:
    	    	if (!isLikeSelected) {
    	    		isLikeSelected = true;
    	    		isDisLikeSelected = false;
    	    	} else {
    	    		isLikeSelected = false;
    	    		isDisLikeSelected = false;
    	    	}
    	    	setThumbsUpAndDown();        	
	    	break;
		}
	}

	/**
	 * Reloads the landmark data from disk on every tap and pushes the gallery fragment with the
	 * current style name, uid, photo and from_activity = true. A failed read leaves photo null but
	 * still navigates. A path without "." throws from substring, which onClick catches.
	 */
	private void loadStyleDetailOrStylePreview() throws Exception {
    	String capturedPhotoPath = Utility.getCapturedImagePath(getActivity().getApplicationContext());
    	Photo currentPhoto = null;
    	if (capturedPhotoPath != null) {
    		String photoFilePath = capturedPhotoPath.substring(0, capturedPhotoPath.lastIndexOf(".")) + ".txt";
	        try {
	        	currentPhoto = SerializeController.deserialiseFLDdata(photoFilePath);
	        } catch (ClassNotFoundException e) {
		        e.printStackTrace();
	        } catch (IOException e) {
		        e.printStackTrace();
	        }
    	}
    	
		BaseStackFragment mFragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
    	Bundle b = new Bundle();
    	b.putString("stylename", currentStyleName);
    	b.putString("styleuid", currentStyleUid);
    	b.putSerializable("photo", currentPhoto);
    	b.putBoolean("from_activity", true);
    	
    	mFragment.setArguments(b);
    	PicasoFragmentStack fragmentStack = getStackActivity().getFragmentStack();
    	fragmentStack.addFragmentToStack(StyleGalleryBaseFragment.TAG, mFragment, true);
    }
	
	/**
	 * INVISIBLE keeps the labels' space while the instruction covers them; GONE removes the
	 * instruction block from the layout.
	 */
	private void showAndHideProfileInstruction(boolean showDialog) {
		//Show or hide instruction
		if (showDialog) {
			rlInstructionBlock.setVisibility(View.VISIBLE);
			mStyleName.setVisibility(View.INVISIBLE);
			mPercentage.setVisibility(View.INVISIBLE);
			tv_AdviceResult_match.setVisibility(View.INVISIBLE);
		} else {
			rlInstructionBlock.setVisibility(View.GONE);
			mStyleName.setVisibility(View.VISIBLE);
			mPercentage.setVisibility(View.VISIBLE);
			tv_AdviceResult_match.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Paints the icons from the two flags; when both are true no branch matches and the icons stay
	 * as they were. It then records the flags under the label's current text.
	 */
	private void setThumbsUpAndDownBackground() {
 	   mStyleName.getText().toString().toLowerCase(Locale.getDefault()).replaceAll(" ", "_");
 	  
 	   if (isLikeSelected && !isDisLikeSelected) {
 		   ivThumbsUp.setImageResource(R.drawable.up_selected);
 		   ivThumbsDown.setImageResource(R.drawable.down_notselected);
 	   } else if (!isLikeSelected && isDisLikeSelected) {
 		   ivThumbsDown.setImageResource(R.drawable.down_selected);
 		   ivThumbsUp.setImageResource(R.drawable.up_notselected);
 	   }else if (!isLikeSelected && !isDisLikeSelected) {
 		   ivThumbsUp.setImageResource(R.drawable.up_notselected);
		   ivThumbsDown.setImageResource(R.drawable.down_notselected);
 	   }
 	   userFeedBackOnStyle(mStyleName.getText().toString(), isLikeSelected, isDisLikeSelected);
    }
	
	/**
	 * Same painting as setThumbsUpAndDownBackground, plus one analytics action for a thumbs up or
	 * a thumbs down; clearing both sends nothing.
	 */
	private void setThumbsUpAndDown() {
    	   mStyleName.getText().toString().toLowerCase(Locale.getDefault()).replaceAll(" ", "_");
    	  
    	   if (isLikeSelected && !isDisLikeSelected) {
		    ((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "thumbsFeedback", "Thumbs up");
    		   ivThumbsUp.setImageResource(R.drawable.up_selected);
    		   ivThumbsDown.setImageResource(R.drawable.down_notselected);
    	   } else if (!isLikeSelected && isDisLikeSelected) {
		    ((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "thumbsFeedback", "Thumbs down");
    		   ivThumbsDown.setImageResource(R.drawable.down_selected);
    		   ivThumbsUp.setImageResource(R.drawable.up_notselected);
    	   }else if (!isLikeSelected && !isDisLikeSelected) {
    		   ivThumbsUp.setImageResource(R.drawable.up_notselected);
		   ivThumbsDown.setImageResource(R.drawable.down_notselected);
    	   }

    	   userFeedBackOnStyle(mStyleName.getText().toString(), isLikeSelected, isDisLikeSelected);
       }

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Remembered so that setViewPager can reopen this page after the fragment resumes.
		lastScrolledPosition = position; 
		onPageFlip(position);
	}

    /**
     * updateResult must run first: it sets mStyleName, whose text is then the key for looking up
     * the feedback of the new page.
     */
    private void onPageFlip(int position) {
	    viewPager.getChildCount();
			updateResult(position);
	    
	    getUserFeedBackOnStyle(mStyleName.getText().toString());
    }


	List<StyleAdviceResultModel> styleAdviceResultModelList;

	/**
	 * Keeps only recommendations found in the application's catalogue, in input order, and renames
	 * each one to the catalogue title. Each entry becomes a probe BeardStyle with its uid and
	 * title, so the match follows BeardStyle.equals. An empty input or a null catalogue gives an
	 * empty list; a null input throws.
	 */
	private List<StyleAdviceResultModel> updateStyleName(List<StyleAdviceResultModel> mStyleList) {
		List<StyleAdviceResultModel> mStringStyleNames = new ArrayList<StyleAdviceResultModel>();
		List<BeardStyle> mStyleAdviceResultList = ((PicassoApplication) getActivity().getApplication()).getJoBeardStyles()
				.getResult().getBeardStyles();
		if (mStyleList.size() > 0 && mStyleAdviceResultList != null) {
			for (StyleAdviceResultModel mStyleNames : mStyleList) {
				BeardStyle beardStyle = new BeardStyle();
				beardStyle.setUid(mStyleNames.getStyleUid());
				beardStyle.setTitle(mStyleNames.getStyleName());
				
				int position = mStyleAdviceResultList.indexOf(beardStyle);
				
				if (position >= 0) {
					mStyleNames.setStyleName(mStyleAdviceResultList.get(position).getTitle());
					mStringStyleNames.add(mStyleNames);
				}
			}
		}

		return mStringStyleNames;
	}

	/**
	 * Copies the controller's recommendations, looked up by keys 0 up to size minus one, into
	 * models and serialises them through StorageController under "style_advice_results". A missing
	 * key yields null and a NullPointerException, which the caller's catch handles; serialisation
	 * errors are only logged.
	 */
	private void recommendedStyleInSharedPreferences() {
		List<Object> styleAdviceResultModelList = new ArrayList<Object>();
		int size = StyleAdviceController.getInstance().recomendedStyles.stylesMap.size();

		for (int i = 0; i < size; i++) {
			String uid = mStyleAdviceController.recomendedStyles.stylesMap.get(i).styleUid;
			String styleName = mStyleAdviceController.recomendedStyles.stylesMap.get(i).styleName;
			String percentage = mStyleAdviceController.recomendedStyles.stylesMap.get(i).percentage;
			StyleAdviceResultModel mStyleAdviceResultModel = new StyleAdviceResultModel();
			mStyleAdviceResultModel.setStyleUid(uid);
			mStyleAdviceResultModel.setStyleName(styleName);
			mStyleAdviceResultModel.setStylePercentage(percentage);
			styleAdviceResultModelList.add(mStyleAdviceResultModel);
		}
		try {
	        StorageController.serializeData(getActivity(), styleAdviceResultModelList, "style_advice_results");
        } catch (Exception e) {
	        e.printStackTrace();
        }
	}
    
	@Override
	public void onResume() {
		super.onResume();
		
		String styleAdviceResultStyleNames = "";
		if (styleAdviceResultModelList != null && styleAdviceResultModelList.size() > 0) {
			for (int i = 0; i < styleAdviceResultModelList.size(); i++) {
				try {
					if (i == 0) {
						// Builds a colon-joined name string with spaces turned into underscores,
						// e.g. "Full Beard" and "Goatee" give "Full_Beard:Goatee"; a failing entry
						// is skipped.
						styleAdviceResultStyleNames = styleAdviceResultModelList.get(i).getStyleName().replaceAll(" ", "_");
					} else {
						styleAdviceResultStyleNames += ":" + styleAdviceResultModelList.get(i).getStyleName().replaceAll(" ", "_");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (context != null) {
				counter = Utility.getCounter(context.get());
				counter = counter + 1;

				Utility.setCounter(context.get(), counter);
			}

			// Order matters: feedback is loaded from preferences before the thumbs are painted for
			// the current label, and the pager is built last.
			showAndHideProfileInstruction(isProfileSelected);

			getStoreFaviouritesInSharePreference();

			getUserFeedBackOnStyle(mStyleName.getText().toString());

			setViewPager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh adapter from the current list, photo and image path on every resume and
	 * attaches it to the pager. The listener is removed before it is added, so repeated resumes
	 * register this fragment once. The pager then reopens lastScrolledPosition.
	 */
	private void setViewPager() {
        if (styleAdviceResultModelList != null) {
        	resultAdapter = new StyleResultFragmentAdapter(getChildFragmentManager(), imagePath, styleAdviceResultModelList, photo);
        }
        
        viewPager = (ViewPager)root.findViewById(R.id.vpStyleAdviceBestMacthed);  
        
        viewPager.setOffscreenPageLimit(resultAdapter.getCount());
        int pageMargin = 100;
        // Page margin depends on the R.integer.deviceSize resource: 150 for 600, 250 for 720 (with
        // extra vertical padding), 90 otherwise, each passed through Utility.dpToPixels.
        int deviceSize = getActivity().getApplicationContext().getResources().getInteger(R.integer.deviceSize);
        if ( deviceSize== 600) {
			pageMargin = 150;
			pageMargin = Utility.dpToPixels(context.get(), pageMargin);
		} else if (deviceSize== 720) {
			pageMargin = 250;
			pageMargin = Utility.dpToPixels(context.get(), pageMargin);
			viewPager.setPadding(0, 70, 0, 70);
		} else {
			pageMargin = 90;
			pageMargin = Utility.dpToPixels(context.get(), pageMargin);
		}

        // This limit replaces the count-based one set above, so two pages are kept on each side of
        // the current one.
        viewPager.setOffscreenPageLimit(2);
        // A negative margin overlaps the pages so the neighbours peek in; with
        // setClipChildren(false) they can draw outside their own bounds.
        viewPager.setPageMargin(-pageMargin);
        viewPager.setFadingEdgeLength(30);

        viewPager.setClipChildren(false);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(resultAdapter);

        viewPager.setCurrentItem(lastScrolledPosition);
	}
	/**
	 * The close key runs the same navigation as the back key after the base handling.
	 */
	@Override
	public void handleCloseKey() {
		super.handleCloseKey();
		handleBackKey();
	}
   
	/**
	 * Inside SlidePannelActivity it goes to an existing profile style advice fragment, or else to
	 * the tag passed in the arguments, pushing it when absent, or else back one step. Any other
	 * host activity is finished with RESULT_OK and "result" = "visitedStyleAdviceResult" in the
	 * result intent.
	 */
	@Override
    public void handleBackKey() {
                super.handleBackKey();
                if(getActivity() instanceof SlidePannelActivity){                           
                        PicasoFragmentStack fragmentStack = getStackActivity().getFragmentStack();
                        
                        if (fragmentStack.getExistingFragment(UserProfileStyleAdviceFragment.TAG) != null) {
                                fragmentStack.navigateToFragment(UserProfileStyleAdviceFragment.TAG);
                        } else {
                            if (!fragmentTag.equals("")) {
                    			if (fragmentStack.getStack().contains(fragmentTag)) {
                    				fragmentStack.navigateToFragment(fragmentTag);
                    			} else {
                    				fragmentStack.addFragmentToStack(fragmentTag, null, false);
                    			}
                    		} else {
                            	fragmentStack.navigateBack();
                    		}
                        }
                }else{
                        Intent i = new Intent();
                        i.putExtra("result", "visitedStyleAdviceResult");
                        getActivity().setResult(Activity.RESULT_OK, i);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.push_out_to_bottom);
                }
        }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Detaches the adapter and drops the pager reference; setViewPager finds the pager again by id
	 * and starts on the first page.
	 */
	public void clearFragement() {
		resultAdapter = null;
		viewPager.setAdapter(null);
		viewPager = null;
		lastScrolledPosition = 0;
	}

	/**
	 * Writes the current render to AdviceResult.jpg, then shares it with the advice description.
	 * Analytics list the names joined by "|" only when there are at least three results. The
	 * shared path uses PicassoUtility.getImageDirectory(), while saveResultImage writes under
	 * Utility.getImageDirectory().
	 */
	@Override
    public void handleShareKey() {
		super.handleShareKey();

		saveResultImage();

		if (styleAdviceResultModelList != null) {
			if (styleAdviceResultModelList.size() > 2) {
				String socialShareStyleNames = styleAdviceResultModelList.get(0).getStyleName() + "|"
					+ styleAdviceResultModelList.get(1).getStyleName() + "|"
					+ styleAdviceResultModelList.get(2).getStyleName();
			    ((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_recommended_styles:" + socialShareStyleNames);
			}
		}

		PicassoShareObject object = new PicassoShareObject();
    	File rootDirectory = PicassoUtility.getImageDirectory();
    	File savedFilePath = new File(rootDirectory.getPath() + File.separator + "AdviceResult.jpg");
     	object.imageUrl = savedFilePath.getAbsolutePath();
    	object.description = getString(R.string.fg_share_advice);
		new PicassoUtility().buildSharingIntent(getActivity(), object,true);
	}
}
