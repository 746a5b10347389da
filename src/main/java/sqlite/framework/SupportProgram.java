/*
 * Binds parameter values by index. bindBlob takes the value first and the index second.
 */
package sqlite.framework;

import java.io.Closeable;

public interface SupportProgram extends Closeable {
	void bindBlob(byte[] value, int index);

	void bindLong(int index, long value);

	void bindNull(int index);

	void bindString(int index, String value);
}
