/*
 * Shared static HolderEntry, also exposed as the only element of the holders array.
 */
package app.ipc2;

import common.HolderEntry;

public abstract class ServiceHolder {

    public static final HolderEntry defaultHolder = new HolderEntry();

    public static final HolderEntry[] holders = new HolderEntry[] { ServiceHolder.defaultHolder };
}
