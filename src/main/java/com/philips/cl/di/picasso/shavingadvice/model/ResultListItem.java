/*
 * Base entry of a result list, tagged with an int type code that each subclass fixes in its
 * constructor.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

public class ResultListItem {
	
	private int resultType;

	public ResultListItem(int resultType) {
		this.resultType = resultType;
	}
	
	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

}
