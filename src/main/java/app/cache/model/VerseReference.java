/*
 * Holds one verse's id, book id, chapter number, verse number and text, all fixed at construction
 * because there are no setters.
 */
package app.cache.model;

public class VerseReference
{
	protected String text;
	protected Integer verseId;
	protected Integer bookId;
	protected Integer chapter;
	protected Integer verseNumber;

	public VerseReference(Integer verseId, Integer bookId, Integer chapter, Integer verseNumber, String text)
	{
		this.verseId = verseId;
		this.bookId = bookId;
		this.chapter = chapter;
		this.verseNumber = verseNumber;
		this.text = text;
	}

	public Integer getBookId()
	{
		return bookId;
	}

	public Integer getChapter()
	{
		return chapter;
	}

	public Integer getVerseId()
	{
		return verseId;
	}

	public Integer getVerseNumber()
	{
		return verseNumber;
	}

	public String getText()
	{
		return text;
	}
}
