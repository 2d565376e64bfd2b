package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

import com.google.gson.annotations.Expose;

/**
 * This class have the beard style type answer
 */
public class Style {
	/**
	 * Style name
	 */
	@Expose
	private String Style;
	/**
	 * Canonical id of the style
	 */
	@Expose
	private String Canonical_Id;
	/**
	 * Answer score for face shape question whether square or not
	 */
	@Expose
	private Integer FaceShape_Square;
	/**
	 * Answer score for face shape question whether oblong or not
	 */
	@Expose
	private Integer FaceShape_Oblong;
	/**
	 * Answer score for face shape question whether oval or not
	 */
	@Expose
	private Integer FaceShape_Oval;
	/**
	 * Answer score for face shape question whether round or not
	 */
	@Expose
	private Integer FaceShape_Round;
	/**
	 * Answer score for face shape question whether triangular or not
	 */
	@Expose
	private Integer FaceShape_Triangular;
	/**
	 * Answer score for face shape question whether pear or not
	 */
	@Expose
	private Integer FaceShape_Pear;
	/**
	 * Answer score for priority for beard with around the mouth
	 */
	@Expose
	private Integer Coverage_AroundMouth; 
	/**
	 * Answer score for priority for beard with below nose and around chin
	 */
	@Expose
	private Integer Coverage_BelowNoseAndOnChin;
	/**
	 * Answer score for priority for beard low on the cheeks
	 */
	@Expose
	private Integer Coverage_LowOnCheeks; 
	/**
	 * Answer score for priority for full beard
	 */
	@Expose
	private Integer Coverage_FullCoverage;
	/**
	 * Answer score for priority for hip-hop
	 */
	@Expose
	private Integer Profile_Hiphop;	
	/**
	 * Answer score for priority dandy
	 */
	@Expose
	private Integer Profile_Dandy;
	/**
	 * Answer score for priority preppy
	 */
	@Expose
	private Integer Profile_Preppy;
	/**
	 * Answer score for priority street
	 */
	@Expose
	private Integer Profile_Street;
	/**
	 * Answer score for priority business
	 */
	@Expose
	private Integer Profile_Business;
	/**
	 * Answer score for priority basic, general
	 */
	@Expose
	private Integer Profile_Basic;
	/**
	 * Answer score for priority boarder
	 */
	@Expose
	private Integer Profile_Boarder;
	/**
	 * Answer score for priority for hipster
	 */
	@Expose
	private Integer Profile_Hipster;
	/**
	 * Answer score for priority for alternative 
	 */
	@Expose
	private Integer Profile_Alternative;
	/**
	 * Answer score for priority for motivation, suit facial feature
	 */
	@Expose
	private Integer Motivation_SuitMe;
	/**
	 * Answer score for priority for motivation, look professional
	 */
	@Expose
	private Integer Motivation_LookProfessional;
	/**
	 * Answer score for priority for motivation, stand-out with beard
	 */
	@Expose
	private Integer Motivation_StandOut;
	/**
	 * Answer score for priority for motivation, fit-in with beard 
	 */
	@Expose
	private Integer Motivation_FitIn;
	/**
	 * Answer score for priority for motivation to look older
	 */
	@Expose
	private Integer Motivation_LookOlder;
	/**
	 * Answer score for priority for motivation for movember
	 */
	@Expose
	private Integer Motivation_Movember; 
	/**
	 * Answer score priority for motivation for low maintenance
	 */
	@Expose
	private Integer Motivation_LowMaintanace; 
	/**
	 * Potential beard and hair style percentage
	 */
	private Double percentage; 
	
	/**
	 * Default constructor
	 */
	public Style(){}
	
	/**
	 * Return the potential beard and hair style percentage
	 * @return Potential Beard & Hair Style x%
	 */
	
	public Double getPercentage() {
		// percentage has no @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
		// never reads or writes it. It stays null until setPercentage is called.
		return percentage;
	}
	/**
	 * Set the potential beard and hair style percentage
	 * @param percentage Potential Beard & Hair Style x%
	 */
	public void setPercentage(Double percentage) {
		// Stored as a boxed Double, so null is accepted and clears any earlier value.
		this.percentage = percentage;
	}
	/**
	 * Return the style name string
	 * @return Style name string
	 */
	public String getStyleName() {
		// Returns the field named Style, which is also its JSON key under Gson's default field
		// naming. It is null when the input had no such key.
		return Style;
	}
	/**
	 * Set the style name
	 * @param value Style name string
	 */
	public void setStyleName(String value) {
		// Inside this class, the name Style in an expression means this field, not the class, so
		// this line assigns the field.
		Style = value;
	}
	/**
	 * Return face having score for square or not
	 * @return Score for square shape of the face
	 */
	public Integer getFaceShape_Square() {
		// The six FaceShape_ fields match the FaceShapeEnum constants by name. Each is a boxed
		// Integer, so a missing JSON key leaves null, and unboxing that to int throws
		// NullPointerException.
		return FaceShape_Square;
	}

