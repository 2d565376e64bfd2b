package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;

/**
 * One detected face: an optional name and its landmark set.
 */
public class Face implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private LandmarkSet landmarkset;

	public String getName() {
		return name;
	}

	public LandmarkSet getLandmarkset() {
		return landmarkset;
	}
}
