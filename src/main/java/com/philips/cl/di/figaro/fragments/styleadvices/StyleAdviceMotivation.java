/*
 * Shows the motivation question as a single-choice list and stores the chosen row index in the
 * shared StyleAdviceController. Tapping a row selects it and enables the host activity's Next
 * button. Tapping the selected row again clears the choice and disables the button. The adapter
 * redraws each row's icon from isSelected and selectedPosition. When the fragment pauses with a
 * choice made here, the choice is mapped to a StyleMotivation constant and sent as a tracking
 * action.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.janrain.utils.StyleMotivation;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StyleAdviceMotivation extends ListFragment implements
		View.OnClickListener {
	public static final String TAG = "StyleAdviceMotivation";
	private WeakReference<Context> context;
	View root;
	TextView title;
	Button nextButton;
	/**
	 * isSelected and selectedPosition decide which row shows the selected icon, while POSITION
	 * holds the index that onPause reports, or -1 when no row is chosen.
	 */
	boolean isSelected = false;
	int selectedPosition = 0;
	ListView listview;
	ArrayList<String> items;
	private int POSITION = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(
				R.layout.com_pace_fragment_style_advice_motivation, null);
		initialiseViews();
		context = new WeakReference<Context>(getActivity());
		((PicassoApplication) getActivity().getApplication()).getAdbMobile()
				.trackPage("style_advice:motivation");
		return root;
	}

	private void initialiseViews() {
		items = new ArrayList<String>();
		listview = (ListView) root.findViewById(android.R.id.list);
		title = (TextView) root.findViewById(R.id.tv_AdviceMotivation_Welcome);
		title.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		listview.setCacheColorHint(0);
		addItems();
		setListAdapter(new CustomListAdapter(getActivity()));
		// The Next button is looked up in the activity's views, not in root, so the host layout
		// must contain ivNextButton. It starts disabled and grey, with a tag the host can read.
		nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.parseColor("#808080"));
		nextButton.setTag("unSuccessful");
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Works as a toggle. For example, tapping row 2 stores answer 2. Tapping row 2 again
		// stores -1 and disables Next. Tapping row 4 after that stores 4.
		if (isSelected && selectedPosition == position) {
			isSelected = false;
			selectedPosition = position;
			POSITION = -1;
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.parseColor("#808080"));
			nextButton.setTag("unSuccessful");
			StyleAdviceController.getInstance().motivation.answer = -1;
		} else {
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#FFFFFF"));
			nextButton.setTag("successful");
			StyleAdviceController.getInstance().motivation.answer = position;
			isSelected = true;
			selectedPosition = position;
			POSITION = position;
		}
		// Forces getView to run again so the selection icons match the new state.
		listview.invalidateViews();
	}

	/**
	 * The order matters: a row's position becomes the stored answer and is used in onPause to
	 * index StyleMotivation.values().
	 */
	private void addItems() {
		items.clear();
		items.add(getString(R.string.fg_stylequiz_one_look_professional));
		items.add(getString(R.string.fg_stylequiz_two_stand_out));
		items.add(getString(R.string.fg_stylequiz_three_blend_in));
		items.add(getString(R.string.fg_stylequiz_four_look_mature));
		items.add(getString(R.string.fg_stylequiz_five_movember));
		items.add(getString(R.string.fg_stylequiz_six_low_maintenance));
		items.add(getString(R.string.fg_stylequiz_seven_no_reason));
	}

	@Override
	public void onResume() {

		super.onResume();
		// If the shared controller already holds an answer, for example from an earlier visit,
		// Next is enabled again on return.
		if (StyleAdviceController.getInstance().motivation.answer != -1) {
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#FFFFFF"));
			nextButton.setTag("successful");
		}
	}

	@Override
	public void onPause() {
		try {
			// Reports only a choice made in this fragment instance, since POSITION starts at -1 on
			// each new instance.
			if (POSITION != -1) {
				// The constant's toString has its spaces turned into underscores and is then
				// lowercased. For example, a constant whose toString is "Blend In" becomes
				// "blend_in".
				String motivationValue = StyleMotivation.values()[POSITION].toString().replaceAll(
						" ", "_").toLowerCase(Locale.getDefault());
				Map parameters = new HashMap<String, String>();
				parameters.put("question",
						"What is your motivation for finding a new style");
				parameters.put("answerSingle", "Yes");
				parameters.put("answerSlider", "");
				parameters.put("answerCheckbox",
						"Motivation:" + motivationValue);
				((PicassoApplication) getActivity().getApplication())
						.getAdbMobile().trackAction("sendData", parameters);
			}
		} catch (Exception e) {
			// Any exception during tracking, such as a position past the end of the enum, is
			// printed so that the pause still completes.
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {

	}

	class CustomListAdapter extends ArrayAdapter<String> {

		Activity context;

		CustomListAdapter(Activity context) {
			super(context, R.layout.com_pace_fragment_motivation_item, items);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when the ListView has no recycled view to reuse.
			if (convertView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.com_pace_fragment_motivation_item, null);
			}

			TextView label = (TextView) convertView
					.findViewById(R.id.tv_AdviceMotivation_txt);
			label.setTypeface(Fonts.getCentraleSansLight(getActivity()));
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_AdviceMotivation_img);
			// Row icons are chosen again on every bind because recycled views keep the icon they
			// last showed.
			if (isSelected && selectedPosition == position) {
				imageView.setImageResource(R.drawable.motivation_btn2);
			} else {
				imageView.setImageResource(R.drawable.motivation_btn1);
			}
			label.setText(items.get(position));
			return convertView;
		}
	}
}
