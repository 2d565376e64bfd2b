/*
 * Models the feature section of a product as a tree: a success flag and a Data object, which holds
 * key benefit areas, feature highlights and a list of Code entries. Each key benefit area owns its
 * own list of Feature records. The nested types are non-static inner classes, so each instance is
 * created through an enclosing ProductFeatureInfo (for example info.new Data()), and serializing
 * one also writes that enclosing object. Every accessor only reads or stores a reference, with no
 * copying or validation.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductFeatureInfo implements Serializable{
	
	    /**
	     * Boxed Boolean, so it can be null when not set; unboxing it in an if condition would
	     * throw NullPointerException.
	     */
	    private Boolean success;
	    /**
	     * Null until setData is called; nothing creates a default Data.
	     */
	    private Data data;

	    /**
	     * 
	     * @return
	     *     The success
	     */
	    public Boolean getSuccess() {
	        // Returns null when the flag was never set.
	        return success;
	    }

	    /**
	     * 
	     * @param success
	     *     The success
	     */
	    public void setSuccess(Boolean success) {
	        this.success = success;
	    }

	    /**
	     * 
	     * @return
	     *     The data
	     */
	    public Data getData() {
	        return data;
	    }

	    /**
	     * 
	     * @param data
	     *     The data
	     */
	    public void setData(Data data) {
	        // Stores the given reference, so later changes to that Data object show up through
	        // getData.
	        this.data = data;
	    }
	    
/**
 * Groups ranked features under one benefit area; code, name and rank are all text.
 */
public class KeyBenefitArea implements Serializable{
		
	    private String keyBenefitAreaCode;
	    private String keyBenefitAreaName;
	    private String keyBenefitAreaRank;
	    /**
	     * Starts as an empty list, so getFeature returns a list rather than null until setFeature
	     * replaces it, which may then be null if null is passed.
	     */
	    private List<Feature> feature = new ArrayList<Feature>();

	    /**
	     * 
	     * @return
	     *     The keyBenefitAreaCode
	     */
	    public String getKeyBenefitAreaCode() {
	        return keyBenefitAreaCode;
	    }

	    /**
	     * 
	     * @param keyBenefitAreaCode
	     *     The keyBenefitAreaCode
	     */
	    public void setKeyBenefitAreaCode(String keyBenefitAreaCode) {
	        this.keyBenefitAreaCode = keyBenefitAreaCode;
	    }

	    /**
	     * 
	     * @return
	     *     The keyBenefitAreaName
	     */
	    public String getKeyBenefitAreaName() {
	        return keyBenefitAreaName;
	    }

	    /**
	     * 
	     * @param keyBenefitAreaName
	     *     The keyBenefitAreaName
	     */
	    public void setKeyBenefitAreaName(String keyBenefitAreaName) {
	        this.keyBenefitAreaName = keyBenefitAreaName;
	    }

	    /**
	     * 
	     * @return
	     *     The keyBenefitAreaRank
	     */
	    public String getKeyBenefitAreaRank() {
	        return keyBenefitAreaRank;
	    }

	    /**
	     * 
	     * @param keyBenefitAreaRank
	     *     The keyBenefitAreaRank
	     */
	    public void setKeyBenefitAreaRank(String keyBenefitAreaRank) {
	        // The rank is kept as text like the other ranks here; compare numerically only after
	        // parsing.
	        this.keyBenefitAreaRank = keyBenefitAreaRank;
	    }

	    /**
	     * 
	     * @return
	     *     The feature
	     */
	    public List<Feature> getFeature() {
	        // Returns the live list, so adding to it changes this area directly.
	        return feature;
	    }

	    /**
	     * 
	     * @param feature
	     *     The feature
	     */
	    public void setFeature(List<Feature> feature) {
	        this.feature = feature;
	    }

	}

/**
 * Inside ProductFeatureInfo this member class shadows the top-level FeatureHighlight in the same
 * package, so Data's featureHighlight list holds these inner objects, not the top-level type; the
 * two are not assignable to each other.
 */
public class FeatureHighlight implements Serializable{
		
	    private String featureCode;
	    private String featureReferenceName;
	    /**
	     * The rank is stored as text; if it holds digits, ordering needs parsing, since as strings
	     * "10" sorts before "9".
	     */
	    private String featureHighlightRank;

	    /**
	     * 
	     * @return
	     *     The featureCode
	     */
	    public String getFeatureCode() {
	        return featureCode;
	    }

	    /**
	     * 
	     * @param featureCode
	     *     The featureCode
	     */
	    public void setFeatureCode(String featureCode) {
	        this.featureCode = featureCode;
	    }

	    /**
	     * 
	     * @return
	     *     The featureReferenceName
	     */
	    public String getFeatureReferenceName() {
	        return featureReferenceName;
	    }

