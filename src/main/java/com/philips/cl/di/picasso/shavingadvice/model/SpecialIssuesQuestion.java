/*
 * Holds the special-issues question as DataServices.GetSpecialIssues builds it. questionData maps
 * each top-level key of the question object to a string, and specialIssuesAnswer holds one entry
 * per element of its Answers array. Both fields stay null until set.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialIssuesQuestion  {
	
	private HashMap<String, String> questionData;
	
	private ArrayList<SpecialIssuesAnswer> specialIssuesAnswer;

	public HashMap<String, String> getQuestionData() {
		return questionData;
	}

	public void setQuestionData(HashMap<String, String> questionData) {
		this.questionData = questionData;
	}

	public ArrayList<SpecialIssuesAnswer> getSpecialIssuesAnswer() {
		return specialIssuesAnswer;
	}

	public void setSpecialIssuesAnswer(
			ArrayList<SpecialIssuesAnswer> specialIssuesAnswer) {
		this.specialIssuesAnswer = specialIssuesAnswer;
	}
	
}
