/*
 * Numbers rendering image layers 0 through 9 in declaration order.
 */
package com.philips.cl.di.beardrenderer.util;

public enum RenderingImageEnum {
	
	Stubble(0),
	Coat5_Lighting(1),
	Coat4_Mutations(2),
	Coat3_Light(3),
	Coat2_Dark(4),
	Coat1_Darkest(5),
	Icon(6),
	Dashboard_Image(7),
	Light_Layer(8),
	Noice_Layer(9);
	
	final int value;

	private RenderingImageEnum(int value) {
		this.value = value;
	}

	/**
	 * Scans every constant for a matching number and returns null for unknown input such as 10 or
	 * -1.
	 */
	public static RenderingImageEnum valueOf(int value) {

		RenderingImageEnum[] values = RenderingImageEnum.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].value == value) {
				return values[i];
			}
		}
		return null;
	}

}
