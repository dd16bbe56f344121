package com.briverex.core.component.lib.search;

import app.annotation.TextLength;

public class SearchBoxSingleStringCard$SearchNonRestricted implements SearchBoxSingleStringCard$SearchContainer {

  /**
   * Accepts up to 25 characters of any kind.
   */
  @TextLength(maxLength = 25)
  public String string;
}
