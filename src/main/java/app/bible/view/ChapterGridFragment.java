/*
 * Fragment form of the chapter page grid. It looks up the reader's current page, writes that
 * page's chapter title into the title view, and fills the container with rows of numbered page
 * buttons sized to the display width. onCreateView does all of this and returns the inflated root.
 * A tapped button closes the hosting activity, which must be a TabbedActivity because of the cast,
 * and 500 ms later moves ReaderState to that page. Subclasses supply the layout, view, drawable
 * and color ids.
 */
package app.bible.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cache.model.Page;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.common.util.DimenUtils;

import androidx.core.content.ContextCompat;

public abstract class ChapterGridFragment extends Fragment {
    /**
     * The fragment itself, for the anonymous click listener, where this refers to the listener.
     */
    protected ChapterGridFragment self = this;
    protected Page bookInfo;
    
    protected abstract int getLayoutId();
    protected abstract int getTitleViewId();
    protected abstract int getLayoutContainerId();
    protected abstract int getButtonBackgroundId();
    protected abstract int getSelectedColorId();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageIndex pageIndex = PageIndex.getInstance();
        Integer pageNumber = ReaderState.getInstance().getCurrentPage();
        // Read on every onCreateView, so a recreated view reflects the page that is current at
        // that moment.
        bookInfo = pageIndex.getPage(pageNumber);
    
        View root = inflater.inflate(getLayoutId(), container, false);
    
        TextView viewTitle = root.findViewById(getTitleViewId());
        viewTitle.setText(bookInfo.getChapter().getTitle());

        LinearLayout mainLayout = root.findViewById(getLayoutContainerId());

        /* declare how many buttons you want per row */
        int BUTTONS_PER_ROW;
        float viewSize = DimenUtils.dpToPx(50, getContext());
        // getContext must be non-null here, since sizing, the window service and every new view
        // depend on it.
        float margin = DimenUtils.dpToPx(5, getContext());


        /*
         * Dynamically get edge which will avoid splitting right & left edge(the row is not found with the same width as other rows)
         * */

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Display width in pixels; the grid is sized to the screen, not to the container.
        float width = size.x;

        // Example: a 720 px display with a 100 px cell and 10 px margin leaves 700, and 700 / 120
        // floors to 5 per row; a 7-page chapter needs ceil(7 / 5) = 2 rows, the second holding 6,
        // 7 and three blank cells.
        width -= (margin * 2);

        /*
         * Get number of buttons for 1 row
         * */
        double numberViewPerRow = Math.floor((double) width / (viewSize + (margin * 2)));


        /* calculate how many rows you need */
        double rows = Math.ceil((double)bookInfo.getChapter().getPageCount() / numberViewPerRow);

        /* dynamically fill the rows with buttons */
        BUTTONS_PER_ROW = (int)numberViewPerRow;

        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            for (int k = 0; k < BUTTONS_PER_ROW; k++) {
                // Zero-based offset into the chapter's pages; the label is index + 1 and the
                // target page is startPage + index.
                final int index = (i * BUTTONS_PER_ROW + k);

                // reset button attributes for the row
                float viewPerRowSize = DimenUtils.dpToPx(50, getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)viewPerRowSize, (int)viewPerRowSize);
                layoutParams.setMargins((int)margin, (int)margin, (int)margin, (int)margin);
                layoutParams.weight = 1;


                // Blank cells fill the tail of the last row so its cells match the widths of full
                // rows.
                if(index >= bookInfo.getChapter().getPageCount()){
                    View empty = new View(getContext());
                    empty.setBackgroundColor(Color.TRANSPARENT);
                    empty.setLayoutParams(layoutParams);
                    linearLayout.addView(empty);
                }else {
                    Button btn = new Button(getContext());

                    btn.setBackgroundResource(getButtonBackgroundId());
                    btn.setLayoutParams(layoutParams);

                    btn.setText(""+(index+1));
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

                    // Highlights the button whose label matches the current page number.
                    if(bookInfo.getPageNumber() == (index+1)){
                        btn.setTextColor(ContextCompat.getColor(getContext(), getSelectedColorId()));
                        btn.setTypeface(null, Typeface.BOLD);
                    }

                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The cast throws ClassCastException if the host is not a
                            // TabbedActivity.
                            TabbedActivity activity = (TabbedActivity) self.getActivity();
                            activity.closeActivity();

                            // Runs 500 ms later on the button's message queue, after closeActivity
                            // has been called.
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

        return root;
    }
}
