// Stand-in for DBFlow's BaseModel (not served by Maven Central): rows live in memory for the life
// of the process (MemoryTables), not in SQLite. See README.
package com.raizlabs.android.dbflow.structure;

public abstract class BaseModel {

    /** Stores the row; a first save of a model with a null or 0 "id" field assigns the next id. */
    public boolean save() {
        MemoryTables.save(this);
        return true;
    }

    public boolean delete() {
        return MemoryTables.delete(this);
    }
}
