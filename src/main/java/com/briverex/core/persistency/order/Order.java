/*
 * Sort direction for local ordering, as OrderItem uses it.
 */
package com.briverex.core.persistency.order;

public enum Order {
    ASCENDING, DESCENDING
}
