/*
 * Mutable record for one card used in hand evaluation: a card value, rank, suit, group, position
 * index and a boolean flag. The Integer fields are boxed and start null, so reading an unset one
 * into an int throws NullPointerException, while flag starts false. HandDealer fills only card,
 * rank and index on the temporary cards it builds.
 */
package com.talromex.teenpatti.engine;

public final class Card {
	private Integer card;
	private Integer rank;
	private Integer suit;
	private Integer group;
	private Integer index;
	private boolean flag;
	public final Integer getCard() {
		return card;
	}
	public final void setCard(Integer card) {
		this.card = card;
	}
	public final Integer getRank() {
		return rank;
	}
	public final void setRank(Integer rank) {
		this.rank = rank;
	}
	public final Integer getSuit() {
		return suit;
	}
	public final void setSuit(Integer suit) {
		this.suit = suit;
	}
	public final Integer getGroup() {
		return group;
	}
	public final void setGroup(Integer group) {
		this.group = group;
	}
	public final boolean isFlag() {
		return flag;
	}
	public final void setFlag(boolean flag) {
		this.flag = flag;
	}
	public final Integer getIndex() {
		return index;
	}
	public final void setIndex(Integer index) {
		this.index = index;
	}

}
