/*
 * Lists the eight lifestyle categories, each with a code from 0 to 7 that matches its declaration
 * order.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

public enum StyleEnum {

    Transport(0), Furniture(1), Gadgets(2), Watches(3), Shoes(4), Accessories(5), Holidays(6), Activities(7);

    final int ordinal;

    private StyleEnum(int value) {
        this.ordinal = value;
    }

    /**
     * Scans for the matching code and returns null when none matches; buildFinalFacialScore relies
     * on this to skip unknown keys.
     */
    public static StyleEnum valueOf(int ordinal) {

        StyleEnum[] array = values();

        for (int i = 0; i < array.length; i++) {
            if (array[i].ordinal == ordinal) {
                return array[i];
            }
        }

        return null;

    }
}