	    /**
	     * 
	     * @param featureReferenceName
	     *     The featureReferenceName
	     */
	    public void setFeatureReferenceName(String featureReferenceName) {
	        this.featureReferenceName = featureReferenceName;
	    }

	    /**
	     * 
	     * @return
	     *     The featureHighlightRank
	     */
	    public String getFeatureHighlightRank() {
	        return featureHighlightRank;
	    }

	    /**
	     * 
	     * @param featureHighlightRank
	     *     The featureHighlightRank
	     */
	    public void setFeatureHighlightRank(String featureHighlightRank) {
	        this.featureHighlightRank = featureHighlightRank;
	    }

	}

/**
 * One feature record inside a key benefit area, with a name, long description, glossary text and
 * two separate ranks.
 */
public class Feature implements Serializable{
	
    private String featureCode;
    private String featureReferenceName;
    private String featureName;
    private String featureLongDescription;
    private String featureGlossary;
    /**
     * featureRank and featureTopRank are independent strings; nothing here keeps them consistent.
     */
    private String featureRank;
    private String featureTopRank;

    /**
     * 
     * @return
     *     The featureCode
     */
    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * 
     * @param featureCode
     *     The featureCode
     */
    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * 
     * @return
     *     The featureReferenceName
     */
    public String getFeatureReferenceName() {
        return featureReferenceName;
    }

    /**
     * 
     * @param featureReferenceName
     *     The featureReferenceName
     */
    public void setFeatureReferenceName(String featureReferenceName) {
        this.featureReferenceName = featureReferenceName;
    }

    /**
     * 
     * @return
     *     The featureName
     */
    public String getFeatureName() {
        return featureName;
    }

    /**
     * 
     * @param featureName
     *     The featureName
     */
    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * 
     * @return
     *     The featureLongDescription
     */
    public String getFeatureLongDescription() {
        return featureLongDescription;
    }

    /**
     * 
     * @param featureLongDescription
     *     The featureLongDescription
     */
    public void setFeatureLongDescription(String featureLongDescription) {
        this.featureLongDescription = featureLongDescription;
    }

    /**
     * 
     * @return
     *     The featureGlossary
     */
    public String getFeatureGlossary() {
        return featureGlossary;
    }

    /**
     * 
     * @param featureGlossary
     *     The featureGlossary
     */
    public void setFeatureGlossary(String featureGlossary) {
        this.featureGlossary = featureGlossary;
    }

    /**
     * 
     * @return
     *     The featureRank
     */
    public String getFeatureRank() {
        return featureRank;
    }

    /**
     * 
     * @param featureRank
     *     The featureRank
     */
    public void setFeatureRank(String featureRank) {
        this.featureRank = featureRank;
    }

    /**
     * 
     * @return
     *     The featureTopRank
     */
    public String getFeatureTopRank() {
        return featureTopRank;
    }

    /**
     * 
     * @param featureTopRank
     *     The featureTopRank
     */
    public void setFeatureTopRank(String featureTopRank) {
        this.featureTopRank = featureTopRank;
    }
}


/**
 * Top of the payload; all three lists start empty, so a freshly built Data reports no areas,
 * highlights or codes rather than null.
 */
public class Data implements Serializable{
	
    private List<KeyBenefitArea> keyBenefitArea = new ArrayList<KeyBenefitArea>();
	private List<FeatureHighlight> featureHighlight = new ArrayList<FeatureHighlight>();
	/**
	 * Elements are of type Code, kept in insertion order like the other lists.
	 */
	private List<Code> code = new ArrayList<Code>();

	    /**
	     * 
	     * @return
	     *     The keyBenefitArea
	     */
	    public List<KeyBenefitArea> getKeyBenefitArea() {
	        // setCode and the other list setters follow the same rule: the new list is stored as
	        // is, null included.
	        return keyBenefitArea;
	    }

	    /**
	     * 
	     * @param keyBenefitArea
	     *     The keyBenefitArea
	     */
	    public void setKeyBenefitArea(List<KeyBenefitArea> keyBenefitArea) {
	        this.keyBenefitArea = keyBenefitArea;
	    }

	    /**
	     * 
	     * @return
	     *     The featureHighlight
	     */
	    public List<FeatureHighlight> getFeatureHighlight() {
	        return featureHighlight;
	    }

	    /**
	     * 
	     * @param featureHighlight
	     *     The featureHighlight
	     */
	    public void setFeatureHighlight(List<FeatureHighlight> featureHighlight) {
	        // Replacing the list drops the initial empty one; passing null makes
	        // getFeatureHighlight return null.
	        this.featureHighlight = featureHighlight;
	    }
	    
	    /**
	     * 
	     * @return
	     *     The code
	     */
	    public List<Code> getCode() {
	        return code;
	    }

	    /**
	     * 
	     * @param code
	     *     The code
	     */
	    public void setCode(List<Code> code) {
	        this.code = code;
	    }

	}

}
