/*
 * Holds sixty-one independent nullable Integer values, each in its own private field and reached
 * only through one matching getter and setter that read or write that field directly. No method
 * touches any field but its own, so the values share no state, need no call order, and pass
 * through no validation or conversion. A value that was never set reads back as null, not zero.
 * The class is Serializable with a fixed serialVersionUID, so instances go through standard Java
 * object serialization in the default field-by-field form.
 */
package com.philips.cl.di.picasso.prx.model.ProductGroup.Categories;

import java.io.Serializable;

/**
 * Declares no constructor, so Java supplies a public no-argument one that leaves all sixty-one
 * fields null. It overrides none of equals, hashCode or toString. Two instances holding identical
 * values therefore compare unequal, count as distinct keys in a HashSet or HashMap, and print as
 * the class name plus an identity hash.
 */
public class FilterKeys  implements Serializable {
  
    /**
     * Java serialization compares this number with the one recorded in a stream. Keeping it at 1L
     * while adding a field lets older streams still load, with the new field left null. Changing
     * it makes every previously written stream fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field is a boxed Integer rather than int, which is what lets a value be absent: null
     * means unset, while 0 is a real stored value. Each field name is its accessor suffix with
     * only the first letter lower-cased, so FK_DRY_AND_WET_SHAVE in the accessors pairs with
     * fK_DRY_AND_WET_SHAVE here.
     */
    private Integer fK_DRY_AND_WET_SHAVE;
    /**
     * Kept apart from fK_AQUATOUCH further down; setting one leaves the other as it was, since no
     * accessor reaches more than one field.
     */
    private Integer aQUATOUCH_SHAVERS_SU;
    private Integer fK_INTEGRATED_TRIMMER_SHAVING;
    private Integer fK_JETCLEAN_SHAVING;
    private Integer vERSATILE_PRODUCTS_SU;
    /**
     * fK_WATERPROOF, fK_WATERPROOF_CLIPPERS and fK_WATERPROOF_GROOMERS are three separate slots.
     * For example, setFK_WATERPROOF(1) on a new instance still leaves the other two getters
     * returning null.
     */
    private Integer fK_WATERPROOF;
    /**
     * The five fK_HEAD_PERFORMANCE_ fields (STANDARD, ADVANCED, SUPERIOR, ULTIMATE) and the five
     * fK_CONTOUR_HEAD_SHAVING_ fields are unrelated storage. Nothing here orders them or keeps
     * more than one from being non-null at once.
     */
    private Integer fK_HEAD_PERFORMANCE_ULTIMATE;
    private Integer fK_PC_45MIN_8H_SHAVERS;
    private Integer fK_LOW_LEVEL_INDICATOR_SHAVING;
    private Integer bASIC_SHAVERS_SU;
    private Integer fK_CHARGING_STAND_SHAVERS;
    private Integer cLICK_AND_STYLE_SHAVERS_SU;
    private Integer fK_SKINGLIDE_SHAVING;
    private Integer fK_CONTOUR_HEAD_SHAVING_ULTIMATE;
    private Integer fK_TWO_LEVEL_INDICATOR_SHAVING;
    private Integer fK_AQUATOUCH;
    private Integer fK_CORD_AND_CORDLESS_SHAVERS;
    private Integer fK_WATERPROOF_CLIPPERS;
    private Integer sERIES_SHAVERS_SU;
    private Integer fK_HEAD_PERFORMANCE_ADVANCED;
    private Integer fK_CORD_ONLY_SHAVING;
    /**
     * fK_FIFTY_MINUTES_SHAVING, fK_FOURTY_MINUTES_SHAVING, fK_THIRTY_MINUTES_SHAVING,
     * fK_SIXTY_MINUTES_SHAVING and fK_FOURTHY_MINUTES_ONE_HOUR are five distinct fields. Setting
     * any one of them never clears or changes the others.
     */
    private Integer fK_FIFTY_MINUTES_SHAVING;
    /**
     * Default serialization writes this field under its name. Renaming it, even with the getter
     * name kept, drops the value when an older stream is read, and the renamed field comes back
     * null.
     */
    private Integer fK_REF_PEC;
    private Integer fK_CONTOUR_HEAD_SHAVING_STANDARD;
    private Integer fK_WATERPROOF_GROOMERS;
    private Integer fK_WASHABLE_SHAVERS;
    private Integer fK_SHORT_BEARD_GROOMING;
    private Integer fK_TRIM_SHAVEHEAD_BODY_GROOM;
    private Integer fK_LENGTH_GROOMERS_6_SETTINGS;
    /**
     * Changing the declared type of this or any field, for instance to int or Long, stops older
     * streams from loading, because the recorded field type no longer matches.
     */
    private Integer fK_MG_20_SERIES;
    private Integer fK_CONTOUR_HEAD_SHAVING_BASIC;
    private Integer fK_GENERIC_GREEN;
    private Integer fK_FOURTY_MINUTES_SHAVING;
    private Integer fK_THIRTY_MINUTES_SHAVING;
    private Integer fK_STUBBLE_LOOK_GROOMING;
    private Integer fK_POUCH_OR_STAND_GROOMERS;
    private Integer fK_SIXTY_MINUTES_SHAVING;
    private Integer fK_MG_22_SERIES;
    private Integer pERSONAL_CARE_GR;
    private Integer fK_6000_SERIES_SHAVERS_C2;
    private Integer fK_CONTOUR_HEAD_SHAVING_ADVANCED;
    private Integer fK_CLEA_PEC;
    private Integer fK_SHAVING_2_HEADS;
    private Integer fK_HEAD_PERFORMANCE_STANDARD;
    private Integer fK_3_COMBS_BODY_GROOM;
    private Integer fK_POWERTOUCH;
    private Integer fACIAL_STYLERS_AND_GROOMING_KITS_CA;
    private Integer fK_SIDEBURN_TRIMMER_SHAVERS;
    private Integer fK_FOURTHY_MINUTES_ONE_HOUR;
    private Integer fK_MG_21_SERIES;
    private Integer fK_HEAD_PERFORMANCE_SUPERIOR;
    private Integer fK_CORDLESS_SHAVERS;
    private Integer fK_OTHER_SHAVERS;
    private Integer fK_SHAVING_3_HEADS;
    private Integer fK_CONTOUR_HEAD_SHAVING_SUPERIOR;
    private Integer mENS_SHAVING_CA;
    private Integer fK_CLEANING_STATION_SHAVERS;
    private Integer fK_7000_SERIES_SHAVERS_C2;
    private Integer fK_DRY_SHAVE;
    private Integer fK_MG_19_SERIES;
    private Integer fK_FIVE_LEVEL_INDICATOR_SHAVING;

    
    /**
     * @return The fK_DRY_AND_WET_SHAVE
     */
    public Integer getFK_DRY_AND_WET_SHAVE() {
        // Returns the stored reference unchanged, with no default. On a fresh instance this is
        // null, and unboxing it, as in int n = getFK_DRY_AND_WET_SHAVE(), throws
        // NullPointerException.
        return fK_DRY_AND_WET_SHAVE;
    }
    
