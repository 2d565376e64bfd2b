package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

/**
 * This enum will enumerate various personalities 
 */

public enum  Personality {
Adventurous(0),
Exhibitionist(1),
Bold(2),
Loud(3),
Stylish(4),
Fashionable(5),
Intellectual(6),
Individual(7),
Preppy(8),
Classic(9),
Casual(10),
Modest(11),
Flamboyant(12),
Outrageous(13),
Alternative(14),
Contemporary(15),
Urban(16),
Cosmopolitan(17),
Nerdy(18),
Geeky(19),
Conservative(20),
Formal(21),
Fearless(22),
Sporty(23),
Tailored(24),
Relaxed(25),
Comfortable(26),
Restless(27),
Rock_n_Roll(28),
Anti_Establishment(29),
Thrifty(30),
Grungy(31),
Punk(32),
Rebellious(33),
Authoritative(34),
Commercial(35),
Vintage(36),
Boss(37),
Leader(38),
Follower(39),
Flexible(40),
Stubborn(41);


/**
 * Codes 0 to 41 follow declaration order. valueOf(int) searches by this field, not ordinal(), so a
 * renumbered constant is found only by its new code.
 */
final int ordinal;

private Personality(int ordinal){
	this.ordinal = ordinal;
}


/**
* Here will return {@link #valueOf(int)} which takes the value of
* enumeration in numeric and return the enumerator type from the list
*/	
public static Personality valueOf(int ordinal) {
	Personality []personalityArray = Personality.values();
	for(int nCount = 0; nCount < personalityArray.length; nCount++) {
		if(personalityArray[nCount].ordinal == ordinal) {
			return personalityArray[nCount];
		}
		
	}
	// Reached for any code outside 0..41, so callers receive null instead of an exception.
	return null;
}

}
