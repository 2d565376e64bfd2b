/*
 * Callback contract that receives the Article passed on an article click.
 */
package com.philips.cl.di.picasso.handlers;

import com.philips.cl.di.picasso.model.Article;

/**
 * Interface for handling callbacks
 * 
 */
public interface DialogCallback {

	public void onArticleClick(Article article);

}