    /**
     * @param fK_DRY_AND_WET_SHAVE The FK_DRY_AND_WET_SHAVE
     */
    public void setFK_DRY_AND_WET_SHAVE(Integer fK_DRY_AND_WET_SHAVE) {
        // The parameter has the same name as the field, so this. is what reaches the field.
        // Without it, the parameter would be assigned to itself and the field would keep its old
        // value. Passing null is accepted and clears the stored value.
        this.fK_DRY_AND_WET_SHAVE = fK_DRY_AND_WET_SHAVE;
    }
  
    /**
     * @return The aQUATOUCH_SHAVERS_SU
     */
    public Integer getAQUATOUCH_SHAVERS_SU() {
        return aQUATOUCH_SHAVERS_SU;
    }
    
    /**
     * @param aQUATOUCH_SHAVERS_SU The AQUATOUCH_SHAVERS_SU
     */
    public void setAQUATOUCH_SHAVERS_SU(Integer aQUATOUCH_SHAVERS_SU) {
        // No range check is made: zero, negatives and Integer.MIN_VALUE are all stored exactly as
        // passed.
        this.aQUATOUCH_SHAVERS_SU = aQUATOUCH_SHAVERS_SU;
    }
  
    /**
     * @return The fK_INTEGRATED_TRIMMER_SHAVING
     */
    public Integer getFK_INTEGRATED_TRIMMER_SHAVING() {
        return fK_INTEGRATED_TRIMMER_SHAVING;
    }
    
    /**
     * @param fK_INTEGRATED_TRIMMER_SHAVING The FK_INTEGRATED_TRIMMER_SHAVING
     */
    public void setFK_INTEGRATED_TRIMMER_SHAVING(Integer fK_INTEGRATED_TRIMMER_SHAVING) {
        // Stores the caller's Integer reference itself. Because Integer is immutable, the caller
        // cannot later change the value held here through that reference.
        this.fK_INTEGRATED_TRIMMER_SHAVING = fK_INTEGRATED_TRIMMER_SHAVING;
    }
  
    /**
     * @return The fK_JETCLEAN_SHAVING
     */
    public Integer getFK_JETCLEAN_SHAVING() {
        // Compare results from these getters with equals, not ==, since == compares references.
        // Boxed values from -128 to 127 come from Integer's cache and match under ==, but two
        // separately boxed values of 1000 may be distinct objects and compare false.
        return fK_JETCLEAN_SHAVING;
    }
    
    /**
     * @param fK_JETCLEAN_SHAVING The FK_JETCLEAN_SHAVING
     */
    public void setFK_JETCLEAN_SHAVING(Integer fK_JETCLEAN_SHAVING) {
        // A primitive argument such as setFK_JETCLEAN_SHAVING(3) is autoboxed through
        // Integer.valueOf before being stored.
        this.fK_JETCLEAN_SHAVING = fK_JETCLEAN_SHAVING;
    }
  
    /**
     * @return The vERSATILE_PRODUCTS_SU
     */
    public Integer getVERSATILE_PRODUCTS_SU() {
        return vERSATILE_PRODUCTS_SU;
    }
    
    /**
     * @param vERSATILE_PRODUCTS_SU The VERSATILE_PRODUCTS_SU
     */
    public void setVERSATILE_PRODUCTS_SU(Integer vERSATILE_PRODUCTS_SU) {
        this.vERSATILE_PRODUCTS_SU = vERSATILE_PRODUCTS_SU;
    }
  
    /**
     * @return The fK_WATERPROOF
     */
    public Integer getFK_WATERPROOF() {
        return fK_WATERPROOF;
    }
    
    /**
     * @param fK_WATERPROOF The FK_WATERPROOF
     */
    public void setFK_WATERPROOF(Integer fK_WATERPROOF) {
        // Writes this field only; fK_WATERPROOF_CLIPPERS and fK_WATERPROOF_GROOMERS keep whatever
        // they held.
        this.fK_WATERPROOF = fK_WATERPROOF;
    }
  
    /**
     * @return The fK_HEAD_PERFORMANCE_ULTIMATE
     */
    public Integer getFK_HEAD_PERFORMANCE_ULTIMATE() {
        return fK_HEAD_PERFORMANCE_ULTIMATE;
    }
    
