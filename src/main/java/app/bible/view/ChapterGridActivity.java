/*
 * Shows one button per page of the chapter that holds the reader's current page, in rows that fill
 * the screen width, under a toolbar whose up arrow finishes the activity. onCreate reads the
 * current page from ReaderState and looks it up in PageIndex. It then sizes the grid from the
 * display width and adds each row as a horizontal LinearLayout to the container from getLayoutId.
 * Tapping a button finishes the activity and, half a second later, moves ReaderState to the chosen
 * page. Subclasses supply every layout, view, drawable and color id through the abstract getters.
 */
package app.bible.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.cache.model.Chapter;
import app.cache.model.Page;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.common.util.DimenUtils;

import androidx.core.content.ContextCompat;

public abstract class ChapterGridActivity extends AppCompatActivity {

    protected ChapterGridActivity activity;
    /**
     * Page for the current reading position, set once in onCreate; the click callbacks read it to
     * find the chapter's start page.
     */
    protected Page bookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners below can reach the activity.
        activity = this;
        setContentView(getContentLayoutId());

        PageIndex pageIndex = PageIndex.getInstance();
        Integer pageNumber = ReaderState.getInstance().getCurrentPage();
        // Must resolve to a page with a chapter, because the title, page count and start page all
        // come from it.
        bookInfo = pageIndex.getPage(pageNumber);
        Chapter chapter = bookInfo.getChapter();

        setTitle(chapter.getTitle());
        Toolbar toolbar = findViewById(getToolbarId());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });


        LinearLayout mainLayout = findViewById(getLayoutId());

        /* declare how many buttons you want per row */
        int BUTTONS_PER_ROW;
        // Cell side and per-side margin in pixels; each cell takes viewSize + 2 * margin of
        // horizontal space.
        float viewSize = DimenUtils.dpToPx(50, this);
        float margin = DimenUtils.dpToPx(5, this);


        /*
        * Dynamically get edge which will avoid splitting right & left edge(the row is not found with the same width as other rows)
        * */

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Full display width in pixels, not the width of the container view.
        float width = size.x;

        // Example: on a 1080 px display where dpToPx gives 150 for the cell and 15 for the margin,
        // width becomes 1050 and each cell with its margins takes 180, so floor(1050 / 180) = 5
        // buttons per row; 12 pages then need ceil(12 / 5) = 3 rows.
        width -= (margin * 2);

        /*
        * Get number of buttons for 1 row
        * */
        double numberViewPerRow = Math.floor((double) width / (viewSize + (margin * 2)));


        /* calculate how many rows you need */
        double rows = Math.ceil((double)bookInfo.getChapter().getPageCount() / numberViewPerRow);

        /* dynamically fill the rows with buttons */
        BUTTONS_PER_ROW = (int)numberViewPerRow;

        // A chapter with zero pages gives zero rows and an empty grid.
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            for (int k = 0; k < BUTTONS_PER_ROW; k++) {
                // Zero-based page offset within the chapter; the label shows index + 1 and the
                // click targets startPage + index, so button 1 is the chapter's start page.
                final int index = (i * BUTTONS_PER_ROW + k);

                // reset button attributes for the row
                float viewPerRowSize = DimenUtils.dpToPx(50, this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)viewPerRowSize, (int)viewPerRowSize);
                layoutParams.setMargins((int)margin, (int)margin, (int)margin, (int)margin);
                // Every cell has weight 1, blanks included, so the row shares leftover width
                // equally.
                layoutParams.weight = 1;


                // Cells past the last page become transparent placeholders, so the final row keeps
                // the same cell widths as full rows; in the example, row three shows 11 and 12
                // followed by three blanks.
                if(index >= bookInfo.getChapter().getPageCount()){
                    View empty = new View(this);
                    empty.setBackgroundColor(Color.TRANSPARENT);
                    empty.setLayoutParams(layoutParams);
                    linearLayout.addView(empty);
                }else {
                    Button btn = new Button(this);

                    btn.setBackgroundResource(getButtonBackgroundId());
                    btn.setLayoutParams(layoutParams);

                    btn.setText(""+(index+1));
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

                    // Highlights the cell whose label equals the current page's page number.
                    if(bookInfo.getPageNumber() == (index+1)){
                        btn.setTextColor(ContextCompat.getColor(this, getSelectedColorId()));
                        btn.setTypeface(null, Typeface.BOLD);
                    }

                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The activity finishes first; the page change is posted on the
                            // button's queue and runs 500 ms later.
                            activity.finish();
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReaderState.getInstance().setCurrentPage(bookInfo.getChapter().getStartPage()+index);
                                }
                            },500);
                        }
                    });
                    linearLayout.addView(btn);
                }
            }
            mainLayout.addView(linearLayout);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract int getButtonBackgroundId();

    protected abstract int getSelectedColorId();

    protected abstract int getLayoutId();

    protected abstract int getToolbarId();
}
