/*
 * Declares how callers get, replace and persist an AdviceAnswers record, look up ArticleItem
 * objects by string key, and turn a JSON answer string into a result string.
 */
package com.philips.cl.di.picasso.shavingadvice.interfaces;

import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;

import java.util.HashMap;

public interface ShaveAdviceModel {
	
	public AdviceAnswers getShaveAdviceModel();
	
	public void setShaveAdviceModel(AdviceAnswers adviceAnswers); 
	
	public void persistAdviceAnswers();
	
	public HashMap<String, ArticleItem> getArticlesMap();
	
	public String runShavingAlgorithm(String jsonAnswer);
	
}
