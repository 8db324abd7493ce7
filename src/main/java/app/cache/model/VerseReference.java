package app.cache.model;

public class VerseReference
{
	protected String label;
	protected Integer book;
	protected Integer chapter;
	protected Integer verse;
	protected Integer endVerse;

	public VerseReference(Integer book, Integer chapter, Integer verse, Integer endVerse, String verseReference)
	{
		this.book = book;
		this.chapter = chapter;
		this.verse = verse;
		this.endVerse = endVerse;
		this.label = verseReference;
	}

	public Integer getChapter()
	{
		return chapter;
	}

	public Integer getVerse()
	{
		return verse;
	}

	public Integer getBook()
	{
		return book;
	}

	public Integer getEndVerse()
	{
		return endVerse;
	}

	public String getLabel()
	{
		return label;
	}
}
