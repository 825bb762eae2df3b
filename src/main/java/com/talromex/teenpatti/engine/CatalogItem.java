/*
 * Serializable item that takes its name at construction; nothing in this class assigns id, which
 * starts at 0.
 */
package com.talromex.teenpatti.engine;

import java.io.Serializable;

public final class CatalogItem implements Serializable {
  private int id;

  private String name;

  public CatalogItem(String name) {
    this.name = name;
  }

  public final int getId() {
    return id;
  }

  public final String getName() {
    return name;
  }
}
