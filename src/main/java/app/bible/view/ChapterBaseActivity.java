/*
 * Displays one chapter's verses and lets the user narrow them to a start–end range, then share
 * that range as plain text or pass it to the passage activity configured in CoreConfig. onCreate
 * resolves the page from the "page" extra and loads its verses. It indexes them by number in
 * versesByNumber and fills two spinners from the same zero-padded number list, so a position means
 * the same verse in either spinner. Each spinner change re-renders through showVerseRange, and
 * both action buttons read the current selections and build text with buildVerseText. Subclasses
 * supply every layout and view id plus the title and share strings.
 */
package app.bible.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bible.common.util.StringUtils;
import app.cache.CoreConfig;
import app.bible.core.R;
import app.database.BibleDao;
import app.cache.model.Page;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.cache.model.VerseReference;

import static app.reference.ReferenceFormatter.formatVerseRange;

public abstract class ChapterBaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate; the anonymous listeners use it to reach goBack and startActivity on this
     * activity.
     */
    protected ChapterBaseActivity activity;
    protected Page chapter;
    protected List<VerseReference> verses;
    /**
     * Maps verse number to verse and is filled in onCreate. showVerseRange and buildVerseText walk
     * number ranges through it, so any number with no entry is simply skipped.
     */
    protected Map<Integer, VerseReference> versesByNumber;
    protected LinearLayout verseContainer;
    protected Spinner startVerseSpinner;
    protected Spinner endVerseSpinner;

    /**
     * Rebuilds verseContainer from scratch. It inflates one row for each verse number from
     * startVerse to endVerse inclusive that exists in versesByNumber, then adds one label row
     * naming the range. Both bounds are verse numbers, not list positions.
     */
    protected void showVerseRange(int startVerse, int endVerse) {
        // Clearing first keeps repeated spinner changes from stacking old rows under the new ones.
        verseContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) ChapterBaseActivity.this.getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = startVerse; i <= endVerse; i++) {
            VerseReference verse = versesByNumber.get(i);

            // A number missing from the map produces no row, so a gap in numbering leaves no blank
            // entry.
            if(verse != null) {
                View verseLayout = inflater.inflate(getVerseItemLayoutId(),
                        verseContainer, false);

                TextView verseNumberView =
                        (TextView) verseLayout.findViewById(getVerseNumberViewId());
                verseNumberView.setText(verse.getVerseNumber() + ".");

                TextView verseText = (TextView) verseLayout.findViewById(getVerseTextViewId());
                verseText.setText(verse.getText());

                verseContainer.addView(verseLayout);
            }
        }

        View rangeLayout = inflater.inflate(getRangeItemLayoutId(),
                verseContainer, false);

        TextView rangeText = (TextView) rangeLayout.findViewById(getRangeTextViewId());

        // The label is the uppercased chapter title, a space, the page number and the separator
        // from getVerseWord, followed by "start-end" or a single number. For example, 3 and 7 end
        // in "3-7", while 3 and 3 end in "3".
        rangeText.setText(chapter.getChapter().getTitle().toUpperCase()
                + " " + chapter.getPageNumber()
                + getVerseWord()
                + (startVerse != endVerse ? startVerse + "-" + endVerse : "" + startVerse)
        );

        verseContainer.addView(rangeLayout);
    }

    /**
     * Separator between the page number and the verse numbers in the range label; subclasses may
     * override it instead of using the CoreConfig value.
     */
    protected String getVerseWord() {
        return CoreConfig.getInstance().getSeparator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before any findViewById call below.
        setContentView(getLayoutId());

        // The "page" extra selects the page from PageIndex and defaults to 0 when absent.
        int chapterNumber = getIntent().getIntExtra("page", 0);
        chapter = PageIndex.getInstance().getPage(chapterNumber);
        // Verses are fetched by the chapter's id and the page number. The code below reads the
        // first and last entries, so this list must not be empty.
        verses =
                BibleDao.getInstance().getChapterVerses(chapter.getChapter().getChapterId(),
                        chapter.getPageNumber());

        versesByNumber = new HashMap<>();

        List<String> versesList = new ArrayList<>();
        for (VerseReference verse : verses) {
            versesByNumber.put(verse.getVerseNumber(), verse);
            // Labels are zero-padded to two digits, so 7 becomes "07". The spinner listeners turn
            // them back into numbers with Integer.parseInt, which reads "07" as 7.
            versesList.add(String.format("%02d", verse.getVerseNumber()));
        }

        setTitle(getTitleText());
        Toolbar myToolbar = (Toolbar) findViewById(getToolbarId());
        setSupportActionBar(myToolbar);

        // getSupportActionBar returns the toolbar installed just above as the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goBack();
            }
        });

        verseContainer = (LinearLayout) findViewById(getVerseContainerId());

        // The initial range covers the whole list, from its first to its last verse number. This
        // matches the spinner selections made below: start at position 0, end at the last
        // position.
        int startVerse = verses.get(0).getVerseNumber();
        int endVerse = verses.get(verses.size() - 1).getVerseNumber();
        showVerseRange(startVerse, endVerse);

        ArrayAdapter<String> startVersesAdapter =
                new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, versesList);
        startVersesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        startVerseSpinner = (Spinner) findViewById(getStartSpinnerId());
        startVerseSpinner.setAdapter(startVersesAdapter);
        startVerseSpinner.setSelection(0);
        startVerseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the new start passes the current end, the end spinner moves to the same
                // position and a single verse is shown. For example, with the end on 3, picking 5
                // as start shows verse 5 alone with both spinners on 5. This works because both
                // spinners share one list order.
                int newStartVerse = Integer.parseInt(parent.getItemAtPosition(position).toString());
                int newEndVerse = Integer.parseInt(endVerseSpinner.getSelectedItem().toString());
                if (newStartVerse <= newEndVerse) {
                    showVerseRange(newStartVerse, newEndVerse);
                } else {
                    endVerseSpinner.setSelection(position);
                    showVerseRange(newStartVerse, newStartVerse);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> endVersesAdapter =
                new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, versesList);
        endVersesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        endVerseSpinner = (Spinner) findViewById(getEndSpinnerId());
        endVerseSpinner.setAdapter(endVersesAdapter);
        endVerseSpinner.setSelection(versesList.size() - 1);
        endVerseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the start listener: an end below the current start pulls the start
                // spinner to the same position and shows only that verse.
                int newEndVerse = Integer.parseInt(parent.getItemAtPosition(position).toString());
                int newStartVerse = Integer.parseInt(startVerseSpinner.getSelectedItem().toString());
                if (newEndVerse >= newStartVerse) {
                    showVerseRange(newStartVerse, newEndVerse);
                } else {
                    startVerseSpinner.setSelection(position);
                    showVerseRange(newEndVerse, newEndVerse);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((ImageButton) findViewById(getShareButtonId())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both spinners are read again at click time, so the shared range is whatever is
                // selected now.
                int startVerse = Integer.parseInt(startVerseSpinner.getSelectedItem().toString());
                int endVerse = Integer.parseInt(endVerseSpinner.getSelectedItem().toString());

                String formattedReference = formatVerseRange(
                        chapter.getChapter().getTitle(),
                        chapter.getPageNumber(),
                        startVerse,
                        endVerse
                );

                // The shared body is the verse lines followed by the formatted reference on its
                // own line. The subject and the chooser title each append the same reference to a
                // prefix supplied by the subclass.
                String verseText = buildVerseText(startVerse, endVerse) + "\n" + formattedReference;

                String subject = getShareSubject() + formattedReference;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, verseText);
                startActivity(Intent.createChooser(sendIntent, getShareTitle() + formattedReference));
                // The activity is left right after the chooser is launched, and goBack also clears
                // the search state.
                goBack();
            }
        });

        ((ImageButton) findViewById(getOpenReaderButtonId()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int startVerse = Integer.parseInt(startVerseSpinner.getSelectedItem().toString());
                        int endVerse = Integer.parseInt(endVerseSpinner.getSelectedItem().toString());

                        String formattedReference = formatVerseRange(
                                chapter.getChapter().getTitle(),
                                chapter.getPageNumber(),
                                startVerse,
                                endVerse
                        );

                        String verseText = buildVerseText(startVerse, endVerse);

                        // Passes the text and reference to the configured passage activity.
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that
                        // activity forward rather than stacking a new one, and this screen then
                        // closes.
                        Intent i = new Intent(activity, CoreConfig.getInstance().getSharePassageActivity());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtra("PASSAGE_ORIGIN", "ShareChapter");
                        i.putExtra("PASSAGE_TEXT", verseText);
                        i.putExtra("PASSAGE_REFERENCE", formattedReference);
                        activity.startActivity(i);
                        goBack();
                    }
                });
    }

    /**
     * Joins the texts of verses startVerse..endVerse with newlines. A newline is added before each
     * later number once the text so far has content, even when that number has no verse. With
     * verses 1 and 3 only, range 1..3 goes from "A" to "A\n" to "A\n\nC". Missing numbers at the
     * start add nothing.
     */
    private String buildVerseText(int startVerse, int endVerse) {
        String verseText = "";
        for (int i = startVerse; i <= endVerse; i++) {
            VerseReference verse = versesByNumber.get(i);
            if (StringUtils.hasText(verseText)) {
                verseText += "\n";
            }
            if (verse != null) {
                verseText += verse.getText();
            }
        }
        return verseText;
    }

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract String getShareSubject();

    protected abstract int getToolbarId();

    protected abstract int getVerseContainerId();

    protected abstract int getVerseItemLayoutId();

    protected abstract int getVerseNumberViewId();

    protected abstract int getVerseTextViewId();

    protected abstract int getRangeItemLayoutId();

    protected abstract int getRangeTextViewId();

    protected abstract int getStartSpinnerId();

    protected abstract int getEndSpinnerId();

    protected abstract int getOpenReaderButtonId();

    protected abstract int getShareButtonId();

    protected abstract String getShareTitle();

    /**
     * Clears the shared ReaderState search, then performs the normal back navigation.
     */
    public void goBack() {
        ReaderState.getInstance().clearSearch();
        activity.onBackPressed();
    }
}