    /**
     * @param fK_HEAD_PERFORMANCE_ULTIMATE The FK_HEAD_PERFORMANCE_ULTIMATE
     */
    public void setFK_HEAD_PERFORMANCE_ULTIMATE(Integer fK_HEAD_PERFORMANCE_ULTIMATE) {
        // Neither synchronized nor backed by a volatile field. A value written here on one thread
        // is not guaranteed to be visible to another thread unless both use some outside
        // synchronization.
        this.fK_HEAD_PERFORMANCE_ULTIMATE = fK_HEAD_PERFORMANCE_ULTIMATE;
    }
  
    /**
     * @return The fK_PC_45MIN_8H_SHAVERS
     */
    public Integer getFK_PC_45MIN_8H_SHAVERS() {
        return fK_PC_45MIN_8H_SHAVERS;
    }
    
    /**
     * @param fK_PC_45MIN_8H_SHAVERS The FK_PC_45MIN_8H_SHAVERS
     */
    public void setFK_PC_45MIN_8H_SHAVERS(Integer fK_PC_45MIN_8H_SHAVERS) {
        this.fK_PC_45MIN_8H_SHAVERS = fK_PC_45MIN_8H_SHAVERS;
    }
  
    /**
     * @return The fK_LOW_LEVEL_INDICATOR_SHAVING
     */
    public Integer getFK_LOW_LEVEL_INDICATOR_SHAVING() {
        return fK_LOW_LEVEL_INDICATOR_SHAVING;
    }
    
    /**
     * @param fK_LOW_LEVEL_INDICATOR_SHAVING The FK_LOW_LEVEL_INDICATOR_SHAVING
     */
    public void setFK_LOW_LEVEL_INDICATOR_SHAVING(Integer fK_LOW_LEVEL_INDICATOR_SHAVING) {
        this.fK_LOW_LEVEL_INDICATOR_SHAVING = fK_LOW_LEVEL_INDICATOR_SHAVING;
    }
  
    /**
     * @return The bASIC_SHAVERS_SU
     */
    public Integer getBASIC_SHAVERS_SU() {
        // A null result here can mean the value was never set or was explicitly set to null; the
        // class keeps no flag to tell the two apart.
        return bASIC_SHAVERS_SU;
    }
    
    /**
     * @param bASIC_SHAVERS_SU The BASIC_SHAVERS_SU
     */
    public void setBASIC_SHAVERS_SU(Integer bASIC_SHAVERS_SU) {
        this.bASIC_SHAVERS_SU = bASIC_SHAVERS_SU;
    }
  
    /**
     * @return The fK_CHARGING_STAND_SHAVERS
     */
    public Integer getFK_CHARGING_STAND_SHAVERS() {
        return fK_CHARGING_STAND_SHAVERS;
    }
    
    /**
     * @param fK_CHARGING_STAND_SHAVERS The FK_CHARGING_STAND_SHAVERS
     */
    public void setFK_CHARGING_STAND_SHAVERS(Integer fK_CHARGING_STAND_SHAVERS) {
        this.fK_CHARGING_STAND_SHAVERS = fK_CHARGING_STAND_SHAVERS;
    }
  
    /**
     * @return The cLICK_AND_STYLE_SHAVERS_SU
     */
    public Integer getCLICK_AND_STYLE_SHAVERS_SU() {
        return cLICK_AND_STYLE_SHAVERS_SU;
    }
    
    /**
     * @param cLICK_AND_STYLE_SHAVERS_SU The CLICK_AND_STYLE_SHAVERS_SU
     */
    public void setCLICK_AND_STYLE_SHAVERS_SU(Integer cLICK_AND_STYLE_SHAVERS_SU) {
        this.cLICK_AND_STYLE_SHAVERS_SU = cLICK_AND_STYLE_SHAVERS_SU;
    }
  
    /**
     * @return The fK_SKINGLIDE_SHAVING
     */
    public Integer getFK_SKINGLIDE_SHAVING() {
        return fK_SKINGLIDE_SHAVING;
    }
    
    /**
     * @param fK_SKINGLIDE_SHAVING The FK_SKINGLIDE_SHAVING
     */
    public void setFK_SKINGLIDE_SHAVING(Integer fK_SKINGLIDE_SHAVING) {
        this.fK_SKINGLIDE_SHAVING = fK_SKINGLIDE_SHAVING;
    }
  
    /**
     * @return The fK_CONTOUR_HEAD_SHAVING_ULTIMATE
     */
    public Integer getFK_CONTOUR_HEAD_SHAVING_ULTIMATE() {
        return fK_CONTOUR_HEAD_SHAVING_ULTIMATE;
    }
    
    /**
     * @param fK_CONTOUR_HEAD_SHAVING_ULTIMATE The FK_CONTOUR_HEAD_SHAVING_ULTIMATE
     */
    public void setFK_CONTOUR_HEAD_SHAVING_ULTIMATE(Integer fK_CONTOUR_HEAD_SHAVING_ULTIMATE) {
        this.fK_CONTOUR_HEAD_SHAVING_ULTIMATE = fK_CONTOUR_HEAD_SHAVING_ULTIMATE;
    }
  
    /**
     * @return The fK_TWO_LEVEL_INDICATOR_SHAVING
     */
    public Integer getFK_TWO_LEVEL_INDICATOR_SHAVING() {
        return fK_TWO_LEVEL_INDICATOR_SHAVING;
    }
    
