/*
 * Lists all chapters grouped by testament, highlights the chapter that holds the reader's current
 * page, and scrolls that chapter into view. onCreateView walks PageIndex's testament map. For each
 * group it adds a bold heading and one row per chapter, with an icon column and an underlined
 * upper-case title, and it adds a separator after the first group only. The highlighted title is
 * kept in selectedView, which onActivityCreated later uses to scroll. A tapped title sets the page
 * silently, opens the configured chapter chooser, closes the host activity and, 500 ms later, sets
 * the same page again through the normal setter.
 */
package app.bible.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.cache.CoreConfig;
import app.cache.model.Chapter;
import app.cache.model.Page;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.common.ui.BaseActivity;
import app.common.util.DimenUtils;
import app.icon.IconHelper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Map;

public abstract class TestamentListFragment extends Fragment {
    protected TestamentListFragment self = this;
    /**
     * Assigned in onCreateView and read by the scroll runnable posted in onActivityCreated.
     */
    protected NestedScrollView scrollView;

    /**
     * Title view of the current chapter, or null when no chapter matched; set during onCreateView,
     * which the fragment lifecycle runs before onActivityCreated.
     */
    protected View selectedView = null;

    protected abstract int getLayoutId();
    protected abstract int getLayoutContainerId();
    protected abstract int getScrollViewId();
    protected abstract int getSelectedColorId();
    
    protected abstract String getOldTestamentLabel();
    protected abstract String getNewTestamentLabel();
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (selectedView != null) {
            // Posted to the view's queue so the window locations are read on a later pass, after
            // the hierarchy built in onCreateView is attached.
            selectedView.post(new Runnable() {
                @Override
                public void run() {
                    int[] selectedViewLocation = new int[2];
                    selectedView.getLocationInWindow(selectedViewLocation);
                    int[] scrollViewLocation = new int[2];
                    scrollView.getLocationInWindow(scrollViewLocation);



                    // The offset is the selected view's window y minus the scroll view's window y;
                    // e.g. 900 and 200 scroll by 700, which puts the title at the top of the
                    // scroll area.
                    scrollView.scrollTo(0, selectedViewLocation[1] - scrollViewLocation[1]);
                }
            });
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
    
        // Sections appear in this map's key iteration order.
        Map<String, List<Chapter>> chaptersByTestament = PageIndex.getInstance().getChaptersByTestament();

        scrollView = root.findViewById(getScrollViewId());
        
        LinearLayout childLayout = root.findViewById(getLayoutContainerId());
        childLayout.removeAllViews();
        childLayout.setPadding(20, 25, 20, 25);
    
        Integer currentPageNumber;
        Page currentPage;
        List<Chapter> chapters;

        currentPageNumber = ReaderState.getInstance().getCurrentPage();
        // Must resolve to a page with a chapter, since each row compares its chapter id against
        // it.
        currentPage = PageIndex.getInstance().getPage(currentPageNumber);

        // the separator is only added after the first testament
        int firstSection = 1;
        for (String key : chaptersByTestament.keySet()) {
            TextView textView = new TextView(getContext());
            // Only the key "old" gets the old label; every other key gets the new label.
            textView.setText(key.equals("old") ? getOldTestamentLabel() : getNewTestamentLabel());
            textView.setTypeface(null, Typeface.BOLD);
            textView.setPadding(25, 25, 0, 25);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            
            childLayout.addView(textView);
            
            chapters = chaptersByTestament.get(key);
            for (int i=0; i < chapters.size(); i++) {
                LinearLayout verse = new LinearLayout(getContext());
                verse.setLayoutMode(LinearLayout.HORIZONTAL);
            
                TextView checkView = new TextView(getContext());
                checkView.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                checkView.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dpToPx(50, getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
                checkView.setTextSize(20);
                checkView.setGravity(Gravity.CENTER);
            
                TextView text = new TextView(getContext());
                final Chapter chapter = chapters.get(i);
                SpannableString content = new SpannableString(chapter.getTitle().toUpperCase());
                content.setSpan(new UnderlineSpan(), 0, chapter.getTitle().length(), 0);
                text.setText(content);
                text.setPadding(25, 25, 0, 25);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setGravity(Gravity.CENTER);

                // A matching row gets the selected color on icon and title, the icon glyph and
                // bold text; other rows keep an empty icon column.
                if (currentPage.getChapter().getChapterId() == chapter.getChapterId()) {
                    checkView.setTextColor(ContextCompat.getColor(getContext(), getSelectedColorId()));
                    IconHelper.getInstance(getContext()).setIcon(checkView, "\ue838");
                    text.setTextColor(ContextCompat.getColor(getContext(), getSelectedColorId()));
                    text.setTypeface(null, Typeface.BOLD);

                    selectedView = text;
                }

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The silent set updates the position before the chooser starts, and the
                        // normal set 500 ms later repeats it after the host has been closed.
                        ReaderState.getInstance().setCurrentPageSilently(chapter.getStartPage());
                        // The target class is the one registered in CoreConfig as the chapter
                        // chooser.
                        Intent intent = new Intent(self.getContext(), CoreConfig.getInstance().getChapterChooserActivity());
                        // The chooser starts before the host closes; the host must be a
                        // BaseActivity for the cast that follows.
                        startActivity(intent);
                        ((BaseActivity) self.getActivity()).closeActivity();
                        root.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ReaderState.getInstance().setCurrentPage(chapter.getStartPage());
                            }
                        }, 500);
                    }
                });
            
                verse.addView(checkView);
                verse.addView(text);
                childLayout.addView(verse);
            }

            // firstSection starts at 1 and drops to 0 after the first separator, which is a 25 px
            // gap, a 1 px dark gray line and another 25 px gap.
            if (firstSection != 0) {
                // add short line
                View spacing = new View(getContext());
                spacing.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25));
                childLayout.addView(spacing);

                // add horizontal line
                View bar = new View(getContext());
                bar.setBackgroundColor(Color.DKGRAY);
                bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                childLayout.addView(bar);

                View footerSpacing = new View(getContext());
                footerSpacing.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25));
                childLayout.addView(footerSpacing);
                firstSection = 0;
            }
        }

        return root;
    }
}
