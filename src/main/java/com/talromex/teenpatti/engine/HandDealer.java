/*
 * Deals a three-card hand of a requested category from a card grid, aCards, indexed by face value
 * (rows 2 to 14 are drawn from) and by suit 0 to 3. A nonzero entry is an available card, and
 * taking it writes 0 into its slot. dealHand dispatches on the category code to one helper per
 * category. The trio, sequence and pair helpers retry with random choices and fall back to
 * dealHighCard when they fail. All paths remove cards from the grid the caller passes in, so
 * successive calls see earlier removals, and dealCard is the shared single-card picker.
 */
package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class HandDealer {

	/**
	 * 用于产生确定牌型的三张手牌。
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param handType
	 *            手牌型。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	public static ArrayList<Integer> dealHand(Random rng, int[][] aCards,
			int handType) {
		ArrayList<Integer> hand = null;
		// Codes map as follows: 1 is a trio, 2 a pure sequence, 3 a sequence, 4 a flush, 5 a pair
		// and 6 a checked high card. Any other code deals an unchecked high card.
		switch (handType) {
		case 1:
			hand = dealTrio(rng, 10, aCards);
			break;
		case 2:
			hand = dealPureSequence(rng, 10, aCards);
			break;
		case 3:
			hand = dealSequence(rng, 10, aCards);
			break;
		case 4:
			hand = dealFlush(rng, aCards);
			break;
		case 5:
			hand = dealPair(rng, aCards);
			break;
		case 6:
			// 重复尝试10次，力争产生High card组合;
			final int[][] tmpCards = new int[15][4];
			// 1.准备手牌副本
			for (int faceValue = 0; faceValue < tmpCards.length; ++faceValue) {
				// The copy reads rows 0 to 14, so aCards must have at least 15 rows of at least 4
				// entries, or this throws ArrayIndexOutOfBoundsException.
				for (int suit = 0; suit < tmpCards[faceValue].length; ++suit) {
					tmpCards[faceValue][suit] = aCards[faceValue][suit];
				}
			}
			// There are at most 10 attempts, and a rejected hand's cards go back into aCards when
			// the copy is restored, so no cards are lost between attempts.
			for (int semiTries = 0; semiTries < 10; ++semiTries) {
				hand = dealHighCard(rng, aCards);
				final List<Card> list = new ArrayList<Card>();
				Card card;
				for (int i = 0; i < hand.size(); i++) {
					card = new Card();
					card.setCard(hand.get(i));
					// The card value must be a valid index into RANK_OF_VALUE; suit and group stay
					// null on these temporary cards.
					card.setRank(CardConstants.RANK_OF_VALUE[hand.get(i)]);
					card.setIndex(i);
					list.add(card);
				}
				// Checks run in the same order as codes 1 to 5, so the first match decides, and a
				// hand matching none scores 6 and is kept.
				int groupCode = HandEvaluator.isThreeOfAKind(list) ? 1
						: HandEvaluator.isStraightFlush(list) ? 2
								: HandEvaluator.isStraight(list) ? 3
										: HandEvaluator.isFlush(list) ? 4
												: HandEvaluator.isPair(list) ? 5
														: 6;
				if (groupCode == 6) {
					break;
				} else { // 2.如果没有意外获得HC，则回复剪切副本
					// Restoring from tmpCards undoes the three removals made by the rejected
					// dealHighCard call.
					for (int faceValue = 0; faceValue < aCards.length; ++faceValue) {
						for (int suit = 0; suit < aCards[faceValue].length; ++suit) {
							aCards[faceValue][suit] = tmpCards[faceValue][suit];
						}
					}
					// An empty hand after the loop marks the case where all 10 attempts were
					// rejected.
					if (hand.size() != 0) {
						hand.clear();
					}
				}
			}
			// After ten rejections one more hand is dealt without classification, so this case can
			// still return a hand that is not a high card.
			if (hand.size() == 0) {
				hand = dealHighCard(rng, aCards);
			}
			break;
		default:
			hand = dealHighCard(rng, aCards);
			break;
		}
		return hand;
	}

	/**
	 * Trio
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealTrio(Random rng, final int maxTries,
			int[][] aCards) {
		// 先产生3张相同点数的牌组合
		int nCount = 0;
		int faceValue;
		int suit;
		ArrayList<Integer> trio = null;
		// Counting down from maxTries to 0 gives maxTries + 1 attempts, which is 11 for the value
		// 10 passed by dealHand.
		for (int currentTries = maxTries; currentTries >= 0; currentTries--) {
			faceValue = rng.nextInt(13) + 2; // 2--A
			nCount = 0;
			for (suit = 0; suit < 4; ++suit) {
				if (aCards[faceValue][suit] > 0) {
					++nCount;
				}
			}
			if (nCount >= 3) { // 符合条件的trio组合
				trio = new ArrayList<Integer>(3);
				// Takes the first three available suits in suit order, so when all four suits are
				// present, suit 3 is the one left behind.
				for (suit = 0; suit < 4; ++suit) {
					if (aCards[faceValue][suit] > 0) {
						trio.add(aCards[faceValue][suit]);
						aCards[faceValue][suit] = 0;
						if (trio.size() >= 3) {
							break;
						}
					}
				}
				if (trio.size() == 3) { // 已获得最后组合
					return trio;
				}
			}
			// This is true only when currentTries is 0, that is, on the final attempt.
			if (currentTries - 1 < 0) { // 如果经过最大次数的随机还不能匹配出trio组合，则手工随机产生普通手牌
				trio = dealHighCard(rng, aCards);
				return trio;
			}
		}
		trio = dealHighCard(rng, aCards);
		return trio;
	}

	/**
	 * Pure sequence
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealPureSequence(Random rng,
			final int maxTries, int[][] aCards) {
		int faceValue;
		int suit;
		int nCounter = maxTries;
		ArrayList<Integer> pureSequence = null;
		// The loop makes maxTries attempts: a failed attempt at nCounter 1 returns through the
		// fallback below instead of decrementing.
		while (nCounter > 0) {
			// A start of at most 11 keeps faceValue + 2 at or below row 13, so no run reaching row
			// 14 is produced here.
			faceValue = rng.nextInt(10) + 2; // 起始点数 2--J
			for (suit = 0; suit < 4; ++suit) {
				if (aCards[faceValue][suit] > 0) {
					// A suit holding a full run can still be passed over when its coin flip fails.
					if (rng.nextBoolean()) { // 随机通过
						if (aCards[faceValue][suit] > 0
								&& aCards[faceValue + 1][suit] > 0
								&& aCards[faceValue + 2][suit] > 0) { // 三张牌都位于同一花色
							pureSequence = new ArrayList<Integer>(3);
							pureSequence.add(aCards[faceValue][suit]);
							aCards[faceValue][suit] = 0;
							// Pre-increment moves faceValue to the next row before each read, so
							// the cards come from rows start, start+1 and start+2 of one suit.
							pureSequence.add(aCards[++faceValue][suit]);
							aCards[faceValue][suit] = 0;
							pureSequence.add(aCards[++faceValue][suit]);
							aCards[faceValue][suit] = 0;
							return pureSequence;
						}
					}
				}
			}
			if (nCounter - 1 <= 0) { // 如果经过最大次数的随机还不能匹配出理想的同花顺，则手工随机产生普通手牌
				pureSequence = dealHighCard(rng, aCards);
				return pureSequence;
			} else { // 不断递减最大产生次数，直到符合要求。
				--nCounter;
			}
		}
		pureSequence = dealHighCard(rng, aCards);
		return pureSequence;
	}

	/**
	 * Sequence
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealSequence(Random rng,
			final int maxTries, int[][] aCards) {
		int faceValue;
		int suit;
		int nCounter = maxTries;

		ArrayList<Integer> sequence = null;
		while (nCounter > 0) {
			// A fresh list is made on each attempt, and aCards is changed only once all three
			// cards are chosen, so failed attempts leave the grid untouched.
			sequence = new ArrayList<Integer>(3);
			// Face values 0, 1 and 2 mark "not chosen"; real picks are at least 2, 3 and 4, so a
			// marker never matches a pick. For a start of 5, success takes one card each from rows
			// 5, 6 and 7.
			int nSuit1 = 0;
			int nFaceValue1 = 0;
			int nSuit2 = 1;
			int nFaceValue2 = 1;
			int nSuit3 = 2;
			int nFaceValue3 = 2;
			// 先取一个值作为参照，然后+1，+2随机产生另两个值
			faceValue = rng.nextInt(10) + 2; // 起始点数 2--J
			for (suit = 0; suit < 4; ++suit) {
				if (aCards[faceValue][suit] > 0) {
					if (rng.nextBoolean()) {
						nSuit1 = suit;
						nFaceValue1 = faceValue;
						break;
					}
				}
			}
			if (nFaceValue1 != 0) {
				for (int s = 0; s < 4; ++s) {
					// The second card must differ in suit from the first.
					if (aCards[faceValue + 1][s] > 0 && s != nSuit1) {
						if (rng.nextBoolean()) {
							nSuit2 = s;
							nFaceValue2 = faceValue + 1;
							break;
						}
					}
				}
				if (nFaceValue2 != 1) {
					for (int s = 0; s < 4; ++s) {
						// The third card must differ in suit from the second, so the result is
						// never a pure sequence; the first and third cards may still share a suit.
						if (aCards[faceValue + 2][s] > 0 && s != nSuit2) {
							if (rng.nextBoolean()) {
								nSuit3 = s;
								nFaceValue3 = faceValue + 2;
								break;
							}
						}
					}
					if (nFaceValue3 != 2) {
						sequence.add(aCards[nFaceValue1][nSuit1]);
						aCards[nFaceValue1][nSuit1] = 0;
						sequence.add(aCards[nFaceValue2][nSuit2]);
						aCards[nFaceValue2][nSuit2] = 0;
						sequence.add(aCards[nFaceValue3][nSuit3]);
						aCards[nFaceValue3][nSuit3] = 0;
						return sequence;
					} else if (nCounter - 1 <= 0) { // 如果经过最大次数的随机还不能匹配出顺子，则手工随机产生普通手牌
						sequence = dealHighCard(rng, aCards);
						return sequence;
					} else { // 不断递减最大产生次数，直到符合要求。
						--nCounter;
					}
				} else if (nCounter - 1 <= 0) { // 如果经过最大次数的随机还不能匹配出顺子，则手工随机产生普通手牌
					sequence = dealHighCard(rng, aCards);
					return sequence;
				} else { // 不断递减最大产生次数，直到符合要求。
					--nCounter;
				}
			} else if (nCounter - 1 <= 0) {
				sequence = dealHighCard(rng, aCards);
				return sequence;
			} else { // 不断递减最大产生次数，直到符合要求。
				--nCounter;
			}
		}
		sequence = dealHighCard(rng, aCards);
		return sequence;
	}

	/**
	 * Flush
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealFlush(Random rng, int[][] aCards) {
		// One random suit supplies all three cards.
		int suit = rng.nextInt(4);
		ArrayList<Integer> flush = new ArrayList<Integer>(3);
		for (int faceValue = 2; faceValue <= 14; ++faceValue) {
			if (aCards[faceValue][suit] > 0) {
				// Each available card is taken with probability one half on this first pass.
				if (rng.nextBoolean()) {
					flush.add(aCards[faceValue][suit]);
					aCards[faceValue][suit] = 0;
					if (flush.size() >= 3) {
						break;
					}
					// 选中一张后跳过下一个点数
					if (faceValue <= 12) {
						// Together with the loop increment this jumps two rows, so a first-pass
						// pick at row 12 or below is never followed by the adjacent row. After a
						// pick at 13, row 14 may still be taken.
						++faceValue;
					}
				}
			}
		}
		if (flush.size() < 3) {
			// The second pass fills the rest with the lowest available cards of the same suit. For
			// example, a lone first-pass pick of 9 with 2 and 3 free yields 9, 2, 3.
			for (int faceValue = 2; faceValue <= 14; ++faceValue) {
				if (aCards[faceValue][suit] > 0) {
					flush.add(aCards[faceValue][suit]);
					aCards[faceValue][suit] = 0;
					if (flush.size() >= 3) {
						break;
					}
				}
				if (flush.size() >= 3) {
					break;
				}
			}
		}
		// If the suit holds fewer than three cards, fewer than three are returned, because this
		// path has no high-card fallback.
		return flush;
	}

	/**
	 * Pair
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealPair(Random rng, int[][] aCards) {
		List<Integer> pairCardList = new ArrayList<Integer>();
		// Collects every face value with at least two available suits; counting stops at two.
		for (int faceValue = 2; faceValue <= 14; faceValue++) {
			int nCount = 0;
			for (int suit = 0; suit < 4; ++suit) {
				if (aCards[faceValue][suit] > 0) {
					++nCount;
				}
				if (nCount >= 2) {
					break;
				}
			}
			if (nCount >= 2) {
				pairCardList.add(faceValue);
			}
		}
		ArrayList<Integer> pair = null;
		if (pairCardList.isEmpty() == false) { // 有至少一个pair牌
			// Picks one candidate uniformly; for example, from [4, 9, 12], index 1 gives the pair
			// of 9s.
			int rndPair = pairCardList.get(rng.nextInt(pairCardList.size()));
			pair = new ArrayList<Integer>(3);
			// Takes the first two available suits in suit order. The third card comes from
			// dealCard, which may pick a remaining card of the same rank and make three of a kind.
			for (int suit = 0; suit < 4; ++suit) {
				if (aCards[rndPair][suit] > 0) {
					pair.add(aCards[rndPair][suit]);
					aCards[rndPair][suit] = 0;
				}
				if (pair.size() >= 2) {
					break;
				}
			}
			// 随机产生其它单张
			dealCard(rng, pair, aCards);
		} else {
			// 如果没有pair组合，则按照高牌处理
			pair = dealHighCard(rng, aCards);
		}

		return pair;
	}

	/**
	 * High Card
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 * @return 手牌。
	 */
	private static ArrayList<Integer> dealHighCard(Random rng, int[][] aCards) {
		// Three independent dealCard draws with no check of the resulting category, which is why
		// dealHand's code 6 reclassifies the hand.
		ArrayList<Integer> hand = new ArrayList<Integer>(3);
		// 随机产生三张牌
		for (int i = 0; i < 3; i++) {
			dealCard(rng, hand, aCards);
		}
		return hand;
	}

	/**
	 * 随机产生一张牌。
	 * 
	 * @param rng
	 *            随机数序列。
	 * @param hand
	 *            当前的牌序列。
	 * @param aCards
	 *            用于产生手牌的牌集。
	 */
	private static void dealCard(Random rng, ArrayList<Integer> hand,
			int[][] aCards) {
		while (true) { // 意味可能失败，所以要保持循环尝试。
			// Returns only after taking a card, so aCards must hold at least one nonzero entry.
			// The start row is 2 to 13, so the upward pass always reaches row 14.
			int optFaceValue = rng.nextInt(12) + 2;
			// 先从随机起点向上查找
			for (int faceValue = optFaceValue; faceValue < 15; ++faceValue) {
				// Skipping rows and suits on coin flips randomises which available card is found
				// first.
				if (!rng.nextBoolean()) {
					for (int suit = 0; suit < 4; ++suit) {
						if (!rng.nextBoolean()) {
							if (aCards[faceValue][suit] > 0) {
								// Appending to the caller's list and zeroing the slot together
								// keep a card from being dealt twice.
								hand.add(aCards[faceValue][suit]);
								aCards[faceValue][suit] = 0;
								return;
							}
						}
					}
				}
			}

			// 再从最小点数查找到随机起点
			for (int faceValue = 0; faceValue < optFaceValue; ++faceValue) {
				// The wrap-around pass starts at row 0, so rows 0 and 1 are searched too, and any
				// nonzero entry there would be dealt.
				if (!rng.nextBoolean()) {
					for (int suit = 0; suit < 4; ++suit) {
						if (!rng.nextBoolean()) {
							if (aCards[faceValue][suit] > 0) {
								hand.add(aCards[faceValue][suit]);
								aCards[faceValue][suit] = 0;
								return;
							}
						}
					}
				}
			}
		}
	}
}
