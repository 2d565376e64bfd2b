/*
 * Holds one answer of the special-issues question as a string map, which
 * DataServices.GetSpecialIssues fills with every key of one answer object.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import java.util.HashMap;

public class SpecialIssuesAnswer {

	HashMap<String, String> questionAnswers;

	public HashMap<String, String> getQuestionAnswers() {
		return questionAnswers;
	}

	public void setQuestionAnswers(HashMap<String, String> questionAnswers) {
		this.questionAnswers = questionAnswers;
	}

}
