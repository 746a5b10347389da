/*
 * Empty abstract base declaring SupportDatabase; subclasses supply the implementation.
 */
package invalidation;

import sqlite.framework.SupportDatabase;

public abstract class AbstractInvalidationCallback implements SupportDatabase {
}
