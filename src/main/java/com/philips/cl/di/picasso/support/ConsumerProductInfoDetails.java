/*
 * Product details for the consumer care library, preset with one shaver's category codes, CTN and
 * title so it works without setup. A setter replaces its value. Each getter turns a stored null
 * into an empty string, so callers never receive null from these getters.
 */
package com.philips.cl.di.picasso.support;

import com.philips.cdp.digitalcare.ConsumerProductInfo;

public class ConsumerProductInfoDetails extends ConsumerProductInfo{

	/**
	 * A new instance reports these preset values until a setter changes them. SupportFragment
	 * reads the CTN from a fresh instance as its fallback product.
	 */
	private String group = "PERSONAL_CARE_GR";
	private String sector = "B2C";
	private String catalog = "CARE";
	private String category="MENS_SHAVING_CA";
	private String subCategory = "SERIES_SHAVERS_SU";
	private String ctn = "RQ1250/17";
	private String productTitle = "Shaver series 9000 SensoTouch wet and dry electric shaver";

	public ConsumerProductInfoDetails() {
	}

	@Override
	public String getGroup() {
		// After setGroup(null) this returns an empty string. The getters below follow the same
		// rule.
		return group == null? "":group;
	}

	@Override
	public String getSector() {
		return sector == null? "":sector;
	}

	@Override
	public String getCatalog() {
		return catalog == null? "":catalog;
	}

	@Override
	public String getCategory() {
		return category == null? "":category;
	}

	@Override
	public String getSubCategory() {
		return subCategory == null? "":subCategory;
	}

	@Override
	public String getCtn() {
		return ctn == null? "":ctn;
	}

	@Override
	public String getProductTitle() {
		return productTitle == null? "":productTitle;
	}

	@Override
	public void setGroup(String group) {
		// A null is stored as given, and the matching getter hides it.
		this.group = group;
	}

	@Override
	public void setSector(String sector) {
		this.sector = sector;
	}

	@Override
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	@Override
	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	@Override
	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	 /*****************************************************************
	  * Method: setProductTitle()
	  *****************************************************************/
   public void setProductTitle(final String productTitle) {

		// A null title is kept, and getProductTitle returns an empty string for it.
		this.productTitle = productTitle;
	}
}
