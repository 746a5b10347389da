// Stand-in for DBFlow's FlowManager (not served by Maven Central): only destroy(), which forgets
// the in-memory rows (tests call it between runs). See README.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.MemoryTables;

public final class FlowManager {

    private FlowManager() {
    }

    public static void destroy() {
        MemoryTables.clear();
    }
}
