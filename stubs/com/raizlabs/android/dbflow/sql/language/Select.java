// Stand-in for DBFlow's Select (not served by Maven Central). See README.
package com.raizlabs.android.dbflow.sql.language;

public final class Select {

    Select() {
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(table);
    }
}
