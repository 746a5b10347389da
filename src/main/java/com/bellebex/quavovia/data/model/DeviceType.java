package com.bellebex.quavovia.data.model;

import a6.EnumEntries;

import h.e_2;

public enum DeviceType {
    lan,
    wan;

    /**
     * Cached once at class load from values(), which yields lan then wan.
     */
    private static final EnumEntries $ENTRIES = e_2.l(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
