/*
 * Boxed Integer numbers 0 to 2 for the books, chapters and bookmarks tabs.
 */
package app.cache.constants;

public class ModeConstants
{
	public final static Integer BOOKS_TAB = 0;
	public final static Integer CHAPTERS_TAB = 1;
	public final static Integer BOOKMARKS_TAB = 2;
}