	/**
	 * Set the given style, face having square or not
	 * @param value Score for square shape of the face
	 */
	public void setFaceShape_Square(Integer value) {
		// Under default naming, each exposed field binds to the JSON key with its exact name.
		// Renaming a field makes that value stop loading and stay null.
		FaceShape_Square = value;
	}

	/**
	 * Return face having score for oblong shape of the face or not
	 * @return Score for Oblong shape of the face
	 */
	public Integer getFaceShape_Oblong() {
		return FaceShape_Oblong;
	}

	/**
	 * Set the given style, face having oblong or not
	 * @param value Score for FaceShape_Oblong
	 */
	public void setFaceShape_Oblong(Integer value) {
		FaceShape_Oblong = value;
	}

	/**
	 * Return face having score for oval shape of the face or not
	 * @return Score for FaceShape_Oval
	 */
	public Integer getFaceShape_Oval() {
		return FaceShape_Oval;
	}

	/**
	 * Set the given style, face having oval or not
	 * @param value Score for FaceShape_Oval
	 */
	public void setFaceShape_Oval(Integer value) {
		FaceShape_Oval = value;
	}

	/**
	 * Return face having score for round shape of the face or not
	 * @return Score for FaceShape_Round 
	 */
	public Integer getFaceShape_Round() {
		return FaceShape_Round;
	}

	/**
	 * Set the given style, face having round or not
	 * @param value Score for FaceShape_Round
	 */
	public void setFaceShape_Round(Integer value) {
		FaceShape_Round = value;
	}

	/**
	 * Return the score for triangular face shape person
	 * @return Score for FaceShape_Triangular
	 */
	public Integer getFaceShape_Triangular() {
		return FaceShape_Triangular;
	}

	/**
	 * Set the given style, face having score for triangular shape of the face
	 * @param value Score for FaceShape_Triangular
	 */
	public void setFaceShape_Triangular(Integer value) {
		FaceShape_Triangular = value;
	}

	/**
	 * Return the score for Pear shape of the face
	 * @return Score for FaceShape_Pear
	 */
	public Integer getFaceShape_Pear() {
		return FaceShape_Pear;
	}

	/**
	 * Set the given style, face having score for Pear shape of the face
	 * @param value Score for FaceShape_Pear
	 */
	public void setFaceShape_Pear(Integer value) {
		FaceShape_Pear = value;
	}

	/**
	 * Return the score for beard around the mouth
	 * @return Score for Coverage_AroundMouth
	 */
	public Integer getCoverage_AroundMouth() {
		// The four Coverage_ fields match the BeardCoverageEnum constant names one for one. The
		// enum's numeric codes are not stored here.
		return Coverage_AroundMouth;
	}

	/**
	 * Set the given style, coverage around mouth or not
	 * @param value Score for Coverage_AroundMouth
	 */
	public void setCoverage_AroundMouth(Integer value) {
		// Setters do no range or null check. Any Integer, including negatives or null, is stored
		// as given.
		Coverage_AroundMouth = value;
	}

	/**
	 * Return the score for beard with cover below nose and chin
	 * @return Score for Coverage_BelowNoseAndOnChin 
	 */
	public Integer getCoverage_BelowNoseAndOnChin() {
		return Coverage_BelowNoseAndOnChin;
	}

	/**
	 * Set the given style, coverage below nose and chin
	 * @param value Score for Coverage_BelowNoseAndOnChin 
	 */
	public void setCoverage_BelowNoseAndOnChin(Integer value) {
		Coverage_BelowNoseAndOnChin = value;
	}

	/**
	 * Return the score for beard low on the cheeks
	 * @return Score for Coverage_LowOnCheeks
	 */
	public Integer getCoverage_LowOnCheeks() {
		return Coverage_LowOnCheeks;
	}

	/**
	 * Set the given style, whether low on cheek or not
	 * @param value Score for Coverage_LowOnCheeks
	 */
	public void setCoverage_LowOnCheeks(Integer value) {
		Coverage_LowOnCheeks = value;
	}
	/**
	 * Return the score for beard with full coverage
	 * @return Score for Coverage_FullCoverage
	 */
	public Integer getCoverage_FullCoverage() {
		return Coverage_FullCoverage;
	}

