/*
 * Shows four beard-coverage choices as image cells in a grid and lets the user pick at most one,
 * storing the pick's index in StyleAdviceController's mBeardCoverage.answer, with -1 meaning no
 * pick. onCreateView fills the label and image lists first and then wires the views, because the
 * adapter is built from those lists. Each tap updates isSelected and selectedPosition, switches
 * the activity's next button between enabled and disabled, and redraws the grid so that the
 * adapter can highlight the chosen cell. When the fragment pauses, a held answer is sent as a
 * "sendData" tracking action.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.janrain.utils.BeardCoverage;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeardCoverageFragment extends Fragment {

	public static final String TAG = BeardCoverageFragment.class
			.getSimpleName();
	View root = null;
	TextView welcomeText;
	GridView gridView;
	Button nextButton;
	ArrayList<String> items = new ArrayList<String>();
	ArrayList<Integer> images = new ArrayList<Integer>();
	/**
	 * isSelected and selectedPosition together mark the highlighted cell; selectedPosition counts
	 * only while isSelected is true.
	 */
	boolean isSelected = false;
	int selectedPosition = 0;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(
				R.layout.com_pace_fragment_style_advice_physiology_2, null);
		// Must run before initialiseViews, which hands these lists to the adapter.
		addItems();
		initialiseViews();
		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
				.trackPage("style_advice:beard_coverage");
		return root;
	}

	private void initialiseViews() {
		// The next button belongs to the activity's layout, not to root, so it is looked up
		// through the activity.
		nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);

		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.parseColor("#808080"));
		// The tag holds the same state as the enabled flag, as a string.
		nextButton.setTag("unSuccessful");
		welcomeText = (TextView) root
				.findViewById(R.id.tv_AdvicePhysiology2_Welcome);
		welcomeText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		gridView = (GridView) root.findViewById(R.id.advice_physiology_gridView);
		gridView.setCacheColorHint(0);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A second tap on the selected cell clears the pick. For example, tapping 2 sets
				// answer 2, tapping 2 again sets answer -1, and tapping 1 after 2 sets answer 1.
				if (isSelected && (selectedPosition == position)) {
					isSelected = false;
					selectedPosition = position;

					nextButton.setEnabled(false);
					nextButton.setTextColor(Color.parseColor("#808080"));
					nextButton.setTag("unSuccessful");
					StyleAdviceController.getInstance().mBeardCoverage.answer = -1;

				} else {
					nextButton.setEnabled(true);
					nextButton.setTextColor(Color.parseColor("#ffffff"));
					nextButton.setTag("successful");
					StyleAdviceController.getInstance().mBeardCoverage.answer = position;
					isSelected = true;
					selectedPosition = position;
				}
				// Makes the visible cells call getView again, so the highlight follows the new
				// isSelected and selectedPosition.
				gridView.invalidateViews();
			}

		});
		gridView.setAdapter(new GridViewAdapter(getActivity(), items, images));

	}

	/**
	 * The list index is the answer that onPause uses to index BeardCoverage.values(), so each
	 * label and image is tied to an enum constant by its position. The label at index i pairs with
	 * the image at index i.
	 */
	private void addItems() {
		items.clear();
		items.add(getString(R.string.fg_stylequiz_full_coverage));
		items.add(getString(R.string.fg_stylequiz_fairly_full));
		items.add(getString(R.string.fg_stylequiz_around_mouth));
		items.add(getString(R.string.fg_stylequiz_below_nose_chin));
		images.add(R.drawable.full_coverage);
		images.add(R.drawable.fairly_full);
		images.add(R.drawable.around_mouth);
		images.add(R.drawable.below_nose);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only re-enables the button. A pick cleared by a tap keeps the disabled state that
		// the click handler set.
		if (isSelected
				&& (StyleAdviceController.getInstance().mBeardCoverage.answer != -1)) {
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#ffffff"));
			nextButton.setTag("successful");
		}
	}

	/**
	 * Reads the fragment's isSelected and selectedPosition to draw the chosen cell at full opacity
	 * with dark text, and every other cell at half opacity with white text.
	 */
	class GridViewAdapter extends ArrayAdapter<String> {

		Context context;
		ArrayList<String> beardTypes = null;
		ArrayList<Integer> beardImages = null;

		GridViewAdapter(Context context, ArrayList<String> beardTypes,
				ArrayList<Integer> beardImages) {

			super(context, R.layout.com_pace_fragment_beardcoverage_item,
					beardTypes);
			this.context = context;
			this.beardTypes = beardTypes;
			this.beardImages = beardImages;

		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Reuses a recycled cell view when the grid supplies one, and inflates a new one only
			// when it does not.
			if (row == null) {
				row = ((Activity) context).getLayoutInflater().inflate(
						R.layout.com_pace_fragment_beardcoverage_item, null);
			}

            TextView txtView = (TextView) row
                    .findViewById(R.id.physiology_beard_title);
            txtView.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
            ImageView beardImageView = (ImageView) row.findViewById(R.id.physiology_beard_image);

			if (isSelected && (selectedPosition == position)) {
				beardImageView.setAlpha(1f);
				txtView.setTextColor(Color.parseColor("#0f204b"));
			} else {
				txtView.setTextColor(Color.parseColor("#FFFFFF"));
				beardImageView.setAlpha(.5f);
			}

			txtView.setText(beardTypes.get(position));
			
			beardImageView.setImageResource(beardImages.get(position));
			return row;
		}

		@Override
		public int getCount() {
			// The cell count follows the label list.
			return beardTypes.size();
		}

	}
	
	@Override
	public void onPause() {
		try {
		    // -1 means nothing is chosen, so nothing is reported.
		    if (StyleAdviceController.getInstance().mBeardCoverage.answer != -1) {

                // Turns the enum constant's toString into lowercase, with spaces replaced by
                // underscores. A toString of "Full Coverage" would give "full_coverage", sent as
                // "BeardCoverage:full_coverage".
                String answer = BeardCoverage.values()[StyleAdviceController
                        .getInstance().mBeardCoverage.answer].toString()
                        .replaceAll(" ", "_")
                        .toLowerCase(getResources().getConfiguration().locale);

                Map contextData = new HashMap<String, String>();
                answer = "BeardCoverage:" + answer;
                contextData.put("question", "Select your beard coverage.");
                contextData.put("answerSingle", "Yes");
                contextData.put("answerSlider", "");
                contextData.put("answerCheckbox", answer);

                ((PicassoApplication) getActivity().getApplication())
                        .getAdbMobile().trackAction("sendData",
                                contextData);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed so that super.onPause still runs.
            e.printStackTrace();
        }
		super.onPause();
	}


}
