/*
 * Settings source: b_2 returns null from a, b and d when a key is absent.
 */
package sessionconfig;

import X5.Continuation;

import n6.Duration;

public interface r_2 {
    Boolean a();

    Double b();

    Object c(Continuation completion);

    Duration d();
}
