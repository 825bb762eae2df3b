/*
 * Constant tables. Every array and table except levelExperience has 11 entries or rows, so one
 * index from 0 to 10 fits all of them.
 */
package com.talritia.teenpatti.data;

public interface GameConfig {
	public static final int[] clearDiamonds = { 10, 10, 15, 15, 20, 20, 30, 50, 80,
			100, 150 };
	public static final int[] chipPackPrices = { 1, 10, 30, 90, 120, 180, 210,
			270, 300, 360, 500 };

	/**
	 * 49 values, each 21 or 22 above the previous one.
	 */
	public static final int[] levelExperience = { 21, 42, 64, 85, 106, 127, 148,
			169, 191, 212, 233, 254, 275, 296, 318, 339, 360, 381, 402, 424,
			445, 466, 487, 508, 529, 551, 572, 593, 614, 635, 656, 678, 699,
			720, 741, 762, 784, 805, 826, 847, 868, 889, 911, 932, 953, 974,
			995, 1016, 1038 };

	public static final long[] minBets = { 5, 15, 100, 500, 5000, 20000,
			100000, 500000, 1000000, 5000000, 80000000 };
	/**
	 * Each entry is the matching minBets value times 512, eight times the betLimits entry. From
	 * 5000000 on, the product exceeds int range (5000000 * 512 = 2,560,000,000 > 2,147,483,647),
	 * so those literals are long.
	 */
	public static final long[] maxBets = { 5 * 512, 15 * 512, 100 * 512,
			500 * 512, 5000 * 512, 20000 * 512, 100000 * 512, 500000 * 512,
			1000000 * 512, 5000000L * 512, 80000000L * 512 };
	/**
	 * Bet limit = minimum bet * 64; 80000000L keeps the last product in long range.
	 */
	public static final long[] betLimits = { 5 * 64, 15 * 64, 100 * 64,
			500 * 64, 5000 * 64, 20000 * 64, 100000 * 64, 500000 * 64,
			1000000 * 64, 5000000 * 64, 80000000L * 64 };
	/**
	 * Not monotonic: index 6 holds 40000 after 100000 at index 5.
	 */
	public static final long[] startCoins = { 800L, 20000L, 40000L, 50000L,
		        60000L, 100000L, 40000L, 200000L, 200000L, 160000L,
		        200000L };

	/**
	 * Rows 1 to 10 rise steadily to 10000 in their last entry; row 0 puts 10000 first and zeros
	 * after it.
	 */
	public static final int robotHandRankProbs[][] = {
			{ 10000, 0, 0, 0, 0, 0 },
			{ 8163, 9796, 9878, 9918, 9959, 10000 },
			{ 8824, 9412, 9647, 9824, 9941, 10000 },
			{ 7921, 8911, 9307, 9604, 9802, 10000 },
			{ 5479, 8219, 8904, 9589, 9863, 10000 },
			{ 5150, 8584, 9013, 9442, 9785, 10000 },
			{ 5917, 8876, 9467, 9763, 9941, 10000 },
			{ 6550, 9170, 9520, 9782, 9913, 10000 },
			{ 7396, 8580, 9172, 9467, 9763, 10000 },
			{ 6122, 8163, 8673, 9184, 9592, 10000 },
			{ 6471, 7647, 8529, 9118, 9559, 10000 }, };
	/**
	 * Every row rises to 10000 in its last entry, and row 0 starts at 0.
	 */
	public static final int[][] handRankProbs = { 
			{ 0, 7500, 8125, 8750, 9375, 10000 },
			{ 6522, 9130, 9348, 9565, 9783, 10000 }, { 7273, 9091, 9455, 9727, 9909, 10000 },
			{ 5941, 7921, 8713, 9307, 9703, 10000 },
			{ 5181, 7254, 8290, 9067, 9585, 10000 },
			{ 4444, 7111, 8000, 8889, 9556, 10000 },
			{ 5263, 7018, 8421, 8947, 9474, 10000 },
			{ 5917, 8284, 8876, 9586, 9882, 10000 },
			{ 5806, 7097, 8065, 8871, 9516, 10000 },
			{ 6410, 7692, 8333, 8974, 9487, 10000 },
			{ 5634, 7606, 8451, 9155, 9577, 10000 }, 
	};
}
