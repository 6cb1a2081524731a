/*
 * Contract for presenters that fill the home header's non-list views: the scrolling ad view and
 * the paged menu.
 */
package cn.bravidor.handinfo.fragment.presenter;

import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

/**
 * 用于针对其他View的处理 如：用于滚动广告button ，submenu
 */

public interface IBasePresenter {
    void setAdView(AdsView adView, String tempClassify, String page);

    void setMenuValue(MenuViewPager menuViewPager);


}
