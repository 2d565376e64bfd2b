package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;

/**
 * One landmark point, as a fraction of the scaled image's width (x) and height (y).
 */
public class Landmarks implements Serializable {

	private static final long serialVersionUID = 1L;

	private float x;

	private float y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
