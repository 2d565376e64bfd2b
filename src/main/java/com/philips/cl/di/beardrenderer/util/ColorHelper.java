/*
 * Maps an EColor shade to the matching Color entry in a ColorInfo. It picks the shade's name
 * string from RenderingConstants and scans the ColorInfo's colours for that name, ignoring case.
 * One shared instance is created lazily through getInstance, and it keeps no per-call state.
 */
package com.philips.cl.di.beardrenderer.util;

import com.philips.cl.di.beardrenderer.model.Color;
import com.philips.cl.di.beardrenderer.model.ColorInfo;

public class ColorHelper {

	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static ColorHelper mInstance = null;

	/**
	 * Values run from 1 to 12, with three shades per tone ordered dark, mid, light; getColor
	 * switches on the constant itself, not on this number.
	 */
	public enum EColor {
		BLACK_DARK(1),
		BLACK_MID(2),
		BLACK_LIGHT(3),
		BROWN_DARK(4),
		BROWN_MID(5),
		BROWN_LIGHT(6),
		RED_DARK(7),
		RED_MID(8),
		RED_LIGHT(9),
		BLONDE_DARK(10),
		BLONDE_MID(11),
		BLONDE_LIGHT(12);
		
		private int value;
		
		EColor(int value) {
			setValue(value);
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	public static ColorHelper getInstance() {
		// Locking on the class keeps two threads that see null at once from each creating an
		// instance.
		synchronized (ColorHelper.class) {
			if (mInstance == null) {
				mInstance = new ColorHelper();
			}
		}
		return mInstance;
	}

	/**
	 * Each constant goes to the name constant of the same name. The result is null when colorInfo
	 * is null or holds no such name, and a null color throws NullPointerException at the switch.
	 */
	public Color getColor(EColor color, ColorInfo colorInfo) {
		switch (color) {
		case BLACK_MID:
			return findColorByName(colorInfo, RenderingConstants.BLACK_MID);

		case BLACK_DARK:
			return findColorByName(colorInfo, RenderingConstants.BLACK_DARK);

		case BLACK_LIGHT:
			return findColorByName(colorInfo, RenderingConstants.BLACK_LIGHT);

		case BROWN_MID:
			return findColorByName(colorInfo, RenderingConstants.BROWN_MID);

		case BROWN_DARK:
			return findColorByName(colorInfo, RenderingConstants.BROWN_DARK);

		case BROWN_LIGHT:
			return findColorByName(colorInfo, RenderingConstants.BROWN_LIGHT);

		case RED_MID:
			return findColorByName(colorInfo, RenderingConstants.RED_MID);

		case RED_LIGHT:
			return findColorByName(colorInfo, RenderingConstants.RED_LIGHT);

		case RED_DARK:
			return findColorByName(colorInfo, RenderingConstants.RED_DARK);

		case BLONDE_MID:
			return findColorByName(colorInfo, RenderingConstants.BLONDE_MID);

		case BLONDE_LIGHT:
			return findColorByName(colorInfo, RenderingConstants.BLONDE_LIGHT);

		case BLONDE_DARK:
			return findColorByName(colorInfo, RenderingConstants.BLONDE_DARK);
		}
		return null;
	}
	
	private Color findColorByName(ColorInfo colorInfo, String colorName) {
		
		if (colorInfo != null) {
			
			for (Color color:colorInfo.getColors()) {
				
				// The first match wins, so "black_mid" in the data matches BLACK_MID
				// ("Black_Mid").
				if (colorName.equalsIgnoreCase(color.getName())) {
					
					return color;
				}
			}
		}
		
		return null;
	}
}
