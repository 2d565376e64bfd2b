/*
 * Holds one tutorial's title, short text, image URLs and steps; the lists start empty, so a
 * tutorial missing those keys gives empty lists rather than null.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shaving tutorial of the tutorial feed.
 */
public class ShavingTutorialsBeardStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private String title;
	@Expose
	private String shortDescription;
	@Expose
	private List<String> imagePaths = new ArrayList<String>();
	/**
	 * Steps in feed order, each pairing its text with a YouTube video id.
	 */
	@Expose
	private List<ShavingTutorialStep> steps = new ArrayList<ShavingTutorialStep>();

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public List<String> getImagePaths() {
		return imagePaths;
	}

	public List<ShavingTutorialStep> getSteps() {
		return steps;
	}
}
