package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;

/**
 * The landmark points of one face, in the order the renderer expects.
 */
public class LandmarkSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Landmarks[] landmarks;

	public Landmarks[] getLandmarks() {
		return landmarks;
	}
}
