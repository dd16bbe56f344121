package com.briverex.core.component.lib.search;

/**
 * A search form model holding one search string.
 */
public interface SearchContainer {
}
