/*
 * Groups what is kept for one photo: an enum color id, light, mid and dark Color variants, the
 * scaled image size, face coordinates, the image path, landmark data and a color intensity, all
 * through plain getters and setters. It is Serializable, so every stored field value must also be
 * serializable for writing to succeed; Color and enums are.
 */
package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;

public class Photo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds a constant of any enum type, not one fixed type.
	 */
	private Enum<?> colorId;

	private Color colorLight;
	
	private Color colorMid;
	
	private Color colorDark;
	
	private int scaledWidth;
	
	private int scaledHeight;	
	
	private float[] faceCoordinates;

	private String imagePath;
	
	private LandMarkInfo landMarkInfo;
	
	private float colorIntensity;
	
	public float getColorIntensity() {
		return colorIntensity;
	}
	
	public void setColorIntensity(float colorIntensity) {
		this.colorIntensity = colorIntensity;
	}
	
	public LandMarkInfo getLandMarkInfo() {
		return landMarkInfo;
	}

	public void setLandMarkInfo(LandMarkInfo landMarkInfo) {
		this.landMarkInfo = landMarkInfo;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public float[] getFaceCoordinates() {
		return faceCoordinates;
	}

	/**
	 * Stores the caller's array itself rather than a copy, so later changes to that array show up
	 * here.
	 */
	public void setFaceCoordinates(float[] faceCoordinates) {
		this.faceCoordinates = faceCoordinates;
	}
	
	public int getScaledWidth() {
		return scaledWidth;
	}

	public void setScaledWidth(int scaledWidth) {
		this.scaledWidth = scaledWidth;
	}

	public int getScaledHeight() {
		return scaledHeight;
	}

	public void setScaledHeight(int scaledHeight) {
		this.scaledHeight = scaledHeight;
	}
	
	public Color getColorDark() {
		return colorDark;
	}

	public void setColorDark(Color colorDark) {
		this.colorDark = colorDark;
	}

	public Color getColorMid() {
		return colorMid;
	}

	public void setColorMid(Color colorMid) {
		this.colorMid = colorMid;
	}

	public Color getColorLight() {
		return colorLight;
	}

	public void setColorLight(Color color) {
		this.colorLight = color;
	}	

	public Enum<?> getColorId() {
		return colorId;
	}

	public void setColorId(Enum<?> colorId) {
		this.colorId = colorId;
	}
}
