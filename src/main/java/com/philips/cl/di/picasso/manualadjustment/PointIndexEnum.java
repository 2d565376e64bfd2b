package com.philips.cl.di.picasso.manualadjustment;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum handles the mapping between Point indices and their respective
 * numbers
 * 
 */
public enum PointIndexEnum {
	/**
	 * Values are zero-based landmark indices and must match the pointNIndex fields and thumb view
	 * ids used in PointMotionHandler.
	 */
	POINT1(0), POINT2(16), POINT3(8), POINT4(19), POINT5(22), POINT6(28), POINT7(5), POINT8(11), POINT9(25);

	private static Map<Integer, PointIndexEnum> map = new HashMap<Integer, PointIndexEnum>();

	// declaring private variable for getting values
	private final int pointIndex;

	// Enum constructor - cannot be public or protected
	private PointIndexEnum(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	/**
	 * Static initializer to put the Enum data into the MAP
	 */
	static {
		// All nine indices differ, so no map entry is overwritten.
		for (PointIndexEnum enumval : PointIndexEnum.values()) {
			map.put(enumval.pointIndex, enumval);
		}
	}
	
	/**
     * Get point index enum object from it's integer value
     * 
     * @param type point index
     * @return pointIndexEnumObject
     */
    public static PointIndexEnum valueOf(int type) {
        // Returns null for any index not among the nine listed.
        PointIndexEnum pieo = null;
        if (map != null) {
            pieo = map.get(type);
        }
        return pieo;
    }
}
