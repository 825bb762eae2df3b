/*
 * Ranks each seat's hand and returns the winning seat. findWinner gets each seat's type from
 * arrangeHand, groups seats by type, and sends a shared first group to breakTie, which compares up
 * to five more values. arrangeHand tries three of a kind (1), straight flush (2), straight (3),
 * flush (4) and pair (5) in that order, else returns 6. Before each test it gives cards of a rank
 * listed in table.wildRanks a new id and rank. The seats' card lists in Table are shared state:
 * arrangeHand replaces or reorders them and later tie rounds read them directly, so call order
 * shapes each comparison.
 */
package com.talromex.teenpatti.engine;

import com.renvozo.imageloader.GameConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Holds no state of its own: every method is static and works on the Table passed in, reading
 * table.wildRanks and reading and replacing table.seats[n].cards.
 */
public final class HandEvaluator {


    /**
     * Returns the seat whose hand wins among contenderSeats. Each seat's type is computed once
     * here with arrangeHand, which also replaces that seat's stored cards when the type is 1 to 5,
     * so breakTie later sees the arranged cards. If the first group after sorting holds one seat,
     * that seat is returned as is; several seats go to breakTie. An empty contenderSeats leaves
     * groupList empty, and get(0) then throws IndexOutOfBoundsException.
     */
    public static int findWinner(ArrayList<Integer> contenderSeats, Table table) {
        // Keys are the type as a decimal string and values are comma-joined seat numbers; seats 0
        // and 3 both of type 5 give the entry "5" -> "0,3".
        Map<String, String> groups = new HashMap();
        int i = 0;
        while (i < contenderSeats.size()) {
            int contenderSeat = contenderSeats.get(i).intValue();
            // The seat's own list goes in; arrangeHand reads this argument and, for types 1 to 5,
            // assigns a new list to the seat instead of changing this one.
            int handType = arrangeHand(table.seats[contenderSeat].cards, contenderSeat, table);
            // GameConstants.handRankNames is indexed by the type, so it needs entries at every
            // index from 1 to 6.
            System.out.println("玩家[" + contenderSeat + "]的牌[" + CardUtils.toDisplayString(table.seats[contenderSeat].cards) + "]牌型[" + GameConstants.handRankNames[handType] + "]");
            // Appending keeps the seats of one type in contenderSeats order within the comma list.
            if (groups.get(String.valueOf(handType)) != null) {
                groups.put(String.valueOf(handType), groups.get(String.valueOf(handType)) + "," + contenderSeat);
            } else {
                groups.put(String.valueOf(handType), String.valueOf(contenderSeat));
            }
            i++;
        }
        List<Map.Entry<String, String>> groupList = new LinkedList<Map.Entry<String, String>>();
        groupList.addAll(groups.entrySet());
        // HashMap gives no key order, so AscendingKeyComparator orders the groups and the first
        // entry's seats are taken as the best type.
        Collections.sort(groupList, new AscendingKeyComparator());
        String winnerSeats = groupList.get(0).getValue();
        // several seats share the best hand type
        return winnerSeats.indexOf(",") != -1 ? breakTie(winnerSeats.split(","), table) : Integer.parseInt(winnerSeats);
    }


