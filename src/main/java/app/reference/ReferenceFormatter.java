/*
 * Builds references as title, space, chapter, the configured separator, then one verse or
 * start-end; with ":", ("John", 3, 16, 18) gives "John 3:16-18".
 */
package app.reference;

import app.cache.CoreConfig;

public class ReferenceFormatter {

    public static String formatChapterVerse(String bookTitle, int chapter, int verse){
        return formatVerseRange(bookTitle,chapter,verse,verse);
    }

    public static String formatVerseRange(String bookTitle, int chapter, int verse, int endVerse) {
        return bookTitle + " " + chapter + CoreConfig.getInstance().getSeparator() + ((verse == endVerse) ? "" + verse : verse + "-" + endVerse);
    }
}
