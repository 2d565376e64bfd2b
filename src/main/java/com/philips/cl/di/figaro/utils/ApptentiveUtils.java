package com.philips.cl.di.figaro.utils;

import android.content.Context;

import com.apptentive.android.sdk.Apptentive;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.util.Locale;

/**
 * Sends the app's feedback events (surveys, rating prompt, screens reached) to Apptentive. The
 * survey events are sent only on launches the survey flags in PicassoUtility mark as valid.
 */
public class ApptentiveUtils {

	static final String EVENT_ARTICLE_SURVEY = "article_close_survey";
	static final String EVENT_PRODUCT_REGISTRATION_SURVEY = "product_registration_survey";
	static final String EVENT_DEFAULT_SURVEY = "default_survey";
	static final String EVENT_RATING_PROMPT = "rating_prompt";
	static final String EVENT_AFTER_ARTICLE = "after_article";
	static final String EVENT_BROWSE_PRODUCT = "browse_product";
	static final String EVENT_SHAVING_GUIDE = "shaving_guide";

	private static final ApptentiveUtils instance = new ApptentiveUtils();

	/**
	 * Application context from the last call that passed one; the events raised from screens
	 * without a context go through it, and are dropped until one is known.
	 */
	private Context context;

	private ApptentiveUtils() {
	}

	public static ApptentiveUtils getInstance() {
		return instance;
	}

	/**
	 * A Series 9000 shaver product number (CTN such as "S9031/12").
	 */
	public static boolean isValidProductNumber(String productNumber) {
		return productNumber != null && productNumber.trim().toUpperCase(Locale.ENGLISH).matches("S9\\d{3}.*");
	}

	/**
	 * The survey article is the featured one.
	 */
	public static boolean isValidArticle(Article article) {
		return article != null && article.getTags() != null && PicassoUtility.isFeaturedArticle(article.getTags());
	}

	public void startSurvey_from_articleClose(Context context) {
		remember(context);
		if (PicassoUtility.isValidLaunchforApptentive_ArticleSurvey(context)) {
			engage(EVENT_ARTICLE_SURVEY);
		}
	}

	public void startSurvey_from_productregitrationpage(Context context) {
		remember(context);
		if (PicassoUtility.isValidLaunchforApptentive_ProductSurvey(context)) {
			engage(EVENT_PRODUCT_REGISTRATION_SURVEY);
		}
	}

	public void startSurvey_Default(Context context) {
		remember(context);
		engage(EVENT_DEFAULT_SURVEY);
	}

	public void startRatingPrompt(Context context) {
		remember(context);
		engage(EVENT_RATING_PROMPT);
	}

	public void invokeAfterArticle() {
		engage(EVENT_AFTER_ARTICLE);
	}

	public void invokeBrowseProduct() {
		engage(EVENT_BROWSE_PRODUCT);
	}

	public void invokeShavingGuide() {
		engage(EVENT_SHAVING_GUIDE);
	}

	private synchronized void remember(Context context) {
		if (context != null) {
			this.context = context.getApplicationContext();
		}
	}

	private synchronized void engage(String event) {
		if (context != null) {
			Apptentive.engage(context, event);
		}
	}
}
