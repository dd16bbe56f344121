/*
 * Unchecked exception, with no message or cause, for out-of-date data.
 */
package com.briverex.core.util;

public class StaleDataException extends RuntimeException {
}
