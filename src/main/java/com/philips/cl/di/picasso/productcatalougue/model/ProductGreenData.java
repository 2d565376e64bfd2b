/*
 * Models a product's environmental data as a tree rooted at a GreenData object: an energy label, a
 * GreenAwards wrapper around a list of awards, and a list of chapters. Each chapter holds items,
 * and each item carries a unit of measure and a list of values, so reading a value walks
 * GreenData, GreenChapter, GreenItem, then GreenValue. All nested types are non-static inner
 * classes of ProductGreenData, so creating one needs an enclosing instance (data.new
 * GreenChapter()), and serializing one also writes that instance. Accessors store and return
 * references without copying.
 */
package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductGreenData implements Serializable{
	
    /**
     * Null until setGreenData runs; callers walking the tree must check it first.
     */
    private GreenData greenData;

    /**
     * 
     * @return
     *     The greenData
     */
    public GreenData getGreenData() {
        return greenData;
    }

    /**
     * 
     * @param greenData
     *     The greenData
     */
    public void setGreenData(GreenData greenData) {
        this.greenData = greenData;
    }

	/**
	 * Has no fields, so an EnergyLabel carries only its presence or absence.
	 */
	public class EnergyLabel implements Serializable{
		

	}
	public class GreenData implements Serializable {

	    /**
	     * Unlike the list below, energyLabel and greenAwards start as null.
	     */
	    private EnergyLabel energyLabel;
	    private GreenAwards greenAwards;
	    /**
	     * Starts empty, so getGreenChapter returns a list, not null, until a setter replaces it.
	     */
	    private List<GreenChapter> greenChapter = new ArrayList<GreenChapter>();

	    /**
	     * 
	     * @return
	     *     The energyLabel
	     */
	    public EnergyLabel getEnergyLabel() {
	        // Returns null until setEnergyLabel is called.
	        return energyLabel;
	    }

	    /**
	     * 
	     * @param energyLabel
	     *     The energyLabel
	     */
	    public void setEnergyLabel(EnergyLabel energyLabel) {
	        // This setter and the others replace the previous reference outright.
	        this.energyLabel = energyLabel;
	    }

	    /**
	     * 
	     * @return
	     *     The greenAwards
	     */
	    public GreenAwards getGreenAwards() {
	        return greenAwards;
	    }

	    /**
	     * 
	     * @param greenAwards
	     *     The greenAwards
	     */
	    public void setGreenAwards(GreenAwards greenAwards) {
	        this.greenAwards = greenAwards;
	    }

	    /**
	     * 
	     * @return
	     *     The greenChapter
	     */
	    public List<GreenChapter> getGreenChapter() {
	        // Returns the live list; adding to it changes this GreenData.
	        return greenChapter;
	    }

	    /**
	     * 
	     * @param greenChapter
	     *     The greenChapter
	     */
	    public void setGreenChapter(List<GreenChapter> greenChapter) {
	        this.greenChapter = greenChapter;
	    }

	}
	
	/**
	 * Wraps the award list one level deeper, so awards are reached as
	 * getGreenAwards().getGreenAward(), after null-checking getGreenAwards().
	 */
	public class GreenAwards implements Serializable {

	    private List<GreenAward> greenAward = new ArrayList<GreenAward>();

	    /**
	     * 
	     * @return
	     *     The greenAward
	     */
	    public List<GreenAward> getGreenAward() {
	        return greenAward;
	    }

	    /**
	     * 
	     * @param greenAward
	     *     The greenAward
	     */
	    public void setGreenAward(List<GreenAward> greenAward) {
	        // Replacing the list discards the initial empty one; a null argument makes
	        // getGreenAward return null.
	        this.greenAward = greenAward;
	    }

	}
	

	/**
	 * One award with a code, a name and an awardURL, all held as plain strings with no format
	 * check.
	 */
	public class GreenAward implements Serializable{

	    private String code;
	    private String name;
	    private String awardURL;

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
	     *     The name
	     */
	    public String getName() {
	        return name;
	    }

	    /**
	     * 
	     * @param name
	     *     The name
	     */
	    public void setName(String name) {
	        this.name = name;
	    }

	    /**
	     * 
	     * @return
	     *     The awardURL
	     */
	    public String getAwardURL() {
	        // Returned exactly as stored; no URL parsing or checking happens here.
	        return awardURL;
	    }

	    /**
	     * 
	     * @param awardURL
	     *     The awardURL
	     */
	    public void setAwardURL(String awardURL) {
	        this.awardURL = awardURL;
	    }

	}

/**
 * A named, coded chapter grouping green items; it has no rank of its own.
 */
public class GreenChapter implements Serializable{

    private String greenChapterCode;
    private String greenChapterName;
    /**
     * Initialized empty, like every list in this file, so an unset chapter yields zero items
     * rather than null.
     */
    private List<GreenItem> greenItem = new ArrayList<GreenItem>();

    /**
     * 
     * @return
     *     The greenChapterCode
     */
    public String getGreenChapterCode() {
        return greenChapterCode;
    }

    /**
     * 
     * @param greenChapterCode
     *     The greenChapterCode
     */
    public void setGreenChapterCode(String greenChapterCode) {
        this.greenChapterCode = greenChapterCode;
    }

    /**
     * 
     * @return
     *     The greenChapterName
     */
    public String getGreenChapterName() {
        return greenChapterName;
    }

    /**
     * 
     * @param greenChapterName
     *     The greenChapterName
     */
    public void setGreenChapterName(String greenChapterName) {
        this.greenChapterName = greenChapterName;
    }

    /**
     * 
     * @return
     *     The greenItem
     */
    public List<GreenItem> getGreenItem() {
        return greenItem;
    }

    /**
     * 
     * @param greenItem
     *     The greenItem
     */
    public void setGreenItem(List<GreenItem> greenItem) {
        this.greenItem = greenItem;
    }

}

/**
 * One measured item: a name, a rank, a unit of measure and a list of values.
 */
public class GreenItem implements Serializable{

    private String greenItemName;
    /**
     * The rank is text; if it holds digits, sort after parsing, since as strings "10" comes before
     * "9".
     */
    private String greenItemRank;
    /**
     * Starts null, so read the unit only after checking that it was set.
     */
    private UnitOfMeasure unitOfMeasure;
    private List<GreenValue> greenValue = new ArrayList<GreenValue>();

    /**
     * 
     * @return
     *     The greenItemName
     */
    public String getGreenItemName() {
        return greenItemName;
    }

    /**
     * 
     * @param greenItemName
     *     The greenItemName
     */
    public void setGreenItemName(String greenItemName) {
        this.greenItemName = greenItemName;
    }

    /**
     * 
     * @return
     *     The greenItemRank
     */
    public String getGreenItemRank() {
        return greenItemRank;
    }

    /**
     * 
     * @param greenItemRank
     *     The greenItemRank
     */
    public void setGreenItemRank(String greenItemRank) {
        this.greenItemRank = greenItemRank;
    }

    /**
     * 
     * @return
     *     The greenValue
     */
    public List<GreenValue> getGreenValue() {
        return greenValue;
    }

    /**
     * 
     * @param greenValue
     *     The greenValue
     */
    public void setGreenValue(List<GreenValue> greenValue) {
        // Stores the given list as is; passing null makes getGreenValue return null.
        this.greenValue = greenValue;
    }

    /**
     * 
     * @return
     *     The unitOfMeasure
     */
    public UnitOfMeasure getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * 
     * @param unitOfMeasure
     *     The unitOfMeasure
     */
    public void setUnitOfMeasure(UnitOfMeasure unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

}

/**
 * Name and symbol of a unit, both free text.
 */
public class UnitOfMeasure implements Serializable{

    private String unitOfMeasureName;
    private String unitOfMeasureSymbol;

    /**
     * 
     * @return
     *     The unitOfMeasureName
     */
    public String getUnitOfMeasureName() {
        return unitOfMeasureName;
    }

    /**
     * 
     * @param unitOfMeasureName
     *     The unitOfMeasureName
     */
    public void setUnitOfMeasureName(String unitOfMeasureName) {
        this.unitOfMeasureName = unitOfMeasureName;
    }

    /**
     * 
     * @return
     *     The unitOfMeasureSymbol
     */
    public String getUnitOfMeasureSymbol() {
        return unitOfMeasureSymbol;
    }

    /**
     * 
     * @param unitOfMeasureSymbol
     *     The unitOfMeasureSymbol
     */
    public void setUnitOfMeasureSymbol(String unitOfMeasureSymbol) {
        this.unitOfMeasureSymbol = unitOfMeasureSymbol;
    }

}

/**
 * A single value of an item, with its own rank among the item's values.
 */
public class GreenValue implements Serializable{

    private String greenValueName;
    private String greenValueRank;

    /**
     * 
     * @return
     *     The greenValueName
     */
    public String getGreenValueName() {
        return greenValueName;
    }

    /**
     * 
     * @param greenValueName
     *     The greenValueName
     */
    public void setGreenValueName(String greenValueName) {
        this.greenValueName = greenValueName;
    }

    /**
     * 
     * @return
     *     The greenValueRank
     */
    public String getGreenValueRank() {
        return greenValueRank;
    }

    /**
     * 
     * @param greenValueRank
     *     The greenValueRank
     */
    public void setGreenValueRank(String greenValueRank) {
        this.greenValueRank = greenValueRank;
    }

}

}
