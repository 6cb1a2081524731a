/*
 * Home page view contract: a loaded HomePageEntity arrives through update, and messages arrive
 * through the inherited showMsg.
 */
package cn.bravidor.handinfo.presenter.iView;

import cn.bravidor.handinfo.bean.HomePageEntity;

public interface IHomePageFragment extends IBaseFragment {
    void update(HomePageEntity homePager);
}
