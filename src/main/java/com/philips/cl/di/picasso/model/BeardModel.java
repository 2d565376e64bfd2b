/*
 * One Gson wrapper around the Result node; getResult is null when the feed lacks "result".
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The beard style feed: {"result": {"beardStyles": [...]}}.
 */
public class BeardModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private Result result;

	public Result getResult() {
		return result;
	}
}
