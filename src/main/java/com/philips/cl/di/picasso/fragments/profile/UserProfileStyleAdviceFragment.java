/*
 * Shows the profile's style-advice screen: it fills up to three result slots from the stored
 * recommendations, or shows a prompt when there are none, and routes taps to the style gallery or
 * the style-advice flow. onCreateView reads the "fragment" and previous-fragment arguments and
 * calls bindViews, which looks up the views, loads the application's full beard-style list and
 * then calls populateResults. populateResults matches each recommendation to a catalogue entry and
 * stores the three displayed uids, which onClick later passes to openStyleGallery. handleBackKey
 * uses the stored previous fragment to decide where the back key goes.
 */
package com.philips.cl.di.picasso.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.StyleGalleryBaseFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.BeardStyle;
import com.philips.cl.di.picasso.model.StyleAdviceResultModel;
import com.philips.cl.di.widgets.CustomNetworkImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserProfileStyleAdviceFragment extends BaseStackFragment implements android.view.View.OnClickListener {

	/**
	 * Fully qualified class name, used as this fragment's stack tag.
	 */
	public static final String TAG = UserProfileStyleAdviceFragment.class
			.getName().toString();

	private LinearLayout resultsLayout, resultOneLayout, resultTwoLayout,
	resultThreeLayout;
	private RelativeLayout noAdviceLayout;
	private TextView noAdviceDescView, adviceTitleView;
	private Button noAdviceButton, tryAdviceButton;
	private CustomNetworkImageView adviceImageOne, adviceImageTwo,
	adviceImageThree;
	private TextView adviceTextOne, adviceTextTwo, adviceTextThree;
	private TextView advicePercentOne, advicePercentTwo, advicePercentThree;
	/**
	 * Uids of the styles shown in the three slots, reset to null by each populateResults call and
	 * read by onClick; they stay null unless at least three styles matched.
	 */
	private String firstStyleUid, secondStyleUid, thirdStyleUid;
	/**
	 * Full style catalogue taken from the application in bindViews; when null, no recommendation
	 * can match.
	 */
	List<BeardStyle> allBeardStyles;
	/**
	 * Catalogue entries matching the recommendations, in recommendation order; emptied at the
	 * start of each populateResults call.
	 */
	List<BeardStyle> recommendedStyles = new ArrayList<BeardStyle>();

	/**
	 * Value of the "fragment" argument, forwarded to StyleAdviceFragment when it is not empty.
	 */
	String sourceFragment = "";
	/**
	 * Tag of the screen that opened this one; handleBackKey compares it with
	 * ExploreScreenFragment.TAG.
	 */
	private String previousFragment = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_userprofile_advice,
				container, false);
		Bundle bundle = getArguments();
		// Reset before reading, so the empty string means "not supplied" even when there is no
		// argument bundle.
		sourceFragment = "";
		previousFragment = "";

		if (bundle != null) {
			// Any exception while reading leaves the values not yet read at the empty string.
			try {
				sourceFragment = bundle.getString(
						"fragment",
						"");
				previousFragment = bundle.getString(
						PREVIOUS_FRAGMENT, "");
			} catch (Exception e) {
			}
		}

		bindViews(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super must run first, because BaseStackFragment sets the stack activity there and
		// getStackActivity returns null until then.
		super.onActivityCreated(savedInstanceState);
		getStackActivity().removeLogo();
	}

	@Override
	public void onResume() {
		super.onResume();
		//track
		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
		.trackPage("profile:style_advice:intro_welcome");
	}

	/**
	 * Finds and styles the views and registers this fragment as click listener. The catalogue must
	 * be loaded before populateResults runs, because the matching uses it.
	 */
	private void bindViews(View view) {
		noAdviceLayout = (RelativeLayout) view.findViewById(R.id.rl_no_advice);
		resultsLayout = (LinearLayout) view
				.findViewById(R.id.ll_style_advice_results);
		resultOneLayout = (LinearLayout) view.findViewById(R.id.ll_result_one);
		resultOneLayout.setOnClickListener(this);
		resultTwoLayout = (LinearLayout) view.findViewById(R.id.ll_result_two);
		resultTwoLayout.setOnClickListener(this);
		resultThreeLayout = (LinearLayout) view
				.findViewById(R.id.ll_result_three);
		resultThreeLayout.setOnClickListener(this);

		adviceTitleView = (TextView) view
				.findViewById(R.id.tv_profile_advice_title);
		adviceTitleView.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));

		noAdviceDescView = (TextView) view.findViewById(R.id.tv_no_advice_desc);
		noAdviceDescView.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));
		noAdviceButton = (Button) view
				.findViewById(R.id.btn_no_advice_profile);
		noAdviceButton.setTypeface(Fonts
				.getCentraleSansBook(getActivity()));
		noAdviceButton.setOnClickListener(this);

		tryAdviceButton = (Button) view.findViewById(R.id.btn_advice_try);
		tryAdviceButton.setTypeface(Fonts
				.getCentraleSansBook(getActivity()));
		tryAdviceButton.setOnClickListener(this);

		adviceImageOne = (CustomNetworkImageView) view
				.findViewById(R.id.iv_profile_advice_one);
		adviceImageTwo = (CustomNetworkImageView) view
				.findViewById(R.id.iv_profile_advice_two);
		adviceImageThree = (CustomNetworkImageView) view
				.findViewById(R.id.iv_profile_advice_three);

		adviceTextOne = (TextView) view
				.findViewById(R.id.tv_profile_advice_one);
		adviceTextOne.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));
		adviceTextTwo = (TextView) view
				.findViewById(R.id.tv_profile_advice_two);
		adviceTextTwo.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));
		adviceTextThree = (TextView) view
				.findViewById(R.id.tv_profile_advice_three);
		adviceTextThree.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));

		advicePercentOne = (TextView) view
				.findViewById(R.id.tv_profile_advice_one_percent);
		advicePercentOne.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));
		advicePercentTwo = (TextView) view
				.findViewById(R.id.tv_profile_advice_two_percent);
		advicePercentTwo.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));
		advicePercentThree = (TextView) view
				.findViewById(R.id.tv_profile_advice_three_percent);
		advicePercentThree.setTypeface(Fonts
				.getCentraleSansLight(getActivity()));

		allBeardStyles = ((PicassoApplication) getActivity()
				.getApplication()).getJoBeardStyles()
				.getResult().getBeardStyles();

		populateResults();
	}

	/**
	 * Rebuilds recommendedStyles from Utility's recommended set. It shows the results layout when
	 * that set is non-empty and the prompt layout otherwise, then fills the slots.
	 */
	private void populateResults() {
		List<StyleAdviceResultModel> recommendedSet = Utility
				.getRecommendedStyleSet(getActivity());

		// removeAll with the list itself empties it, so matches from an earlier call are not kept.
		if (recommendedStyles != null)
			recommendedStyles.removeAll(recommendedStyles);

		if (recommendedSet.size() > 0) {
			noAdviceLayout.setVisibility(View.GONE);
			resultsLayout.setVisibility(View.VISIBLE);
			if (allBeardStyles != null) {
				for (StyleAdviceResultModel recommendedResult : recommendedSet) {
					BeardStyle beardStyle = new BeardStyle();
					beardStyle.setUid(recommendedResult.getStyleUid());
					beardStyle.setTitle(recommendedResult.getStyleName());

					// The probe carries only uid and title, so the lookup relies on BeardStyle
					// equality over those fields. Recommendations with no catalogue match are
					// dropped: for example, 3 recommendations with one unknown uid give 2 matches,
					// and the slots are then left unfilled.
					int index = allBeardStyles.indexOf(beardStyle);
					if (index >= 0) {
						BeardStyle style = allBeardStyles.get(index);
						recommendedStyles.add(style);
					}
				}
			}
		} else {
			noAdviceLayout.setVisibility(View.VISIBLE);
			resultsLayout.setVisibility(View.GONE);
		}

		// Cleared so a slot tap cannot reuse a uid from an earlier population.
		firstStyleUid = null;
		secondStyleUid = null;
		thirdStyleUid = null;

		// All three slots are filled only when at least three styles matched; with fewer, the
		// results layout is shown but not filled.
		if (recommendedSet.size() > 0 && recommendedStyles.size() > 2) {
			BeardStyle firststyle = recommendedStyles.get(0);
			if (firststyle != null) {
				String styleName = firststyle.getTitle();
				firstStyleUid = firststyle.getUid();
				// The first image path becomes a 100x100 thumbnail URL.
				String imageUrl = buildThumbnailUrl((String) firststyle.getImagePaths()
						.get(0));
				// The percentage is taken from the recommended set at the same position as the
				// slot.
				String stylePercentage = recommendedSet.get(0)
						.getStylePercentage();
				String styleid = firststyle.getId();
				// Resolves a drawable named "default_" plus the style id; getIdentifier returns 0
				// when none exists. The result serves as both placeholder and error image.
				int drawableId = getResources().getIdentifier(
						"default_" + styleid, "drawable",
						getActivity().getPackageName());

				adviceImageOne.setImageUrl(imageUrl,
						VolleyController.getImageLoader());
				adviceImageOne.setDefaultImageResId(drawableId);
				adviceImageOne.setErrorImageResId(drawableId);

				adviceTextOne.setText(styleName);
				advicePercentOne.setText(stylePercentage);
			}
			BeardStyle secondstyle = recommendedStyles.get(1);
			if (secondstyle != null) {
				String styleName = secondstyle.getTitle();
				secondStyleUid = secondstyle.getUid();
				String imageUrl = buildThumbnailUrl((String) secondstyle.getImagePaths()
						.get(0));
				String stylePercentage = recommendedSet.get(1)
						.getStylePercentage();
				String styleid = secondstyle.getId();
				int drawableId = getResources().getIdentifier(
						"default_" + styleid, "drawable",
						getActivity().getPackageName());

				adviceImageTwo.setImageUrl(imageUrl,
						VolleyController.getImageLoader());
				adviceImageTwo.setDefaultImageResId(drawableId);
				adviceImageTwo.setErrorImageResId(drawableId);

				adviceTextTwo.setText(styleName);
				advicePercentTwo.setText(stylePercentage);
			}
			BeardStyle thirdstyle = recommendedStyles.get(2);
			if (thirdstyle != null) {
				String styleName = thirdstyle.getTitle();
				thirdStyleUid = thirdstyle.getUid();
				String imageUrl = buildThumbnailUrl((String) thirdstyle.getImagePaths()
						.get(0));
				String stylePercentage = recommendedSet.get(2)
						.getStylePercentage();
				String styleid = thirdstyle.getId();
				int drawableId = getResources().getIdentifier(
						"default_" + styleid, "drawable",
						getActivity().getPackageName());

				adviceImageThree.setImageUrl(imageUrl,
						VolleyController.getImageLoader());
				adviceImageThree.setDefaultImageResId(drawableId);
				adviceImageThree.setErrorImageResId(drawableId);

				adviceTextThree.setText(styleName);
				advicePercentThree.setText(stylePercentage);
			}
		}

	}

	/**
	 * Appends fixed thumbnail query parameters, for example "a.jpg" becomes
	 * "a.jpg?wid=100&hei=100&fit=crop,1".
	 */
	private String buildThumbnailUrl(String url) {
		url = url + "?wid=100&hei=100&fit=crop,1";
		return url;
	}

	/**
	 * A slot tap opens the gallery for that slot's uid, and any exception it throws is printed
	 * rather than thrown on. Both advice buttons lead to openStyleAdvice.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_result_one:
			try {
				openStyleGallery(firstStyleUid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_result_two:
			try {
				openStyleGallery(secondStyleUid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_result_three:
			try {
				openStyleGallery(thirdStyleUid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.btn_no_advice_profile:
			openStyleAdvice();
			break;
		case R.id.btn_advice_try:
			openStyleAdvice();
			break;
		default:
			break;
		}
	}

	private void openStyleAdvice() {
		// deviceSize is an integer resource whose value varies with the device configuration.
		int deviceSize = getResources().getInteger(
				R.integer.deviceSize);
		// tablets (600 / 720) with a finished rendering go straight to the photo screen
		if ((deviceSize == 600 || deviceSize == 720)
				&& Utility
				.isStyleRenderingDone(getActivity()
						.getApplicationContext())) {
			getStackActivity().getFragmentStack().addFragmentToStack(
					StyleAdvicePhotoFragment.TAG, null, false);
		} else {
			// Taken when the device size is not 600 or 720, or when rendering is not done: a
			// StyleAdviceFragment is taken from the factory and pushed.
			BaseStackFragment baseStackFragment = FragmentFactory
					.getFragment(StyleAdviceFragment.TAG);
			// Arguments are attached only when a source fragment was supplied; otherwise the new
			// fragment gets none.
			if (!sourceFragment.equals("")) {
				Bundle arguments = new Bundle();
				arguments.putString("fragment",
						sourceFragment);
				baseStackFragment.setArguments(arguments);
			}

			getStackActivity().getFragmentStack().addFragmentToStack(
					StyleAdviceFragment.TAG, baseStackFragment,
					false);
		}
	}


	/**
	 * Opens the style gallery with the given uid and, when possible, the Photo saved beside the
	 * captured image. The saved file uses the image path with its extension replaced by ".txt",
	 * for example "/x/cap.jpg" gives "/x/cap.txt". A path without "." makes substring throw, and
	 * onClick catches that. A failed deserialisation leaves photo null, and the gallery still
	 * opens.
	 */
	private void openStyleGallery(String styleUid) throws Exception {
		String capturedImagePath = Utility
				.getCapturedImagePath(getActivity()
						.getApplicationContext());
		Photo photo = null;
		
		if (capturedImagePath != null) {
			String deserialiseFilePath = capturedImagePath.substring(0,
					capturedImagePath.lastIndexOf(".")) + ".txt";

			try {
				photo = SerializeController.deserialiseFLDdata(deserialiseFilePath);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BaseStackFragment baseStackFragment = FragmentFactory
				.getFragment(StyleGalleryBaseFragment.TAG);
		Bundle arguments = new Bundle();
		arguments.putString("styleuid", styleUid);
		arguments.putSerializable("photo", photo);
		baseStackFragment.setArguments(arguments);

		getStackActivity().getFragmentStack().addFragmentToStack(
				StyleGalleryBaseFragment.TAG, baseStackFragment, false);

	}

	/**
	 * The base implementation does nothing. If the previous screen was Explore, back goes straight
	 * there. Otherwise it pops when more than one fragment is stacked; with one left, it goes to
	 * Explore if Explore is in the stack and pushes a new Explore screen if not.
	 */
	@Override
	public void handleBackKey() {
		super.handleBackKey();
		if(previousFragment.equals(ExploreScreenFragment.TAG)) {
			getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
		}else {
			if (getStackActivity().getFragmentStack().getStackSize() > 1) {
				getStackActivity().getFragmentStack().navigateBack();
			} else {
				if(getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)){
					getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
				}else{
					getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
				}
			}
		}
	};
}
