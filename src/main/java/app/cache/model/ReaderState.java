/*
 * Shared state of the reader screen: the reader activity, the current page, the text zoom size,
 * and the page fragments registered by page number. Navigation, search clearing and night mode are
 * passed on to the reader, so setReader must be called before those methods.
 */
package app.cache.model;

import app.bible.view.BaseMainActivity;

import lib.common.base.error.CacheException;
import lib.common.base.util.Prefs;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaderState
{
	protected static ReaderState instance;
	protected BaseMainActivity reader;
	protected int zoomSize;
	protected int currentPage = 1;
	/**
	 * ConcurrentHashMap lets fragments be added or removed while setZoomSize iterates over the
	 * values.
	 */
	protected Map<Integer, BaseMainActivity.PageFragment> pageViews = new ConcurrentHashMap<Integer, BaseMainActivity.PageFragment>();

	protected ReaderState()
	{
	}

	public static ReaderState getInstance()
	{
		if (instance == null)
		{
			instance = new ReaderState();
		}
		return instance;
	}

	public void clearSearch()
	{
		reader.clearSearch();
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * Returns null when no fragment is registered for the current page.
	 */
	public BaseMainActivity.PageFragment getCurrentPageView()
	{
		return pageViews.get(currentPage);
	}

	public Collection<BaseMainActivity.PageFragment> getAllPageViews()
	{
		return pageViews.values();
	}

	public int getZoomSize()
	{
		return zoomSize;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
		reader.goToPage(currentPage);
	}

	public void openVerse(int verseId)
	{
		reader.clearSearch();
		reader.openVerse(verseId);
	}

	public void putPageView(Integer id, BaseMainActivity.PageFragment page)
	{
		pageViews.put(id, page);
	}

	public void setReader(BaseMainActivity reader)
	{
		this.reader = reader;
	}

	/**
	 * Updates the page number without asking the reader to navigate, unlike setCurrentPage.
	 */
	public void setCurrentPageSilently(int currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setNightMode(boolean nightMode)
	{
		reader.setNightMode(nightMode);
	}

	/**
	 * Saves the zoom under BIBLEZOOMSIZE; if saving fails, the error is printed and the zoom is
	 * still applied to every registered fragment.
	 */
	public void setZoomSize(int zoomSize)
	{
		this.zoomSize = zoomSize;
		try
		{
			Prefs.getInstance().putInt("BIBLEZOOMSIZE", zoomSize);
		}
		catch (CacheException e)
		{
			e.printStackTrace();
		}
		for (BaseMainActivity.PageFragment page : pageViews.values())
		{
			page.setTextZoom(zoomSize);
		}
	}

	public void removePageView(Integer pageNumber)
	{
		pageViews.remove(pageNumber);
	}
}
