package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;

/**
 * The facial landmark response: {"faceSet": [face, ...]}. Serializable, because it is stored
 * with the photo data and as the original landmarks.
 */
public class LandMarkInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Face[] faceSet;

	public Face[] getFaceSet() {
		return faceSet;
	}
}
