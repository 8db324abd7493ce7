/*
 * Shared index that numbers every chapter page consecutively from 1. It maps each global page to
 * its Page and each chapter id to its Chapter. It also keeps the testament-to-chapters map and the
 * verse marks that CoreConfig.initialize sets.
 */
package app.cache.model;

import app.bible.common.util.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageIndex
{
	protected int totalPages;
	protected Map<Integer, Page> pages = new HashMap<Integer, Page>();
	protected Map<String, List<Chapter>> chaptersByTestament;
	protected Map<Integer, Chapter> chaptersById;
	protected Map<Integer, VerseMarks> verseMarks;

	protected static PageIndex instance;

	protected PageIndex()
	{
	}

	public static PageIndex getInstance()
	{
		if (instance == null)
		{
			instance = new PageIndex();
		}
		return instance;
	}

	public Chapter getChapter(int chapterId)
	{
		return chaptersById.get(chapterId);
	}

	public Map<String, List<Chapter>> getChaptersByTestament()
	{
		return chaptersByTestament;
	}

	public Map<Integer, VerseMarks> getVerseMarks()
	{
		return verseMarks;
	}

	/**
	 * Unknown page numbers are logged and answered with page 1; if the index is empty or not yet
	 * built, the result is null.
	 */
	public Page getPage(int pageNumber)
	{
		Page page = pages.get(pageNumber);
		if (page == null)
		{
			Analytics.logMessage("Error Loading page: " + pageNumber);
			page = pages.get(1);
		}
		return page;
	}

	public int getTotalPages()
	{
		return totalPages;
	}

	/**
	 * Numbering follows the iteration order of the given map and its lists. For example, chapters
	 * of 3 and 2 pages get start pages 1 and 4, global pages 1 to 5, and totalPages 5.
	 */
	public void indexChapters(Map<String, List<Chapter>> chaptersByTestament)
	{
		this.chaptersByTestament = chaptersByTestament;
		pages = new HashMap<Integer, Page>();
		chaptersById = new HashMap<Integer, Chapter>();
		int totalPages = 1;
		for (List<Chapter> chapters : chaptersByTestament.values())
		{
			for (Chapter chapter : chapters)
			{
				chaptersById.put(chapter.getChapterId(), chapter);
				chapter.setStartPage(totalPages);
				int chapterPage = 0;
				while (chapterPage < chapter.getPageCount())
				{
					// The key is computed before ++chapterPage, so each Page receives its 1-based
					// position within the chapter.
					pages.put(totalPages + chapterPage, new Page(totalPages + chapterPage, chapter, ++chapterPage));
				}
				totalPages = totalPages + chapter.getPageCount();
			}
		}
		this.totalPages = totalPages - 1;
	}

	public void setVerseMarks(Map<Integer, VerseMarks> verseMarkCollections)
	{
		this.verseMarks = verseMarkCollections;
	}
}
