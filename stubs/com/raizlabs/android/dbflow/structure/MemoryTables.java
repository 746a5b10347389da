// Part of the DBFlow stand-in (not served by Maven Central): the in-memory rows behind BaseModel,
// SQLite.select() and FlowManager.destroy(). See README.
package com.raizlabs.android.dbflow.structure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One list of rows per model class. A field named "id" (Long or long) acts as an autoincrement
 * primary key: saving a row whose id is already stored replaces that row.
 */
public final class MemoryTables {
    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private static final Map<Class<?>, Long> lastIds = new HashMap<>();

    private MemoryTables() {
    }

    static synchronized void save(Object model) {
        Field idField = idField(model.getClass());
        Long id = idField == null ? null : readId(idField, model);
        if (idField != null && (id == null || id == 0L)) {
            id = lastIds.getOrDefault(model.getClass(), 0L) + 1;
            writeId(idField, model, id);
        }
        if (id != null && id > lastIds.getOrDefault(model.getClass(), 0L)) {
            lastIds.put(model.getClass(), id);
        }
        List<Object> table = tables.computeIfAbsent(model.getClass(), k -> new ArrayList<>());
        int at = indexOf(table, model, id);
        if (at >= 0) {
            table.set(at, model);
        } else {
            table.add(model);
        }
    }

    static synchronized boolean delete(Object model) {
        List<Object> table = tables.get(model.getClass());
        Field idField = idField(model.getClass());
        int at = table == null ? -1 : indexOf(table, model, idField == null ? null : readId(idField, model));
        if (at < 0) {
            return false;
        }
        table.remove(at);
        return true;
    }

    /** The rows of one model class, in the order first saved. */
    public static synchronized <T> List<T> rows(Class<T> modelClass) {
        List<T> copy = new ArrayList<>();
        for (Object row : tables.getOrDefault(modelClass, new ArrayList<>())) {
            copy.add(modelClass.cast(row));
        }
        return copy;
    }

    public static synchronized void clear() {
        tables.clear();
        lastIds.clear();
    }

    private static int indexOf(List<Object> table, Object model, Long id) {
        for (int i = 0; i < table.size(); i++) {
            Object row = table.get(i);
            Field idField = idField(row.getClass());
            if (row == model || (id != null && idField != null && id.equals(readId(idField, row)))) {
                return i;
            }
        }
        return -1;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != BaseModel.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                if (f.getType() == Long.class || f.getType() == long.class) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Long readId(Field f, Object model) {
        try {
            Object v = f.get(model);
            return v == null ? null : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeId(Field f, Object model, long id) {
        try {
            if (f.getType() == long.class) {
                f.setLong(model, id);
            } else {
                f.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
