package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapters hold CsItem entries that carry values. Filters hold purposes, and each purpose holds a
 * CsItems listing CsItem_ entries. The nested types are inner classes, so each needs an enclosing
 * ProductSpecificationData, and serializing one writes that object too. No serialVersionUID is
 * declared, so changing members changes the computed one.
 */
public class ProductSpecificationData implements Serializable{

	    /**
	     * Starts empty, so getCsChapter() returns a list rather than null unless
	     * setCsChapter(null) was called.
	     */
	    private List<CsChapter> csChapter = new ArrayList<CsChapter>();
	    /**
	     * Null until setFilters runs, and independent of the chapter list.
	     */
	    private Filters filters;

	    /**
	     * 
	     * @return
	     *     The csChapter
	     */
	    public List<CsChapter> getCsChapter() {
	        return csChapter;
	    }

	    /**
	     * 
	     * @param csChapter
	     *     The csChapter
	     */
	    public void setCsChapter(List<CsChapter> csChapter) {
	        this.csChapter = csChapter;
	    }

	    /**
	     * 
	     * @return
	     *     The filters
	     */
	    public Filters getFilters() {
	        return filters;
	    }

	    /**
	     * 
	     * @param filters
	     *     The filters
	     */
	    public void setFilters(Filters filters) {
	        this.filters = filters;
	    }

	public class CsValue implements Serializable{
	    private String csValueCode;
	    private String csValueName;
	    private String csValueRank;

	    /**
	     * 
	     * @return
	     *     The csValueCode
	     */
	    public String getCsValueCode() {
	        return csValueCode;
	    }

	    /**
	     * 
	     * @param csValueCode
	     *     The csValueCode
	     */
	    public void setCsValueCode(String csValueCode) {
	        this.csValueCode = csValueCode;
	    }

	    /**
	     * 
	     * @return
	     *     The csValueName
	     */
	    public String getCsValueName() {
	        return csValueName;
	    }

	    /**
	     * 
	     * @param csValueName
	     *     The csValueName
	     */
	    public void setCsValueName(String csValueName) {
	        this.csValueName = csValueName;
	    }

	    /**
	     * 
	     * @return
	     *     The csValueRank
	     */
	    public String getCsValueRank() {
	        return csValueRank;
	    }

	    /**
	     * 
	     * @param csValueRank
	     *     The csValueRank
	     */
	    public void setCsValueRank(String csValueRank) {
	        this.csValueRank = csValueRank;
	    }

	}
	
	/**
	 * Distinct from CsItem. This type carries only code, rank and referenceName, and it is the
	 * element type of CsItems, not of CsChapter.
	 */
	public class CsItem_ implements Serializable{
		    private String code;
		    private String rank;
		    private String referenceName;

		    /**
		     * 
		     * @return
		     *     The code
		     */
		    public String getCode() {
		        return code;
		    }

		    /**
		     * 
		     * @param code
		     *     The code
		     */
		    public void setCode(String code) {
		        this.code = code;
		    }

		    /**
		     * 
		     * @return
		     *     The rank
		     */
		    public String getRank() {
		        return rank;
		    }

		    /**
		     * 
		     * @param rank
		     *     The rank
		     */
		    public void setRank(String rank) {
		        this.rank = rank;
		    }

		    /**
		     * 
		     * @return
		     *     The referenceName
		     */
		    public String getReferenceName() {
		        return referenceName;
		    }

		    /**
		     * 
		     * @param referenceName
		     *     The referenceName
		     */
		    public void setReferenceName(String referenceName) {
		        this.referenceName = referenceName;
		    }

		}
	
	public class Features implements Serializable{

	}

	/**
	 * Element type of CsChapter.csItem. Unlike CsItem_, it carries its own list of CsValue
	 * entries.
	 */
	public class CsItem implements Serializable{
	    private String csItemCode;
	    private String csItemName;
	    private String csItemRank;
	    /**
	     * Stored as text rather than a boolean, so callers compare the string value.
	     */
	    private String csItemIsFreeFormat;
	    private List<CsValue> csValue = new ArrayList<CsValue>();

	    /**
	     * 
	     * @return
	     *     The csItemCode
	     */
	    public String getCsItemCode() {
	        return csItemCode;
	    }

	    /**
	     * 
	     * @param csItemCode
	     *     The csItemCode
	     */
	    public void setCsItemCode(String csItemCode) {
	        this.csItemCode = csItemCode;
	    }

	    /**
	     * 
	     * @return
	     *     The csItemName
	     */
	    public String getCsItemName() {
	        return csItemName;
	    }

	    /**
	     * 
	     * @param csItemName
	     *     The csItemName
	     */
	    public void setCsItemName(String csItemName) {
	        this.csItemName = csItemName;
	    }

	    /**
	     * 
	     * @return
	     *     The csItemRank
	     */
	    public String getCsItemRank() {
	        return csItemRank;
	    }

