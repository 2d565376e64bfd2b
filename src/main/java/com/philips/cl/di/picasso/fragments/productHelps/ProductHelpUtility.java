/*
 * Searches the product catalogues held by the application for the first product whose title or CTN
 * matches a search term. getSearchedProductList tries five category lookups in a fixed order
 * (clippers, groomers, haircare, shavers, stylers) and stops at the first one that reports a hit.
 * Each lookup compiles the term as a case-insensitive regular expression and walks its category's
 * product list. It appends only the first matching product and then returns true. The result
 * therefore holds zero or one product, and the class keeps no state between calls.
 */
package com.philips.cl.di.picasso.fragments.productHelps;

import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.ProductCategories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to do product help utility operation
 *
 */
public class ProductHelpUtility implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns an empty list when no category matches or every category is null. For example, if
	 * the term matches both a clipper and a shaver, only the clipper is returned, because the
	 * clipper lookup returns true first and the shaver lookup never runs.
	 */
	public ArrayList<Product> getSearchedProductList(String searchText, PicassoApplication productHelperApplication) {

		ArrayList<Product> productList = new ArrayList<Product>();

		if(getClippers(productList, searchText, productHelperApplication)){
			return productList;
		}
		if(getGroomers(productList, searchText, productHelperApplication)){
			return productList;
		}
		if(getHaircare(productList, searchText, productHelperApplication)){
			return productList;
		}
		if(getShavers(productList, searchText, productHelperApplication)){
			return productList;
		}
		if(getStylers(productList, searchText, productHelperApplication)){
			return productList;
		}
		return productList;
	}

	/**
	 * The search term is used as a regular expression, not literal text. Characters such as '.' or
	 * '*' act as operators, and a malformed term makes Pattern.compile throw
	 * PatternSyntaxException out of the whole search. A null category is skipped and yields false.
	 */
	private boolean getClippers(
			ArrayList<Product> productList, String searchText,PicassoApplication productHelperApplication) {
		Pattern termPattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE);
		Matcher productTitleMatcher,productCtnMatcher;
		ProductCategories productCategories = productHelperApplication.getJoProductCategoryClippers();
		if(productCategories != null){
			int size = productCategories.getData().getProducts().size();
			for(int i = 0; i < size ; i++){
				String productTitleName = productCategories.getData().getProducts().get(i).getProductTitle();
				String productCTN = productCategories.getData().getProducts().get(i).getCtn();
				// Both matchers are reset on each pass so that a blank field on this product
				// cannot reuse the previous product's matcher.
				productTitleMatcher = productCtnMatcher = null;
				// Null or whitespace-only titles are not tested at all; the same rule applies to
				// the CTN below.
				if ((productTitleName != null) && (productTitleName.trim().length() != 0)) {
					productTitleMatcher = termPattern.matcher(productTitleName);
				}
				
				if ((productCTN != null) && (productCTN.trim().length() != 0)) {
					productCtnMatcher = termPattern.matcher(productCTN);
				}

				// find() looks for the term anywhere in the text, ignoring case, so the term
				// 'clip' matches a title containing 'Clipper'. The CTN is only tested when the
				// title does not match.
				if ((productTitleMatcher != null && productTitleMatcher.find())
						|| (productCtnMatcher != null && productCtnMatcher.find())) {
					productList.add(productCategories.getData().getProducts().get(i));
					// Stops at the first match in list order, so later matching products in this
					// category are not added.
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Same matching rules as getClippers, applied to the groomers category; a null category
	 * returns false.
	 */
	private boolean getGroomers(
			ArrayList<Product> productList, String searchText,PicassoApplication productHelperApplication) {
		Pattern termPattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE);
		Matcher productTitleMatcher,productCtnMatcher;
		ProductCategories productCategoryGroomers = productHelperApplication.getJoProductCategoryGroomers();
		if(productCategoryGroomers != null ){
			int size = productCategoryGroomers.getData().getProducts().size();
			for(int i = 0; i < size ; i++){
				String productTitleName = productCategoryGroomers.getData().getProducts().get(i).getProductTitle();
				String productCTN = productCategoryGroomers.getData().getProducts().get(i).getCtn();
				productTitleMatcher = productCtnMatcher = null;

				if ((productTitleName != null) && (productTitleName.trim().length() != 0)) {
					productTitleMatcher = termPattern.matcher(productTitleName);
				}
				if ((productCTN != null) && (productCTN.trim().length() != 0)) {
					productCtnMatcher = termPattern.matcher(productCTN);
				}

				if ((productTitleMatcher != null && productTitleMatcher.find())
						|| (productCtnMatcher != null && productCtnMatcher.find())) {
					productList.add(productCategoryGroomers.getData().getProducts().get(i));
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Same matching rules as getClippers, applied to the haircare category; a null category
	 * returns false.
	 */
	private boolean getHaircare(
			ArrayList<Product> productList, String searchText,PicassoApplication productHelperApplication) {
		Pattern termPattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE);
		Matcher productTitleMatcher,productCtnMatcher;
		ProductCategories productCategoryHaircare = productHelperApplication.getJoProductCategoryHaircare();
		if(productCategoryHaircare != null ){
			int size = productCategoryHaircare.getData().getProducts().size();
			for(int i = 0; i < size ; i++){
				String productTitleName = productCategoryHaircare.getData().getProducts().get(i).getProductTitle();
				String productCTN = productCategoryHaircare.getData().getProducts().get(i).getCtn();
				productTitleMatcher = productCtnMatcher = null;
				if ((productTitleName != null) && (productTitleName.trim().length() != 0)) {
					productTitleMatcher = termPattern.matcher(productTitleName);
				}

				if ((productCTN != null) && (productCTN.trim().length() != 0)) {
					productCtnMatcher = termPattern.matcher(productCTN);
				}

				if ((productTitleMatcher != null && productTitleMatcher.find())
						|| (productCtnMatcher != null && productCtnMatcher.find())) {
					productList.add(productCategoryHaircare.getData().getProducts().get(i));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same matching rules as getClippers, applied to the shaving category; a null category returns
	 * false.
	 */
	private boolean getShavers(
			ArrayList<Product> productList, String searchText,PicassoApplication productHelperApplication) {
		Pattern termPattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE);
		Matcher productTitleMatcher,productCtnMatcher;
		ProductCategories productCategoryShaving = productHelperApplication.getJoProductCategoryShaving();
		if(productCategoryShaving != null ){
			int size = productCategoryShaving.getData().getProducts().size();
			for(int i = 0; i < size ; i++){
				String productTitleName = productCategoryShaving.getData().getProducts().get(i).getProductTitle();
				String productCTN = productCategoryShaving.getData().getProducts().get(i).getCtn();
				productTitleMatcher = productCtnMatcher = null;
				if ((productTitleName != null) && (productTitleName.trim().length() != 0)) {
					productTitleMatcher = termPattern.matcher(productTitleName);
				}

				if ((productCTN != null) && (productCTN.trim().length() != 0)) {
					productCtnMatcher = termPattern.matcher(productCTN);
				}

				if ((productTitleMatcher != null && productTitleMatcher.find())
						|| (productCtnMatcher != null && productCtnMatcher.find())) {
					productList.add(productCategoryShaving.getData().getProducts().get(i));
					return true;
				}
			}
		
		}
		return false;
	}

	/**
	 * Same matching rules as getClippers, applied to the stylers category. This is the last
	 * category tried, so a false here leaves the result empty.
	 */
	private boolean getStylers(
			ArrayList<Product> productList, String searchText,PicassoApplication productHelperApplication) {
		Pattern termPattern = Pattern.compile(searchText, Pattern.CASE_INSENSITIVE);
		Matcher productTitleMatcher,productCtnMatcher;
		ProductCategories productCategoryStylers = productHelperApplication.getJoProductCategoryStylers();
		if(productCategoryStylers != null ){
			int size = productCategoryStylers.getData().getProducts().size();
			for(int i = 0; i < size ; i++){
				String productTitleName = productCategoryStylers.getData().getProducts().get(i).getProductTitle();
				String productCTN = productCategoryStylers.getData().getProducts().get(i).getCtn();
				productTitleMatcher = productCtnMatcher = null;
				if ((productTitleName != null) && (productTitleName.trim().length() != 0)) {
					productTitleMatcher = termPattern.matcher(productTitleName);
				}

				if ((productCTN != null) && (productCTN.trim().length() != 0)) {
					productCtnMatcher = termPattern.matcher(productCTN);
				}

				if ((productTitleMatcher != null && productTitleMatcher.find())
						|| (productCtnMatcher != null && productCtnMatcher.find())) {
					productList.add(productCategoryStylers.getData().getProducts().get(i));
					return true;
				}
					
			}
		}
		
		
		return false;
	}

}
