/*
 * Lets the user pick a face shape from six outlines, each drawn over a downscaled bitmap of the
 * user's captured photo. Which mode is used depends on the inflated layout: if it contains
 * reviewgrid, the choices are a grid with tap-to-toggle selection; otherwise they are a ViewPager
 * carousel with a page indicator. In pager mode, every page change marks that page as the pick.
 * Both modes write the index to StyleAdviceController's faceShape.answer and to mPosition, and
 * they enable or disable the activity's next button to match. onPause reports mPosition, when it
 * is not -1, as a tracking action.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.philips.cl.di.figaro.janrain.utils.FaceShape;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.widgets.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FaceShapeFragment extends BaseStackFragment implements
		View.OnClickListener {

	public static final String TAG = FaceShapeFragment.class.getSimpleName();

	View root = null;
	TextView welcomeText;
	/**
	 * The order matters: an index into this array is both the stored answer and, in onPause, the
	 * index into FaceShape.values().
	 */
	int faceShapeImages[] = { R.drawable.square, R.drawable.face_oblong,
			R.drawable.face_oval, R.drawable.face_round,
			R.drawable.face_triangular, R.drawable.face_pear };
	String imagePath;
	Bitmap capturedImage;
	Button nextButton;
	boolean isSelected = false;
	int selectedPosition = 0;
	ViewPager myPager;
	ViewPagerAdapter adapter;
	CirclePageIndicator mIndicator;
	private GridView mgridView;
	private WeakReference<Context> context;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.com_pace_fragment_faceshape, null);
		context = new WeakReference<Context>(getActivity());

		// Whichever variant of the layout resource gets inflated decides the mode, since only the
		// grid variant has a reviewgrid view.
		if (root.findViewById(R.id.reviewgrid) != null) {
			initialiseGridView();

		} else {
			initialiseView();
		}

		context = new WeakReference<Context>(getActivity());

		((PicassoApplication) getActivity().getApplication())
				.getAdbMobile().trackPage("style_advice:face_shape");

		return root;
	}

	private void initialiseView() {
		welcomeText = (TextView) root
				.findViewById(R.id.tv_AdvicePhysiology1_Welcome);
		welcomeText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		int density = 0;
		if (null != context) {
			// This pixel value is used as a negative page margin, so neighbouring pages overlap
			// the current one by that amount. With clipChildren off, those neighbours can draw
			// outside the pager's bounds and show at its edges.
			density = Utility.dpToPixels(context.get(), 125f);
		}
		// The count of 6 matches faceShapeImages, which instantiateItem indexes by page position.
		adapter = new ViewPagerAdapter(getActivity(), 6);
		myPager = (ViewPager) root.findViewById(R.id.reviewpager);
		// With the offscreen limit equal to the page count, all six pages stay instantiated at
		// once.
		myPager.setOffscreenPageLimit(adapter.getCount());
		

		myPager.setPageMargin(-density);
		myPager.setClipChildren(false);
		mIndicator = (CirclePageIndicator) root
				.findViewById(R.id.advice_indicator);
		// loadViewPager already marks page 0 as chosen through onChangedStyle (answer 0,
		// isSelected true). The lines below then disable the button, and onResume enables it again
		// because isSelected is true and answer is not -1.
		loadViewPager(0);

		nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);

		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.parseColor("#808080"));
		nextButton.setTag("unSuccessful");

		context = new WeakReference<Context>(getActivity());
		imagePath = Utility.getCapturedImagePath(context.get());
		// Pager pages decode the photo at getWidth() by getHeight(), while the grid halves both
		// values for its smaller cells.
		capturedImage = Utility.decodeSampledBitmapFromResource_temp(
				imagePath, getWidth(), getHeight());

	}

	private void initialiseGridView() {
		welcomeText = (TextView) root
				.findViewById(R.id.tv_AdvicePhysiology1_Welcome);
		welcomeText.setTypeface(Fonts.getCentraleSansLight(getActivity()));

		nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);

		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.parseColor("#808080"));
		nextButton.setTag("unSuccessful");

		mgridView = (GridView) root.findViewById(R.id.reviewgrid);

		context = new WeakReference<Context>(getActivity());
		imagePath = Utility.getCapturedImagePath(context.get());
		capturedImage = Utility.decodeSampledBitmapFromResource_temp(
				imagePath, getWidth() / 2, getHeight() / 2);

		// ArrayAdapter needs a list of Integer, so the int array is boxed into one.
		ArrayList<Integer> list = convertIntasList();
		FaceGridViewAdapter adapter = new FaceGridViewAdapter(getActivity(),
				R.layout.com_pace_fragment_faceshape_item, list);
		mgridView.setAdapter(adapter);
		mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Same toggle as a tap on the selected cell: a second tap clears answer and
				// mPosition to -1, and any other tap selects the tapped cell.
				if (isSelected && (selectedPosition == position)) {
					isSelected = false;
					selectedPosition = position;

					nextButton.setEnabled(false);
					nextButton.setTextColor(Color.parseColor("#808080"));
					nextButton.setTag("unSuccessful");
					StyleAdviceController.getInstance().faceShape.answer = -1;
					mPosition = -1;

				} else {
					nextButton.setEnabled(true);
					nextButton.setTextColor(Color.parseColor("#ffffff"));
					nextButton.setTag("successful");
					StyleAdviceController.getInstance().faceShape.answer = position;
					mPosition = position;
					isSelected = true;
					selectedPosition = position;
					mPosition = position;
				}
				mgridView.invalidateViews();
			}

		});

	}

	/**
	 * Sets the adapter, moves to the given page, applies the selection for that page, and binds
	 * the indicator. It then registers a listener that keeps the indicator and the selection in
	 * step with every later page change.
	 */
	private void loadViewPager(int position) {

		myPager.setAdapter(adapter);
		myPager.setCurrentItem(position, true);
		onChangedStyle(position);
		mIndicator.setViewPager(myPager);
		myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				mIndicator.setCurrentItem(position);
				onChangedStyle(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
	}

	/**
	 * The parameter shadows the field, so this.selectedPosition is the stored pick and
	 * selectedPosition is the page just shown. The else branch makes the shown page the pick. For
	 * example, swiping to page 3 sets answer 3, mPosition 3 and enables the button.
	 */
	private void onChangedStyle(final int selectedPosition) {
		if (isSelected && (this.selectedPosition == -1)) {

			isSelected = false;
			this.selectedPosition = selectedPosition;

			// The button is looked up again here because this method can first run from
			// loadViewPager, before initialiseView has assigned nextButton.
			nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.parseColor("#808080"));
			nextButton.setTag("unSuccessful");
			StyleAdviceController.getInstance().faceShape.answer = -1;
			mPosition = -1;

		} else {
			nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#ffffff"));
			nextButton.setTag("successful");
			StyleAdviceController.getInstance().faceShape.answer = selectedPosition;
			isSelected = true;
			this.selectedPosition = selectedPosition;
			mPosition = selectedPosition;
		}
		myPager.setCurrentItem(selectedPosition, true);
		// The Handler posts to the looper of the thread that created it. After 200 ms,
		// notifyDataSetChanged makes the pager rebuild every page (getItemPosition returns
		// POSITION_NONE), so each page's opacity is redrawn for the new pick.
		Handler handler = new Handler();

		Runnable run = new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		};
		handler.postDelayed(run, 200);
	}


	/**
	 * -1 means nothing to report; any other value is an index into faceShapeImages and
	 * FaceShape.values().
	 */
	private int mPosition = -1;
	@Override
	public void onPause() {
		 try {
			 if(mPosition != -1) {

                // Lowercases with the default locale after replacing spaces with underscores, then
                // adds the "Faceshape:" prefix.
                String answer = FaceShape.values()[mPosition].toString()
                        .replaceAll(" ", "_").toLowerCase(
                                Locale.getDefault());
				Map contextData = new HashMap<String, String>();
                answer = "Faceshape:" + answer;
				contextData.put("question", "Select the shape that best represents your face.");
				contextData.put("answerSingle", "Yes");
				contextData.put("answerSlider", "");
				contextData.put("answerCheckbox", answer);

				((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", contextData);
			 }
		} catch (Exception e) {
			// Any exception, including an out-of-range index or a missing activity, is printed and
			// swallowed so that super.onPause still runs.
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isSelected
				&& (StyleAdviceController.getInstance().faceShape.answer != -1)) {
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#ffffff"));
			nextButton.setTag("successful");
		}

	}

	private void onPageFlip(int position) {
		int count = myPager.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == position) {
				myPager.getChildAt(position).setAlpha(1f);
			} else {
				myPager.getChildAt(i).setAlpha(.5f);
			}
		}
	}

	/**
	 * The layout field holds the page most recently inflated. initialiseViews reads from that
	 * field, so it must run right after the inflate in instantiateItem.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		int size;
		View layout;
		ImageView ivPreviewImage, ivFaceShapeImage;
		Activity act;

		public ViewPagerAdapter(Activity mContext, int size) {

			this.size = size;
			this.act = mContext;

		}

		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every object makes the pager destroy and recreate all
			// pages on each notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return size;
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			LayoutInflater inflater = (LayoutInflater) act
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(
					R.layout.com_pace_fragment_faceshape_item, null);

			initialiseViews(container, position);
			((ViewPager) container).addView(layout, 0);
			return layout;
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			// A page's key object is its own view, as returned by instantiateItem, so an identity
			// check is enough.
			return view == ((View) object);

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Works on the layout field rather than on its view argument. The chosen page's photo is
		 * drawn at full opacity and every other page's at half opacity.
		 */
		public void initialiseViews(View view, int position) {
			ivPreviewImage = (ImageView) layout
					.findViewById(R.id.physiology1_item_face);
			ivPreviewImage.setImageBitmap(capturedImage);
			ivFaceShapeImage = (ImageView) layout
					.findViewById(R.id.physiology1_item_style);

            ivFaceShapeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), faceShapeImages[position]));
			if (isSelected && (selectedPosition == position)) {
				ivPreviewImage.setAlpha(1f);
			} else {
				ivPreviewImage.setAlpha(.5f);

			}

			ivPreviewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

		}

	}

	private ArrayList<Integer> convertIntasList() {
		ArrayList<Integer> faceShapeImageslist = new ArrayList<Integer>();
		for (int i = 0; i < faceShapeImages.length; i++) {
			faceShapeImageslist.add(faceShapeImages[i]);
		}
		return faceShapeImageslist;

	}

	/**
	 * Each grid cell shows the captured photo under a shape outline. The photo's opacity marks
	 * whether that cell is the fragment's current pick.
	 */
	class FaceGridViewAdapter extends ArrayAdapter<Integer> {
		private Context context;
		private int layoutResourceId;
		ImageView shapeImage, previewImage;
		private ArrayList<Integer> shapeImages = new ArrayList<Integer>();

		public FaceGridViewAdapter(Context context, int layoutResourceId,
				ArrayList<Integer> shapeImages) {
			super(context, layoutResourceId, shapeImages);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.shapeImages = shapeImages;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = ((Activity) context).getLayoutInflater().inflate(
						layoutResourceId, parent, false);
			}
			shapeImage = (ImageView) row
					.findViewById(R.id.physiology1_item_style);

			previewImage = (ImageView) row
					.findViewById(R.id.physiology1_item_face);
			// The photo view's tag carries that cell's shape drawable id.
			previewImage.setTag(shapeImages.get(position));
			previewImage.setImageBitmap(capturedImage);

			if (isSelected && (selectedPosition == position)) {
				previewImage.setAlpha(1f);
			} else {
				previewImage.setAlpha(.5f);
			}

			shapeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), shapeImages.get(position)));
			return row;
		}
	}

	@Override
	public void onClick(View view) {

	}
}
