/*
 * Hosts three tabs, each a fragment supplied by a subclass, in a ViewPager driven by a TabLayout
 * from the same layout. onCreate sets up the toolbar, labels the tabs and attaches
 * TabPagerAdapter. It also links both directions: pager swipes update the selected tab, and tab
 * taps move the pager. onPostCreate then opens the tab named by the launching intent. The
 * toolbar's up arrow calls closeActivity instead of finish.
 */
package app.bible.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ui.BaseActivity;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedActivity extends BaseActivity {

    protected TabbedActivity activity;
    protected TabPagerAdapter adapter;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    protected abstract int getToolbarId();
    protected abstract int getViewPagerId();
    protected abstract int getTabLayoutId();
    protected abstract int getLayoutResId();

    protected abstract String getTitleText();

    protected abstract String getFirstTabTitle();
    protected abstract String getSecondTabTitle();
    protected abstract String getThirdTabTitle();

    protected abstract TestamentListFragment getFirstFragment();
    protected abstract ChapterGridFragment getSecondFragment();
    protected abstract ChapterListFragment getThirdFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(getLayoutResId());
        setTitle(getTitleText());
        Toolbar toolbar = findViewById(getToolbarId());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeActivity();
            }
        });

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        tabLayout = findViewById(getTabLayoutId());
        // The layout must already declare three tabs, because only their text is set here; a
        // missing tab makes getTabAt return null.
        tabLayout.getTabAt(0).setText(getFirstTabTitle());
        tabLayout.getTabAt(1).setText(getSecondTabTitle());
        tabLayout.getTabAt(2).setText(getThirdTabTitle());

        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(getViewPagerId());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with pager swipes; the tab listener below covers taps in
        // the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) { viewPager.setCurrentItem(tab.getPosition()); }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so tabLayout is set. The extra defaults to 0 and must be 0, 1 or 2,
        // and selecting the tab fires onTabSelected, which moves the pager.
        Integer tab = this.getIntent().getIntExtra("indexTab", 0);
        tabLayout.getTabAt(tab).select();
    }

    /**
     * Inner class so getItem and getPageTitle can call the outer activity's abstract fragment
     * factories and titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            // Any position other than 0 and 1 maps to the third fragment; FragmentPagerAdapter
            // asks for an item only when the fragment manager holds none for that position.
            if (pos == 0) return getFirstFragment();
            else if (pos == 1) return getSecondFragment();
            else return getThirdFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getFirstTabTitle();
                case 1:
                    return getSecondTabTitle();
                case 2:
                    return getThirdTabTitle();
            }
            // Returned for positions outside 0..2.
            return "NONE";
        }
    }
}
