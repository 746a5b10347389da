/*
 * Supplies a module's local and remote version numbers for a given context.
 */
package app.util;

import android.content.Context;

public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean allowRemote);
}
