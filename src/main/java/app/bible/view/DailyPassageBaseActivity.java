/*
 * Shows one verse with its date and reference, fades the pieces in, and lets the user step one day
 * back or forward through the verse-of-the-day entries. onCreate wires the views and starts an ad
 * load. It then shows either the verse named by the PASSAGE_BOOK, PASSAGE_CHAPTER and
 * PASSAGE_VERSE extras or today's verse. Both paths end in displayPassage, which stores date,
 * passageText, passageReference and verseId. The day buttons read date, the reader button reads
 * the text and reference, and tapping the passage uses verseId to reopen the verse in the reader.
 */
package app.bible.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.bible.common.util.Analytics;
import app.bible.common.util.Animations;
import app.bible.common.util.DateFormatter;
import app.cache.CoreConfig;
import app.cache.adview.AdViewHolder;
import app.cache.ads.AdLoader;
import app.database.BibleDao;
import app.cache.model.Chapter;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.cache.model.VerseReference;

import static app.reference.ReferenceFormatter.formatChapterVerse;

public abstract class DailyPassageBaseActivity extends AppCompatActivity {
    protected DailyPassageBaseActivity activity;
    protected ImageView previousButton;
    protected ImageView nextButton;
    protected TextView dateView;
    protected TextView referenceView;
    protected TextView passageTextView;
    protected View loadingView;
    protected AdView adView;
    protected Date date;
    /**
     * Stays null until a passage has been displayed; openChapter does nothing while it is null.
     */
    protected Integer verseId = null;
    protected String passageText;
    protected String passageReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //hide status bar
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //hide action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Each extra defaults to -1; only a PASSAGE_BOOK above 0 selects the specific-verse path
        // below.
        int passageBook = getIntent().getIntExtra("PASSAGE_BOOK", -1);
        int passageChapter = getIntent().getIntExtra("PASSAGE_CHAPTER", -1);
        int passageVerse = getIntent().getIntExtra("PASSAGE_VERSE", -1);

