/*
 * State of a remote search request; OK is its only value.
 */
package com.briverex.core.persistency.types;

public enum RemoteSearchRequestState {
    OK
}
