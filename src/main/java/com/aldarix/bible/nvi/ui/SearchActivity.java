package com.aldarix.bible.nvi.ui;

import app.bible.view.SearchBaseActivity;

import com.aldarix.bible.nvi.R;

public class SearchActivity extends SearchBaseActivity {
    @Override
    protected int getListItemLayoutResId() { return R.layout.search_container_list_item; }

    @Override
    protected int getListLayoutResId() { return R.layout.search_container_list; }

    @Override
    protected int getItemTextId() { return R.id.search_list_item_text;}

    @Override
    protected int getItemRefTextId() { return R.id.search_list_item_textref; }

    @Override
    protected int getSearchEditTextId() {
        return R.id.search_edittext;
    }

    @Override
    protected int getResultListId() {
        return R.id.search_resultlist;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar_search;
    }
}
