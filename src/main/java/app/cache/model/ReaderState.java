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
	protected int textSize = 1;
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

	public void refresh()
	{
		reader.clearSearch();
	}

	public int getTextSize()
	{
		return textSize;
	}

	public BaseMainActivity.PageFragment getCurrentPageView()
	{
		return pageViews.get(textSize);
	}

	public Collection<BaseMainActivity.PageFragment> getAllPageViews()
	{
		return pageViews.values();
	}

	public int getZoomSize()
	{
		return zoomSize;
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
		reader.goToPage(textSize);
	}

	public void applyLayout(int versePosition)
	{
		reader.clearSearch();
		reader.openVerse(versePosition);
	}

	public void putPageView(Integer id, BaseMainActivity.PageFragment page)
	{
		pageViews.put(id, page);
	}

	public void setReader(BaseMainActivity reader)
	{
		this.reader = reader;
	}

	public void setTextSizeSilently(int textSize)
	{
		this.textSize = textSize;
	}

	public void setOption(boolean nightMode)
	{
		reader.setNightMode(nightMode);
	}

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
