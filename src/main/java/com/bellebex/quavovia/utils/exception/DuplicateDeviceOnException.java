/*
 * Unchecked app exception whose message always reports a duplicate device.
 */
package com.bellebex.quavovia.utils.exception;

public final class DuplicateDeviceOnException extends QuavoViaException {
    @Override
    public final String getMessage() {
        return "Duplicate device.";
    }
}
