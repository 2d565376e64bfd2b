package com.philips.cl.di.picasso.shavingadvice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;

import com.philips.cl.di.figaro.R;

public class ShavingAdviceUtil {


	/**
	 * Get the asset name based on the shave advice result
	 * 
	 * @param value
	 * @param asset
	 * @return
	 */
	public static String getDensitiyAsset(int value, String asset) {
		String sValue = value + "";
		// Pads to at least three digits: 7 -> "0007".substring(1) = "007", 42 -> "042". 1234 stays
		// "1234". So 7 with asset "x" gives "x_asset_007".
		sValue = ("000" + sValue).substring(sValue.length());
		sValue = asset + "_asset_" + sValue;
		return sValue;
	}

	public static String getDensitiyAssetResult(int value, String asset) {
		String sValue = value + "";
		sValue = ("000" + sValue).substring(sValue.length());
		// Same padding, without "_asset": 7 with asset "x" gives "x_007".
		sValue = asset + "_" + sValue;
		return sValue;
	}



	/**
	 * Get the sensitivity from the Shave Advice question 
	 * 
	 * @param resource
	 * 			The clicked resource 
	 * @return
	 * 		The asset name of the sensitivity image
	 */
	public static String getSensitivityAsset(String resource) {
		return "graphic_sensitivity_"+resource;
	}

	/**
	 * Draw play button on top of image. 
	 * 
	 * @param imageBitmap
	 * @param context
	 * 
	 * @return The merged image with play button inside a Drawable object
	 */
	public static Drawable addPlayButtonToBitmap(Bitmap imageBitmap, Context context){
		Drawable bitmap = new BitmapDrawable(context.getResources(), imageBitmap);
		// Components actual Dimen
		int width = bitmap.getIntrinsicWidth();
		int height = bitmap.getIntrinsicHeight();

		Drawable[] layers = new Drawable[2];
		layers[0] = bitmap;
		//Add Play button image
		layers[1] = ContextCompat.getDrawable(context, R.drawable.play_button); 

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		// The insets leave a 40x40 area in the centre for the play button. For a 200x100 image
		// they are 80, 30, 80, 30. Images smaller than 40 px on a side give negative insets.
		layerDrawable.setLayerInset(1, width/2 - 20, height/2 -20, width/2 -20, height/2 -20 );
		return layerDrawable;
	}		
}
