/*
 * Search input whose string is capped at 25 characters.
 */
package com.briverex.core.component.lib.search;

import app.annotation.TextLength;

public class SearchNonRestricted implements SearchContainer {

  @TextLength(maxLength = 25)
  public String string;
}
