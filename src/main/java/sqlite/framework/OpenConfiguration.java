/*
 * Immutable options for opening a database: context, name, open callback, and the ephemeral and
 * multiInstance flags.
 */
package sqlite.framework;

import invalidation.OpenCallback;

import util.DeviceUtils;

import android.content.Context;

public final class OpenConfiguration {
    public final Context context;
    public final OpenCallback callback;
    public final boolean ephemeral;
    public final boolean multiInstance;
    public final String name;

    /**
     * Only the context is null-checked, so name and callback may be null.
     */
    public OpenConfiguration(Context context, String name, OpenCallback callback, boolean ephemeral, boolean multiInstance) {
        DeviceUtils.checkNotNullParameter("context", context);
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.ephemeral = ephemeral;
        this.multiInstance = multiInstance;
    }
}
