/*
 * Keeps verse ids in insertion order without duplicates, alongside a separate map from verse id to
 * a set of bookmark integers.
 */
package app.cache.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VerseMarks
{
	protected Set<Integer> orderedIds = new LinkedHashSet<Integer>();
	protected Map<Integer, IntegerSet> marks = new HashMap<Integer, IntegerSet>();

	public void add(Integer id)
	{
		orderedIds.add(id);
	}

	public IntegerSet getMark(Integer key)
	{
		return marks.get(key);
	}

	public Map<Integer, IntegerSet> getMarks()
	{
		return marks;
	}

	public Set<Integer> getOrderedIds()
	{
		return orderedIds;
	}

	public boolean contains(Integer id)
	{
		return orderedIds.contains(id);
	}

	public void putMark(Integer verseId, IntegerSet bookmarks)
	{
		marks.put(verseId, bookmarks);
	}

	/**
	 * Removes the id from the ordered set only; any entry for it in marks remains.
	 */
	public void remove(Integer id)
	{
		orderedIds.remove(id);
	}
}
