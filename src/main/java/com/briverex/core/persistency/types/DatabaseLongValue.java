/*
 * Value type stored as one long; JsonSerializer writes it through getDatabaseLongValue.
 */
package com.briverex.core.persistency.types;

public interface DatabaseLongValue {
    long getDatabaseLongValue();

    void setDatabaseLongValue(long value);
}