    /**
     * @param fK_TWO_LEVEL_INDICATOR_SHAVING The FK_TWO_LEVEL_INDICATOR_SHAVING
     */
    public void setFK_TWO_LEVEL_INDICATOR_SHAVING(Integer fK_TWO_LEVEL_INDICATOR_SHAVING) {
        this.fK_TWO_LEVEL_INDICATOR_SHAVING = fK_TWO_LEVEL_INDICATOR_SHAVING;
    }
  
    /**
     * @return The fK_AQUATOUCH
     */
    public Integer getFK_AQUATOUCH() {
        // Reads only fK_AQUATOUCH and never falls back to aQUATOUCH_SHAVERS_SU when this one is
        // null.
        return fK_AQUATOUCH;
    }
    
    /**
     * @param fK_AQUATOUCH The FK_AQUATOUCH
     */
    public void setFK_AQUATOUCH(Integer fK_AQUATOUCH) {
        this.fK_AQUATOUCH = fK_AQUATOUCH;
    }
  
    /**
     * @return The fK_CORD_AND_CORDLESS_SHAVERS
     */
    public Integer getFK_CORD_AND_CORDLESS_SHAVERS() {
        return fK_CORD_AND_CORDLESS_SHAVERS;
    }
    
    /**
     * @param fK_CORD_AND_CORDLESS_SHAVERS The FK_CORD_AND_CORDLESS_SHAVERS
     */
    public void setFK_CORD_AND_CORDLESS_SHAVERS(Integer fK_CORD_AND_CORDLESS_SHAVERS) {
        this.fK_CORD_AND_CORDLESS_SHAVERS = fK_CORD_AND_CORDLESS_SHAVERS;
    }
  
    /**
     * @return The fK_WATERPROOF_CLIPPERS
     */
    public Integer getFK_WATERPROOF_CLIPPERS() {
        return fK_WATERPROOF_CLIPPERS;
    }
    
    /**
     * @param fK_WATERPROOF_CLIPPERS The FK_WATERPROOF_CLIPPERS
     */
    public void setFK_WATERPROOF_CLIPPERS(Integer fK_WATERPROOF_CLIPPERS) {
        this.fK_WATERPROOF_CLIPPERS = fK_WATERPROOF_CLIPPERS;
    }
  
    /**
     * @return The sERIES_SHAVERS_SU
     */
    public Integer getSERIES_SHAVERS_SU() {
        return sERIES_SHAVERS_SU;
    }
    
    /**
     * @param sERIES_SHAVERS_SU The SERIES_SHAVERS_SU
     */
    public void setSERIES_SHAVERS_SU(Integer sERIES_SHAVERS_SU) {
        this.sERIES_SHAVERS_SU = sERIES_SHAVERS_SU;
    }
  
    /**
     * @return The fK_HEAD_PERFORMANCE_ADVANCED
     */
    public Integer getFK_HEAD_PERFORMANCE_ADVANCED() {
        return fK_HEAD_PERFORMANCE_ADVANCED;
    }
    
    /**
     * @param fK_HEAD_PERFORMANCE_ADVANCED The FK_HEAD_PERFORMANCE_ADVANCED
     */
    public void setFK_HEAD_PERFORMANCE_ADVANCED(Integer fK_HEAD_PERFORMANCE_ADVANCED) {
        this.fK_HEAD_PERFORMANCE_ADVANCED = fK_HEAD_PERFORMANCE_ADVANCED;
    }
  
    /**
     * @return The fK_CORD_ONLY_SHAVING
     */
    public Integer getFK_CORD_ONLY_SHAVING() {
        return fK_CORD_ONLY_SHAVING;
    }
    
    /**
     * @param fK_CORD_ONLY_SHAVING The FK_CORD_ONLY_SHAVING
     */
    public void setFK_CORD_ONLY_SHAVING(Integer fK_CORD_ONLY_SHAVING) {
        this.fK_CORD_ONLY_SHAVING = fK_CORD_ONLY_SHAVING;
    }
  
    /**
     * @return The fK_FIFTY_MINUTES_SHAVING
     */
    public Integer getFK_FIFTY_MINUTES_SHAVING() {
        return fK_FIFTY_MINUTES_SHAVING;
    }
    
    /**
     * @param fK_FIFTY_MINUTES_SHAVING The FK_FIFTY_MINUTES_SHAVING
     */
    public void setFK_FIFTY_MINUTES_SHAVING(Integer fK_FIFTY_MINUTES_SHAVING) {
        this.fK_FIFTY_MINUTES_SHAVING = fK_FIFTY_MINUTES_SHAVING;
    }
  
    /**
     * @return The fK_REF_PEC
     */
    public Integer getFK_REF_PEC() {
        // Like every getter here, it does no lookup or computation. Repeated calls return the same
        // reference until the matching setter is called again.
        return fK_REF_PEC;
    }
    
    /**
     * @param fK_REF_PEC The FK_REF_PEC
     */
    public void setFK_REF_PEC(Integer fK_REF_PEC) {
        this.fK_REF_PEC = fK_REF_PEC;
    }
  
    /**
     * @return The fK_CONTOUR_HEAD_SHAVING_STANDARD
     */
    public Integer getFK_CONTOUR_HEAD_SHAVING_STANDARD() {
        return fK_CONTOUR_HEAD_SHAVING_STANDARD;
    }
    
    /**
     * @param fK_CONTOUR_HEAD_SHAVING_STANDARD The FK_CONTOUR_HEAD_SHAVING_STANDARD
     */
    public void setFK_CONTOUR_HEAD_SHAVING_STANDARD(Integer fK_CONTOUR_HEAD_SHAVING_STANDARD) {
        this.fK_CONTOUR_HEAD_SHAVING_STANDARD = fK_CONTOUR_HEAD_SHAVING_STANDARD;
    }
  