    /**
     * Picks one seat from seats that share a hand type. Each round files the still-tied seats
     * under one integer per seat, orders the groups with CardUtils.sortGroups and keeps the first
     * group. One seat there ends the search; several go to the next round, for up to five rounds.
     * Rounds 2 to 5 read table.seats[...].cards directly, so they see the list stored by the
     * latest arrangeHand call and any in-place sort by an earlier round. Seat numbers come back
     * from the comma lists through Integer.parseInt.
     */
    private static int breakTie(String[] tiedSeats, Table table) {
        int seat;
        Map<String, String> groups = new HashMap();
        // Round 1 works on a sorted copy of the seat's stored cards, so the descending order it
        // reads does not depend on how the stored list is ordered.
        for (int i = 0; i < tiedSeats.length; i++) {
            int tiedSeat = Integer.parseInt(tiedSeats[i]);
            ArrayList<Card> seatCardsCopy = CardUtils.copyCards(table.seats[tiedSeat].cards);
            CardUtils.sortDescending(seatCardsCopy);
            // arrangeHand rewrites table.seats[tiedSeat].cards when the hand matches a type, so
            // later rounds that read the seat's cards directly see the arranged hand.
            int handType = arrangeHand(seatCardsCopy, tiedSeat, table);
            // Tie value by hand type. Type 5 uses the rank of the first card that
            // CardUtils.arrangeCards(copy, 1) returns. Types 2 and 3 use 56 for A-K-Q and 55 for
            // A-2-3; any other run uses the id of its top card. Every other type uses the top
            // card's rank. The 56 and 55 sit above the ace ids (at most 52), and
            // A-K-Q keeps a higher value than A-2-3.
            int comparedCard = handType == 5 ? CardUtils.arrangeCards(seatCardsCopy, 1).get(0).getRank().intValue() : (handType == 3 || handType == 2) ? hasAKQ(seatCardsCopy) ? 56 : hasA23(seatCardsCopy) ? 55 : seatCardsCopy.get(0).getCard().intValue() : seatCardsCopy.get(0).getRank().intValue();
            if (groups.get(String.valueOf(comparedCard)) != null) {
                groups.put(String.valueOf(comparedCard), groups.get(String.valueOf(comparedCard)) + "," + tiedSeat);
            } else {
                groups.put(String.valueOf(comparedCard), String.valueOf(tiedSeat));
            }
        }
        List<Map.Entry<String, String>> groupList = new LinkedList<Map.Entry<String, String>>();
        groupList.addAll(groups.entrySet());
        // The first entry after CardUtils.sortGroups is taken as the leading value; its seats are
        // the only ones carried into the next round.
        CardUtils.sortGroups(groupList);
        String firstBest = "";
        // groupList is empty only when tiedSeats is empty. In that case firstBest stays "" and
        // parseInt below throws.
        if (groupList.size() > 0) {
            firstBest = groupList.get(0).getValue();
        }
        if (firstBest.indexOf(",") != -1) {
            // still tied: compare the next card
            String[] secondSeats = firstBest.split(",");
            Map<String, String> secondGroups = new HashMap();
            for (int j = 0; j < secondSeats.length; j++) {
                int tiedSeat = Integer.parseInt(secondSeats[j]);
                // Round 2 recomputes the type on a fresh sorted copy; for types 1 to 5 that call
                // also stores the arranged list on the seat again, sorted by
                // CardUtils.sortByIndex.
                ArrayList<Card> cardsCopy = CardUtils.copyCards(table.seats[tiedSeat].cards);
                CardUtils.sortDescending(cardsCopy);
                int comparedCard;
                // For a pair the value is the rank of the first card from
                // CardUtils.arrangeCards(copy, 2); for any other type it is the rank of the card
                // at index 1 of the seat's own list after CardUtils.sortDescending.
                if (arrangeHand(cardsCopy, tiedSeat, table) == 5) {
                    comparedCard = CardUtils.arrangeCards(cardsCopy, 2).get(0).getRank().intValue();
                } else {
                    // This sorts the seat's stored list in place, so it stays reordered for the
                    // caller and for later rounds until arrangeHand replaces it.
                    CardUtils.sortDescending(table.seats[tiedSeat].cards);
                    comparedCard = table.seats[tiedSeat].cards.get(1).getRank().intValue();
                }
                if (secondGroups.get(String.valueOf(comparedCard)) != null) {
                    secondGroups.put(String.valueOf(comparedCard), secondGroups.get(String.valueOf(comparedCard)) + "," + tiedSeat);
                } else {
                    secondGroups.put(String.valueOf(comparedCard), String.valueOf(tiedSeat));
                }
            }
            List<Map.Entry<String, String>> secondList = new LinkedList<Map.Entry<String, String>>();
            secondList.addAll(secondGroups.entrySet());
            CardUtils.sortGroups(secondList);
            String secondBest = "";
            if (secondList.size() > 0) {
                secondBest = secondList.get(0).getValue();
            }
            if (secondBest.indexOf(",") != -1) {
                // Round 3 keeps the same pattern; only seats still tied after round 2 are read.
                String[] thirdSeats = secondBest.split(",");
                Map<String, String> thirdGroups = new HashMap();
                for (int j = 0; j < thirdSeats.length; j++) {
                    int tiedSeat = Integer.parseInt(thirdSeats[j]);
                    ArrayList<Card> cardsCopy = CardUtils.copyCards(table.seats[tiedSeat].cards);
                    CardUtils.sortDescending(cardsCopy);
                    int comparedCard;
                    // For a pair, round 3 compares a card id rather than a rank: the id of the
                    // first card from CardUtils.arrangeCards(copy, 1). For other types it takes
                    // the rank at index 2 of the seat's sorted list.
                    if (arrangeHand(cardsCopy, tiedSeat, table) == 5) {
                        comparedCard = CardUtils.arrangeCards(cardsCopy, 1).get(0).getCard().intValue();
                    } else {
                        CardUtils.sortDescending(table.seats[tiedSeat].cards);
                        comparedCard = table.seats[tiedSeat].cards.get(2).getRank().intValue();
                    }
                    if (thirdGroups.get(String.valueOf(comparedCard)) != null) {
                        thirdGroups.put(String.valueOf(comparedCard), thirdGroups.get(String.valueOf(comparedCard)) + "," + tiedSeat);
                    } else {
                        thirdGroups.put(String.valueOf(comparedCard), String.valueOf(tiedSeat));
                    }
                }
                List<Map.Entry<String, String>> thirdList = new LinkedList<Map.Entry<String, String>>();
                thirdList.addAll(thirdGroups.entrySet());
                CardUtils.sortGroups(thirdList);
                String thirdBest = "";
                if (thirdList.size() > 0) {
                    thirdBest = thirdList.get(0).getValue();
                }
                if (thirdBest.indexOf(",") != -1) {
                    Map<String, String> fourthGroups = new HashMap();
                    String[] fourthSeats = thirdBest.split(",");
                    for (int j = 0; j < fourthSeats.length; j++) {
                        // Round 4 compares card ids only, so seats whose ranks matched in every
                        // earlier round can still separate here.
                        int tiedSeat = Integer.parseInt(fourthSeats[j]);
                        ArrayList<Card> cardsCopy = CardUtils.copyCards(table.seats[tiedSeat].cards);
                        CardUtils.sortDescending(cardsCopy);
                        int comparedCard;
                        // For a pair the value is the id at index 1 of the seat's stored list in
                        // the order arrangeHand left it, which for type 5 is CardUtils.sortByIndex
                        // order. For other types it is the id at index 0 after
                        // CardUtils.sortDescending.
                        if (arrangeHand(cardsCopy, tiedSeat, table) == 5) {
                            CardUtils.arrangeCards(cardsCopy, 1);
                            comparedCard = table.seats[tiedSeat].cards.get(1).getCard().intValue();
                        } else {
                            CardUtils.sortDescending(table.seats[tiedSeat].cards);
                            comparedCard = table.seats[tiedSeat].cards.get(0).getCard().intValue();
                        }
                        if (fourthGroups.get(String.valueOf(comparedCard)) != null) {
                            fourthGroups.put(String.valueOf(comparedCard), fourthGroups.get(String.valueOf(comparedCard)) + "," + tiedSeat);
                        } else {
                            fourthGroups.put(String.valueOf(comparedCard), String.valueOf(tiedSeat));
                        }
                    }
                    List<Map.Entry<String, String>> fourthList = new LinkedList<Map.Entry<String, String>>();
                    fourthList.addAll(fourthGroups.entrySet());
                    CardUtils.sortGroups(fourthList);
                    String fourthBest = "";
                    if (fourthList.size() > 0) {
                        fourthBest = fourthList.get(0).getValue();
                    }
                    if (fourthBest.indexOf(",") != -1) {
                        Map<String, String> fifthGroups = new HashMap();
                        String[] fifthSeats = fourthBest.split(",");
                        for (int j = 0; j < fifthSeats.length; j++) {
                            int tiedSeat = Integer.parseInt(fifthSeats[j]);
                            // Round 5 uses the id at index 1 of each seat's list after
                            // CardUtils.sortDescending, with no type check.
                            CardUtils.sortDescending(table.seats[tiedSeat].cards);
                            int comparedCard = table.seats[tiedSeat].cards.get(1).getCard().intValue();
                            if (fifthGroups.get(String.valueOf(comparedCard)) != null) {
                                fifthGroups.put(String.valueOf(comparedCard), fifthGroups.get(String.valueOf(comparedCard)) + "," + tiedSeat);
                            } else {
                                fifthGroups.put(String.valueOf(comparedCard), String.valueOf(tiedSeat));
                            }
                        }
                        List<Map.Entry<String, String>> fifthList = new LinkedList<Map.Entry<String, String>>();
                        fifthList.addAll(fifthGroups.entrySet());
                        CardUtils.sortGroups(fifthList);
                        String fifthBest = "";
                        if (fifthList.size() > 0) {
                            fifthBest = fifthList.get(0).getValue();
                        }
                        // a remaining tie goes to the first listed seat
                        seat = fifthBest.indexOf(",") != -1 ? Integer.parseInt(fifthBest.substring(0, fifthBest.indexOf(",")))
                                : Integer.parseInt(fifthBest);
                    } else {
                        seat = Integer.parseInt(fourthBest);
                    }
                } else {
                    seat = Integer.parseInt(thirdBest);
                }
            } else {
                seat = Integer.parseInt(secondBest);
            }
        } else {
            seat = Integer.parseInt(firstBest);
        }
        return seat;
    }


