package com.philips.cl.di.picasso.utils;

/**
 * What is handed to a share intent: subject, text, image (a local path or an http URL) and web
 * link. Any of them may stay null.
 */
public class PicassoShareObject {

	public String name;

	public String description;

	public String imageUrl;

	public String webUrl;
}