    /**
     * @return The fK_WATERPROOF_GROOMERS
     */
    public Integer getFK_WATERPROOF_GROOMERS() {
        return fK_WATERPROOF_GROOMERS;
    }
    
    /**
     * @param fK_WATERPROOF_GROOMERS The FK_WATERPROOF_GROOMERS
     */
    public void setFK_WATERPROOF_GROOMERS(Integer fK_WATERPROOF_GROOMERS) {
        this.fK_WATERPROOF_GROOMERS = fK_WATERPROOF_GROOMERS;
    }
  
    /**
     * @return The fK_WASHABLE_SHAVERS
     */
    public Integer getFK_WASHABLE_SHAVERS() {
        return fK_WASHABLE_SHAVERS;
    }
    
    /**
     * @param fK_WASHABLE_SHAVERS The FK_WASHABLE_SHAVERS
     */
    public void setFK_WASHABLE_SHAVERS(Integer fK_WASHABLE_SHAVERS) {
        this.fK_WASHABLE_SHAVERS = fK_WASHABLE_SHAVERS;
    }
  
    /**
     * @return The fK_SHORT_BEARD_GROOMING
     */
    public Integer getFK_SHORT_BEARD_GROOMING() {
        return fK_SHORT_BEARD_GROOMING;
    }
    
    /**
     * @param fK_SHORT_BEARD_GROOMING The FK_SHORT_BEARD_GROOMING
     */
    public void setFK_SHORT_BEARD_GROOMING(Integer fK_SHORT_BEARD_GROOMING) {
        this.fK_SHORT_BEARD_GROOMING = fK_SHORT_BEARD_GROOMING;
    }
  
    /**
     * @return The fK_TRIM_SHAVEHEAD_BODY_GROOM
     */
    public Integer getFK_TRIM_SHAVEHEAD_BODY_GROOM() {
        return fK_TRIM_SHAVEHEAD_BODY_GROOM;
    }
    
    /**
     * @param fK_TRIM_SHAVEHEAD_BODY_GROOM The FK_TRIM_SHAVEHEAD_BODY_GROOM
     */
    public void setFK_TRIM_SHAVEHEAD_BODY_GROOM(Integer fK_TRIM_SHAVEHEAD_BODY_GROOM) {
        this.fK_TRIM_SHAVEHEAD_BODY_GROOM = fK_TRIM_SHAVEHEAD_BODY_GROOM;
    }
  
    /**
     * @return The fK_LENGTH_GROOMERS_6_SETTINGS
     */
    public Integer getFK_LENGTH_GROOMERS_6_SETTINGS() {
        return fK_LENGTH_GROOMERS_6_SETTINGS;
    }
    
    /**
     * @param fK_LENGTH_GROOMERS_6_SETTINGS The FK_LENGTH_GROOMERS_6_SETTINGS
     */
    public void setFK_LENGTH_GROOMERS_6_SETTINGS(Integer fK_LENGTH_GROOMERS_6_SETTINGS) {
        this.fK_LENGTH_GROOMERS_6_SETTINGS = fK_LENGTH_GROOMERS_6_SETTINGS;
    }
  
    /**
     * @return The fK_MG_20_SERIES
     */
    public Integer getFK_MG_20_SERIES() {
        return fK_MG_20_SERIES;
    }
    
    /**
     * @param fK_MG_20_SERIES The FK_MG_20_SERIES
     */
    public void setFK_MG_20_SERIES(Integer fK_MG_20_SERIES) {
        this.fK_MG_20_SERIES = fK_MG_20_SERIES;
    }
  
    /**
     * @return The fK_CONTOUR_HEAD_SHAVING_BASIC
     */
    public Integer getFK_CONTOUR_HEAD_SHAVING_BASIC() {
        return fK_CONTOUR_HEAD_SHAVING_BASIC;
    }
    
    /**
     * @param fK_CONTOUR_HEAD_SHAVING_BASIC The FK_CONTOUR_HEAD_SHAVING_BASIC
     */
    public void setFK_CONTOUR_HEAD_SHAVING_BASIC(Integer fK_CONTOUR_HEAD_SHAVING_BASIC) {
        this.fK_CONTOUR_HEAD_SHAVING_BASIC = fK_CONTOUR_HEAD_SHAVING_BASIC;
    }
  
    /**
     * @return The fK_GENERIC_GREEN
     */
    public Integer getFK_GENERIC_GREEN() {
        // A null value survives serialization as null. A round trip through ObjectOutputStream and
        // ObjectInputStream therefore keeps unset values unset instead of turning them into 0.
        return fK_GENERIC_GREEN;
    }
    
    /**
     * @param fK_GENERIC_GREEN The FK_GENERIC_GREEN
     */
    public void setFK_GENERIC_GREEN(Integer fK_GENERIC_GREEN) {
        this.fK_GENERIC_GREEN = fK_GENERIC_GREEN;
    }
  
    /**
     * @return The fK_FOURTY_MINUTES_SHAVING
     */
    public Integer getFK_FOURTY_MINUTES_SHAVING() {
        return fK_FOURTY_MINUTES_SHAVING;
    }
    
    /**
     * @param fK_FOURTY_MINUTES_SHAVING The FK_FOURTY_MINUTES_SHAVING
     */
    public void setFK_FOURTY_MINUTES_SHAVING(Integer fK_FOURTY_MINUTES_SHAVING) {
        this.fK_FOURTY_MINUTES_SHAVING = fK_FOURTY_MINUTES_SHAVING;
    }
  
    /**
     * @return The fK_THIRTY_MINUTES_SHAVING
     */
    public Integer getFK_THIRTY_MINUTES_SHAVING() {
        return fK_THIRTY_MINUTES_SHAVING;
    }
    
