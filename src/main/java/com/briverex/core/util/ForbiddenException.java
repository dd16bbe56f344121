package com.briverex.core.util;

/**
 * The message is kept in this class's own field, not passed to the RuntimeException constructor.
 */
public class ForbiddenException extends RuntimeException {
    private final String message;

    public ForbiddenException(String message) {
        this.message = message;
    }
}
