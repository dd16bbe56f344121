/*
 * Kinds of storage column: long integers, binary blobs and text.
 */
package com.briverex.core.persistency.helper;

public enum ColumnType {
    LONG, BLOB, TEXT
}
