/*
 * Unchecked app exception whose message always reports that no accessor was found.
 */
package com.bellebex.quavovia.utils.exception;

public final class SpNoAccessorOnException extends QuavoViaException {
    @Override
    public final String getMessage() {
        return "No accessor found.";
    }
}
