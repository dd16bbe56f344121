package com.briverex.core.remote.order;

/**
 * The constant names are Firestore's direction names.
 */
public enum RemoteOrder {
    ASCENDING, DESCENDING
}
