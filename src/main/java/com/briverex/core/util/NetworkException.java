/*
 * Unchecked network failure, made with or without its underlying cause.
 */
package com.briverex.core.util;

public class NetworkException extends RuntimeException {

    public NetworkException() {
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
