/*
 * Names the beard and moustache styles, with codes 0 to 21 in declaration order.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

public enum StyleType {
    
   Stubble(0),ShortBeard(1), FullBeard(2),BalboBeard(3),BrettBeard(4),ChinCurtain(5),
   ChinStrap(6),CircleBeard(7),AnchorBeard(8),OriginalGoatee(9),
   Zappa(10),HandlebarMoustache(11),
   ClarkGableMoustache(12),HorseshoeMoustache(13),SoulPatch(14),
   VanDyke(15),StilettoBeard(16),ScruffyBeard(17),StachedStubble(18),
   NaturalMoustache(19),ChevronMoustache(20),DallasMoustache(21);

    private final int ordinal;
    
    private StyleType(int ordinal){
        this.ordinal = ordinal;
    }
    
    /**
     * Returns the stored code; the enum has no lookup from a code back to a constant.
     */
    public int getOrdinal(){
        return  ordinal;
    }
}
