/*
 * Database operations used by the rest of the code: transactions, statement compiling, raw SQL,
 * queries with or without cancellation, and state checks. Closing comes from Closeable.
 */
package sqlite.framework;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
	void beginTransaction();

	void beginTransactionNonExclusive();

	SupportStatement compileStatement(String sql);

	void endTransaction();

	void execSQL(String sql);

	boolean isDbLockedByCurrentThread();

	boolean isOpen();

	boolean isReadOnly();

	Cursor rawQuery(SupportQuery query);

	Cursor rawQueryWithSignal(SupportQuery query, CancellationSignal signal);

	void setTransactionSuccessful();
}
