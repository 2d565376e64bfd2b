/*
 * Edits the colour and intensity of a Photo from the arguments in a full-screen dialog,
 * re-rendering it through the renderer inherited from BasePreviewFragment. onActivityCreated loads
 * the colour table from assets, sets up the renderer and views, and then runs applyColorState.
 * That method snapshots the photo's opening colour id, dark/mid/light triple and intensity. A
 * swatch click writes a new triple and colour id into the photo and renders it, and releasing the
 * slider re-renders at the new position. Close and No restore the snapshot and dismiss, Reset
 * restores but keeps the dialog open, and Yes stores the intensity fraction and hands the photo to
 * the callback in a bundle. onDismiss clears the photo, so later swatch clicks do nothing.
 */
package com.philips.cl.di.picasso.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.philips.cl.di.beardrenderer.BeardRendererCallBack;
import com.philips.cl.di.beardrenderer.model.Color;
import com.philips.cl.di.beardrenderer.model.ColorInfo;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.ColorHelper;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ColorEnum;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.HashMap;
import java.util.Map;

public class EditColorPreviewFragment extends BasePreviewFragment implements View.OnClickListener, BeardRendererCallBack {

	public static final String TAG = "EditColorFragment";
	/**
	 * Receives the result bundle from returnResult. While it is null, Yes only dismisses.
	 */
	private ConsentPageCloseCallback consentCloseCallback;

	private RelativeLayout blackLayout;
	private RelativeLayout brownLayout;
	private RelativeLayout redLayout;
	private RelativeLayout blondLayout;

	private ImageView blackSelector;
	private ImageView brownSelector;
	private ImageView redSelector;
	private ImageView blondSelector;
	private SeekBar colorSlider;

	/**
	 * Compared in restoreColor to choose the slider drawable, selector and colour name.
	 */
	private Enum<?> currentColorId;

	private ProgressBar progressBar;
	private RelativeLayout yesLayout;
	private RelativeLayout noLayout;
	/**
	 * The current colour triple. It stays null until applyColorState or a swatch sets it, and
	 * while it is null releasing the slider does not render.
	 */
	Color darkColor;
	Color midColor;
	Color lightColor;

	private TextView selectColorText;

	private ColorHelper colorHelper;
	private ColorInfo colorInfo;
	/**
	 * Set by swatch clicks and copied into the photo as its colour id.
	 */
	private ColorEnum selectedColor;
	/**
	 * The colour id the photo had when the dialog opened. restoreColor returns to it.
	 */
	private Enum<?> originalColorId;
	private Photo photo = null;
	private RelativeLayout resetLayout;

