package app.bible.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.q;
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
        H(toolbar);
        A().s(true);
        A().t(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeActivity();
            }
        });

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        tabLayout = findViewById(getTabLayoutId());
        tabLayout.v(0).q(getFirstTabTitle());
        tabLayout.v(1).q(getSecondTabTitle());
        tabLayout.v(2).q(getThirdTabTitle());

        adapter = new TabPagerAdapter(r());
        viewPager = findViewById(getViewPagerId());
        viewPager.setAdapter(adapter);
        viewPager.c(new TabLayout.h_2(tabLayout));

        tabLayout.c(new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g_2 tab) { viewPager.setCurrentItem(tab.f()); }
            
            @Override
            public void a(TabLayout.g_2 tab) {}
            
            @Override
            public void b(TabLayout.g_2 tab) {}
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Integer tab = this.getIntent().getIntExtra("indexTab", 0);
        tabLayout.v(tab).k();
    }

    public class TabPagerAdapter extends q {
        public TabPagerAdapter(m fm) {
            super(fm);
        }

        @Override
        public int c() {
            return 3;
        }

        @Override
        public Fragment p(int pos) {
            if (pos == 0) return getFirstFragment();
            else if (pos == 1) return getSecondFragment();
            else return getThirdFragment();
        }

        @Override
        public CharSequence e(int position) {
            switch (position) {
                case 0:
                    return getFirstTabTitle();
                case 1:
                    return getSecondTabTitle();
                case 2:
                    return getThirdTabTitle();
            }
            return "NONE";
        }
    }
}
