/*
 * Unchecked exception, with no message, for a lookup that found nothing.
 */
package com.briverex.core.util;

public class NotFoundException extends RuntimeException {
}