	private ImageView closeButton;
	/**
	 * The triple at opening, copied in applyColorState. restoreColor writes it back to the photo
	 * and the current fields.
	 */
	Color savedDarkColor;
	Color savedMidColor;
	Color savedLightColor = null;
	private String styleUid;
	private String styleName;
	/**
	 * The slider maximum as a float, so that dividing progress by it gives a fraction. With a
	 * maximum of 100, progress 40 gives 0.4.
	 */
	private float maxProgress;
	/**
	 * The photo's intensity at opening, kept so restoreColor can put the slider back.
	 */
	private float initialIntensity;
	/**
	 * Sent as "hairColor" in the Yes tracking event. Every branch that picks a colour overwrites
	 * it.
	 */
	private String hairColorName = "";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_pace_editcolor_fragment, null);
	}
	
	public void setConsentCloseCallBack(ConsentPageCloseCallback consentCloseCallback) {
		this.consentCloseCallback = consentCloseCallback;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unlike the version-check dialog, there is no null check here, so arguments must be
		// supplied.
		styleName = getArguments().getString("stylename");
		styleUid = getArguments().getString("styleuid");
				
		photo = (Photo) getArguments().getSerializable("photo");
		colorHelper = ColorHelper.getInstance();
		
		// The JSON is parsed by Gson into ColorInfo, which every ColorHelper.getColor lookup in
		// this class uses.
		String colorString = PicassoUtility.readJsonFromAssets(
				getActivity().getApplicationContext(), "ColorTablev2.json");
        colorInfo = new Gson().fromJson(colorString, ColorInfo.class);
		// The callback is registered so that onRenderingComplete can hide the progress bar after
		// each render.
		initializeRenderer(styleUid, photo);
		defaultRenderer.setBeardrenderercallback(this);
		intializeTextureView(getView());
		// Views must exist before applyColorState, which uses the slider and the selector images.
		initViews(getView());
		((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("preview:edit_colors");
		applyColorState(photo);	
	}

	private void initViews(View contentView) {
		
		 
		progressBar = (ProgressBar) contentView.findViewById(R.id.pbEditColor);
		selectColorText = (TextView) contentView.findViewById(R.id.tvSelectColor);
		selectColorText.setTypeface(Fonts.getCentraleSansRegular(getActivity().getApplicationContext()));
		closeButton=(ImageView)contentView.findViewById(R.id.pace_dialog_btn_close);
		closeButton.setOnClickListener(this);
		Utility.increaseTouchArea(closeButton);
		blackLayout = (RelativeLayout) contentView.findViewById(R.id.rlBlack);
		blackLayout.setOnClickListener(this);
		brownLayout = (RelativeLayout) contentView.findViewById(R.id.rlBrown);
		brownLayout.setOnClickListener(this);
		redLayout = (RelativeLayout) contentView.findViewById(R.id.rlRed);
		redLayout.setOnClickListener(this);
		blondLayout = (RelativeLayout) contentView.findViewById(R.id.rlOrange);
		blondLayout.setOnClickListener(this);
		blackSelector = (ImageView) contentView.findViewById(R.id.ivBlackSelector);
		brownSelector = (ImageView) contentView.findViewById(R.id.ivBrownSelector);
		redSelector = (ImageView) contentView.findViewById(R.id.ivRedSelector);
		blondSelector = (ImageView) contentView.findViewById(R.id.ivOrangeSelector);
		colorSlider = (SeekBar) contentView.findViewById(R.id.sbColorSlider);
		noLayout = (RelativeLayout)contentView.findViewById(R.id.rlEditColorNo);
		yesLayout = (RelativeLayout)contentView.findViewById(R.id.rlEditColorYes);
		resetLayout=(RelativeLayout)contentView.findViewById(R.id.rlEditColorReset);
		// Reset and Yes start unclickable before their listeners are attached.
		resetLayout.setClickable(false);
		resetLayout.setOnClickListener(this);
		yesLayout.setClickable(false);
		noLayout.setOnClickListener(this);
		yesLayout.setOnClickListener(this);
	}

	/**
	 * Sets up the slider and the current triple from the photo, then snapshots them for
	 * restoreColor.
	 */
	private void applyColorState(final Photo photo) {		
		maxProgress = colorSlider.getMax();

		if (photo != null) {
			initialIntensity = photo.getColorIntensity();
			// The fraction is scaled back to slider units and truncated. An intensity of 0.75 with
			// a maximum of 100 gives progress 75.
			colorSlider.setProgress((int) (initialIntensity * maxProgress));
		}

		// Renders only when the finger is released, not on each progress change, using the triple
		// current at that moment.
		colorSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (darkColor != null) {
					photo.setColorDark(darkColor);
					photo.setColorMid(midColor);
					photo.setColorLight(lightColor);
					updateRenderer(seekBar, photo, maxProgress, false);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

			}
		});

		// Each known colour id selects its triple from ColorHelper plus its slider drawable,
		// selector and name. A null photo or an unmatched id gets the black drawable and name, but
		// the triple stays null and no selector is shown.
		if (photo != null && photo.getColorId() == ColorEnum.black) {
			darkColor = colorHelper.getColor(ColorHelper.EColor.BLACK_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BLACK_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BLACK_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_black));
			showSelector(blackSelector, brownSelector, redSelector, blondSelector);
			hairColorName = "black";
		} else if (photo != null && photo.getColorId() == ColorEnum.brown) {
			darkColor = colorHelper.getColor(ColorHelper.EColor.BROWN_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BROWN_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BROWN_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_brown));
			showSelector(brownSelector, blackSelector, redSelector, blondSelector);
			hairColorName = "brown";
		} else if (photo != null && photo.getColorId() == ColorEnum.red) {
			darkColor = colorHelper.getColor(ColorHelper.EColor.RED_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.RED_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.RED_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_red));
			showSelector(redSelector, blackSelector, brownSelector, blondSelector);
			hairColorName = "red";
		} else if (photo != null && photo.getColorId() == ColorEnum.blond) {
			darkColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_blond));
			showSelector(blondSelector, blackSelector, brownSelector, redSelector);
			hairColorName = "blond";
		} else {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_black));
			hairColorName = "black";
		}
		
		// The snapshot is only taken when a photo exists, so restoreColor has nothing to restore
		// otherwise.
		if (photo != null) {
			currentColorId = photo.getColorId();
			originalColorId = photo.getColorId();
			savedDarkColor = darkColor;
			savedMidColor = midColor;
			savedLightColor = lightColor;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RelativeLayout layout = new RelativeLayout(getActivity());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.WHITE));
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.FILL_PARENT);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.DialogFragmentAnimation;


		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing discards the edits in the same way as No, but without a tracking event.
		case R.id.pace_dialog_btn_close :
			revertColor();
			dismiss();
			break;
		case R.id.rlBlack:				
			// A null photo, for example after onDismiss, makes the swatch do nothing.
			if (photo == null) break;
			showSelector(blackSelector, brownSelector, redSelector, blondSelector);
			darkColor = colorHelper.getColor(ColorHelper.EColor.BLACK_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BLACK_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BLACK_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_black));
			selectedColor = ColorEnum.black;
			photo.setColorDark(darkColor);
			photo.setColorMid(midColor);
			photo.setColorLight(lightColor);
			// The photo is updated before rendering, so the render and a later Yes both see the
			// new colour at the slider's current position.
			photo.setColorId(selectedColor);
			updateRenderer(colorSlider, photo, maxProgress, false);
			hairColorName = "black";
			break;

		case R.id.rlBrown:
			
			if (photo == null) break;
			showSelector(brownSelector, blackSelector, redSelector,	blondSelector);
			darkColor = colorHelper.getColor(ColorHelper.EColor.BROWN_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BROWN_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BROWN_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_brown));
			selectedColor = ColorEnum.brown;
			photo.setColorDark(darkColor);
			photo.setColorMid(midColor);
			photo.setColorLight(lightColor);
			photo.setColorId(selectedColor);
			updateRenderer(colorSlider, photo, maxProgress, false);
			hairColorName = "brown";
			break;

		case R.id.rlRed:
			if (photo == null) break;
			showSelector(redSelector, blackSelector, brownSelector,	blondSelector);
			darkColor = colorHelper.getColor(ColorHelper.EColor.RED_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.RED_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.RED_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_red));
			selectedColor = ColorEnum.red;
			photo.setColorDark(darkColor);
			photo.setColorMid(midColor);
			photo.setColorLight(lightColor);
			photo.setColorId(selectedColor);
			updateRenderer(colorSlider, photo, maxProgress, false);
			hairColorName = "red";
			break;

		case R.id.rlOrange:
			if (photo == null) break;
			showSelector(blondSelector, blackSelector, brownSelector, redSelector);
			darkColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_DARK, colorInfo);
			midColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_MID, colorInfo);
			lightColor = colorHelper.getColor(ColorHelper.EColor.BLONDE_LIGHT, colorInfo);
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_blond));
			selectedColor = ColorEnum.blond;
			photo.setColorDark(darkColor);
			photo.setColorMid(midColor);
			photo.setColorLight(lightColor);
			photo.setColorId(selectedColor);
			updateRenderer(colorSlider, photo, maxProgress, false);
			hairColorName = "blond";
			break;
		case R.id.rlEditColorNo:
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "description", "edit_color:no");
			revertColor();	
			dismiss();
			break;
		// Reset restores the opening state but keeps the dialog open for more edits.
		case R.id.rlEditColorReset:
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", "description", "edit_color:reset");
			revertColor();
			break;
		case R.id.rlEditColorYes:
			Map<String, String> contextDataEdit = new HashMap<String, String>();
			// Tracking gets the raw slider progress, while the photo gets the fraction computed
			// further down.
			contextDataEdit.put("haircolorIntensity", String.valueOf(colorSlider.getProgress()));
			contextDataEdit.put("hairColorChangeLocation", "Edit");
			contextDataEdit.put("hairColor", hairColorName);
			((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", contextDataEdit);
			// Progress 60 on a slider of maximum 100 stores 0.6, the same scale that
			// applyColorState reads back.
			photo.setColorIntensity(colorSlider.getProgress() / maxProgress);
			returnResult(photo);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Restores the snapshot first and then renders, so the preview shows the opening colour and
	 * intensity.
	 */
	private void revertColor() {
		restoreColor(photo);
		updateRenderer(colorSlider, photo, maxProgress, false);
	}

	// Restores the colour and intensity the photo had when the fragment was opened
	private void restoreColor(final Photo photo) {
		
		// Puts the slider back to the opening intensity and replaces the listener from
		// applyColorState. From then on, releasing the slider renders with the current triple and
		// records the photo's colour id as current; the saved fields keep the opening snapshot.
		maxProgress = colorSlider.getMax();
		
		if (photo != null) {
			colorSlider.setProgress((int) (initialIntensity * maxProgress));
		}
		colorSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(darkColor!=null)
				{
				photo.setColorDark(darkColor);
				photo.setColorMid(midColor);
				photo.setColorLight(lightColor);
				updateRenderer(seekBar,photo,maxProgress,false) ;

				}
				if(photo!= null)
				{
					currentColorId = photo.getColorId();

				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				
			}
		});
		// A present photo gets the opening colour id and triple back, which become current again.
		currentColorId = originalColorId;

		if (photo != null) {
			photo.setColorId(currentColorId);
			photo.setColorDark(savedDarkColor);
			photo.setColorMid(savedMidColor);
			photo.setColorLight(savedLightColor);
			darkColor = savedDarkColor;
			midColor = savedMidColor;
			lightColor = savedLightColor;
		}
		if (currentColorId == ColorEnum.black) {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_black));
			showSelector(blackSelector, brownSelector, redSelector, blondSelector);
			hairColorName = "black";
		} else if (currentColorId == ColorEnum.brown) {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_brown));
			showSelector(brownSelector, blackSelector, redSelector, blondSelector);
			hairColorName = "brown";
		} else if (currentColorId == ColorEnum.red) {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_red));
			showSelector(redSelector, blackSelector, brownSelector, blondSelector);
			hairColorName = "red";
		} else if (currentColorId == ColorEnum.blond) {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_blond));
			showSelector(blondSelector, blackSelector, brownSelector, redSelector);
			hairColorName = "blond";
		} else {
			colorSlider.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.colorslider_small_black));
			hairColorName = "black";
		}
	}
	/**
	 * Packs the style name, the edited photo and a from_activity flag of true for the callback,
	 * then dismisses whether or not a callback is set.
	 */
	private void returnResult(Photo photo) {
		Bundle args = new Bundle();
		args.putString("stylename", styleName);
		args.putSerializable("photo", photo);
		args.putBoolean("from_activity", true);
		if (consentCloseCallback != null)
			consentCloseCallback.onConsentPageClosed(args);
		dismiss();
	}

	

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the photo makes swatch clicks after dismissal do nothing.
		photo = null;
	}
	
	/**
	 * Shows only the first selector and hides the other three, so exactly one swatch looks
	 * selected.
	 */
	private void showSelector(ImageView imgSel1, ImageView imgSel2, ImageView imgSel3, ImageView imgSel4) {
		imgSel1.setVisibility(View.VISIBLE);
		imgSel2.setVisibility(View.GONE);
		imgSel3.setVisibility(View.GONE);
		imgSel4.setVisibility(View.GONE);
	}

	@Override
	public void onRenderingComplete() {
		if(progressBar != null) {
			// The view change is posted to the UI thread, since views may only be changed there
			// and the renderer's calling thread is not assumed.
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					progressBar.setVisibility(View.INVISIBLE);
					
				}
			});
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Exceptions from the renderer teardown are caught and printed so that view destruction
		// still completes.
		try {
			if (defaultRenderer != null) {
				defaultRenderer.destroyRenderer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