    /**
     * Returns the type code for cards, trying three of a kind (1), straight flush (2), straight
     * (3), flush (4) and pair (5) in that order, else 6. Each try starts from its own copy of
     * cards and takes out the cards whose rank is listed in table.wildRanks. It then assigns wild
     * cards a new id and rank suited to that type and runs the type's test. The first passing try
     * stores its list, sorted with CardUtils.sortByIndex, as table.seats[seat].cards. cards gains
     * and loses no elements; when it is the seat's own list and the result is 6, it is reordered
     * in place.
     */
    public static int arrangeHand(List<Card> cards, int seat, Table table) {
        int handType;
        List<Card> seatCards = CardUtils.copyCards(cards);
        // Wild cards are queued as CardUtils.copyCard results, and only those queued cards have
        // their id, rank and suit reset below.
        Queue<Card> specialCards = new LinkedList<Card>();
        // cards whose rank is listed in table.wildRanks are taken out and given a new value
        for (int i = 0; i < cards.size(); i++) {
            int rank = cards.get(i).getRank().intValue();
            // table.wildRanks is treated as a comma list. Padding both sides with commas
            // makes only whole entries match. For example, with "2,7" the text ",2,7,"
            // contains ",7," but a rank of 1 does not match the "1" in a "12" entry.
            if (("," + table.wildRanks + ",").indexOf("," + rank + ",") != -1) {
                specialCards.offer(CardUtils.copyCard(cards.get(i)));
                // CardUtils.removeFirstWithId removes one card per matching id, so each wild card
                // leaves seatCards once.
                CardUtils.removeFirstWithId(seatCards, cards.get(i).getCard().intValue());
            }
        }
        // When every card is wild, nothing is left to place a wild card against, so the try goes
        // on with the dealt cards and no substitution; each later try repeats this rule.
        if (seatCards.size() == 0) {
            seatCards = CardUtils.copyCards(cards);
            specialCards = new LinkedList<Card>();
        }
        if (specialCards.size() > 0) {
            // len is read before the loop because poll shrinks the queue; a bound of
            // specialCards.size() would stop before every wild card is placed.
            int len = specialCards.size();
            for (int i = 0; i < len; i++) {
                // Re-sorting on each pass means every wild card is placed against the current top
                // card, which can be a wild card added in the previous pass.
                CardUtils.sortDescending(seatCards);
                Card specialCard = specialCards.poll();
                if (specialCard == null) {
                    break;
                }
                // A top id that is a multiple of 4 starts a downward search at id - 1; any other
                // top id starts an upward one at id + 1. Either search steps by 1 past held ids.
                // Example: top id 20 tries 19, then 18 if 19 is held; top id 17 gives 18 when
                // free.
                if (seatCards.get(0).getCard().intValue() % 4 == 0) {
                    // setSuit receives the wild card's dealt id, so after this block its id and
                    // rank are the assigned ones while suit keeps the id it was dealt with;
                    // setFlag(true) marks the card as substituted.
                    specialCard.setSuit(Integer.valueOf(specialCard.getCard().intValue()));
                    specialCard.setGroup(specialCard.getGroup());
                    int newId = nextFreeId(seatCards, seatCards.get(0).getCard().intValue() - 1, 1, false);
                    specialCard.setCard(Integer.valueOf(newId));
                    specialCard.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard.setIndex(specialCard.getIndex());
                    specialCard.setFlag(true);
                } else {
                    specialCard.setSuit(Integer.valueOf(specialCard.getCard().intValue()));
                    specialCard.setGroup(specialCard.getGroup());
                    int newId = nextFreeId(seatCards, seatCards.get(0).getCard().intValue() + 1, 1, true);
                    specialCard.setCard(Integer.valueOf(newId));
                    specialCard.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard.setIndex(specialCard.getIndex());
                    specialCard.setFlag(true);
                }
                // The placed wild card joins seatCards, so the next pass and isThreeOfAKind count
                // it.
                seatCards.add(specialCard);
            }
        }
        if (isThreeOfAKind(seatCards)) {
            // A fresh list replaces the seat's field instead of refilling the old one, so the
            // caller's cards, which can be that old list, keep their content.
            table.seats[seat].cards = new ArrayList();
            table.seats[seat].cards.addAll(seatCards);
            CardUtils.sortByIndex(table.seats[seat].cards);
            handType = 1;
        } else {
            // This try and the straight, flush and pair tries each place only the first wild card
            // in the queue; any further wild cards are removed and not added back.
            List<Card> seatCards2 = CardUtils.copyCards(cards);
            Queue<Card> specialCards2 = new LinkedList<Card>();
            for (int i = 0; i < cards.size(); i++) {
                int rank = cards.get(i).getRank().intValue();
                if (("," + table.wildRanks + ",").indexOf("," + rank + ",") != -1) {
                    specialCards2.offer(CardUtils.copyCard(cards.get(i)));
                    CardUtils.removeFirstWithId(seatCards2, cards.get(i).getCard().intValue());
                }
            }
            // All wild: evaluated as dealt, as for three of a kind.
            if (seatCards2.size() == 0) {
                seatCards2 = CardUtils.copyCards(cards);
                specialCards2 = new LinkedList<Card>();
            }
            if (specialCards2.size() > 0) {
                // Every branch below derives its start from the card at index 0 after
                // CardUtils.sortAscending.
                CardUtils.sortAscending(seatCards2);
                Card specialCard2 = specialCards2.poll();
                // Searches for a free id in steps of 4 from a start based on the index-0 id. Ace
                // with two starts at id + 4 downward; ace with three at id - 4 downward; two with
                // three at id + 48 downward. Ranks adjacent at indexes 0 and 1 start at id - 4
                // downward if the higher is 14, else id + 4 upward. An ace at index 0 starts at id
                // - 4 downward; otherwise the search starts at id + 4 upward. Example: index-0 id
                // 21 in the last case tries 25, then 29 if 25 is held.
                if (hasA2(seatCards2)) {
                    specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                    specialCard2.setGroup(specialCard2.getGroup());
                    int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() + 4, 4, false);
                    specialCard2.setCard(Integer.valueOf(newId));
                    specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard2.setIndex(specialCard2.getIndex());
                    specialCard2.setFlag(true);
                } else if (hasA3(seatCards2)) {
                    specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                    specialCard2.setGroup(specialCard2.getGroup());
                    int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() - 4, 4, false);
                    specialCard2.setCard(Integer.valueOf(newId));
                    specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard2.setIndex(specialCard2.getIndex());
                    specialCard2.setFlag(true);
                } else if (has23(seatCards2)) {
                    specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                    specialCard2.setGroup(specialCard2.getGroup());
                    int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() + 48, 4, false);
                    specialCard2.setCard(Integer.valueOf(newId));
                    specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard2.setIndex(specialCard2.getIndex());
                    specialCard2.setFlag(true);
                } else if (seatCards2.get(0).getRank().intValue() + 1 == seatCards2.get(1).getRank().intValue()) {
                    if (seatCards2.get(1).getRank().intValue() == 14) {
                        specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                        specialCard2.setGroup(specialCard2.getGroup());
                        int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() - 4, 4, false);
                        specialCard2.setCard(Integer.valueOf(newId));
                        specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                        specialCard2.setIndex(specialCard2.getIndex());
                        specialCard2.setFlag(true);
                    } else {
                        specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                        specialCard2.setGroup(specialCard2.getGroup());
                        int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() + 4, 4, true);
                        specialCard2.setCard(Integer.valueOf(newId));
                        specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                        specialCard2.setIndex(specialCard2.getIndex());
                        specialCard2.setFlag(true);
                    }
                } else if (seatCards2.get(0).getRank().intValue() == 14) {
                    specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                    specialCard2.setGroup(specialCard2.getGroup());
                    int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() - 4, 4, false);
                    specialCard2.setCard(Integer.valueOf(newId));
                    specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard2.setIndex(specialCard2.getIndex());
                    specialCard2.setFlag(true);
                } else {
                    specialCard2.setSuit(Integer.valueOf(specialCard2.getCard().intValue()));
                    specialCard2.setGroup(specialCard2.getGroup());
                    int newId = nextFreeId(seatCards2, seatCards2.get(0).getCard().intValue() + 4, 4, true);
                    specialCard2.setCard(Integer.valueOf(newId));
                    specialCard2.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                    specialCard2.setIndex(specialCard2.getIndex());
                    specialCard2.setFlag(true);
                }
                seatCards2.add(specialCard2);
            }
            // isStraightFlush wants one remainder mod 4 across the ids above 0 and three ranks in
            // a run, A-2-3 included.
            if (isStraightFlush(seatCards2)) {
                table.seats[seat].cards = new ArrayList();
                table.seats[seat].cards.addAll(seatCards2);
                CardUtils.sortByIndex(table.seats[seat].cards);
                handType = 2;
            } else {
                List<Card> seatCards3 = CardUtils.copyCards(cards);
                Queue<Card> specialCards3 = new LinkedList<Card>();
                for (int i = 0; i < cards.size(); i++) {
                    int rank = cards.get(i).getRank().intValue();
                    if (("," + table.wildRanks + ",").indexOf("," + rank + ",") != -1) {
                        specialCards3.offer(CardUtils.copyCard(cards.get(i)));
                        CardUtils.removeFirstWithId(seatCards3, cards.get(i).getCard().intValue());
                    }
                }
                // All wild: evaluated as dealt, as for three of a kind.
                if (seatCards3.size() == 0) {
                    seatCards3 = CardUtils.copyCards(cards);
                    specialCards3 = new LinkedList<Card>();
                }
                // Straight: suit does not matter, so the search is by rank through nextFreeRank.
                // The card id is rebuilt as (rank - 1) * 4, for example rank 9 gives id 32.
                if (specialCards3.size() > 0) {
                    CardUtils.sortAscending(seatCards3);
                    Card specialCard3 = specialCards3.poll();
                    // The ace-two, ace-three and two-three branches search by id in steps of 4
                    // exactly as in the straight flush try; the remaining branches use
                    // nextFreeRank.
                    if (hasA2(seatCards3)) {
                        specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                        specialCard3.setGroup(specialCard3.getGroup());
                        int newId = nextFreeId(seatCards3, seatCards3.get(0).getCard().intValue() + 4, 4, false);
                        specialCard3.setCard(Integer.valueOf(newId));
                        specialCard3.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                        specialCard3.setIndex(specialCard3.getIndex());
                        specialCard3.setFlag(true);
                    } else if (hasA3(seatCards3)) {
                        specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                        specialCard3.setGroup(specialCard3.getGroup());
                        int newId = nextFreeId(seatCards3, seatCards3.get(0).getCard().intValue() - 4, 4, false);
                        specialCard3.setCard(Integer.valueOf(newId));
                        specialCard3.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                        specialCard3.setIndex(specialCard3.getIndex());
                        specialCard3.setFlag(true);
                    } else if (has23(seatCards3)) {
                        specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                        specialCard3.setGroup(specialCard3.getGroup());
                        int newId = nextFreeId(seatCards3, seatCards3.get(0).getCard().intValue() + 48, 4, false);
                        specialCard3.setCard(Integer.valueOf(newId));
                        specialCard3.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                        specialCard3.setIndex(specialCard3.getIndex());
                        specialCard3.setFlag(true);
                    } else if (seatCards3.get(0).getRank().intValue() + 1 == seatCards3.get(1).getRank().intValue()) {
                        if (seatCards3.get(1).getRank().intValue() == 14) {
                            specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                            specialCard3.setGroup(specialCard3.getGroup());
                            // The higher of the two adjacent ranks is an ace, so the rank search
                            // runs down from the index-0 rank minus 1; ranks 13 and 14 start at
                            // 12, then 11 if 12 is held.
                            int newRank = nextFreeRank(seatCards3, seatCards3.get(0).getRank().intValue() - 1, 1, false);
                            specialCard3.setCard(Integer.valueOf((newRank - 1) * 4));
                            specialCard3.setRank(Integer.valueOf(newRank));
                            specialCard3.setIndex(specialCard3.getIndex());
                            specialCard3.setFlag(true);
                        } else {
                            specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                            specialCard3.setGroup(specialCard3.getGroup());
                            // Example: ranks 8 and 9 start at 9, which is held, then settle on 10,
                            // so the wild card gets rank 10 and id 36.
                            int newRank = nextFreeRank(seatCards3, seatCards3.get(0).getRank().intValue() + 1, 1, true);
                            specialCard3.setCard(Integer.valueOf((newRank - 1) * 4));
                            specialCard3.setRank(Integer.valueOf(newRank));
                            specialCard3.setIndex(specialCard3.getIndex());
                            specialCard3.setFlag(true);
                        }
                    } else if (seatCards3.get(0).getRank().intValue() == 14) {
                        specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                        specialCard3.setGroup(specialCard3.getGroup());
                        // An ace at index 0 after the ascending sort starts the rank search at 13
                        // and moves down past held ranks.
                        int newRank = nextFreeRank(seatCards3, seatCards3.get(0).getRank().intValue() - 1, 1, false);
                        specialCard3.setCard(Integer.valueOf((newRank - 1) * 4));
                        specialCard3.setRank(Integer.valueOf(newRank));
                        specialCard3.setIndex(specialCard3.getIndex());
                        specialCard3.setFlag(true);
                    } else {
                        specialCard3.setSuit(Integer.valueOf(specialCard3.getCard().intValue()));
                        specialCard3.setGroup(specialCard3.getGroup());
                        // Example: ranks 4 and 9 start at 5, which is free, so the wild card gets
                        // rank 5 and id 16; isStraight then finds counts at 4 and 5 but none at 6
                        // and fails.
                        int newRank = nextFreeRank(seatCards3, seatCards3.get(0).getRank().intValue() + 1, 1, true);
                        specialCard3.setCard(Integer.valueOf((newRank - 1) * 4));
                        specialCard3.setRank(Integer.valueOf(newRank));
                        specialCard3.setIndex(specialCard3.getIndex());
                        specialCard3.setFlag(true);
                    }
                    seatCards3.add(specialCard3);
                }
                if (isStraight(seatCards3)) {
                    table.seats[seat].cards = new ArrayList();
                    table.seats[seat].cards.addAll(seatCards3);
                    CardUtils.sortByIndex(table.seats[seat].cards);
                    handType = 3;
                } else {
                    List<Card> seatCards4 = CardUtils.copyCards(cards);
                    Queue<Card> specialCards4 = new LinkedList<Card>();
                    for (int i = 0; i < cards.size(); i++) {
                        int rank = cards.get(i).getRank().intValue();
                        if (("," + table.wildRanks + ",").indexOf("," + rank + ",") != -1) {
                            specialCards4.offer(CardUtils.copyCard(cards.get(i)));
                            CardUtils.removeFirstWithId(seatCards4, cards.get(i).getCard().intValue());
                        }
                    }
                    // All wild: evaluated as dealt, as for three of a kind.
                    if (seatCards4.size() == 0) {
                        seatCards4 = CardUtils.copyCards(cards);
                        specialCards4 = new LinkedList<Card>();
                    }
                    if (specialCards4.size() > 0) {
                        // Sorted descending, the flush try places the wild card against the card
                        // at index 0.
                        CardUtils.sortDescending(seatCards4);
                        Card specialCard4 = specialCards4.poll();
                        // With an ace at index 0, the wild card takes the first free id stepping
                        // down by 4 from the ace's id minus 4. Otherwise it becomes rank 14 with
                        // id (index-0 id - 1) % 4 + 49. Index-0 id 30 gives 50, and 30 and 50 both
                        // leave 2 mod 4, so isFlush reads one suit.
                        if (seatCards4.get(0).getRank().intValue() == 14) {
                            specialCard4.setSuit(Integer.valueOf(specialCard4.getCard().intValue()));
                            specialCard4.setGroup(specialCard4.getGroup());
                            int newId = nextFreeId(seatCards4, seatCards4.get(0).getCard().intValue() - 4, 4, false);
                            specialCard4.setCard(Integer.valueOf(newId));
                            specialCard4.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                            specialCard4.setIndex(specialCard4.getIndex());
                            specialCard4.setFlag(true);
                        } else {
                            specialCard4.setSuit(Integer.valueOf(specialCard4.getCard().intValue()));
                            specialCard4.setGroup(specialCard4.getGroup());
                            specialCard4.setCard(Integer.valueOf((seatCards4.get(0).getCard().intValue() - 1) % 4 + 49));
                            specialCard4.setRank(Integer.valueOf(14));
                            specialCard4.setIndex(specialCard4.getIndex());
                            specialCard4.setFlag(true);
                        }
                        seatCards4.add(specialCard4);
                    }
                    if (isFlush(seatCards4)) {
                        table.seats[seat].cards = new ArrayList();
                        table.seats[seat].cards.addAll(seatCards4);
                        CardUtils.sortByIndex(table.seats[seat].cards);
                        handType = 4;
                    } else {
                        List<Card> seatCards5 = CardUtils.copyCards(cards);
                        Queue<Card> specialCards5 = new LinkedList<Card>();
                        for (int i = 0; i < cards.size(); i++) {
                            int rank = cards.get(i).getRank().intValue();
                            if (("," + table.wildRanks + ",").indexOf("," + rank + ",") != -1) {
                                specialCards5.offer(CardUtils.copyCard(cards.get(i)));
                                CardUtils.removeFirstWithId(seatCards5, cards.get(i).getCard().intValue());
                            }
                        }
                        // All wild: evaluated as dealt, as for three of a kind.
                        if (seatCards5.size() == 0) {
                            seatCards5 = CardUtils.copyCards(cards);
                            specialCards5 = new LinkedList<Card>();
                        }
                        if (specialCards5.size() > 0) {
                            CardUtils.sortDescending(seatCards5);
                            Card specialCard5 = specialCards5.poll();
                            // A top id that is a multiple of 4 gives the nearest free id below it,
                            // stepping by 1. Otherwise the id is (top rank - 1) * 4 with no check
                            // against held ids. Top rank 11 gives id 40, and the rank is then read
                            // from CardConstants.RANK_OF_VALUE[40].
                            if (seatCards5.get(0).getCard().intValue() % 4 == 0) {
                                specialCard5.setSuit(Integer.valueOf(specialCard5.getCard().intValue()));
                                specialCard5.setGroup(specialCard5.getGroup());
                                int newId = nextFreeId(seatCards5, seatCards5.get(0).getCard().intValue() - 1, 1, false);
                                specialCard5.setCard(Integer.valueOf(newId));
                                specialCard5.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                                specialCard5.setIndex(specialCard5.getIndex());
                                specialCard5.setFlag(true);
                            } else {
                                specialCard5.setSuit(Integer.valueOf(specialCard5.getCard().intValue()));
                                specialCard5.setGroup(specialCard5.getGroup());
                                int newId = (seatCards5.get(0).getRank().intValue() - 1) * 4;
                                specialCard5.setCard(Integer.valueOf(newId));
                                specialCard5.setRank(Integer.valueOf(CardConstants.RANK_OF_VALUE[newId]));
                                specialCard5.setIndex(specialCard5.getIndex());
                                specialCard5.setFlag(true);
                            }
                            seatCards5.add(specialCard5);
                        }
                        if (isPair(seatCards5)) {
                            table.seats[seat].cards = new ArrayList();
                            table.seats[seat].cards.addAll(seatCards5);
                            CardUtils.sortByIndex(table.seats[seat].cards);
                            handType = 5;
                        } else {
                            // No try passed, so the stored list keeps its cards and is only
                            // reordered by CardUtils.sortByIndex; the type is 6.
                            CardUtils.sortByIndex(table.seats[seat].cards);
                            handType = 6;
                        }
                    }
                }
            }
        }
        return handType;
    }


    /**
     * Scans the counts from CardUtils.countByRank upward and stops at the first rank with a count
     * above zero; the result is whether that count is 3. Ranks 9, 9, 9 give true; 9, 9, 12 give
     * false because rank 9, counted 2, is met first. An empty list gives false.
     */
    public static boolean isThreeOfAKind(List<Card> list) {
        boolean is = false;
        int[] ranks = CardUtils.countByRank(list);
        int i = 0;
        // only the first rank present decides
        while (i < ranks.length) {
            if (ranks[i] <= 0) {
                i++;
                continue;
            }
            if (ranks[i] == 3) {
                is = true;
            }
            break;
        }
        return is;
    }


    /**
     * Collects id % 4 for each id above 0 and needs exactly one distinct remainder; ids of 0 or
     * below are skipped. Then hasA23 passes A-2-3. Otherwise the lowest rank present must be at
     * most 12, and it and the next two ranks must each be counted once. Example: ranks 12, 13 and
     * 14 in one suit pass, checking counts at 12, 13 and 14.
     */
    public static boolean isStraightFlush(List<Card> list) {
        boolean is = false;
        Map<Integer, Integer> suits = new HashMap<Integer, Integer>();
        for (int i = 0; i < list.size(); i++) {
            int card = list.get(i).getCard().intValue();
            if (card > 0) {
                int suit = card % 4;
                suits.put(Integer.valueOf(suit), Integer.valueOf(suit));
            }
        }
        if (suits.size() == 1) {
            if (hasA23(list)) {
                is = true;
            } else {
                int[] ranks = CardUtils.countByRank(list);
                for (int i2 = 0; i2 < ranks.length; i2++) {
                    // Capping i2 at 12 keeps i2 + 2 within index 14; if the lowest rank present is
                    // above 12, no index passes and the result stays false.
                    if (ranks[i2] > 0 && i2 <= 12) {
                        is = ranks[i2] == 1 && ranks[i2 + 1] == 1 && ranks[i2 + 2] == 1;
                        break;
                    }
                }
            }
        }
        return is;
    }


    /**
     * Same rank test as isStraightFlush without the suit check: A-2-3, or three consecutive ranks
     * each counted once starting at the lowest present rank. Ranks 5, 6, 6 give false because rank
     * 6 is counted 2.
     */
    public static boolean isStraight(List<Card> list) {
        boolean is = false;
        if (hasA23(list)) {
            is = true;
        } else {
            int[] ranks = CardUtils.countByRank(list);
            for (int i = 0; i < ranks.length; i++) {
                if (ranks[i] > 0 && i <= 12) {
                    is = ranks[i] == 1 && ranks[i + 1] == 1 && ranks[i + 2] == 1;
                    break;
                }
            }
        }
        return is;
    }


    /**
     * Returns false as soon as any id is 53 or more; otherwise true only when the ids above 0
     * leave one remainder mod 4. Ids 6, 18 and 30 all leave 2, so they pass; an empty list
     * collects no remainder and gives false.
     */
    public static boolean isFlush(List<Card> list) {
        boolean is = false;
        Map<Integer, Integer> suits = new HashMap<Integer, Integer>();
        for (int i = 0; i < list.size(); i++) {
            int card = list.get(i).getCard().intValue();
            if (card >= 53) {
                return is;
            } else if (card > 0) {
                int suit = card % 4;
                suits.put(Integer.valueOf(suit), Integer.valueOf(suit));
            }
        }
        if (suits.size() == 1) {
            is = true;
        }
        return is;
    }


    /**
     * True when any rank is counted exactly 2; a rank counted 3 does not pass, so three of a kind
     * alone gives false here.
     */
    public static boolean isPair(List<Card> list) {
        boolean is = false;
        int[] ranks = CardUtils.countByRank(list);
        int i = 0;
        while (true) {
            if (i >= ranks.length) {
                break;
            } else if (ranks[i] <= 0 || ranks[i] != 2) {
                i++;
            } else {
                is = true;
                break;
            }
        }
        return is;
    }


    /**
     * Returns value when no card in cards has that id; otherwise repeats from value + step if
     * bigger, or value - step if not. Each recursive call follows a match on a different card, so
     * there are at most cards.size() + 1 calls. No range is applied, so the result can fall below
     * 0 or above the highest id, and every caller indexes CardConstants.RANK_OF_VALUE with it.
     * Example: held ids 12 and 16, value 16, step 4, downward: 16 and 12 are held, so 8 is
     * returned.
     */
    private static int nextFreeId(List<Card> cards, int value, int step, boolean bigger) {
        boolean has = false;
        int nextA = value;
        int i = 0;
        while (true) {
            if (i >= cards.size()) {
                break;
            } else if (cards.get(i).getCard().intValue() == nextA) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        if (has) {
            if (bigger) {
                nextA = nextFreeId(cards, nextA + step, step, bigger);
            } else {
                nextA = nextFreeId(cards, nextA - step, step, bigger);
            }
        }
        return nextA;
    }


    /**
     * Same search as nextFreeId but compared against ranks instead of card ids.
     */
    private static int nextFreeRank(List<Card> cards, int value, int step, boolean bigger) {
        boolean has = false;
        int nextA = value;
        int i = 0;
        while (true) {
            if (i >= cards.size()) {
                break;
            } else if (cards.get(i).getRank().intValue() == nextA) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        if (has) {
            if (bigger) {
                nextA = nextFreeRank(cards, nextA + step, step, bigger);
            } else {
                nextA = nextFreeRank(cards, nextA - step, step, bigger);
            }
        }
        return nextA;
    }

    /**
     * True when countByRank reports exactly one ace at index 14, one two and one three. The test
     * does not change across iterations, so a non-empty counts array gives the answer on the first
     * pass. Two aces with a two and a three give false.
     */
    private static boolean hasA23(List<Card> cards) {
        boolean has = false;
        int[] r = CardUtils.countByRank(cards);
        int i = 0;
        while (true) {
            if (i >= r.length) {
                break;
            } else if (r[14] == 1 && r[2] == 1 && r[3] == 1) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        return has;
    }

    /**
     * Same form as hasA23, requiring counts of exactly 1 at indexes 14, 13 and 12.
     */
    private static boolean hasAKQ(List<Card> cards) {
        boolean has = false;
        int[] r = CardUtils.countByRank(cards);
        int i = 0;
        while (true) {
            if (i >= r.length) {
                break;
            } else if (r[14] == 1 && r[13] == 1 && r[12] == 1) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        return has;
    }

    /**
     * Same form, requiring exactly one ace and one two; arrangeHand checks it before hasA3 and
     * has23, so a hand holding an ace and a two takes this branch even if a three is also present.
     */
    private static boolean hasA2(List<Card> cards) {
        boolean has = false;
        int[] r = CardUtils.countByRank(cards);
        int i = 0;
        while (true) {
            if (i >= r.length) {
                break;
            } else if (r[14] == 1 && r[2] == 1) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        return has;
    }

    /**
     * Same form, requiring exactly one ace and one three.
     */
    private static boolean hasA3(List<Card> cards) {
        boolean has = false;
        int[] r = CardUtils.countByRank(cards);
        int i = 0;
        while (true) {
            if (i >= r.length) {
                break;
            } else if (r[14] == 1 && r[3] == 1) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        return has;
    }

    /**
     * Same form, requiring exactly one two and one three.
     */
    private static boolean has23(List<Card> cards) {
        boolean has = false;
        int[] r = CardUtils.countByRank(cards);
        int i = 0;
        while (true) {
            if (i >= r.length) {
                break;
            } else if (r[2] == 1 && r[3] == 1) {
                has = true;
                break;
            } else {
                i++;
            }
        }
        return has;
    }
}
