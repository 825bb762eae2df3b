/*
 * Lazily created shared instance holding six Seat slots, null until assigned, and an initially
 * empty wildRanks string.
 */
package com.talromex.teenpatti.engine;

public final class Table {

  //single instance
  private static Table instance;
  public Seat seats[] = new Seat[6];
  public String wildRanks = "";

  public static Table getInstance() {
    if (instance == null) {
      instance = new Table();
    }
    return instance;
  }
}
