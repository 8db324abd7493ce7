/*
 * Lists every marked verse reference as a tappable row, grouped by chapter in ascending chapter id
 * and, within a chapter, by verse number. The data is PageIndex's verse-mark map. For each
 * chapter, plain ids give a row labelled with the number alone, and each mark entry gives extra
 * rows labelled number:value. createVerseRow builds one row with an icon column and an underlined
 * label, whose click closes the hosting TabbedActivity and then jumps to that verse's page.
 */
package app.bible.view;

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

import androidx.fragment.app.Fragment;

import app.cache.model.Chapter;
import app.cache.model.IntegerSet;
import app.cache.model.PageIndex;
import app.cache.model.VerseMarks;
import app.cache.model.ReaderState;
import app.common.util.DimenUtils;
import app.icon.IconHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChapterListFragment extends Fragment {
    protected ChapterListFragment self = this;
    
    protected abstract int getListContainerId();
    protected abstract int getItemLayoutId();
    
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle bundle) {
        View root = inflator.inflate(getItemLayoutId(), container, false);
    
        LinearLayout childLayout = root.findViewById(getListContainerId());
        childLayout.removeAllViews();
        childLayout.setPadding(20, 25, 20, 25);

        // Copied into a list and sorted so chapters appear in ascending id order whatever the
        // map's iteration order.
        List<Integer> sectionChapterIds = new ArrayList<>(PageIndex.getInstance().getVerseMarks().keySet());
        Collections.sort(sectionChapterIds);

        for (Integer chapterId : sectionChapterIds) {
            Chapter chapter = PageIndex.getInstance().getChapter(chapterId);
            VerseMarks verseMarks = PageIndex.getInstance().getVerseMarks().get(chapterId);

            List<Integer> ordered = new ArrayList<>(verseMarks.getOrderedIds());
            Collections.sort(ordered);

            List<Integer> marked = new ArrayList<>(verseMarks.getMarks().keySet());
            Collections.sort(marked);

            // max is the highest number in either collection, or 0 when both are empty, which
            // skips the chapter.
            Integer max = 0;
            if (ordered.size() > 0) max = ordered.get(ordered.size() - 1);
            if (marked.size() > 0 && marked.get(marked.size() - 1) > max) max = marked.get(marked.size() - 1);

            // Example: ordered ids {3, 1} and marks {2: {5, 4}} give max 3 and rows 1, 2:4, 2:5,
            // 3; for the same number, a plain row comes before its marked rows.
            for (Integer key = 1; key <= max; key++) {
                if (ordered.contains(key)) {
                    childLayout.addView(createVerseRow(root, chapter, key, null));
                }

                if (marked.contains(key)) {
                    IntegerSet verseMark = verseMarks.getMarks().get(key);
                    List<Integer> orderedKeys = new ArrayList<>(verseMark.getValues());
                    Collections.sort(orderedKeys);

                    for (Integer insertKey : orderedKeys) {
                        childLayout.addView(createVerseRow(root, chapter, key, insertKey));
                    }
                }
            }
        }

        return root;
    }

    /**
     * insertKey is null for a plain row; it only changes the label, and navigation uses key alone.
     */
    private LinearLayout createVerseRow(View root, Chapter chapter, Integer key, Integer insertKey) {
        LinearLayout verse = new LinearLayout(getContext());
        verse.setLayoutMode(LinearLayout.HORIZONTAL);

        TextView checkView = new TextView(getContext());
        checkView.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
        checkView.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dpToPx(50, getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
        checkView.setTextSize(18);
        checkView.setGravity(Gravity.CENTER);

        // Every row gets the same icon glyph in its left column.
        IconHelper.getInstance(getContext()).setIcon(checkView, "\ue866");

        TextView text = new TextView(getContext());
        // The label is the upper-cased chapter title, a space and the number, plus :insertKey when
        // present; key 3 with insert 4 gives TITLE 3:4.
        String chapterVerse = chapter.getTitle().toUpperCase() + " " + key;
        if (insertKey != null) chapterVerse += ":" + insertKey;
        SpannableString content = new SpannableString(chapterVerse);
        content.setSpan(new UnderlineSpan(), 0, chapterVerse.length(), 0);
        text.setText(content);
        text.setPadding(25, 25, 0, 25);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a TabbedActivity, or this cast throws.
                TabbedActivity activity = (TabbedActivity) self.getActivity();
                activity.closeActivity();
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // key is 1-based, so key 1 lands on the chapter's start page; this runs
                        // 500 ms after closeActivity.
                        ReaderState.getInstance().setCurrentPage(chapter.getStartPage() + key - 1);
                    }
                }, 500);
            }
        });

        verse.addView(checkView);
        verse.addView(text);

        return verse;
    }
}
