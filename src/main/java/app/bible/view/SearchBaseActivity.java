/*
 * Runs a case-insensitive substring search over verse text and lists the matches. Each match shows
 * its occurrences in bold and a book chapter:verse label. A search starts from the keyboard search
 * action, or from an ACTION_SEARCH intent at launch or via onNewIntent. Each search replaces the
 * list adapter with a new cursor-backed one. Tapping a result closes the screen and asks
 * ReaderState to open that verse by its row id.
 */
package app.bible.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import app.database.DatabaseOpener;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;

public abstract class SearchBaseActivity extends AppCompatActivity {
    protected SearchBaseActivity activity;
    protected ListView resultsList;
    protected EditText queryInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(getLayoutId());
        Toolbar myToolbar = (Toolbar) findViewById(getToolbarId());
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goBack();
            }
        });

        queryInput = (EditText) findViewById(getQueryInputId());

        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(queryInput.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        resultsList = (ListView) findViewById(getResultsListId());

        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goBack();
                // The item id is the row's _id, which the query aliases from the verse id. goBack
                // runs first, then the verse is opened.
                ReaderState.getInstance().openVerse((int)id);
            }
        });

        handleIntent(getIntent());
    }

    protected abstract int getLayoutId();

    protected abstract int getToolbarId();

    protected abstract int getQueryInputId();

    protected abstract int getResultsListId();

    protected abstract int getItemLayoutId();

    protected abstract int getTextViewId();

    protected abstract int getBookIdViewId();

    protected void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            performSearch(query);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent keeps getIntent in step with the search being shown.
        setIntent(intent);
        handleIntent(intent);
    }

    protected void performSearch(final String query) {
        SQLiteDatabase database = DatabaseOpener.open();
        // The id column is aliased to _id because cursor adapters require a column of that name.
        // The column order here fixes the indexes the binder uses below: 1 text, 2 bookid, 3
        // chapter, 4 number.
        String sql = "SELECT id as _id, text, bookid, chapter, number from verse where text like ? COLLATE NOCASE";
        // The query is bound as a parameter and wrapped in % wildcards, so it matches anywhere
        // inside the text.
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + query + "%"});

        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, getItemLayoutId(), cursor,
                new String[]{"text", "bookid"},
                new int[]{getTextViewId(), getBookIdViewId()}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Column 1 (text) is rebuilt with every case-insensitive occurrence of the query
                // in bold. For the text "Love one another, love" and the query "love", the result
                // is bold "Love", plain " one another, ", then bold "love". Matched text keeps its
                // original casing because it is cut from the original string.
                if(columnIndex == 1) {
                    String text = cursor.getString(columnIndex);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    int index = 0;
                    while (true) {
                        int nextIndex = text.toLowerCase().indexOf(query.toLowerCase(), index);
                        // An empty query would match at the same index forever, so the loop breaks
                        // at once and the text is shown plain.
                        if(nextIndex == -1 || query.isEmpty())
                            break;
                        builder.append(text.substring(index, nextIndex));
                        int endOfMatchIndex = nextIndex + query.length();
                        SpannableString spanString = new SpannableString(text.substring(nextIndex, endOfMatchIndex));
                        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
                        builder.append(spanString);
                        index = endOfMatchIndex;
                    }
                    builder.append(text.substring(index));
                    ((TextView)view).setText(builder, TextView.BufferType.SPANNABLE);
                    return true;
                } else if(columnIndex == 2) {
                    Integer bookId = cursor.getInt(columnIndex);
                    Integer chapter = cursor.getInt(3);
                    Integer verse = cursor.getInt(4);

                    String chapterName = PageIndex.getInstance().getChapter(bookId).getTitle().toUpperCase();

                    ((TextView)view).setText(""+chapterName+" "+chapter+":"+verse);

                    return true;
                } else {
                    // Other columns fall back to the adapter's default binding.
                    return   false;
                }
            }
        });
        // changeCursor(null) closes the previous adapter's cursor before the new adapter replaces
        // it.
        if (resultsList.getAdapter() != null) ((SimpleCursorAdapter) resultsList.getAdapter()).changeCursor(null);
        resultsList.setAdapter(mAdapter);

        //Hide the keyboard and show the query in the input
        resultsList.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) SearchBaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(queryInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                queryInput.setText("");
                queryInput.append(query);

                queryInput.clearFocus();
                resultsList.requestFocus();
            }
        }, 0);

    }

    public void goBack() {
        // Clears the shared search state, then performs the normal back navigation.
        ReaderState.getInstance().clearSearch();
        activity.onBackPressed();
    }

}
