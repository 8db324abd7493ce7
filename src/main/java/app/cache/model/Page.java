/*
 * Links one page to its chapter and to its 1-based page number inside that chapter, as built by
 * PageIndex.indexChapters.
 */
package app.cache.model;

public class Page
{
	protected Chapter chapter;
	protected Integer pageNumber;

	public Page(Integer page, Chapter chapter, Integer chapterPageNumber)
	{
		this.chapter = chapter;
		this.pageNumber = chapterPageNumber;
	}

	public Chapter getChapter()
	{
		return chapter;
	}

	public Integer getPageNumber()
	{
		return pageNumber;
	}
}