    /**
     * @param fK_THIRTY_MINUTES_SHAVING The FK_THIRTY_MINUTES_SHAVING
     */
    public void setFK_THIRTY_MINUTES_SHAVING(Integer fK_THIRTY_MINUTES_SHAVING) {
        this.fK_THIRTY_MINUTES_SHAVING = fK_THIRTY_MINUTES_SHAVING;
    }
  
    /**
     * @return The fK_STUBBLE_LOOK_GROOMING
     */
    public Integer getFK_STUBBLE_LOOK_GROOMING() {
        return fK_STUBBLE_LOOK_GROOMING;
    }
    
    /**
     * @param fK_STUBBLE_LOOK_GROOMING The FK_STUBBLE_LOOK_GROOMING
     */
    public void setFK_STUBBLE_LOOK_GROOMING(Integer fK_STUBBLE_LOOK_GROOMING) {
        this.fK_STUBBLE_LOOK_GROOMING = fK_STUBBLE_LOOK_GROOMING;
    }
  
    /**
     * @return The fK_POUCH_OR_STAND_GROOMERS
     */
    public Integer getFK_POUCH_OR_STAND_GROOMERS() {
        return fK_POUCH_OR_STAND_GROOMERS;
    }
    
    /**
     * @param fK_POUCH_OR_STAND_GROOMERS The FK_POUCH_OR_STAND_GROOMERS
     */
    public void setFK_POUCH_OR_STAND_GROOMERS(Integer fK_POUCH_OR_STAND_GROOMERS) {
        this.fK_POUCH_OR_STAND_GROOMERS = fK_POUCH_OR_STAND_GROOMERS;
    }
  
    /**
     * @return The fK_SIXTY_MINUTES_SHAVING
     */
    public Integer getFK_SIXTY_MINUTES_SHAVING() {
        return fK_SIXTY_MINUTES_SHAVING;
    }
    
    /**
     * @param fK_SIXTY_MINUTES_SHAVING The FK_SIXTY_MINUTES_SHAVING
     */
    public void setFK_SIXTY_MINUTES_SHAVING(Integer fK_SIXTY_MINUTES_SHAVING) {
        this.fK_SIXTY_MINUTES_SHAVING = fK_SIXTY_MINUTES_SHAVING;
    }
  
    /**
     * @return The fK_MG_22_SERIES
     */
    public Integer getFK_MG_22_SERIES() {
        return fK_MG_22_SERIES;
    }
    
    /**
     * @param fK_MG_22_SERIES The FK_MG_22_SERIES
     */
    public void setFK_MG_22_SERIES(Integer fK_MG_22_SERIES) {
        this.fK_MG_22_SERIES = fK_MG_22_SERIES;
    }
  
    /**
     * @return The pERSONAL_CARE_GR
     */
    public Integer getPERSONAL_CARE_GR() {
        // The field is pERSONAL_CARE_GR, with only the P lower-cased, following the same pairing
        // rule as every other accessor.
        return pERSONAL_CARE_GR;
    }
    
    /**
     * @param pERSONAL_CARE_GR The PERSONAL_CARE_GR
     */
    public void setPERSONAL_CARE_GR(Integer pERSONAL_CARE_GR) {
        this.pERSONAL_CARE_GR = pERSONAL_CARE_GR;
    }
  
    /**
     * @return The fK_6000_SERIES_SHAVERS_C2
     */
    public Integer getFK_6000_SERIES_SHAVERS_C2() {
        // Independent of fK_7000_SERIES_SHAVERS_C2; reading or writing one of the two never
        // affects the other.
        return fK_6000_SERIES_SHAVERS_C2;
    }
    
    /**
     * @param fK_6000_SERIES_SHAVERS_C2 The FK_6000_SERIES_SHAVERS_C2
     */
    public void setFK_6000_SERIES_SHAVERS_C2(Integer fK_6000_SERIES_SHAVERS_C2) {
        this.fK_6000_SERIES_SHAVERS_C2 = fK_6000_SERIES_SHAVERS_C2;
    }
  
    /**
     * @return The fK_CONTOUR_HEAD_SHAVING_ADVANCED
     */
    public Integer getFK_CONTOUR_HEAD_SHAVING_ADVANCED() {
        return fK_CONTOUR_HEAD_SHAVING_ADVANCED;
    }
    
    /**
     * @param fK_CONTOUR_HEAD_SHAVING_ADVANCED The FK_CONTOUR_HEAD_SHAVING_ADVANCED
     */
    public void setFK_CONTOUR_HEAD_SHAVING_ADVANCED(Integer fK_CONTOUR_HEAD_SHAVING_ADVANCED) {
        this.fK_CONTOUR_HEAD_SHAVING_ADVANCED = fK_CONTOUR_HEAD_SHAVING_ADVANCED;
    }
  
    /**
     * @return The fK_CLEA_PEC
     */
    public Integer getFK_CLEA_PEC() {
        return fK_CLEA_PEC;
    }
    
    /**
     * @param fK_CLEA_PEC The FK_CLEA_PEC
     */
    public void setFK_CLEA_PEC(Integer fK_CLEA_PEC) {
        this.fK_CLEA_PEC = fK_CLEA_PEC;
    }
  
    /**
     * @return The fK_SHAVING_2_HEADS
     */
    public Integer getFK_SHAVING_2_HEADS() {
        return fK_SHAVING_2_HEADS;
    }
    
