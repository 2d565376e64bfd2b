/*
 * Holds the overview content for one product: headline texts, a marketing header, an image URL,
 * review statistics and a price. Price and ReviewStatistics are non-static inner classes, so they
 * are created through an enclosing ProductOverviewData (overview.new Price()), and serializing one
 * also writes that enclosing object. Both sub-objects start null, and every accessor only stores
 * or returns a reference.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

public class ProductOverviewData implements Serializable{
	/**
	 * wow and subWOW are free text with no length or format rule here.
	 */
	private String wow;
	private String subWOW;
	private String marketingTextHeader;
	/**
	 * Kept as a plain string; nothing here checks that it is a well-formed URL.
	 */
	private String imageURL;
	private ReviewStatistics reviewStatistics;
	/**
	 * Null until setPrice runs; read price fields only after a null check.
	 */
	private Price price;

	public String getWow() {
		return wow;
	}

	public void setWow(String wow) {
		this.wow = wow;
	}
	
	public String getSubWOW() {
		return subWOW;
	}

	public void setSubWOW(String subWOW) {
		this.subWOW = subWOW;
	}

	public String getMarketingTextHeader() {
		return marketingTextHeader;
	}

	public void setMarketingTextHeader(String marketingTextHeader) {
		this.marketingTextHeader = marketingTextHeader;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public ReviewStatistics getReviewStatistics() {
		return reviewStatistics;
	}

	public void setReviewStatistics(ReviewStatistics reviewStatistics) {
		this.reviewStatistics = reviewStatistics;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	/**
	 * All price fields are strings, including productPrice and displayPrice, so any arithmetic or
	 * comparison needs parsing first; the formatted variants are separate fields and are not
	 * derived from the raw ones here.
	 */
	public class Price implements Serializable{

		private String productPrice;
		private String displayPriceType;
		private String displayPrice;
		private String currencyCode;
		private String formattedPrice;
		private String formattedDisplayPrice;

		/**
		 * 
		 * @return The productPrice
		 */
		public String getProductPrice() {
			return productPrice;
		}

		/**
		 * 
		 * @param productPrice
		 *            The productPrice
		 */
		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		/**
		 * 
		 * @return The displayPriceType
		 */
		public String getDisplayPriceType() {
			return displayPriceType;
		}

		/**
		 * 
		 * @param displayPriceType
		 *            The displayPriceType
		 */
		public void setDisplayPriceType(String displayPriceType) {
			this.displayPriceType = displayPriceType;
		}

		/**
		 * 
		 * @return The displayPrice
		 */
		public String getDisplayPrice() {
			return displayPrice;
		}

		/**
		 * 
		 * @param displayPrice
		 *            The displayPrice
		 */
		public void setDisplayPrice(String displayPrice) {
			this.displayPrice = displayPrice;
		}

		/**
		 * 
		 * @return The currencyCode
		 */
		public String getCurrencyCode() {
			return currencyCode;
		}

		/**
		 * 
		 * @param currencyCode
		 *            The currencyCode
		 */
		public void setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
		}

		/**
		 * 
		 * @return The formattedPrice
		 */
		public String getFormattedPrice() {
			return formattedPrice;
		}

		/**
		 * 
		 * @param formattedPrice
		 *            The formattedPrice
		 */
		public void setFormattedPrice(String formattedPrice) {
			this.formattedPrice = formattedPrice;
		}

		/**
		 * 
		 * @return The formattedDisplayPrice
		 */
		public String getFormattedDisplayPrice() {
			return formattedDisplayPrice;
		}

		/**
		 * 
		 * @param formattedDisplayPrice
		 *            The formattedDisplayPrice
		 */
		public void setFormattedDisplayPrice(String formattedDisplayPrice) {
			this.formattedDisplayPrice = formattedDisplayPrice;
		}
	}

	/**
	 * Pairs an average rating with a review count, kept as Double and Integer rather than text,
	 * unlike the price fields.
	 */
	public class ReviewStatistics implements Serializable{

		/**
		 * Boxed types, so either can be null when missing; unboxing a null into double or int
		 * throws NullPointerException.
		 */
		private Double averageOverallRating;
		private Integer totalReviewCount;

		public Double getAverageOverallRating() {
			return averageOverallRating;
		}

		public void setAverageOverallRating(Double averageOverallRating) {
			this.averageOverallRating = averageOverallRating;
		}

		/**
		 * Returns null, not zero, when no count was set.
		 */
		public Integer getTotalReviewCount() {
			return totalReviewCount;
		}

		public void setTotalReviewCount(Integer totalReviewCount) {
			this.totalReviewCount = totalReviewCount;
		}

	}
}
