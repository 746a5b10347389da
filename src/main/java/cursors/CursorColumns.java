package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** The name DeviceQueryCallable uses for Room's CursorUtil. */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
