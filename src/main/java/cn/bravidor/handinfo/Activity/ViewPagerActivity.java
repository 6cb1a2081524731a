/*
 * Provides tab and pager wiring for subclasses: init connects the bound TabLayout and ViewPager
 * through the fpAdapter field. Nothing here sets a layout, binds views or creates the adapter, so
 * a subclass must do all three before calling init.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.SimpleFragmentPagerAdapter;

public class ViewPagerActivity extends BaseActivity {
    @BindView(R.id.tab_menu_layout)
    protected TabLayout tabMenuLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewpager;
    protected SimpleFragmentPagerAdapter fpAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * flag is passed to the adapter before the adapter is attached, so the pager's first pages are
     * created with it already set.
     */
    protected void init(String[] titlesArray, int flag) {
        fpAdapter.setFlag(flag);
        TabLayout.TabLayoutOnPageChangeListener mPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(this.tabMenuLayout);
        this.viewpager.addOnPageChangeListener(mPageChangeListener);
        this.viewpager.setAdapter(fpAdapter);
        // 0 is TabLayout.MODE_SCROLLABLE, which lets the tabs scroll sideways instead of sharing
        // the width.
        this.tabMenuLayout.setTabMode(0);
        this.tabMenuLayout.setVisibility(View.VISIBLE);
        // Runs after setAdapter so the tabs are built from the adapter's pages and their titles.
        this.tabMenuLayout.setupWithViewPager(this.viewpager);
        this.tabMenuLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("此时的tabindx", tab.getPosition() + "");
                // Selecting a tab moves the pager to the same index with a smooth scroll.
                viewpager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
