/*
 * Unchecked signal that received data holds something this app version cannot read.
 */
package com.briverex.core.util;

public class AppNeedsUpdateException extends RuntimeException {
}