	/**
	 * Set the given style, whether full coverage or not
	 * @param value Score for Coverage_FullCoverage
	 */
	public void setCoverage_FullCoverage(Integer value) {
		Coverage_FullCoverage = value;
	}
	
	/**
	 * Return the score for beard with hip hop profile
	 * @return Score for Profile_Hiphop
	 */
	public Integer getProfile_Hiphop() {
		// The nine Profile_ scores bind to JSON keys in the same way as the other scores and can
		// be null when a key is absent.
		return Profile_Hiphop;
	}

	/**
	 * Set the given style, whether hip-hop or not
	 * @param value Score for Profile_Hiphop
	 */
	public void setProfile_Hiphop(Integer value) {
		Profile_Hiphop = value;
	}

	/**
	 * Return the score for beard with dandy profile
	 * @return Score for Profile_Dandy
	 */
	public Integer getProfile_Dandy() {
		return Profile_Dandy;
	}

	/**
	 * Set the given style, whether dandy or not
	 * @param value Score for Profile_Dandy
	 */
	public void setProfile_Dandy(Integer value) {
		Profile_Dandy = value;
	}

	/**
	 * Return the score for beard with preppy profile
	 * @return Score for Profile_Preppy
	 */
	public Integer getProfile_Preppy() {
		return Profile_Preppy;
	}

	/**
	 * Set the given style, whether preppy or not
	 * @param value Score for Profile_Preppy
	 */
	public void setProfile_Preppy(Integer value) {
		Profile_Preppy = value;
	}

	/**
	 * Return the score for beard with street profile
	 * @return Score for Profile_Street
	 */
	public Integer getProfile_Street() {
		return Profile_Street;
	}

	/**
	 * Set the given style, whether street or not
	 * @param value Score for Profile_Street
	 */
	public void setProfile_Street(Integer value) {
		Profile_Street = value;
	}

	/**
	 * Return the score for beard with business profile
	 * @return Score for Profile_Business
	 */
	public Integer getProfile_Business() {
		return Profile_Business;
	}

	/**
	 * Set the given style, whether business or not
	 * @param value Score for Profile_Business
	 */
	public void setProfile_Business(Integer value) {
		Profile_Business = value;
	}

	/**
	 * Return the score for beard with basic profile
	 * @return Score for Profile_Basic
	 */
	public Integer getProfile_Basic() {
		return Profile_Basic;
	}

	/**
	 * Set the given style, whether basic or not
	 * @param value Score for Profile_Basic
	 */
	public void setProfile_Basic(Integer value) {
		Profile_Basic = value;
	}

	/**
	 * Return the score for beard with beard for boarder or not
	 * @return Score for Profile_Boarder
	 */
	public Integer getProfile_Boarder() {
		return Profile_Boarder;
	}

	/**
	 * Set the given style, whether boarder or not
	 * @param value Score for Profile_Boarder
	 */
	public void setProfile_Boarder(Integer value) {
		Profile_Boarder = value;
	}

	/**
	 * Return the score for beard with beard for hipster or not
	 * @return Score for Profile_Hipster
	 */
	public Integer getProfile_Hipster() {
		return Profile_Hipster;
	}

	/**
	 * Set the given style, whether hipster or not
	 * @param value Score for Profile_Hipster
	 */
	public void setProfile_Hipster(Integer value) {
		Profile_Hipster = value;
	}

	/**
	 * Return the score for beard with beard for alternative or not
	 * @return Score for Profile_Alternative
	 */
	public Integer getProfile_Alternative() {
		return Profile_Alternative;
	}

	/**
	 * Set the given style, whether alternative or not
	 * @param value Score for Profile_Alternative
	 */
	public void setProfile_Alternative(Integer value) {
		Profile_Alternative = value;
	}

	/**
	 * Return the score for beard with beard for suiting Facial feature
	 * @return Score for Motivation_SuitMe 
	 */
	public Integer getMotivation_SuitMe() {
		// The seven Motivation_ fields match the Motivation constant names one for one, including
		// the spelling LowMaintanace.
		return Motivation_SuitMe;
	}

	/**
	 * Set the given style, beard style key feature is suit user facial feature or not
	 * @param value Score for Motivation_SuitMe
	 */
	public void setMotivation_SuitMe(Integer value) {
		Motivation_SuitMe = value;
	}

	/**
	 * Return the score for beard to make look professional
	 * @return Score for Motivation_LookProfessional
	 */
	public Integer getMotivation_LookProfessional() {
		return Motivation_LookProfessional;
	}

