package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Copy, sort and grouping helpers for the card lists used by HandEvaluator.
 */
public final class CardUtils {

    /**
     * Each card is duplicated, so sorting or changing the copy leaves the caller's cards
     * untouched.
     */
    public static ArrayList<Card> copyCards(List<Card> cards) {
        ArrayList<Card> copy = new ArrayList<Card>();
        for (int i = 0; i < cards.size(); i++) {
            copy.add(copyCard(cards.get(i)));
        }
        return copy;
    }

    public static Card copyCard(Card card) {
        Card copy = new Card();
        copy.setCard(card.getCard());
        copy.setRank(card.getRank());
        copy.setSuit(card.getSuit());
        copy.setGroup(card.getGroup());
        copy.setIndex(card.getIndex());
        copy.setFlag(card.isFlag());
        return copy;
    }

    /**
     * Removes only the first card with that id; the list is unchanged if none matches.
     */
    public static void removeFirstWithId(List<Card> cards, int id) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getCard().intValue() == id) {
                cards.remove(i);
                return;
            }
        }
    }

    /**
     * Highest rank first; equal ranks by card id, highest first.
     */
    public static void sortDescending(List<Card> cards) {
        Collections.sort(cards, DESCENDING);
    }

    /**
     * Lowest rank first; equal ranks by card id, lowest first.
     */
    public static void sortAscending(List<Card> cards) {
        // Reversing the whole comparator also reverses the id tie-break.
        Collections.sort(cards, Collections.reverseOrder(DESCENDING));
    }

    private static final Comparator<Card> DESCENDING = new Comparator<Card>() {
        public int compare(Card lhs, Card rhs) {
            // Subtraction cannot overflow here, because ranks go up to 16 and ids up to 54.
            int r = rhs.getRank().intValue() - lhs.getRank().intValue();
            return r != 0 ? r : rhs.getCard().intValue() - lhs.getCard().intValue();
        }
    };

    /**
     * Back into deal order.
     */
    public static void sortByIndex(List<Card> cards) {
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card lhs, Card rhs) {
                return lhs.getIndex().intValue() - rhs.getIndex().intValue();
            }
        });
    }

    /**
     * Number of cards of each rank, indexed by rank (up to 16, the joker).
     */
    public static int[] countByRank(List<Card> cards) {
        // Size 17 so that rank 16 fits; a rank above 16 throws ArrayIndexOutOfBoundsException.
        int[] counts = new int[17];
        for (int i = 0; i < cards.size(); i++) {
            counts[cards.get(i).getRank().intValue()]++;
        }
        return counts;
    }

    /**
     * Groups the cards by rank, biggest group first and then highest rank first, and returns the
     * n-th group (from 1). For a pair, 1 gives the pair and 2 the odd card.
     */
    public static List<Card> arrangeCards(List<Card> cards, int n) {
        // Works on a copy, so the caller's list keeps its order; the returned cards are copies as
        // well.
        ArrayList<Card> sorted = copyCards(cards);
        sortDescending(sorted);
        List<List<Card>> groups = new ArrayList<List<Card>>();
        List<Card> group = null;
        for (int i = 0; i < sorted.size(); i++) {
            // After sorting, equal ranks are adjacent, so one pass builds every group.
            if (group == null || group.get(0).getRank().intValue() != sorted.get(i).getRank().intValue()) {
                group = new ArrayList<Card>();
                groups.add(group);
            }
            group.add(sorted.get(i));
        }
        Collections.sort(groups, new Comparator<List<Card>>() {
            public int compare(List<Card> lhs, List<Card> rhs) {
                int c = rhs.size() - lhs.size();
                return c != 0 ? c : rhs.get(0).getRank().intValue() - lhs.get(0).getRank().intValue();
            }
        });
        // n counts from 1, and an n of 0 or past the last group throws. Example: ranks 9,9,5 give
        // [9,9] for 1 and [5] for 2.
        return groups.get(n - 1);
    }

    /**
     * Sorts value groups by their numeric key, highest first.
     */
    public static void sortGroups(List<Map.Entry<String, String>> groups) {
        Collections.sort(groups, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                // Every key must parse as an int, or NumberFormatException is thrown.
                return Integer.parseInt(rhs.getKey()) - Integer.parseInt(lhs.getKey());
            }
        });
    }

    public static String toDisplayString(List<Card> cards) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Each card prints as id/rank, for example 52/14 for an ace.
            sb.append(cards.get(i).getCard()).append("/").append(cards.get(i).getRank());
        }
        return sb.toString();
    }
}
