/*
 * Compares two possibly null references: two nulls are equal, and one null alone is not.
 */
package util;

public final class NullSafeEquals
{

	public static boolean safeEquals(Object c1, Object c2)
	{
		if(c1 == c2)
		{
			return true;
		}
		else if(c1 == null || c2 == null)
		{
			return false;
		}
		else
		{
			return c1.equals(c2);
		}
	}

}