	/**
	 * Set the given style, suit professional or not
	 * @param value Score for Motivation_LookProfessional
	 */
	public void setMotivation_LookProfessional(Integer value) {
		Motivation_LookProfessional = value;
	}

	/**
	 * Return the score for beard to make stand out
	 * @return Score for Motivation_StandOut
	 */
	public Integer getMotivation_StandOut() {
		return Motivation_StandOut;
	}

	/**
	 * Set the given style, stand-out or not
	 * @param value Score for Motivation_StandOut
	 */
	public void setMotivation_StandOut(Integer value) {
		Motivation_StandOut = value;
	}

	/**
	 * Return the score for beard to make fit in
	 * @return Score for Motivation_FitIn
	 */
	public Integer getMotivation_FitIn() {
		return Motivation_FitIn;
	}

	/**
	 * Set the given style, fit-in or not
	 * @param value Score for Motivation_FitIn
	 */
	public void setMotivation_FitIn(Integer value) {
		Motivation_FitIn = value;
	}

	/**
	 * Return the score for beard to look older
	 * @return Score for Motivation_LookOlder 
	 */
	public Integer getMotivation_LookOlder() {
		return Motivation_LookOlder;
	}

	/**
	 * Set the given style, look older or not
	 * @param value Score for Motivation_LookOlder
	 */
	public void setMotivation_LookOlder(Integer value) {
		Motivation_LookOlder = value;
	}

	/**
	 * Return the score for beard chosen for movember
	 * @return Score for Motivation_Movember
	 */
	public Integer getMotivation_Movember() {
		return Motivation_Movember;
	}

	/**
	 * Set the given style, beard is for movember cause or not
	 * @param value Score for Motivation_Movember
	 */
	public void setMotivation_Movember(Integer value) {
		Motivation_Movember = value;
	}

	/**
	 * Return the score for beard chosen for low maintenance
	 * @return Score for Motivation_LowMaintanace
	 */
	public Integer getMotivation_LowMaintanace() {
		// The spelling LowMaintanace is what binds this field to its JSON key. Correcting it on
		// only one side leaves the value null after loading.
		return Motivation_LowMaintanace;
	}

	/**
	 * Set the given style, beard is for looks low maintenance
	 * @param value Score for Motivation_LowMaintanace
	 */
	public void setMotivation_LowMaintanace(Integer value) {
		Motivation_LowMaintanace = value;
	}

	/**
	 * Prints every exposed score plus percentage but leaves out Canonical_Id. String concatenation
	 * prints null for unset fields instead of throwing.
	 */
	@Override
	public String toString() {
		return "[Style] : StyleName "+Style+" FaceShape_Square "+FaceShape_Square+" FaceShape_Oblong "+FaceShape_Oblong+" FaceShape_Oval "+FaceShape_Oval+" FaceShape_Round "+FaceShape_Round+" FaceShape_Triangular "+FaceShape_Triangular+" FaceShape_Pear "+FaceShape_Pear+" Coverage_AroundMouth "+Coverage_AroundMouth+" Coverage_BelowNoseAndOnChin "+Coverage_BelowNoseAndOnChin+" Coverage_LowOnCheeks "+Coverage_LowOnCheeks+" Coverage_FullCoverage "+Coverage_FullCoverage+" Profile_Hiphop "+Profile_Hiphop+" Profile_Dandy "+Profile_Dandy+" Profile_Preppy "+Profile_Preppy+" Profile_Street "+Profile_Street+" Profile_Business "+Profile_Business+" Profile_Basic "+Profile_Basic+" Profile_Boarder "+Profile_Boarder+" Profile_Hipster "+Profile_Hipster+" Profile_Alternative "+Profile_Alternative+" Motivation_SuitMe "+Motivation_SuitMe+" Motivation_LookProfessional "+Motivation_LookProfessional+" Motivation_StandOut "+Motivation_StandOut+" Motivation_FitIn "+Motivation_FitIn+" Motivation_LookOlder "+Motivation_LookOlder+" Motivation_Movember "+Motivation_Movember+" Motivation_LowMaintanace "+Motivation_LowMaintanace+" percentage "+percentage;
	}

	/**
	 * Loaded from the Canonical_Id JSON key under default naming. It is null when that key is
	 * absent.
	 */
	public String getCanonical_Id() {
		return Canonical_Id;
	}

	public void setCanonical_Id(String canonical_Id) {
		// The parameter differs from the field only in case, so the unqualified Canonical_Id on
		// the left is the field.
		Canonical_Id = canonical_Id;
	}
	
}
