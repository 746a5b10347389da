/*
 * Unchecked app exception whose message always reports an invalid MAC address.
 */
package com.bellebex.quavovia.utils.exception;

public final class InvalidMacException extends QuavoViaException {
    @Override
    public final String getMessage() {
        return "Invalid MAC address.";
    }
}
