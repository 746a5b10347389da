/*
 * Holds a single mutable Cursor reference in a public field.
 */
package app.util;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