    /**
     * @param fK_SHAVING_2_HEADS The FK_SHAVING_2_HEADS
     */
    public void setFK_SHAVING_2_HEADS(Integer fK_SHAVING_2_HEADS) {
        this.fK_SHAVING_2_HEADS = fK_SHAVING_2_HEADS;
    }
  
    /**
     * @return The fK_HEAD_PERFORMANCE_STANDARD
     */
    public Integer getFK_HEAD_PERFORMANCE_STANDARD() {
        return fK_HEAD_PERFORMANCE_STANDARD;
    }
    
    /**
     * @param fK_HEAD_PERFORMANCE_STANDARD The FK_HEAD_PERFORMANCE_STANDARD
     */
    public void setFK_HEAD_PERFORMANCE_STANDARD(Integer fK_HEAD_PERFORMANCE_STANDARD) {
        this.fK_HEAD_PERFORMANCE_STANDARD = fK_HEAD_PERFORMANCE_STANDARD;
    }
  
    /**
     * @return The fK_3_COMBS_BODY_GROOM
     */
    public Integer getFK_3_COMBS_BODY_GROOM() {
        return fK_3_COMBS_BODY_GROOM;
    }
    
    /**
     * @param fK_3_COMBS_BODY_GROOM The FK_3_COMBS_BODY_GROOM
     */
    public void setFK_3_COMBS_BODY_GROOM(Integer fK_3_COMBS_BODY_GROOM) {
        this.fK_3_COMBS_BODY_GROOM = fK_3_COMBS_BODY_GROOM;
    }
  
    /**
     * @return The fK_POWERTOUCH
     */
    public Integer getFK_POWERTOUCH() {
        return fK_POWERTOUCH;
    }
    
    /**
     * @param fK_POWERTOUCH The FK_POWERTOUCH
     */
    public void setFK_POWERTOUCH(Integer fK_POWERTOUCH) {
        this.fK_POWERTOUCH = fK_POWERTOUCH;
    }
  
    /**
     * @return The fACIAL_STYLERS_AND_GROOMING_KITS_CA
     */
    public Integer getFACIAL_STYLERS_AND_GROOMING_KITS_CA() {
        return fACIAL_STYLERS_AND_GROOMING_KITS_CA;
    }
    
    /**
     * @param fACIAL_STYLERS_AND_GROOMING_KITS_CA The FACIAL_STYLERS_AND_GROOMING_KITS_CA
     */
    public void setFACIAL_STYLERS_AND_GROOMING_KITS_CA(Integer fACIAL_STYLERS_AND_GROOMING_KITS_CA) {
        this.fACIAL_STYLERS_AND_GROOMING_KITS_CA = fACIAL_STYLERS_AND_GROOMING_KITS_CA;
    }
  
    /**
     * @return The fK_SIDEBURN_TRIMMER_SHAVERS
     */
    public Integer getFK_SIDEBURN_TRIMMER_SHAVERS() {
        return fK_SIDEBURN_TRIMMER_SHAVERS;
    }
    
    /**
     * @param fK_SIDEBURN_TRIMMER_SHAVERS The FK_SIDEBURN_TRIMMER_SHAVERS
     */
    public void setFK_SIDEBURN_TRIMMER_SHAVERS(Integer fK_SIDEBURN_TRIMMER_SHAVERS) {
        this.fK_SIDEBURN_TRIMMER_SHAVERS = fK_SIDEBURN_TRIMMER_SHAVERS;
    }
  
    /**
     * @return The fK_FOURTHY_MINUTES_ONE_HOUR
     */
    public Integer getFK_FOURTHY_MINUTES_ONE_HOUR() {
        // Reads fK_FOURTHY_MINUTES_ONE_HOUR only. It shares nothing with fK_FOURTY_MINUTES_SHAVING
        // despite the similar name.
        return fK_FOURTHY_MINUTES_ONE_HOUR;
    }
    
    /**
     * @param fK_FOURTHY_MINUTES_ONE_HOUR The FK_FOURTHY_MINUTES_ONE_HOUR
     */
    public void setFK_FOURTHY_MINUTES_ONE_HOUR(Integer fK_FOURTHY_MINUTES_ONE_HOUR) {
        this.fK_FOURTHY_MINUTES_ONE_HOUR = fK_FOURTHY_MINUTES_ONE_HOUR;
    }
  
    /**
     * @return The fK_MG_21_SERIES
     */
    public Integer getFK_MG_21_SERIES() {
        return fK_MG_21_SERIES;
    }
    
    /**
     * @param fK_MG_21_SERIES The FK_MG_21_SERIES
     */
    public void setFK_MG_21_SERIES(Integer fK_MG_21_SERIES) {
        this.fK_MG_21_SERIES = fK_MG_21_SERIES;
    }
  
    /**
     * @return The fK_HEAD_PERFORMANCE_SUPERIOR
     */
    public Integer getFK_HEAD_PERFORMANCE_SUPERIOR() {
        return fK_HEAD_PERFORMANCE_SUPERIOR;
    }
    
    /**
     * @param fK_HEAD_PERFORMANCE_SUPERIOR The FK_HEAD_PERFORMANCE_SUPERIOR
     */
    public void setFK_HEAD_PERFORMANCE_SUPERIOR(Integer fK_HEAD_PERFORMANCE_SUPERIOR) {
        this.fK_HEAD_PERFORMANCE_SUPERIOR = fK_HEAD_PERFORMANCE_SUPERIOR;
    }
  
    /**
     * @return The fK_CORDLESS_SHAVERS
     */
    public Integer getFK_CORDLESS_SHAVERS() {
        return fK_CORDLESS_SHAVERS;
    }
    
