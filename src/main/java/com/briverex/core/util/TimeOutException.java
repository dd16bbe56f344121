/*
 * Checked exception, unlike the other exceptions here, so callers must handle a timeout.
 */
package com.briverex.core.util;

public class TimeOutException extends Exception {
}
