/*
 * Static lookup tables and app-wide mutable settings that other code reads by index. Gift arrays
 * hold rows of three strings, and the numeric tables are laid out so a small index selects a value
 * directly. Several groups are parallel arrays of equal length that must stay aligned when entries
 * are added or removed. Fields without final are shared mutable state, so any write is seen by
 * every reader.
 */
package com.renvozo.imageloader;

public final class GameConstants {

	/**
	 * Twenty-one fixed display names.
	 */
	public static final String[] playerNames = {
		"Aarav Mehra", "Ishan Kapoor", "Nikhil Rao", "Tarun Bose", "Vikram Joshi",
		"Imran Qureshi", "Raju Pillai", "Harish Menon", "Gopal Iyer", "Suresh Nair",
		"Meera Das", "Kiran Desai", "Anil Chawla", "Rohit Saxena", "Farhan Ali",
		"Hitesh Shah", "Ravi Thakur", "Dev Malhotra", "Amit Ghosh", "Mohan Reddy",
		"Pankaj Bedi"
	};

	/**
	 * Each gift row is {numeric id string, display name, numeric string}. All three are strings,
	 * so the numbers must be parsed before any arithmetic.
	 */
	public static final String[][] animalGifts = {
		{ "23", "Butterfly", "100" }, { "30", "Dinosaur", "50" }, { "31", "Shark", "50" },
		{ "77", "Chicken", "100" }, { "78", "Lucky Cat", "200" }, { "82", "Lobster", "200" },
		{ "169", "ButterFly", "300" }, { "170", "Lucky Coin", "300" }
	};

	public static final String[][] flowerGifts = {
		{ "3", "Red Rose", "100" }, { "6", "Blue Jasmine", "100" }, { "26", "Lucky Clover", "150" },
		{ "39", "Bouquet", "200" }, { "125", "Apple", "100" }, { "129", "Rose Bouquet", "200" },
		{ "134", "Cactus", "100" }, { "135", "Orchid", "100" }, { "136", "Bamboo Leaves", "150" },
		{ "139", "Sunflower", "150" }, { "146", "Bamboo Shoots", "200" }, { "147", "Pink Rose", "150" },
		{ "155", "Maple Tree", "300" }, { "160", "Cherry", "200" }, { "165", "Plum Blossom", "200" },
		{ "166", "Rose Only", "300" }
	};

	public static final String[][] foodGifts = {
		{ "5", "Candy Bar", "100" }, { "11", "Mousse Cake", "500" }, { "24", "Icecream", "500" },
		{ "27", "Baumkuchen", "500" }, { "37", "Cupcake", "500" }, { "66", "Hamburger", "1000" },
		{ "67", "Cook", "800" }, { "70", "Fries", "500" }, { "94", "Candy", "50" },
		{ "145", "Ice Lolly", "50" }, { "148", "Fruit Shake", "100" }, { "149", "Chocolate Cake", "800" },
		{ "167", "Candied Haws", "300" }, { "168", "Wine", "300" }
	};

	public static final String[][] jewelryGifts = {
		{ "10", "Diamond Ring", "800" }, { "13", "Golden Brick", "2000" }, { "15", "Red Gemstone", "3000" },
		{ "19", "Crown", "5000" }, { "40", "Crystal Shoe", "1000" }, { "50", "Blue Gemstone", "1000" },
		{ "55", "Purple Gemstone R", "3000" }, { "109", "Necklace", "3000" }, { "140", "Pearl", "3000" },
		{ "163", "Crysital Piano", "300" }, { "164", "Luxury Bag", "300" }
	};

	public static final String[][] miscGifts = {
		{ "21", "Balloon", "50" }, { "103", "Scarf", "100" }, { "110", "Golden Deer", "100" },
		{ "111", "Christmas Tree", "100" }, { "114", "Santa Clause", "150" }, { "117", "Santa Clause Hat", "100" },
		{ "130", "Photo Frame", "200" }, { "132", "Card", "200" }, { "161", "Socks", "200" },
		{ "162", "Merry-go-Round", "200" }
	};

