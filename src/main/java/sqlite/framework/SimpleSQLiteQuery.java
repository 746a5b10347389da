/*
 * A query given as fixed SQL text with no arguments: getSql returns the text and bindTo binds
 * nothing.
 */
package sqlite.framework;

import invalidation.StatementBinder;

import util.DeviceUtils;

public final class SimpleSQLiteQuery implements SupportQuery {
	public final String query;

	public SimpleSQLiteQuery(String query) {
		DeviceUtils.checkNotNullParameter("query", query);
		this.query = query;
	}

	@Override
	public final String getSql() {
		return this.query;
	}

	@Override
	public final void bindTo(StatementBinder statement) {}
}
