/*
 * A query that supplies its SQL text and binds its own arguments to a statement.
 */
package sqlite.framework;

import invalidation.StatementBinder;

public interface SupportQuery {
	void bindTo(StatementBinder statement);

	String getSql();
}
