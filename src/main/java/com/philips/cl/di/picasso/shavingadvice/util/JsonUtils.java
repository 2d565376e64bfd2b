package com.philips.cl.di.picasso.shavingadvice.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JsonUtils {

	/**
	 * Loads the JSON file from the asset.
	 * 
	 * @param context
	 * @param filename
	 * @return the file content, or null on failure
	 */
	public static String loadJSONFromAsset(Context context, String filename) {
		String json = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			StringBuffer sb = new StringBuffer();
			// The asset is decoded as UTF-8, so multi-byte characters come out as
			// single characters.
			isr = new InputStreamReader(context.getAssets().open(filename), "UTF-8");
			reader = new BufferedReader(isr);

			if (reader != null) {
				String readLine = "";
				while ((readLine = reader.readLine()) != null) {
					// Line breaks are dropped and lines are joined with nothing between them.
					sb.append(readLine);
				}
			}

			json = sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (Exception e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return json;

	}
	
}
