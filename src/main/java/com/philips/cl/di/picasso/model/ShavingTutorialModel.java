/*
 * One Gson wrapper around the ShavingTutorialResult node; getResult is null when the feed lacks a
 * "result" key.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The shaving tutorial feed: {"result": {"modDate": ..., "beardStyles": [...]}}.
 */
public class ShavingTutorialModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private ShavingTutorialResult result;

	public ShavingTutorialResult getResult() {
		return result;
	}
}