	/**
	 * Index 0 has no label, so hand rank values 1 to 6 index their names directly.
	 */
	public static final String[] handRankNames = {
		"", "TRIO", "STRAIGHT RUN", "NORMAL RUN", "COLOUR", "PAIR", "HIGH CARD"
	};


	/**
	 * Each table from here through seatLayout has eleven entries with 0 at index 0, so a value
	 * from 1 to 10 indexes it without an offset.
	 */
	public static final float[] blindMultipliers = {
		0.0f, 0.5f, 1.0f, 2.0f, 4.0f, 6.0f, 8.0f, 10.0f, 12.0f, 14.0f, 16.0f
	};

	public static final int[] chipAmounts = {
		0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000
	};

	public static final int[] bonusTableB = {
		0, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400
	};
	public static final int[] bonusTableC = {
		0, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800
	};
	public static final int[] bonusTableD = {
		0, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600
	};
	public static final int[] bonusTableE = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	public static final int[] bonusTableF = {
		0, 0, 5, 0, 10, 0, 0, 0, 0, 0, 0
	};
	public static final int[] bonusTableG = {
		0, 0, 5, 0, 10, 0, 0, 0, 30, 0, 30
	};
	public static final int[] bonusTableH = {
		0, 5, 0, 0, 10, 0, 0, 0, 30, 0, 30
	};
	public static final int[] seatLayout = {
		0, 1, 1, 2, 1, 2, 1, 2, 1, 2, 1
	};
	/**
	 * Nine labels addressed by action index.
	 */
	public static final String[] actionLabels = {
		"Blind", "Seen", "TimeOut", "Packed", "Chaal", "Ready", "", "Show", "Win!"
	};


	/**
	 * These four arrays are parallel, with seven entries each. At every index tablePayoutsLow is
	 * twice tablePayoutsHigh and tablePayoutsHalf is half of it. For example, index 3 gives 12800,
	 * 25600 and 6400.
	 */
	public static final int[] tableStakes = {
		2, 10, 50, 100, 300, 500, 1000
	};
	public static final int[] tablePayoutsHigh = {
		128, 1280, 6400, 12800, 38400, 64000, 128000
	};
	public static final int[] tablePayoutsLow = {
		256, 2560, 12800, 25600, 76800, 128000, 256000
	};
	public static final int[] tablePayoutsHalf = {
		64, 640, 3200, 6400, 19200, 32000, 64000
	};


	/** 0 while the hall shows, 1 while a table (Game3Activity) is open. */
	public static int currentScreen = 0;
	/**
	 * From here on the fields are not final: they are shared settings that any code may overwrite
	 * at run time.
	 */
	public static int maxTableSize = 200;
	public static int minTableSize = 200;
	public static String appIdPrimary = "YOUR_PLACEMENT_ID";
	public static String appIdSecondary = "YOUR_PLACEMENT_ID";
	public static String appIdTertiary = "YOUR_PLACEMENT_ID";
	/**
	 * Seven slots each, zero until written.
	 */
	public static int[] playerScores = new int[7];
	public static int[] playerWins = new int[7];
	public static int turnTimeoutSeconds = 30;
	/**
	 * Six thresholds in increasing order.
	 */
	public static long[] chipThresholds = { 2L, 20L, 200L, 2000L, 10000L, 100000L };


	public static int[] cardIdsA = { 88, 89, 0, 90, 91, 92, 93, 94 };
	public static int[] cardIdsB = { 88, 89, 0, 90, 91, 92, 93, 94 };

	/**
	 * Eight rows of two ints. rewardTableCopy starts with the same contents but is a separate
	 * array, so writes to one leave the other unchanged.
	 */
	public static int[][] rewardTable = {
		{ 1, 25000 },
		{ 1, 15000 },
		{ 0, 0 },
		{ 2, 120 },
		{ 2, 10 },
		{ 2, 60 },
		{ 2, 5 },
		{ 3, 5 }
	};

	public static int[][] rewardTableCopy = {
		{ 1, 25000 },
		{ 1, 15000 },
		{ 0, 0 },
		{ 2, 120 },
		{ 2, 10 },
		{ 2, 60 },
		{ 2, 5 },
		{ 3, 5 }
	};

}
