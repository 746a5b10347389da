// Stand-in for DBFlow's SQLite query entry point (not served by Maven Central): only
// SQLite.select().from(Model.class).queryList(), read from the BaseModel stand-in's memory.
// See README.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }
}
