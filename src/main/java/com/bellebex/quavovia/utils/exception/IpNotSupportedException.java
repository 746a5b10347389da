/*
 * Unchecked app exception whose message always reports an unsupported IP address.
 */
package com.bellebex.quavovia.utils.exception;

public final class IpNotSupportedException extends QuavoViaException {
    @Override
    public final String getMessage() {
        return "Not supported IP.";
    }
}
