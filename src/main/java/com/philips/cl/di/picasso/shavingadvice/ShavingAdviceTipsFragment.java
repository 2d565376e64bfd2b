package com.philips.cl.di.picasso.shavingadvice;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvices.ShaveAdviceActivity;
import com.philips.cl.di.picasso.fragments.ShavingAdviceFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.shavingadvice.adapters.ResultListAdapter;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItem;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemArticle;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemButton;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemHeader;
import com.philips.cl.di.picasso.shavingadvice.model.ResultListItemVideo;
import com.philips.cl.di.picasso.shavingadvice.model.TipItem;
import com.philips.cl.di.picasso.shavingadvice.services.DataServices;
import com.philips.cl.di.picasso.shavingadvice.util.Consts;
import com.philips.cl.di.picasso.shavingadvice.util.ShavingAdviceUtil;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The shaving-advice results: the tips that the scoring returned (the "resultString" argument, else
 * the result saved as "shaving advice result"), grouped by area. Each area gets a header with the
 * face drawn for its answers, then the text and video articles that its tips name, looked up in the
 * article map of the activity; a "Start again" row closes the list.
 *
 * Tip fields read: "Area" (1 jawline, 2 mouth, 3 cheeks, 4 neck, any other number a general area),
 * "AreaTitle" (the header), "ArticleUID" and "VideoUID" (uids in the shave-advice article feed).
 */
public class ShavingAdviceTipsFragment extends ShavingAdviceBaseFragment {

	public static final String TAG = ShavingAdviceTipsFragment.class.getName();

	private static final String[] AREA_RESOURCES = {null, Consts.RESOURCE_JAW, Consts.RESOURCE_MOUTH,
			Consts.RESOURCE_CHEEKS, Consts.RESOURCE_NECK};

