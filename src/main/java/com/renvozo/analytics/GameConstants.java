/*
 * Shared static tables and tunables for the card game: chat lines, avatar drawables, bet amounts,
 * chip limits, boolean flags and two package names. Nothing here is computed, and the fields that
 * are not final can be reassigned by any caller.
 */
package com.renvozo.analytics;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

public final class GameConstants {
    public static final String[] chatPhrases = {
            "Please play fast",
            "Please play blind",
            "Game is Fast, why are u Slow?",
            "I luuuuuV the dealer",
            "Well played",
            "Hi all!",
            "It is your day today.",
            "I got the Night Bonus!",
            "Try next time",
            "Already played 1000 hands today",
            "This CARD game is fun.",
            "I luuuuuV you all!"
    };

    /**
     * Nine entries over eight faces: indices 0 and 1 both resolve to face1.
     */
    public static final int[] avatarDrawables = {
            R.drawable.face1,
            R.drawable.face1,
            R.drawable.face2,
            R.drawable.face3,
            R.drawable.face4,
            R.drawable.face5,
            R.drawable.face6,
            R.drawable.face7,
            R.drawable.face8,
    };

    /**
     * Amounts are held as strings, so callers must parse them before doing arithmetic.
     */
    public static String[] betAmounts = {
            "5000",
            "5000",
            "5000",
            "5000",
            "80000",
            "18000",
            "25000",
    };
    /**
     * Five independent switches, all false at start; nothing in this class reads or writes them.
     */
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static int maxChips = 3000;
    public static int minChips = 2000;
    public static String emptyText = "";
    /**
     * The values sit comma-separated in one string, so a reader has to split on commas to get the
     * eight entries.
     */
    public static String chipDenominations = "3,5,10,20,30,49,99,150";
    public static String idList = "PLACEHOLDER_ID_1,PLACEHOLDER_ID_2,PLACEHOLDER_ID_3,PLACEHOLDER_ID_4,PLACEHOLDER_ID_5,PLACEHOLDER_ID_6,PLACEHOLDER_ID_7,PLACEHOLDER_ID_8";

    public static int fiveLimit = 5;
    public static int tenLimit = 10;
    public static int fortyNineLimit = 49;
    public static int twentyLimit = 20;
    public static int twentyThousandLimit = 20000;


    public static String offlinePackageName = "com.example.cardgame.offline";
    public static String onlinePackageName = "com.example.cardgame";

    public static int oneValue = 1;
    public static int zeroValue = 0;

}
