/*
 * Unchecked app exception whose message always reports an invalid SecureOn value.
 */
package com.bellebex.quavovia.utils.exception;

public final class InvalidSecureOnException extends QuavoViaException {
    @Override
    public final String getMessage() {
        return "Invalid SecureOn.";
    }
}
