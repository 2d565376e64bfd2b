/*
 * Mutable holder pairing a result count with the JSON text of a result; the two fields are set
 * independently and nothing keeps them consistent.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

public class AlgorithmResult {
	
	private int numResults;
	
	private String jsonResultString;

	public int getNumResults() {
		return numResults;
	}

	public void setNumResults(int numResults) {
		this.numResults = numResults;
	}

	public String getJsonResultString() {
		return jsonResultString;
	}

	public void setJsonResultString(String jsonResultString) {
		this.jsonResultString = jsonResultString;
	}
	
}
