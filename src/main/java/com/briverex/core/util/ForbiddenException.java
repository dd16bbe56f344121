package com.briverex.core.util;

/**
 * The message goes to the RuntimeException constructor and is also kept in this class's own field.
 */
public class ForbiddenException extends RuntimeException {
    private final String message;

    public ForbiddenException(String message) {
        super(message);
        this.message = message;
    }
}
