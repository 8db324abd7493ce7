/*
 * Hash set of integers; adding a duplicate has no effect, and getValues returns the live set.
 */
package app.cache.model;

import java.util.HashSet;
import java.util.Set;

public class IntegerSet
{
	protected Set<Integer> values = new HashSet<Integer>();

	public void add(Integer integer)
	{
		values.add(integer);
	}

	public Set<Integer> getValues()
	{
		return values;
	}
}
