/*
 * Immutable container that either holds one non-null value or is empty. The empty case is a null
 * field, and a() returns a single shared empty instance.
 */
package j$.util;

import java.util.NoSuchElementException;

public final class Optional<T>
{
	private static final Optional b = new Optional<>();
	private final Object a;
	
	private Optional()
	{
		this.a = null;
	}
	
	private Optional(Object value)
	{
		// Only c calls this constructor, so every non-empty instance holds a value that passed
		// through requireNonNull.
		this.a = Objects.requireNonNull(value);
	}
	
	public static Optional a()
	{
		return b;
	}
	
	public static Optional c(Object obj)
	{
		return new Optional<>(obj);
	}
	
	public final Object b()
	{
		// On the empty instance this throws NoSuchElementException instead of returning null.
		if (this.a == null) throw new NoSuchElementException("No value present");
		return this.a;
	}
	
	@Override
	public final boolean equals(Object object)
	{
		if (this == object) return true;
		else if (!(object instanceof Optional))
		{
			return false;
		}
		else
		{
			Optional optional = (Optional) object;
			// Instances are equal when their values are, so c(1) equals another c(1), and empty
			// equals only empty.
			return Objects.equals(this.a, optional.a);
		}
	}
	
	@Override
	public final int hashCode()
	{
		// Empty hashes to 0; otherwise the hash matches the value's hash.
		return this.a != null ? this.a.hashCode() : 0;
	}
	
	public boolean isPresent()
	{
		return this.a != null;
	}
	
	@Override
	public final String toString()
	{
		// For example, c(5) prints Optional[5].
		return this.a != null ? String.format("Optional[%s]", this.a) : "Optional.empty";
	}
}
