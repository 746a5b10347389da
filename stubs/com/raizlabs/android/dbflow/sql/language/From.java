// Stand-in for DBFlow's From (not served by Maven Central). See README.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.MemoryTables;

import java.util.List;

public final class From<TModel> {
    private final Class<TModel> table;

    From(Class<TModel> table) {
        this.table = table;
    }

    /** Every stored row of the table, in the order first saved. */
    public List<TModel> queryList() {
        return MemoryTables.rows(table);
    }
}
