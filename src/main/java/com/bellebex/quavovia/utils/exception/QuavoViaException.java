/*
 * Unchecked base exception; getMessage returns one fixed generic text unless a subclass overrides
 * it.
 */
package com.bellebex.quavovia.utils.exception;

public class QuavoViaException extends RuntimeException {
    @Override
    public String getMessage() {
        return "Something went wrong.";
    }
}