    /**
     * @param fK_CORDLESS_SHAVERS The FK_CORDLESS_SHAVERS
     */
    public void setFK_CORDLESS_SHAVERS(Integer fK_CORDLESS_SHAVERS) {
        this.fK_CORDLESS_SHAVERS = fK_CORDLESS_SHAVERS;
    }
  
    /**
     * @return The fK_OTHER_SHAVERS
     */
    public Integer getFK_OTHER_SHAVERS() {
        return fK_OTHER_SHAVERS;
    }
    
    /**
     * @param fK_OTHER_SHAVERS The FK_OTHER_SHAVERS
     */
    public void setFK_OTHER_SHAVERS(Integer fK_OTHER_SHAVERS) {
        this.fK_OTHER_SHAVERS = fK_OTHER_SHAVERS;
    }
  
    /**
     * @return The fK_SHAVING_3_HEADS
     */
    public Integer getFK_SHAVING_3_HEADS() {
        return fK_SHAVING_3_HEADS;
    }
    
    /**
     * @param fK_SHAVING_3_HEADS The FK_SHAVING_3_HEADS
     */
    public void setFK_SHAVING_3_HEADS(Integer fK_SHAVING_3_HEADS) {
        this.fK_SHAVING_3_HEADS = fK_SHAVING_3_HEADS;
    }
  
    /**
     * @return The fK_CONTOUR_HEAD_SHAVING_SUPERIOR
     */
    public Integer getFK_CONTOUR_HEAD_SHAVING_SUPERIOR() {
        return fK_CONTOUR_HEAD_SHAVING_SUPERIOR;
    }
    
    /**
     * @param fK_CONTOUR_HEAD_SHAVING_SUPERIOR The FK_CONTOUR_HEAD_SHAVING_SUPERIOR
     */
    public void setFK_CONTOUR_HEAD_SHAVING_SUPERIOR(Integer fK_CONTOUR_HEAD_SHAVING_SUPERIOR) {
        this.fK_CONTOUR_HEAD_SHAVING_SUPERIOR = fK_CONTOUR_HEAD_SHAVING_SUPERIOR;
    }
  
    /**
     * @return The mENS_SHAVING_CA
     */
    public Integer getMENS_SHAVING_CA() {
        // The field is mENS_SHAVING_CA; the getter adds the get prefix and upper-cases only that
        // first letter.
        return mENS_SHAVING_CA;
    }
    
    /**
     * @param mENS_SHAVING_CA The MENS_SHAVING_CA
     */
    public void setMENS_SHAVING_CA(Integer mENS_SHAVING_CA) {
        this.mENS_SHAVING_CA = mENS_SHAVING_CA;
    }
  
    /**
     * @return The fK_CLEANING_STATION_SHAVERS
     */
    public Integer getFK_CLEANING_STATION_SHAVERS() {
        return fK_CLEANING_STATION_SHAVERS;
    }
    
    /**
     * @param fK_CLEANING_STATION_SHAVERS The FK_CLEANING_STATION_SHAVERS
     */
    public void setFK_CLEANING_STATION_SHAVERS(Integer fK_CLEANING_STATION_SHAVERS) {
        this.fK_CLEANING_STATION_SHAVERS = fK_CLEANING_STATION_SHAVERS;
    }
  
    /**
     * @return The fK_7000_SERIES_SHAVERS_C2
     */
    public Integer getFK_7000_SERIES_SHAVERS_C2() {
        return fK_7000_SERIES_SHAVERS_C2;
    }
    
    /**
     * @param fK_7000_SERIES_SHAVERS_C2 The FK_7000_SERIES_SHAVERS_C2
     */
    public void setFK_7000_SERIES_SHAVERS_C2(Integer fK_7000_SERIES_SHAVERS_C2) {
        this.fK_7000_SERIES_SHAVERS_C2 = fK_7000_SERIES_SHAVERS_C2;
    }
  
    /**
     * @return The fK_DRY_SHAVE
     */
    public Integer getFK_DRY_SHAVE() {
        return fK_DRY_SHAVE;
    }
    
    /**
     * @param fK_DRY_SHAVE The FK_DRY_SHAVE
     */
    public void setFK_DRY_SHAVE(Integer fK_DRY_SHAVE) {
        this.fK_DRY_SHAVE = fK_DRY_SHAVE;
    }
  
    /**
     * @return The fK_MG_19_SERIES
     */
    public Integer getFK_MG_19_SERIES() {
        return fK_MG_19_SERIES;
    }
    
    /**
     * @param fK_MG_19_SERIES The FK_MG_19_SERIES
     */
    public void setFK_MG_19_SERIES(Integer fK_MG_19_SERIES) {
        this.fK_MG_19_SERIES = fK_MG_19_SERIES;
    }
  
    /**
     * @return The fK_FIVE_LEVEL_INDICATOR_SHAVING
     */
    public Integer getFK_FIVE_LEVEL_INDICATOR_SHAVING() {
        // The class offers no lookup by name or loop over its values. Code that needs every value
        // must call each of the sixty-one getters itself.
        return fK_FIVE_LEVEL_INDICATOR_SHAVING;
    }
    
    /**
     * @param fK_FIVE_LEVEL_INDICATOR_SHAVING The FK_FIVE_LEVEL_INDICATOR_SHAVING
     */
    public void setFK_FIVE_LEVEL_INDICATOR_SHAVING(Integer fK_FIVE_LEVEL_INDICATOR_SHAVING) {
        // Adding another value means adding a field plus its own getter and setter in this same
        // pattern. With serialVersionUID left at 1L, older streams then load with that new field
        // null.
        this.fK_FIVE_LEVEL_INDICATOR_SHAVING = fK_FIVE_LEVEL_INDICATOR_SHAVING;
    }
  

}
