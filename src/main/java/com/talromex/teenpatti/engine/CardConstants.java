package com.talromex.teenpatti.engine;

/**
 * Card id to rank. Ids 1 to 52 run four suits per rank, from the 2s (1-4) up to the aces (49-52,
 * rank 14); 53 and 54 are the two jokers, ranks 15 and 16. Index 0 is no card.
 */
public final class CardConstants {

    public static final int[] RANK_OF_VALUE = new int[55];

    static {
        for (int id = 1; id <= 52; id++) {
            // Four ids per rank: id 1 gives 0/4+2 = 2, and id 52 gives 51/4+2 = 14.
            RANK_OF_VALUE[id] = (id - 1) / 4 + 2;
        }
        RANK_OF_VALUE[53] = 15;
        RANK_OF_VALUE[54] = 16;
    }
}
