/*
 * Gson target for a JSON object whose "Colors" array becomes this list; it starts empty, not null.
 */
package com.philips.cl.di.beardrenderer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColorInfo {

	@Expose
	@SerializedName("Colors")
	private List<Color> colors = new ArrayList<Color>();

	public List<Color> getColors() {
		return colors;
	}

	public void setColors(List<Color> colors) {
		this.colors = colors;
	}

}
