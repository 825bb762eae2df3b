/*
 * Builds a Table whose seats hold Cards made from integer ids, then checks the type code
 * HandEvaluator gives one hand (arrangeHand) or the winning seat among several (findWinner). Wild
 * ranks go on the table as a comma-separated string before evaluation.
 */
package com.talromex.teenpatti.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Hand ranking as HandEvaluator applies it: 1 trio, 2 pure sequence, 3 sequence, 4 colour, 5 pair,
 * 6 high card; lower wins, ties are broken card by card.
 */
public class HandEvaluatorTest {

    /** Card id of a rank (2..14) in suit slot s (1..4); same slot = same suit. */
    private static int id(int rank, int s) {
        // Ids run from 1 to 52: id(2, 1) = 1, id(7, 1) = 5*4+1 = 21 and id(14, 4) = 12*4+4 = 52.
        // The wild-card tests use 54, outside this range, as the joker.
        return (rank - 2) * 4 + s;
    }

    private static Table table(String wildRanks, int[]... hands) {
        Table table = new Table();
        table.wildRanks = wildRanks;
        for (int seat = 0; seat < hands.length; seat++) {
            table.seats[seat] = new Seat(seat);
            for (int i = 0; i < hands[seat].length; i++) {
                Card card = new Card();
                card.setCard(hands[seat][i]);
                // The rank is looked up by id in CardConstants.RANK_OF_VALUE, not taken from the
                // rank given to id(). The index keeps the card's place in the hand.
                card.setRank(CardConstants.RANK_OF_VALUE[hands[seat][i]]);
                card.setIndex(i);
                table.seats[seat].cards.add(card);
            }
        }
        return table;
    }

    private static int type(String wildRanks, int... hand) {
        Table table = table(wildRanks, hand);
        // Seat 0 is passed because the lone hand sits there. arrangeHand returns the type code and
        // can also rewrite the hand's cards, as the joker test checks.
        return HandEvaluator.arrangeHand(table.seats[0].cards, 0, table);
    }

    private static int winner(int[]... hands) {
        Table table = table("", hands);
        ArrayList<Integer> seats = new ArrayList<Integer>();
        // Seats are added in argument order, so the result is the position of the winning hand in
        // the call.
        for (int seat = 0; seat < hands.length; seat++) {
            seats.add(seat);
        }
        return HandEvaluator.findWinner(seats, table);
    }

    // --- hand types

    @Test
    public void classifiesEachHandType() {
        assertEquals(1, type("", id(7, 1), id(7, 2), id(7, 3)));
        assertEquals(2, type("", id(14, 1), id(2, 1), id(3, 1)));
        assertEquals(3, type("", id(12, 1), id(13, 2), id(14, 3)));
        assertEquals(4, type("", id(2, 4), id(9, 4), id(13, 4)));
        assertEquals(5, type("", id(5, 1), id(5, 2), id(14, 3)));
        assertEquals(6, type("", id(2, 1), id(9, 2), id(13, 3)));
    }

    @Test
    public void betterHandTypeWins() {
        // Seat 2's trio of 3s beats a pair of aces, a colour and a pure sequence.
        assertEquals(2, winner(
                new int[] { id(14, 1), id(14, 2), id(13, 3) },
                new int[] { id(2, 4), id(9, 4), id(13, 4) },
                new int[] { id(3, 1), id(3, 2), id(3, 3) },
                new int[] { id(5, 1), id(6, 1), id(7, 1) }));
    }

    // --- ties within a type

    @Test
    public void runsRankAkqThenA23ThenTopCard() {
        int[] a23 = { id(14, 1), id(2, 2), id(3, 3) };
        int[] kqj = { id(13, 1), id(12, 2), id(11, 3) };
        int[] akq = { id(14, 2), id(13, 3), id(12, 1) };
        // AKQ beats A23, and A23 beats KQJ, so A23 ranks above KQJ although its cards are lower.
        assertEquals(2, winner(a23, kqj, akq));
        assertEquals(0, winner(a23, kqj));
    }

    @Test
    public void pairTieGoesByPairRankThenOddCard() {
        assertEquals(1, winner(
                new int[] { id(5, 1), id(5, 2), id(14, 3) },
                new int[] { id(6, 1), id(6, 2), id(2, 3) }));
        assertEquals(0, winner(
                new int[] { id(8, 1), id(8, 2), id(13, 3) },
                new int[] { id(8, 3), id(8, 4), id(10, 1) }));
    }

    @Test
    public void highCardTieGoesDownToThirdCard() {
        assertEquals(1, winner(
                new int[] { id(14, 1), id(13, 2), id(7, 3) },
                new int[] { id(14, 2), id(13, 3), id(9, 1) }));
    }

    @Test
    public void equalRanksSplitBySuit() {
        // The ranks match card for card, so only the suit slots differ. Seat 1 wins; its ace is in
        // slot 3, against slot 1.
        assertEquals(1, winner(
                new int[] { id(14, 1), id(13, 2), id(9, 3) },
                new int[] { id(14, 3), id(13, 1), id(9, 2) }));
    }

    // --- wild cards

    @Test
    public void jokerCompletesPureSequence() {
        // The joker at index 1 must become id(7, 2) = 22, the 7 in slot 2 that completes 5-6-7,
        // and keep 54 as its suit.
        Table table = table("16", new int[] { id(5, 2), 54, id(6, 2) });
        assertEquals(2, HandEvaluator.arrangeHand(table.seats[0].cards, 0, table));
        Card joker = table.seats[0].cards.get(1);
        assertTrue(joker.isFlag());
        assertEquals(id(7, 2), joker.getCard().intValue());
        assertEquals(54, joker.getSuit().intValue());
    }

    @Test
    public void jokerMakesAtLeastAPair() {
        assertEquals(5, type("16", id(2, 1), 54, id(9, 2)));
    }

    @Test
    public void threeWildCardsOfDifferentRanksCountAsDealt() {
        assertEquals(2, type("4,5,6", id(4, 1), id(5, 1), id(6, 1)));
        assertEquals(6, type("2,9,13", id(2, 1), id(9, 2), id(13, 3)));
    }

    @Test
    public void twoWildRankCardsMakeATrio() {
        assertEquals(1, type("9", id(9, 1), id(4, 3), id(9, 2)));
    }
}
