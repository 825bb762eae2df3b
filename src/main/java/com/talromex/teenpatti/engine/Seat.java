/*
 * Pairs a public seat number with a public, initially empty, mutable list of Card.
 */
package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.List;

public final class Seat {
  /**
   * 座位号
   */
  public int index;
  /**
   * 牌组
   */
  public List<Card> cards = new ArrayList<Card>();

  public Seat(int index) {
    this.index = index;
  }
}
