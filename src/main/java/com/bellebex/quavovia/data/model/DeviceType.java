/*
 * Two constants, lan then wan, with ordinals 0 and 1.
 */
package com.bellebex.quavovia.data.model;

public enum DeviceType {
    lan,
    wan
}
