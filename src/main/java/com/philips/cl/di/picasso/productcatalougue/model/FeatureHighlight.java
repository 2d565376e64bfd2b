/*
 * Serializable holder for one feature highlight: a code, a reference name and a rank, all kept as
 * Strings and reachable both directly as public fields and through the getters and setters; the
 * rank is text, so numeric ordering needs parsing first.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

public class FeatureHighlight implements Serializable {

	private static final long serialVersionUID = 1L;
	public String featureCode;
	public String featureReferenceName;
	public String featureHighlightRank;
	public String getFeatureCode() {
		return featureCode;
	}
	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}
	public String getFeatureReferenceName() {
		return featureReferenceName;
	}
	public void setFeatureReferenceName(String featureReferenceName) {
		this.featureReferenceName = featureReferenceName;
	}
	public String getFeatureHighlightRank() {
		return featureHighlightRank;
	}
	public void setFeatureHighlightRank(String featureHighlightRank) {
		this.featureHighlightRank = featureHighlightRank;
	}
	

}