	private ListView tipsListView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.com_pace_fragment_shaving_advice_tips, null);
		tipsListView = (ListView) view.findViewById(R.id.lvShavingAdviceTips);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String resultString = null;
		if (getArguments() != null) {
			resultString = getArguments().getString(Consts.ALGORITHM_RESULT_STRING);
		}
		if (resultString == null) {
			resultString = PicassoUtility.getShaveAdviceResultPreferences(getActivity(), "shaving advice result");
		}
		HashMap<Integer, ArrayList<TipItem>> tipItems = DataServices.getTipItemsFromJson(getActivity(), resultString);
		ResultListAdapter adapter = new ResultListAdapter(getActivity());
		buildRows(adapter, new TreeMap<Integer, ArrayList<TipItem>>(tipItems));
		tipsListView.setAdapter(adapter);
		getStackActivity().getAdbMobile().trackPage("shaving_assessment:results");
	}

	/**
	 * Image row, then per area (in area order) its header and its article and video rows, then the
	 * restart row. An article named by several tips is listed once; an area without any article
	 * found in the map is left out.
	 */
	private void buildRows(ResultListAdapter adapter, TreeMap<Integer, ArrayList<TipItem>> tipItems) {
		HashMap<String, ArticleItem> articles = getArticlesMap();
		Set<String> listedUids = new HashSet<String>();
		adapter.addItem(new ResultListItem(Consts.TYPE_IMAGE));
		for (Map.Entry<Integer, ArrayList<TipItem>> area : tipItems.entrySet()) {
			List<ResultListItem> rows = new ArrayList<ResultListItem>();
			String areaTitle = null;
			for (TipItem tip : area.getValue()) {
				HashMap<String, String> fields = tip.getTipFields();
				if (areaTitle == null) {
					areaTitle = fields.get("AreaTitle");
				}
				ArticleItem article = findArticle(articles, fields.get("ArticleUID"), listedUids);
				if (article != null) {
					addRow(rows, new ResultListItemArticle(article));
				}
				ArticleItem video = findArticle(articles, fields.get("VideoUID"), listedUids);
				// The video row plays the first asset's video.
				if (video != null && video.getAssets() != null && video.getAssets().size() > 0) {
					addRow(rows, new ResultListItemVideo(video));
				}
			}
			if (!rows.isEmpty()) {
				adapter.addItem(createHeader(area.getKey(), areaTitle));
				for (ResultListItem row : rows) {
					adapter.addItem(row);
				}
				adapter.addItem(new ResultListItem(Consts.TYPE_SECTION_SEPARATOR));
			}
		}
		adapter.addItem(new ResultListItemButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartAdvice();
			}
		}));
	}

	private void addRow(List<ResultListItem> rows, ResultListItem row) {
		if (!rows.isEmpty()) {
			rows.add(new ResultListItem(Consts.TYPE_CELL_SEPARATOR));
		}
		rows.add(row);
	}

	private ArticleItem findArticle(HashMap<String, ArticleItem> articles, String uid, Set<String> listedUids) {
		if (articles == null || uid == null || uid.trim().length() == 0 || listedUids.contains(uid.trim())) {
			return null;
		}
		ArticleItem article = articles.get(uid.trim());
		if (article != null) {
			listedUids.add(uid.trim());
		}
		return article;
	}

	/**
	 * The header image is the face with the area's sensitivity layer, as strong as the answered
	 * sensitivity, under the beard density drawn for the answered density.
	 */
	private ResultListItemHeader createHeader(int area, String areaTitle) {
		String resource = area > 0 && area < AREA_RESOURCES.length ? AREA_RESOURCES[area] : null;
		int density = 0;
		int sensitivity = 0;
		AdviceAnswers answers = getAdviceAnswers();
		if (answers != null && resource != null) {
			if (Consts.RESOURCE_JAW.equals(resource)) {
				density = answers.getBeardJawDensity();
				sensitivity = answers.getBeardJawSensitivity();
			} else if (Consts.RESOURCE_MOUTH.equals(resource)) {
				density = answers.getBeardMouthDensity();
				sensitivity = answers.getBeardMouthSensitivity();
			} else if (Consts.RESOURCE_CHEEKS.equals(resource)) {
				density = answers.getBeardCheeksDensity();
				sensitivity = answers.getBeardCheeksSensitivity();
			} else {
				density = answers.getBeardNeckDensity();
				sensitivity = answers.getBeardNeckSensitivity();
			}
		}
		int densityImageId = 0;
		int sensitivityImageId = 0;
		List<Drawable> layers = new ArrayList<Drawable>();
		layers.add(ContextCompat.getDrawable(getActivity(), R.drawable.graphic_face));
		if (resource != null) {
			sensitivityImageId = getResourceId(ShavingAdviceUtil.getSensitivityAsset(resource), "drawable");
			densityImageId = getResourceId(ShavingAdviceUtil.getDensitiyAsset(density, resource), "drawable");
			if (sensitivityImageId > 0) {
				Drawable sensitivityLayer = ContextCompat.getDrawable(getActivity(), sensitivityImageId).mutate();
				sensitivityLayer.setAlpha(Math.min(255, Math.max(0, sensitivity)));
				layers.add(sensitivityLayer);
			}
			if (densityImageId > 0) {
				layers.add(ContextCompat.getDrawable(getActivity(), densityImageId));
			}
		}
		if (areaTitle == null) {
			areaTitle = resource != null ? PicassoUtility.capitalizeFirstLetter(resource) : "";
		}
		LayerDrawable image = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
		return new ResultListItemHeader(areaTitle, R.drawable.graphic_face, densityImageId, sensitivityImageId,
				sensitivity, image);
	}

	/**
	 * Start again: the answers and the shave-advice favourites are cleared, and the questionnaire
	 * opens anew from its welcome page.
	 */
	private void restartAdvice() {
		resetAdviceAnswers();
		resertShaveFavorites();
		persistAdviceAnswers();
		PicasoFragmentStack stack = getStackActivity().getFragmentStack();
		if (stack.getStack().contains(ShavingAdviceFragment.TAG)) {
			stack.navigateToFragment(ShavingAdviceFragment.TAG);
			BaseStackFragment adviceFragment = stack.getExistingFragment(ShavingAdviceFragment.TAG);
			if (adviceFragment != null) {
				// Rebuilds its views, so the questionnaire starts again at the welcome page.
				stack.refreshFragment(adviceFragment, null);
			}
		} else {
			stack.addFragmentToStack(ShavingAdviceFragment.TAG, null, false);
		}
	}

	/**
	 * In ShaveAdviceActivity the results end the activity; elsewhere back leaves the advice for the
	 * profile, the shaving tutorials or the explore screen, as the other advice screens do.
	 */
	@Override
	public void handleBackKey() {
		if (getActivity() instanceof ShaveAdviceActivity) {
			getStackActivity().finish();
		} else {
			super.handleBackKey();
		}
	}

	@Override
	public void handleCloseKey() {
		handleBackKey();
	}

	@Override
	public void handleProfileKey() {
		super.handleProfileKey();
		getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, null, false);
	}
}