	    /**
	     * 
	     * @param csItemRank
	     *     The csItemRank
	     */
	    public void setCsItemRank(String csItemRank) {
	        this.csItemRank = csItemRank;
	    }

	    /**
	     * 
	     * @return
	     *     The csItemIsFreeFormat
	     */
	    public String getCsItemIsFreeFormat() {
	        return csItemIsFreeFormat;
	    }

	    /**
	     * 
	     * @param csItemIsFreeFormat
	     *     The csItemIsFreeFormat
	     */
	    public void setCsItemIsFreeFormat(String csItemIsFreeFormat) {
	        this.csItemIsFreeFormat = csItemIsFreeFormat;
	    }

	    /**
	     * 
	     * @return
	     *     The csValue
	     */
	    public List<CsValue> getCsValue() {
	        return csValue;
	    }

	    /**
	     * 
	     * @param csValue
	     *     The csValue
	     */
	    public void setCsValue(List<CsValue> csValue) {
	        this.csValue = csValue;
	    }

	}

	/**
	 * Wraps a list of CsItem_. A Purpose can hold null here even though this wrapper's own list
	 * starts empty.
	 */
	public class CsItems implements Serializable{

	    private List<CsItem_> csItem = new ArrayList<CsItem_>();

	    /**
	     * 
	     * @return
	     *     The csItem
	     */
	    public List<CsItem_> getCsItem() {
	        return csItem;
	    }

	    /**
	     * 
	     * @param csItem
	     *     The csItem
	     */
	    public void setCsItem(List<CsItem_> csItem) {
	        this.csItem = csItem;
	    }

	}
	    
    /**
     * type is free text, and nothing here limits it to a fixed set. features and csItems are null
     * until set.
     */
    public class Purpose implements Serializable{
	    private String type;
	    private Features features;
	    private CsItems csItems;

	    /**
	     * 
	     * @return
	     *     The type
	     */
	    public String getType() {
	        return type;
	    }

	    /**
	     * 
	     * @param type
	     *     The type
	     */
	    public void setType(String type) {
	        this.type = type;
	    }

	    /**
	     * 
	     * @return
	     *     The features
	     */
	    public Features getFeatures() {
	        return features;
	    }

	    /**
	     * 
	     * @param features
	     *     The features
	     */
	    public void setFeatures(Features features) {
	        this.features = features;
	    }

	    /**
	     * 
	     * @return
	     *     The csItems
	     */
	    public CsItems getCsItems() {
	        return csItems;
	    }

	    /**
	     * 
	     * @param csItems
	     *     The csItems
	     */
	    public void setCsItems(CsItems csItems) {
	        this.csItems = csItems;
	    }

	}
	
	/**
	 * csChapterRank is a string, so ordering chapters by it is lexical and puts "10" before "2".
	 */
	public class CsChapter implements Serializable {

	    private String csChapterCode;
	    private String csChapterName;
	    private String csChapterRank;
	    private List<CsItem> csItem = new ArrayList<CsItem>();

	    /**
	     * 
	     * @return
	     *     The csChapterCode
	     */
	    public String getCsChapterCode() {
	        return csChapterCode;
	    }

	    /**
	     * 
	     * @param csChapterCode
	     *     The csChapterCode
	     */
	    public void setCsChapterCode(String csChapterCode) {
	        this.csChapterCode = csChapterCode;
	    }

	    /**
	     * 
	     * @return
	     *     The csChapterName
	     */
	    public String getCsChapterName() {
	        return csChapterName;
	    }

	    /**
	     * 
	     * @param csChapterName
	     *     The csChapterName
	     */
	    public void setCsChapterName(String csChapterName) {
	        this.csChapterName = csChapterName;
	    }

	    /**
	     * 
	     * @return
	     *     The csChapterRank
	     */
	    public String getCsChapterRank() {
	        return csChapterRank;
	    }

	    /**
	     * 
	     * @param csChapterRank
	     *     The csChapterRank
	     */
	    public void setCsChapterRank(String csChapterRank) {
	        this.csChapterRank = csChapterRank;
	    }

	    /**
	     * 
	     * @return
	     *     The csItem
	     */
	    public List<CsItem> getCsItem() {
	        return csItem;
	    }

	    /**
	     * 
	     * @param csItem
	     *     The csItem
	     */
	    public void setCsItem(List<CsItem> csItem) {
	        this.csItem = csItem;
	    }

	}
	

/**
 * The purpose list starts empty, and getPurpose() returns the stored list itself, so changes
 * through it alter this object.
 */
public class Filters implements Serializable{
		
    private List<Purpose> purpose = new ArrayList<Purpose>();

    /**
     * 
     * @return
     *     The purpose
     */
    public List<Purpose> getPurpose() {
        return purpose;
    }

    /**
     * 
     * @param purpose
     *     The purpose
     */
    public void setPurpose(List<Purpose> purpose) {
        this.purpose = purpose;
    }

	}
}
