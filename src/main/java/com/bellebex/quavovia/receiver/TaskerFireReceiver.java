package com.bellebex.quavovia.receiver;

import j5.a_2;

/**
 * Adds nothing to a_2; all of its behavior is inherited.
 */
public final class TaskerFireReceiver extends a_2 {}
