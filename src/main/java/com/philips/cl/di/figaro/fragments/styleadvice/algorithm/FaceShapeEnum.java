package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

/**
 * This enum will enumerate all types of facial shapes
 */
public enum FaceShapeEnum {
	/**
	 * Square shape of the face
	 */
	FaceShape_Square(0),
	/**
	 * Oblong shape of the face
	 */
	FaceShape_Oblong(1),
	/**
	 * Oval shape of the face
	 */
	FaceShape_Oval(2),
	/**
	 * Round shape of the face
	 */
	FaceShape_Round(3),
    /**
     *Triangular shape of the face
     */
	FaceShape_Triangular(4),
	/**
	 * Pear shape of the face
	 */
	FaceShape_Pear(5);
	
	/**
	 * Numeric code read by valueOf(int). Here it equals declaration order, but the lookup reads
	 * this field, so reordering constants leaves lookups unchanged while renumbering changes them.
	 */
	final int ordinal;
	
	private FaceShapeEnum(int ordinal){
		this.ordinal = ordinal;
	}
	/**
     * Here will return {@link #valueOf(int)} which takes the value of
     * enumeration in numeric and return the enumerator type from the list
     */	
	public static FaceShapeEnum valueOf(int ordinal) {
		FaceShapeEnum []faceShapeArray = FaceShapeEnum.values();
		for(int nCount = 0; nCount < faceShapeArray.length; nCount++) {
			if(faceShapeArray[nCount].ordinal == ordinal) {
				return faceShapeArray[nCount];
			}
			
		}
		// Unknown codes such as 6 or -1 give null here, not an exception.
		return null;
	}
}
