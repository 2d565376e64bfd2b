package com.philips.cl.di.picasso.prx.model.ProductGroup;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Review figures of a PRX product. Boxed, so an absent key stays null.
 */
public class ReviewStatistics implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	private Double averageOverallRating;
	@Expose
	private Integer totalReviewCount;

	public Double getAverageOverallRating() {
		return averageOverallRating;
	}

	public Integer getTotalReviewCount() {
		return totalReviewCount;
	}
}
