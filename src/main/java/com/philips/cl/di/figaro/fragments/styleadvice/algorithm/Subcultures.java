/*
 * Names the nine subcultures, coded 0 to 8. Their order fixes the order of the subculture totals,
 * and their names form Style getter names.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

public enum Subcultures {

    Profile_Hiphop(0), Profile_Dandy(1), Profile_Preppy(2), Profile_Street(3),
    Profile_Business(4), Profile_Basic(5), Profile_Boarder(6), Profile_Hipster(7), Profile_Alternative(8);

    final int ordinal;

    private Subcultures(int ordinal) {
        this.ordinal = ordinal;
    }

}
