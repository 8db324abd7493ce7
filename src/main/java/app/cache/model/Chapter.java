/*
 * Describes one chapter: its id, book number, title, the number of pages it spans and the global
 * page on which it starts.
 */
package app.cache.model;

public class Chapter
{
	protected int chapterId;
	protected int bookNumber;
	/**
	 * Stays 0 until PageIndex.indexChapters assigns the chapter's first global page number.
	 */
	protected int startPage;
	protected int pageCount;
	protected String title;

	public Chapter(int chapterId, int bookNumber, String chapterTitle, int pageCount)
	{
		this.chapterId = chapterId;
		this.bookNumber = bookNumber;
		this.title = chapterTitle;
		this.pageCount = pageCount;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public int getChapterId()
	{
		return chapterId;
	}

	public int getStartPage()
	{
		return startPage;
	}

	public String getTitle()
	{
		return title;
	}

	public int getBookNumber()
	{
		return bookNumber;
	}

	public void setStartPage(int startPage)
	{
		this.startPage = startPage;
	}
}
