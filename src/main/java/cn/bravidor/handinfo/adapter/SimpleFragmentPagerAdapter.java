/*
 * Pager adapter that serves a fixed array of fragments alongside a parallel array of tab titles.
 * The page count comes from the titles, so the fragment array must hold at least as many entries.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

  private static final String TAG = "FragmentPagerAdapter";

  public static final int ZHISHU_FRAGMENT = 1;

  public static final int QIHUOHANGQING_FRAGMENT = 2;

  private Context mContext;

  private Fragment[] mFragments;

  private String[] titles;

  private Bundle data;

  private int fragmentFlag;

  public SimpleFragmentPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, String[] str,
      Fragment[] fragments) {
    super(fm);
    mContext = context;
    titles = str;
    data = new Bundle();
    mFragments = fragments;

  }

  public void setFlag(int Flag) {
    this.fragmentFlag = Flag;
  }


  @Override
  public Fragment getItem(int position) {

    // Returns the same fragment instance for a position every time. FragmentPagerAdapter calls
    // this only when it has no fragment for that page yet.
    return mFragments[position];
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
