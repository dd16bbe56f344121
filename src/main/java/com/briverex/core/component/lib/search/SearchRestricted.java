/*
 * Search input capped at 25 characters, rejecting the listed characters.
 */
package com.briverex.core.component.lib.search;

import app.annotation.TextLength;

public class SearchRestricted implements SearchContainer {

  @TextLength(maxLength = 25, invalidCharacters = " '\"_%")
  public String string;
}
