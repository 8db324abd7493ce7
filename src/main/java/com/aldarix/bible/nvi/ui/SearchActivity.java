/*
 * Search screen that supplies the base search activity with the list and item layouts, the query
 * input, the results list, the toolbar, and the two text views inside each result item.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.SearchBaseActivity;

import com.aldarix.bible.nvi.R;

public class SearchActivity extends SearchBaseActivity {
    @Override
    protected int getItemLayoutId() { return R.layout.search_container_list_item; }

    @Override
    protected int getLayoutId() { return R.layout.search_container_list; }

    @Override
    protected int getTextViewId() { return R.id.search_list_item_text;}

    /**
     * The book id view is the reference text view in the item layout, which sits beside the
     * matched text view.
     */
    @Override
    protected int getBookIdViewId() { return R.id.search_list_item_textref; }

    @Override
    protected int getQueryInputId() {
        return R.id.search_edittext;
    }

    @Override
    protected int getResultsListId() {
        return R.id.search_resultlist;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar_search;
    }
}
