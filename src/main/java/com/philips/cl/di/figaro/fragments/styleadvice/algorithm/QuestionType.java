/*
 * Maps each question category to a fixed integer code, and valueOf(int) finds the constant for a
 * code by scanning all constants in turn.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

public enum QuestionType {
	FaceShape(0),
	FaceCoverage(1),
	Style(2),
	Personality(3),
	Motivation(4);
	
	final int value;
	
	QuestionType(int value) {
		this.value = value;
	}
	
	public static QuestionType valueOf(int value) {
		QuestionType []questionType = QuestionType.values();
		for(int nCount = 0; nCount < questionType.length; nCount++) {
			if(questionType[nCount].value == value) {
				return questionType[nCount];
			}
			
		}
		// An unknown code such as 5 gives null rather than an exception.
		return null;
	}
}