        setContentView(getLayoutId());
        final ViewGroup adContainer = (ViewGroup) findViewById(getAdContainerId());
        adView = findViewById(getAdViewId());
        // The ad container stays hidden until the loader runs this callback, which makes it
        // visible.
        new AdLoader("DailyPassage", new AdViewHolder(adView)).load(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(View.VISIBLE);
            }
        }, null, 1000);

        setTitle(getTitleText());
        Toolbar toolbar = findViewById(getToolbarId());
        // A toolbar becomes the support action bar after the default one was hidden above.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goBack();
            }
        });

        ((Button) findViewById(getOpenChapterButtonId())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only leaves the screen; it does not open a verse.
                goBack();

            }
        });

        ((ImageButton) findViewById(getOpenReaderButtonId()))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the currently displayed text and reference to the configured
                        // passage activity. Both are null until displayPassage has run.
                        Intent i = new Intent(activity, CoreConfig.getInstance().getSharePassageActivity());
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        i.putExtra("PASSAGE_ORIGIN", "DailyPassage");
                        i.putExtra("PASSAGE_TEXT", passageText);
                        i.putExtra("PASSAGE_REFERENCE", passageReference);
                        activity.startActivity(i);
                    }
                });

        loadingView = findViewById(getLoadingViewId());

        dateView = (TextView) findViewById(getDateViewId());
        // The date, text and reference start invisible and are revealed by the animations in
        // displayPassage.
        dateView.setVisibility(View.INVISIBLE);

        referenceView = (TextView) findViewById(getReferenceViewId());
        referenceView.setVisibility(View.INVISIBLE);

        passageTextView = (TextView) findViewById(getPassageTextViewId());
        passageTextView.setVisibility(View.INVISIBLE);

        referenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapter();
            }
        });

        passageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChapter();
            }
        });

        previousButton = (ImageView) findViewById(getPreviousButtonId());

        nextButton = (ImageView) findViewById(getNextButtonId());


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the shown date back one calendar day and loads that day's verse; the next
                // button mirrors this with +1.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_YEAR, -1);
                showPassageForDate(cal.getTime());
            }
        });
        // The day buttons stay hidden until a passage is displayed, because their handlers read
        // date, which is set only there.
        previousButton.setVisibility(View.INVISIBLE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_YEAR, 1);
                showPassageForDate(cal.getTime());
            }
        });
        nextButton.setVisibility(View.INVISIBLE);

        if (passageBook > 0) {
            //Show verse of day from specific passage
            Date today = new Date();
            // A specific verse is shown against today's date, so the day buttons then step from
            // today.
            showPassageById(today, passageBook, passageChapter, passageVerse);
        } else {
            //Show daily passage message
            showPassageForDate(new Date());
        }

    }

    /**
     * Leaves this screen first, then asks ReaderState to open the stored verse.
     */
    private void openChapter() {
        if (verseId != null) {
            //Close activity to return to chapter in historic
            goBack();
            ReaderState.getInstance().openVerse(verseId);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getAdContainerId();

    protected abstract int getAdViewId();

    protected abstract int getLoadingViewId();

    protected abstract int getDateViewId();

    protected abstract int getReferenceViewId();

    protected abstract int getPassageTextViewId();

    protected abstract int getPreviousButtonId();

    protected abstract int getNextButtonId();

    protected abstract String getTitleText();

    protected abstract int getToolbarId();

    protected abstract int getOpenChapterButtonId();

    protected abstract int getOpenReaderButtonId();

    /**
     * Hides every passage view and shows the loading view before fetching the verse for the date,
     * so old content is not visible during the lookup. displayPassage reverses this.
     */
    private void showPassageForDate(Date date) {
        //Show loading message
        loadingView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        referenceView.setVisibility(View.INVISIBLE);
        passageTextView.setVisibility(View.INVISIBLE);

        VerseReference verseOfDay = BibleDao.getInstance().getVerseOfDay(date);
        displayPassage(date, verseOfDay);
    }

    /**
     * Unlike showPassageForDate, this does not hide the views first. It is only called from
     * onCreate, where they are already invisible.
     */
    private void showPassageById(Date date, int book, int chapter, int verse) {
        VerseReference verseOfDay = BibleDao.getInstance().getVerse(book, chapter, verse);
        displayPassage(date, verseOfDay);
    }

    private void displayPassage(Date date, VerseReference verseOfDay) {
        this.date = date;

        // The verse's book id selects the Chapter whose title forms the reference.
        final Chapter chapterForVerseOfDay =
                PageIndex.getInstance().getChapter(verseOfDay.getBookId());

        passageText = verseOfDay.getText();
        String chapterName = chapterForVerseOfDay.getTitle();
        int chapterNumber = verseOfDay.getChapter();
        int verseNumber = verseOfDay.getVerseNumber();


        // The date is formatted with DateFormatter.PATTERN in the pt-BR locale.
        dateView.setText(DateFormatter.format(date, DateFormatter.PATTERN,
                new Locale("pt", "BR"), ""));
        // Going by the code, referenceView shows the verse text and passageTextView shows the
        // underlined reference string built below.
        referenceView.setText(passageText);
        passageReference = formatChapterVerse(chapterName, chapterNumber, verseNumber);

        SpannableString content = new SpannableString(passageReference);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        passageTextView.setText(content);

        verseId = verseOfDay.getVerseId();

        //Fade in elements
        loadingView.setVisibility(View.INVISIBLE);

        Animations.fadeIn(dateView).start(1000);
        Animations.fadeIn(previousButton).start(1000);
        // The next button only appears for dates other than today, so stepping forward stops at
        // today.
        if (!DateFormatter.isToday(date)) {
            Animations.fadeIn(nextButton).start(1000);
        }

        //Fade in view
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                referenceView.setAlpha(0f);
                referenceView.setTranslationY(25);
                referenceView.setVisibility(View.VISIBLE);
                referenceView.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(1000)
                        .setListener(null);

                passageTextView.setAlpha(0f);
                passageTextView.setTranslationY(25);
                passageTextView.setVisibility(View.VISIBLE);
                passageTextView.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(1000)
                        .setListener(null);
            }
        }, 250);

    }

    /**
     * Destroys the ad view. Any exception there is logged and reported but does not stop
     * super.onDestroy from running.
     */
    @Override
    protected void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Clears the shared search state, then performs the normal back navigation.
     */
    public void goBack() {
        ReaderState.getInstance().clearSearch();
        activity.onBackPressed();
    }

}
