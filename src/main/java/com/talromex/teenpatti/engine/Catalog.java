/*
 * Serializable container for a titled, described list of CatalogItem entries plus a finished flag.
 * markFinished only ever sets the flag to true. getItems returns the same list reference given to
 * setItems, so changes made through either reference are shared.
 */
package com.talromex.teenpatti.engine;

import java.io.Serializable;
import java.util.List;

public final class Catalog implements Serializable {

  private String title;

  private String description;

  private List<CatalogItem> items;

  private boolean finished;

  public final void markFinished() {
    this.finished = true;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final List<CatalogItem> getItems() {
    return items;
  }

  public final void setItems(List<CatalogItem> items) {
    this.items = items;
  }
}
