/*
 * Numbers every answer option across four groups: face shapes 0 to 5, coverage areas 6 to 9,
 * subculture profiles 10 to 19 and motivations 20 to 26.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

public enum StyleOption {
    
    FaceShape_Square(0), FaceShape_Oblong(1),FaceShape_Oval(2),FaceShape_Round(3),FaceShape_Triangular(4),FaceShape_Pear(5), 
    Coverage_AroundMouth(6),Coverage_BelowNoseAndOnChin(7),Coverage_LowOnCheeks(8),Coverage_FullCoverage(9),
    Profile_Hiphop(10),Profile_Dandy(11),Profile_Preppy(12),Profile_Street(13),Profile_Business(14),
    /**
     * No constant has code 15, so the profile codes jump from 14 to 16.
     */
    Profile_Basic(16),Profile_Boarder(17),Profile_Hipster(18),Profile_Alternative(19),
    Motivation_SuitMe(20),Motivation_LookProfessional(21),Motivation_StandOut(22),Motivation_FitIn(23),Motivation_LookOlder(24),
    Motivation_Movember(25),Motivation_LowMaintanace(26);
    
    private final int ordinal;
    
    private StyleOption(int ordinal){
        this.ordinal = ordinal;
    }
    
    public int getOrdinal(){
        return  ordinal;
    }
    
    /**
     * Linear search by code; a code with no constant, including 15, returns null.
     */
    public static StyleOption valueOf(int ordinal)
    {

        StyleOption[] array = values();

        for (int i = 0; i < array.length; i++) {
            if (array[i].ordinal == ordinal) {
                return array[i];
            }
        }

        return null;

    }
}
