/*
 * Gives out a writable database and switches write-ahead logging; closable.
 */
package sqlite.framework;

import java.io.Closeable;

public interface SupportOpenHelper extends Closeable {
	SupportDatabase getWritableDatabase();

	void setWriteAheadLoggingEnabled(boolean enabled);
}
