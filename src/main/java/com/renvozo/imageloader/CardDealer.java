/*
 * Deals one round of hands. It fills a deck table chosen by gameId and puts six new seats on the
 * shared Table. Then, for each of the first five occupied slots in the robot cache, it rolls a
 * hand rank from a probability row, deals cards for that rank and stores the rank in the slot's
 * winCount. Games 7 and 8 then set a wild level and re-score slots 1–4. Finally the turn moves to
 * the next occupied slot after the first active one. Game3Activity, Table and the robot cache are
 * shared singletons that must be set up before the call.
 */
package com.renvozo.imageloader;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.GameConfig;
import com.renvozo.database.GameDataStore;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.talromex.teenpatti.engine.Card;
import com.talromex.teenpatti.engine.CardConstants;
import com.talromex.teenpatti.engine.HandDealer;
import com.talromex.teenpatti.engine.HandEvaluator;
import com.talromex.teenpatti.engine.Seat;
import com.talromex.teenpatti.engine.Table;

import java.util.ArrayList;
import java.util.Random;

public final class CardDealer {
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * Rows 0 and 1 are zero; rows 2 to 14 each hold four consecutive values, covering 1 to 52.
     */
    private static int[][] normalCards = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
            { 1, 2, 3, 4 }, { 5, 6, 7, 8 }, { 9, 10, 11, 12 },
            { 13, 14, 15, 16 }, { 17, 18, 19, 20 }, { 21, 22, 23, 24 },
            { 25, 26, 27, 28 }, { 29, 30, 31, 32 }, { 33, 34, 35, 36 },
            { 37, 38, 39, 40 }, { 41, 42, 43, 44 }, { 45, 46, 47, 48 },
            { 49, 50, 51, 52 } };
    /**
     * Only rows 10 to 14 are filled, with the same values as those rows of normalCards.
     */
    private static int[][] specialCards = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
            { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
            { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
            { 33, 34, 35, 36 }, { 37, 38, 39, 40 }, { 41, 42, 43, 44 },
            { 45, 46, 47, 48 }, { 49, 50, 51, 52 } };
    /**
     * Maps the index of the matched probability entry to a hand rank: entry 0 gives 6, entry 5
     * gives 1.
     */
    private static int[] handRanks = { 6, 5, 4, 3, 2, 1 };

    public static void dealCards() {
        // Same 15x4 shape as both tables; copyCards walks this array's sizes, so the source must
        // be at least as large. Game ids other than 1, 6, 7 and 8 leave it zero-filled.
        int[][] deck = new int[15][4];

        if (Game3Activity.getInstance().gameId == 1
                || Game3Activity.getInstance().gameId == 7
                || Game3Activity.getInstance().gameId == 8) {
            copyCards(deck, normalCards);
        } else if (Game3Activity.getInstance().gameId == 6) {
            copyCards(deck, specialCards);
        }

        Table table = Table.getInstance();
        // no wild rank unless this game sets one below
        table.wildRanks = "";
        table.seats[0] = new Seat(0);
        table.seats[1] = new Seat(1);
        table.seats[2] = new Seat(2);
        table.seats[3] = new Seat(3);
        table.seats[4] = new Seat(4);
        table.seats[5] = new Seat(5);

        GameDataStore.getInstance().getWin();

        AppState state = GGGApplication.robotCache;
        int sceneId = Game3Activity.getInstance().groundId;
        // Scene 100 uses probability row 1.
        if (sceneId == 100)
            sceneId = 1;
        Game3Activity.getInstance().roundPlayers.clear();
        // kept across players: a player whose roll matches no threshold gets the previous rank
        int handRank = 0;
        for (int i = 0; i < 5; i++) {
            // no player at index i
            if ((state.tables.get(i) == null))
                continue;
            if (i == 0) {
                // The roll is 1 to 10000 and each row holds cumulative thresholds; the first entry
                // at or above the roll wins. If a row starts {100, 500, …}, a roll of 350 passes
                // 100 and stops at 500, so j=1 and the rank is 5.
                int randomRate = GameUtils.random.nextInt(10000) + 1;

                for (int j = 0; j < GameConfig.handRankProbs[sceneId].length; j++) {
                    if (randomRate <= GameConfig.handRankProbs[sceneId][j]) {
                        handRank = handRanks[j];
                        break;
                    }
                }

                ArrayList<Integer> cards = HandDealer.dealHand(
                        GameUtils.random, deck, handRank);
                if (state.tables.get(i) != null) {
                    state.tables.get(i).winCount = handRank;
                }

                for (int j = 0; j < cards.size(); j++) {
                    // In game 7, slot 0's first card is replaced by value 54 and the first dealt
                    // value is dropped.
                    if (Game3Activity.getInstance().gameId == 7 && j == 0) {
                        Card joker = new Card();
                        joker.setCard(54);
                        joker.setRank(CardConstants.RANK_OF_VALUE[54]);
                        joker.setIndex(j);
                        table.seats[i].cards.add(joker);
                    } else {
                        Card card = new Card();
                        card.setCard(cards.get(j));
                        card.setRank(CardConstants.RANK_OF_VALUE[cards.get(j)]);
                        card.setIndex(j);
                        table.seats[i].cards.add(card);
                    }
                }
                Game3Activity.getInstance().roundPlayers.add(state.tables.get(0));
            } else {
                int randomRate = GameUtils.random.nextInt(10000) + 1;
                for (int j = 0; j < GameConfig.robotHandRankProbs[sceneId].length; j++) {
                    int betLevel = GameConfig.robotHandRankProbs[sceneId][j];
                    // For game 7 robots, entry 0 is skipped, so rank 6 is never rolled, and
                    // entries 1–4 are scaled down with truncating division. A threshold of 1000 at
                    // j=1 becomes 700, so a roll of 800 falls through to a later entry.
                    if (Game3Activity.getInstance().gameId == 7)
                        switch (j) {
                            case 0:
                                continue;
                            case 1:
                                betLevel = betLevel * 70 / 100;
                                break;
                            case 2:
                                betLevel = betLevel * 90 / 100;
                                break;
                            case 3:
                                betLevel = betLevel * 95 / 100;
                                break;
                            case 4:
                                betLevel = betLevel * 95 / 100;
                                break;
                        }
                    if (randomRate <= betLevel) {
                        handRank = handRanks[j];
                        break;
                    }
                }

                ArrayList<Integer> cards = HandDealer.dealHand(
                        GameUtils.random, deck, handRank);
                if (state.tables.get(i) != null) {
                    state.tables.get(i).winCount = handRank;
                    // Robots also get a random stake tier.
                    state.tables.get(i).setStake(GameUtils.randomTier());
                }

                for (int j = 0; j < cards.size(); j++) {
                    Card card = new Card();
                    card.setCard(cards.get(j));
                    card.setRank(CardConstants.RANK_OF_VALUE[cards.get(j)]);
                    card.setIndex(j);
                    table.seats[i].cards.add(card);
                }

                Game3Activity.getInstance().roundPlayers.add(state.tables.get(i));
            }
            String result = "";
            // Logs the first three ranks; a failed lookup is printed and skipped, so the log line
            // is still written.
            for (int j = 0; j < 3; j++) {
                try {
                    result += table.seats[i].cards.get(j).getRank() + ",";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppLog.info("玩家发牌结果", "玩家" + i + "的牌是" + result);
        }

        if (Game3Activity.getInstance().gameId == 7) {
            GGGApplication.robotCache.setLevel(54);
            Table.getInstance().wildRanks = "16";
        }
        if (Game3Activity.getInstance().gameId == 8) {

            // The level is uniform from 2 to 14, and wildRanks holds it as a decimal string.
            int level = GameUtils.random.nextInt(13) + 2;
            GGGApplication.robotCache.setLevel(level);
            Table.getInstance().wildRanks = String.valueOf(level);
        }
        if (Game3Activity.getInstance().gameId == 7
                || Game3Activity.getInstance().gameId == 8)
        {
            // re-evaluate the other players' hands once the level is set
            for (int i = 1; i < 5; i++) {
                if ((state.tables.get(i) != null)) {
                    // The evaluated rank replaces the rolled rank for robots only; slot 0 keeps
                    // its rolled rank.
                    int evaluatedRank = HandEvaluator.arrangeHand(Table.getInstance().seats[i].cards, i, Table.getInstance());
                    state.tables.get(i).winCount = evaluatedRank;
                }
            }

        }

        // first active player, seat 0 if none is active
        int player = 0;
        for (int i = 0; i < 5; i++) {
            if ((state.tables.get(i) != null) && state.tables.get(i).active) {
                player = i;
                break;
            }
        }
        // Stays -1 if the activity's current slot is empty, so it can never match player.
        int current = -1;
        if (state.tables.get(Game3Activity.getInstance().currentSeat) != null) {
            current = Game3Activity.getInstance().currentSeat;
        }
        if (current != player) {
            // give the turn to the next occupied seat after that player
            for (int i = player + 1; i < player + 5; i++) {
                if ((state.tables.get(i % 5) != null)) {
                    state.tables.get(i % 5).setTurn(true);
                    for (int k = 0; k < 5; k++) {
                        if ((k != i % 5) && (state.tables.get(k) != null)) {
                            state.tables.get(k).setTurn(false);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Copies element by element, with dest's sizes setting the bounds.
     */
    private static void copyCards(int[][] dest, int[][] src) {
        for (int i = 0; i < dest.length; i++) {
            for (int j = 0; j < dest[i].length; j++) {
                dest[i][j] = src[i][j];
            }
        }
    }

}
