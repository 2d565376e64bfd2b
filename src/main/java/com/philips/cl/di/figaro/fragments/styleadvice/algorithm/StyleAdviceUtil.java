package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

/**
 * Scoring tables of the style advice quiz, read by StyleAdviceAlgorithm. Subculture rows and
 * columns follow the order of {@link Subcultures}: Hiphop, Dandy, Preppy, Street, Business,
 * Basic, Boarder, Hipster, Alternative.
 */
public class StyleAdviceUtil {

	/**
	 * [subculture][tile] for the image questions. Each category shows nine tiles, one for each
	 * subculture in the order above: a tile gives 3 to its own subculture and 1 to each kindred one
	 * (Hiphop-Street, Dandy-Preppy, Dandy-Hipster, Preppy-Business, Street-Boarder,
	 * Business-Basic, Basic-Boarder, Hipster-Alternative).
	 */
	private static final double[][] TILES = {
			{ 3, 0, 0, 1, 0, 0, 0, 0, 0 },
			{ 0, 3, 1, 0, 0, 0, 0, 1, 0 },
			{ 0, 1, 3, 0, 1, 0, 0, 0, 0 },
			{ 1, 0, 0, 3, 0, 0, 1, 0, 0 },
			{ 0, 0, 1, 0, 3, 1, 0, 0, 0 },
			{ 0, 0, 0, 0, 1, 3, 1, 0, 0 },
			{ 0, 0, 0, 1, 0, 1, 3, 0, 0 },
			{ 0, 1, 0, 0, 0, 0, 0, 3, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 1, 3 } };

	public final double[][] transportMatrix = TILES;
	public final double[][] furnitureMatrix = TILES;
	public final double[][] gadgetMatrix = TILES;
	public final double[][] wathesMatrix = TILES;
	public final double[][] shoesMatrix = TILES;
	public final double[][] accessoriesMatrix = TILES;
	public final double[][] holidaysMatrix = TILES;
	public final double[][] freeTimeMatrix = TILES;

	/**
	 * [personality][subculture]: how strongly each word of the personality cloud, in
	 * {@link Personality} order, points to each subculture.
	 */
	public final double[][] personalityCloudMatrix = {
			// Hiphop, Dandy, Preppy, Street, Business, Basic, Boarder, Hipster, Alternative
			{ 0, 0, 0, 1, 0, 0, 3, 0, 1 }, // Adventurous
			{ 3, 2, 0, 0, 0, 0, 0, 0, 0 }, // Exhibitionist
			{ 2, 0, 0, 2, 0, 0, 0, 0, 1 }, // Bold
			{ 3, 0, 0, 1, 0, 0, 0, 0, 1 }, // Loud
			{ 0, 3, 1, 0, 0, 0, 0, 1, 0 }, // Stylish
			{ 1, 2, 0, 0, 0, 0, 0, 2, 0 }, // Fashionable
			{ 0, 0, 1, 0, 1, 0, 0, 2, 0 }, // Intellectual
			{ 0, 0, 0, 0, 0, 0, 0, 2, 2 }, // Individual
			{ 0, 0, 3, 0, 0, 0, 0, 0, 0 }, // Preppy
			{ 0, 1, 2, 0, 2, 0, 0, 0, 0 }, // Classic
			{ 0, 0, 0, 0, 0, 3, 1, 0, 0 }, // Casual
			{ 0, 0, 0, 0, 0, 3, 0, 0, 0 }, // Modest
			{ 1, 3, 0, 0, 0, 0, 0, 0, 0 }, // Flamboyant
			{ 2, 0, 0, 0, 0, 0, 0, 0, 2 }, // Outrageous
			{ 0, 0, 0, 0, 0, 0, 0, 1, 3 }, // Alternative
			{ 0, 1, 0, 0, 1, 0, 0, 2, 0 }, // Contemporary
			{ 1, 0, 0, 3, 0, 0, 0, 0, 0 }, // Urban
			{ 0, 2, 0, 0, 2, 0, 0, 0, 0 }, // Cosmopolitan
			{ 0, 0, 0, 0, 0, 1, 0, 2, 0 }, // Nerdy
			{ 0, 0, 0, 0, 0, 1, 0, 2, 0 }, // Geeky
			{ 0, 0, 2, 0, 2, 1, 0, 0, 0 }, // Conservative
			{ 0, 1, 0, 0, 3, 0, 0, 0, 0 }, // Formal
			{ 0, 0, 0, 1, 0, 0, 2, 0, 1 }, // Fearless
			{ 1, 0, 0, 1, 0, 0, 2, 0, 0 }, // Sporty
			{ 0, 2, 0, 0, 2, 0, 0, 0, 0 }, // Tailored
			{ 0, 0, 0, 0, 0, 2, 2, 0, 0 }, // Relaxed
			{ 0, 0, 0, 0, 0, 3, 1, 0, 0 }, // Comfortable
			{ 0, 0, 0, 1, 0, 0, 2, 0, 1 }, // Restless
			{ 0, 0, 0, 0, 0, 0, 0, 0, 3 }, // Rock_n_Roll
			{ 0, 0, 0, 1, 0, 0, 0, 1, 2 }, // Anti_Establishment
			{ 0, 0, 0, 0, 0, 2, 0, 2, 0 }, // Thrifty
			{ 0, 0, 0, 0, 0, 0, 1, 1, 2 }, // Grungy
			{ 0, 0, 0, 1, 0, 0, 0, 0, 3 }, // Punk
			{ 0, 0, 0, 2, 0, 0, 0, 0, 2 }, // Rebellious
			{ 0, 0, 0, 0, 3, 0, 0, 0, 0 }, // Authoritative
			{ 0, 0, 1, 0, 2, 1, 0, 0, 0 }, // Commercial
			{ 0, 2, 0, 0, 0, 0, 0, 2, 0 }, // Vintage
			{ 2, 0, 0, 0, 2, 0, 0, 0, 0 }, // Boss
			{ 1, 0, 1, 0, 2, 0, 0, 0, 0 }, // Leader
			{ 0, 0, 0, 0, 0, 3, 0, 0, 0 }, // Follower
			{ 0, 0, 0, 0, 0, 2, 1, 0, 0 }, // Flexible
			{ 0, 0, 0, 1, 1, 0, 0, 0, 1 } }; // Stubborn

	/**
	 * [motivation][question type]: the weight of each factor (face shape, coverage, style,
	 * personality, motivation, in {@link QuestionType} order) for each {@link Motivation}. The
	 * factor a motivation names weighs more; coverage scales the result and stays at 1.
	 */
	public final double[][] motivationWeightMatrix = {
			{ 1.5, 1, 0.75, 0.75, 1 }, // SuitMe: the face shape
			{ 1, 1, 1.25, 0.75, 1 }, // LookProfessional: the style picks
			{ 0.75, 1, 1, 1.25, 1 }, // StandOut: the personality
			{ 1, 1, 1.25, 1, 0.75 }, // FitIn: the style picks
			{ 1.25, 1, 0.75, 0.75, 1.25 }, // LookOlder: the face and the style's own fit
			{ 0.75, 1, 0.75, 0.75, 1.75 }, // Movember: the style's own fit
			{ 1, 1, 0.75, 0.75, 1.5 } }; // LowMaintanace: the style's own fit
}
