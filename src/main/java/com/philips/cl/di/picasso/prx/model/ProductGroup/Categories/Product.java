/*
 * Carries one catalogue product entry for Gson mapping and Java serialization. Every instance
 * field carries @Expose, and each getter and setter passes the stored reference straight through,
 * with no checks or copies. Prices, counts, ranks and warranty months are held as text. Priority
 * and the deleted flag are boxed, so they can be absent. Four list fields start empty, and the
 * nested Brand, Price, ReviewStatistics and SubCategorization objects are written along with the
 * product when it is serialized.
 */
package com.philips.cl.di.picasso.prx.model.ProductGroup.Categories;

import com.google.gson.annotations.Expose;
import com.philips.cl.di.picasso.productcatalougue.model.Brand;
import com.philips.cl.di.picasso.prx.model.ProductGroup.SubCategorization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable{

	/**
	 * Fixed version id: if it changes, streams of Product written earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Expose only takes effect when Gson is built with excludeFieldsWithoutExposeAnnotation;
	 * otherwise Gson maps every non-transient field whether or not it is annotated.
	 */
	@Expose
	private String code;
	@Expose
	private String name;
	@Expose
	private String status;
	@Expose
	private String alphanumeric;
	/**
	 * Held as raw text, so any numeric comparison must parse it first; compared as strings, "100"
	 * sorts before "20".
	 */
	@Expose
	private String lowestPrice;
	/**
	 * A count stored as a String, and null when the source gives no value, so any parsing must
	 * allow for null.
	 */
	@Expose
	private String noOfProducts;
	/**
	 * Starts empty, so a new Product, or one that Gson reads from JSON without this key, returns
	 * an empty list instead of null; an explicit JSON null or setVersions(null) still leaves it
	 * null.
	 */
	@Expose
	private List<String> versions = new ArrayList<String>();
	/**
	 * Text, not a number: compared as strings, "10" orders before "9".
	 */
	@Expose
	private String rank;
	@Expose
	private String seoURL;
	@Expose
	private String subWOW;
	@Expose
	private String locale;
	@Expose
	private String marketingTextHeader;
	@Expose
	private String ctn;
	@Expose
	private String dtn;
	@Expose
	private String productTitle;
	@Expose
	private String brandName;
	@Expose
	private String familyName;
	@Expose
	private String productURL;
	/**
	 * Separate from pagePath below; setting one leaves the other as it was.
	 */
	@Expose
	private String productPagePath;
	@Expose
	private String descriptor;
	@Expose
	private String domain;
	@Expose
	private String productStatus;
	/**
	 * Java serialization of a non-null brand writes this object too, so writeObject throws
	 * NotSerializableException unless Brand is Serializable.
	 */
	@Expose
	private Brand brand;
	@Expose
	private String somp;
	@Expose
	private String eop;
	@Expose
	private String sop;
	@Expose
	private String imageURL;
	/**
	 * The fully qualified name selects Price from the ProductGroup package; by default Gson leaves
	 * a null price out of its output.
	 */
	@Expose
	private com.philips.cl.di.picasso.prx.model.ProductGroup.Price price;
	@Expose
	private com.philips.cl.di.picasso.prx.model.ProductGroup.ReviewStatistics reviewStatistics;
	/**
	 * Boxed, so it can be null; unboxing it, as in if (p.getIsDeleted()), then throws
	 * NullPointerException, while Boolean.TRUE.equals(...) treats null as false.
	 */
	@Expose
	private Boolean isDeleted;
	/**
	 * Boxed Integer where null means unset; auto-unboxing a null priority to int throws
	 * NullPointerException.
	 */
	@Expose
	private Integer priority;
	@Expose
	private String wow;
	/**
	 * Starts empty like versions; getFilterKeys hands back this same list, so adding to the
	 * returned list changes the product.
	 */
	@Expose
	private List<String> filterKeys = new ArrayList<String>();
	/**
	 * Starts empty; Gson fills each element by mapping it to a SubCategorization object through
	 * that class's own fields.
	 */
	@Expose
	private List<SubCategorization> subCategorization = new ArrayList<SubCategorization>();
	@Expose
	private String subcategory;
	@Expose
	private List<String> keyAwards = new ArrayList<String>();
	/**
	 * These single-line declarations are exposed to Gson just like the fields above; putting the
	 * annotation on the same line makes no difference.
	 */
	@Expose private String seoName;
	@Expose private String parentCode;
	@Expose private String parentName;
	@Expose private String productModelNumber;
	/**
	 * Plain text; the setter enforces no date format, so any string, empty or not, is stored as
	 * given.
	 */
	@Expose private String purchaseDate;
	/**
	 * A month count stored as text: Integer.parseInt("24") yields 24, and a non-numeric value
	 * throws NumberFormatException when parsed.
	 */
	@Expose private String warrantyInMonths;

	/**
	 * 
	 * @return The alphanumeric
	 */
	public String getAlphanumeric() {
		return alphanumeric;
	}

	/**
	 * 
	 * @param alphanumeric
	 *            The alphanumeric
	 */
	public void setAlphanumeric(String alphanumeric) {
		this.alphanumeric = alphanumeric;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	/**
	 * 
	 * @return The marketingTextHeader
	 */
	public String getMarketingTextHeader() {
		return marketingTextHeader;
	}

	/**
	 * 
	 * @param marketingTextHeader
	 *            The marketingTextHeader
	 */
	public void setMarketingTextHeader(String marketingTextHeader) {
		this.marketingTextHeader = marketingTextHeader;
	}

	public String getSubWOW() {
		return subWOW;
	}

	public void setSubWOW(String subWOW) {
		this.subWOW = subWOW;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it alter this product.
	 */
	public List<SubCategorization> getSubCategorization() {
		return subCategorization;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up here; passing null
	 * replaces the empty default with null.
	 */
	public void setSubCategorization(List<SubCategorization> subCategorization) {
		this.subCategorization = subCategorization;
	}

	/**
	 * 
	 * @return The code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 
	 * @param code
	 *            The code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getSeoName() {
		return seoName;
	}

	public void setSeoName(String seoName) {
		this.seoName = seoName;
	}

	/**
	 * 
	 * @return The status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 *            The status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 
	 * @return The lowestPrice
	 */
	public String getLowestPrice() {
		return lowestPrice;
	}

	/**
	 * 
	 * @param lowestPrice
	 *            The lowestPrice
	 */
	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	/**
	 * 
	 * @return The noOfProducts
	 */
	public String getNoOfProducts() {
		return noOfProducts;
	}

	/**
	 * 
	 * @param noOfProducts
	 *            The noOfProducts
	 */
	public void setNoOfProducts(String noOfProducts) {
		this.noOfProducts = noOfProducts;
	}

	/**
	 * 
	 * @return The rank
	 */
	public String getRank() {
		return rank;
	}

	/**
	 * 
	 * @param rank
	 *            The rank
	 */
	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * 
	 * @return The seoURL
	 */
	public String getSeoURL() {
		return seoURL;
	}

	/**
	 * 
	 * @param seoURL
	 *            The seoURL
	 */
	public void setSeoURL(String seoURL) {
		this.seoURL = seoURL;
	}

	/**
	 * Declared among the accessors, but Gson and Java serialization treat it like every other
	 * field, because field position in the class does not matter to either.
	 */
	@Expose
	private String pagePath;

	public String getPagePath() {
		return pagePath;
	}

	public void setPagePath(String pagePath) {
		this.pagePath = pagePath;
	}

	public String getParentCode() {
		return parentCode;
	}

	/**
	 * The parameter is named code, but it writes parentCode; the product's own code field is left
	 * unchanged.
	 */
	public void setParentCode(String code) {
		this.parentCode = code;

	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getProductModelNumber() {
		return productModelNumber;
	}

	public void setProductModelNumber(String productModelNumber) {
		this.productModelNumber = productModelNumber;
	}

	public String getWarrantyInMonths() {
		return warrantyInMonths;
	}

	public void setWarrantyInMonths(String warrantyInMonths) {
		this.warrantyInMonths = warrantyInMonths;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getDtn() {
		return dtn;
	}

	public void setDtn(String dtn) {
		this.dtn = dtn;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getProductURL() {
		return productURL;
	}

	public void setProductURL(String productURL) {
		this.productURL = productURL;
	}

	public String getProductPagePath() {
		return productPagePath;
	}

	public void setProductPagePath(String productPagePath) {
		this.productPagePath = productPagePath;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public List<String> getVersions() {
		return versions;
	}

	/**
	 * Stores the given reference as is, so the caller and this product share one list afterwards.
	 */
	public void setVersions(List<String> versions) {
		this.versions = versions;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getSop() {
		return sop;
	}

	public void setSop(String sop) {
		this.sop = sop;
	}

	public String getSomp() {
		return somp;
	}

	public void setSomp(String somp) {
		this.somp = somp;
	}

	public String getEop() {
		return eop;
	}

	public void setEop(String eop) {
		this.eop = eop;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public com.philips.cl.di.picasso.prx.model.ProductGroup.Price getPrice() {
		return price;
	}

	public void setPrice(com.philips.cl.di.picasso.prx.model.ProductGroup.Price price) {
		this.price = price;
	}

	public com.philips.cl.di.picasso.prx.model.ProductGroup.ReviewStatistics getReviewStatistics() {
		return reviewStatistics;
	}

	public void setReviewStatistics(com.philips.cl.di.picasso.prx.model.ProductGroup.ReviewStatistics reviewStatistics) {
		this.reviewStatistics = reviewStatistics;
	}

	public String getWow() {
		return wow;
	}

	public void setWow(String wow) {
		this.wow = wow;
	}

	public List<String> getFilterKeys() {
		return filterKeys;
	}

	public void setFilterKeys(List<String> filterKeys) {
		this.filterKeys = filterKeys;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public List<String> getKeyAwards() {
		return keyAwards;
	}

	/**
	 * Same sharing as the other list setters: the list passed in becomes the product's list, and
	 * null is accepted.
	 */
	public void setKeyAwards(List<String> keyAwards) {
		this.keyAwards = keyAwards;
	}
}
