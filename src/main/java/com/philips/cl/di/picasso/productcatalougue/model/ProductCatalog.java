/*
 * Holds one process-wide set of product catalogue sections in a single eagerly built instance
 * reached through getInstance. Each section is a separately loaded info object. Code that loads a
 * section stores it with the matching setter, and code that displays it reads it back with the
 * getter, so both sides share the same object. Every section stays null until its setter runs, and
 * a later set replaces it for all readers.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

public class ProductCatalog implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Built once when the class is initialized; the private constructor below keeps other code
	 * from making a second catalog, so getInstance always returns this same object.
	 */
	private static ProductCatalog productCatlog = new ProductCatalog();
	/**
	 * The section fields are public, so code can also assign them directly and bypass the setters;
	 * some field names differ from their accessors, for example setProductGreenDataInfo writes
	 * _productGreenCallInfo and setProductAssetsInfo writes _productAssestsInfo.
	 */
	public ProductAccessoriesInfo _productAccessoriesInfo;
	public ProductAssetsInfo _productAssestsInfo;
	public ProductAwardInfo _productAwardsInfo;
	public ProductDisclaimersInfo _productDisclaimersInfo;
	public ProductFeatureInfo _productFeatureInfo;
	public ProductGreenDataInfo _productGreenCallInfo;
	public ProductMarketingInfo _productMarketingInfo;
	public ProductNavigationInfo _productNavigationInfo;
	public ProductOverviewInfo _productOverviewInfo;
	public ProductSpecificationInfo _productSpecificationInfo;
	public ProductSummaryInfo _productSummaryInfo;
 
	private ProductCatalog() {
	 
	}
	
	/**
	 * Returns the shared catalog; callers should null-check each section they read, since nothing
	 * here fills them.
	 */
	public static ProductCatalog getInstance() {
		return productCatlog;
	}
	
	public void setProductAccessoriesInfo(ProductAccessoriesInfo mProductAccessoriesInfo){
		_productAccessoriesInfo = mProductAccessoriesInfo;
	}
	
	public ProductAccessoriesInfo getProductAccessoriesInfo() {
		return _productAccessoriesInfo;
	}
	
	public void setProductAssetsInfo(ProductAssetsInfo mProductAssetsInfo){
		_productAssestsInfo = mProductAssetsInfo;
	}
	
	public ProductAssetsInfo getProductAssetsInfo() {
		return _productAssestsInfo;
	}
	
	public void setProductAwardInfo(ProductAwardInfo mProductAwardInfo){
		_productAwardsInfo = mProductAwardInfo;
	}
	
	public ProductAwardInfo getProductAwardInfo() {
		return _productAwardsInfo;
	}
	
	public void setProductDisclaimersInfo(ProductDisclaimersInfo _mProductDisclaimersInfo){
		_productDisclaimersInfo = _mProductDisclaimersInfo;
	}
	
	public ProductDisclaimersInfo getProductDisclaimersInfo() {
		return _productDisclaimersInfo;
	}
	
	/**
	 * The plural accessor names map to the singular _productFeatureInfo field.
	 */
	public void setProductFeaturesInfo(ProductFeatureInfo mProductFeaturesInfo){
		_productFeatureInfo = mProductFeaturesInfo;
	}
	
	public ProductFeatureInfo getProductFeaturesInfo() {
		return _productFeatureInfo;
	}
	
	public void setProductGreenDataInfo(ProductGreenDataInfo mProductGreenDataInfo){
		_productGreenCallInfo = mProductGreenDataInfo;
	}
	
	public ProductGreenDataInfo getProductGreenDataInfo() {
		return _productGreenCallInfo;
	}
	
	public void setProductMarketingInfo(ProductMarketingInfo mProductMarketingInfo){
		_productMarketingInfo = mProductMarketingInfo;
	}
	
	public ProductMarketingInfo getProductMarketingInfo() {
		return _productMarketingInfo;
	}
	
	public void setProductNavigationInfo(ProductNavigationInfo mProductNavigationInfo){
		_productNavigationInfo = mProductNavigationInfo;
	}
	
	public ProductNavigationInfo getProductNavigationInfo() {
		return _productNavigationInfo;
	}
	
	public void setProductOverviewInfo(ProductOverviewInfo mProductOverviewInfo){
		_productOverviewInfo = mProductOverviewInfo;
	}
	
	public ProductOverviewInfo getProductOverviewInfo() {
		return _productOverviewInfo;
	}
	
	public void setProductSpecificationInfo(
			ProductSpecificationInfo mProductSpecificationInfo) {
		_productSpecificationInfo = mProductSpecificationInfo;
	}

	public ProductSpecificationInfo getProductSpecificationInfo() {
		return _productSpecificationInfo;
	}
	
	public void setProductSummaryInfo(ProductSummaryInfo mProductSummaryinfo){
		_productSummaryInfo = mProductSummaryinfo;
	}
	
	public ProductSummaryInfo getProductSummaryInfo() {
		return _productSummaryInfo;
	}
		
}
