/*
 * Contract for choosing a module from its local and remote versions.
 */
package app.util;

import android.content.Context;

public interface ModuleSelector {
    SelectionResult selectModule(Context context, String moduleId, VersionSource versionSource);
}
