/*
 * A compiled statement that runs an update or delete, or returns one long.
 */
package sqlite.framework;

public interface SupportStatement extends SupportProgram {
	int executeUpdateDelete();

	long simpleQueryForLong();
}
