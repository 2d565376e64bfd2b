package com.philips.cl.di.picasso.shavingadvice;

import android.content.Context;
import android.widget.SeekBar;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.shavingadvice.interfaces.ShaveAdviceModel;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.util.ShavingAdviceUtil;

/**
 * The Class SeekBarListener.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	/** The face image. */
	private ShavingAdviceFaceImage faceImage;
	
	/** The context. */
	private Context context;
	
	/** Instantiates a new seek bar listener.
	 *
	 * @param context the context
	 * @param faceImage the face image
	 */
	public SeekBarListener(Context context, ShavingAdviceFaceImage faceImage) {
		this.context = context;
		this.faceImage = faceImage;
	}
	
	/**
	 * Gets the advice answers.
	 *
	 * @return the advice answers
	 */
	private AdviceAnswers getAdviceAnswers() {
		// The context must implement ShaveAdviceModel, or every progress change throws
		// ClassCastException. The answers are fetched again on each call, not cached.
		return ((ShaveAdviceModel) context).getShaveAdviceModel();
	}
	
	/* On progress changed. (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		int densityIndex = 0;
		int sensitivityIndex = 0;
		// The same face area is used for both the density and the sensitivity asset.
		String area = "";
		// Each case stores the moved slider's value and reads the stored value of the other slider
		// for the same area, so the image always reflects both. An unknown id leaves area empty
		// and both indexes at 0.
		switch (seekBar.getId()) {
		case R.id.seekbar_density_mouth:
			area = "mouth";
			densityIndex = progress;
			sensitivityIndex = getAdviceAnswers().getBeardMouthSensitivity();
			getAdviceAnswers().setBeardMouthDensity(progress);
			break;
		case R.id.seekbar_sensitivity_mouth:
			area = "mouth";
			densityIndex = getAdviceAnswers().getBeardMouthDensity();
			sensitivityIndex = progress;
			getAdviceAnswers().setBeardMouthSensitivity(progress);
			break;
		case R.id.seekbar_densitiy_jaw:
			area = "jawline";
			densityIndex = progress;
			sensitivityIndex = getAdviceAnswers().getBeardJawSensitivity();
			getAdviceAnswers().setBeardJawDensity(progress);
			break;
		case R.id.seekbar_sensitivity_jaw:
			area = "jawline";
			densityIndex = getAdviceAnswers().getBeardJawDensity();
			sensitivityIndex = progress;
			getAdviceAnswers().setBeardJawSensitivity(progress);
			break;
		case R.id.seekbar_density_cheeks:
			area = "cheeks";
			densityIndex = progress;
			sensitivityIndex = getAdviceAnswers().getBeardCheeksSensitivity();
			getAdviceAnswers().setBeardCheeksDensity(progress);
			break;
		case R.id.seekbar_sensitivity_cheeks:
			area = "cheeks";
			densityIndex = getAdviceAnswers().getBeardCheeksDensity();
			sensitivityIndex = progress;
			getAdviceAnswers().setBeardCheeksSensitivity(progress);
			break;
		case R.id.seekbar_density_neck:
			area = "neck";
			densityIndex = progress;
			sensitivityIndex = getAdviceAnswers().getBeardNeckSensitivity();
			getAdviceAnswers().setBeardNeckDensity(progress);
			break;
		case R.id.seekbar_sensitivity_neck:
			area = "neck";
			densityIndex = getAdviceAnswers().getBeardNeckDensity();
			sensitivityIndex = progress;
			getAdviceAnswers().setBeardNeckSensitivity(progress);
			break;
		}
		
		String densityAsset = ShavingAdviceUtil.getDensitiyAsset(densityIndex, area);
		// The sensitivity asset depends only on the area. The sensitivity level is applied as that
		// layer's alpha instead, so progress is used directly as an alpha value.
		String sensitivityAsset = ShavingAdviceUtil.getSensitivityAsset(area);
		
		faceImage.setDenseSenseImages(getResourceId(densityAsset, "drawable"), getResourceId(sensitivityAsset, "drawable"), sensitivityIndex);
	}

	/* On start tracking touch. (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/* On stop tracking touch. (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	/**
	 * Gets the resource id.
	 *
	 * @param assetName the asset name
	 * @param assetType the asset type
	 * @return the resource id
	 */
	private int getResourceId(String assetName, String assetType) {
		// getIdentifier returns 0 when no resource matches. -1 is only returned when an exception
		// is thrown. Either value is passed on as a resource id unchecked.
		try {
			return context.getResources().getIdentifier(assetName, assetType, context.getPackageName());
		}
		catch(Exception e) {
			e.printStackTrace();
			return -1;
		}
		
	}

}
