/*
 * Saves a rendered style preview bitmap as a JPEG in the app's image directory and keeps the
 * style's name and uid in the private "FigaroPrefsFile" preferences. The setters and getters share
 * that file under the keys "stylename" and "styleuid". The two savePreviewImage overloads write
 * the JPEG and then call the setters. Both first ask isSaveRequired whether the bitmap differs at
 * four sample points, and they skip saving when it does not.
 */
package com.philips.cl.di.picasso.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StyleGalleryHelper {
	
	public static void setStyleRenderName(Context context, String stylerenderName) {
		// A null name leaves any stored name unchanged. commit writes synchronously before it
		// returns.
		if(stylerenderName != null) {
			SharedPreferences prefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString("stylename", stylerenderName);
	        editor.commit();
		}
	}
	
	/**
	 * Stores uid for the saved image.
	 * 
	 * @param context
	 * @param stylerenderUid
	 * 			{@link String} Unique id of the style
	 */
	public static void setStyleRenderUid(Context context, String stylerenderUid) {
		if(stylerenderUid != null) {
			SharedPreferences prefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString("styleuid", stylerenderUid);
	        editor.commit();
		}
	}
	
	/**
	 * Returns uid for the saved image.
	 * 
	 * @param context
	 * @return {@link String} Unique id of the style
	 */
	public static String getStyleRenderUid(Context context) {		
		SharedPreferences prefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		// Returns null when no uid has been stored yet.
		return prefs.getString("styleuid", null);
	}
	
	/**
	 * Compares pixels at one tenth, one quarter, one half and one sixth of each dimension, in two
	 * pairs. Example: a 200 by 100 bitmap compares (20,10) with (50,25) and (100,50) with (33,16),
	 * and a save is needed when either pair differs. A single-colour image never needs saving, and
	 * neither does a 1 by 1 bitmap, where all four points are (0,0).
	 */
	public static boolean isSaveRequired(Bitmap renderedImagePreview) {
		boolean saveRequired = false;
		int width = renderedImagePreview.getWidth();
		int height = renderedImagePreview.getHeight();
		int color1 = renderedImagePreview.getPixel(width/10,  height/10);
		int color2 = renderedImagePreview.getPixel(width/4,  height/4);
		int color3 = renderedImagePreview.getPixel(width/2,  height/2);
		int color4 = renderedImagePreview.getPixel(width/6,  height/6);
		if(	color1 != color2 || color3 != color4 ) {
			saveRequired = true;
		}
		return saveRequired;
	}
	
	public static String getStyleRenderName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		return prefs.getString("stylename", null);
	}
	
	public static void savePreviewImage(Bitmap renderedImagePreview, Context context, String styleName, String styleUid) {
		if(renderedImagePreview != null && isSaveRequired(renderedImagePreview)) {
			File path = Utility.getImageDirectory();
			File imageSavePath = new File(path.getPath() + File.separator + "Styled.jpg");
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole image is compressed at quality 100 into memory before any file is touched.
			renderedImagePreview.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			File tempSavePath = new File(path.getPath() + File.separator + "Styled.jpg.tmp");
			
			FileOutputStream out = null;
			try {
				tempSavePath.createNewFile();
				out = new FileOutputStream(tempSavePath);
				out.write(bos.toByteArray());
				out.flush();
				out.close();
				// Writing to a temporary file and renaming it over Styled.jpg replaces the image
				// in one step. A failed rename becomes an IOException, which skips storing the
				// name and uid.
				if (!tempSavePath.renameTo(imageSavePath)) {
					throw new IOException("Could not replace " + imageSavePath.getPath());
				}
				// The name and uid are stored only after the new image is in place.
				setStyleRenderName(context, styleName);
				setStyleRenderUid(context, styleUid);
			} catch (IOException e) {
				// Failures are only logged, and the caller gets no signal.
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void savePreviewImage(Bitmap renderedImagePreview, Context context, Photo photo, String styleName) {
		// The photo path and rendering status are recorded before the bitmap check, so they are
		// set even when no image is saved.
		Utility.setCapturedImagePath(context, photo.getImagePath());
		Utility.setStyleRenderingStatus(context, true);
		if(renderedImagePreview != null && isSaveRequired(renderedImagePreview)) {
			File path = Utility.getImageDirectory();
			File imageSavePath = new File(path.getPath() + File.separator + "Styled.jpg");
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			renderedImagePreview.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			
			FileOutputStream out = null;
			try {
				// Unlike the other overload, this writes straight to Styled.jpg without a
				// temporary file. It stores only the name and leaves the stored uid as it was.
				imageSavePath.createNewFile();
				out = new FileOutputStream(imageSavePath);
				out.write(bos.toByteArray());
				out.flush();
				out.close();
				setStyleRenderName(context, styleName);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
