/*
 * Price summary screen built from a paged grid of ten menu entries, an ad banner and a container
 * that holds a PriceHuiZongFragment. The "PageType" extra (default 1) picks the variant: 2 hides
 * the banner, skips ad reloads on refresh, and appends a second string to the title. Menu taps
 * arrive as MenuBean events on RxBus, subscribed from onStart to onStop, and each one replaces the
 * fragment with one for that bean's position. The fragment for type 1 is shown before any menu
 * event.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.fragment.BaseFragment;
import cn.bravidor.handinfo.fragment.PriceHuiZongFragment;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class PriceHuiZongActivity extends BaseActivity {
    private static final String TAG = "PriceHuiZongActivity";
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.convenientBanner)
    AdsView convenientBanner;
    @BindView(R.id.pricecontent)
    FrameLayout pricecontent;
    @BindView(R.id.vocabulary_nested_scroll)
    NestedScrollView vocabularyNestedScroll;
    @BindView(R.id.menuviewpager)
    MenuViewPager menuviewpager;
    @BindView(R.id.titleName)
    TextView titleName;
    private MenuView menuView;
    /**
     * Null only before initMenu first builds it, which keeps the grid from being built twice.
     */
    private List<MenuBean> menus;
    /**
     * Set in onStart and released in onStop.
     */
    private Subscription eventBusSubscription;
    /**
     * The fragment currently placed in pricecontent, replaced on every menu event.
     */
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiagehuizong);
        ButterKnife.bind(this);
        initMenu();
        // Any PageType other than 2, including the default 1, loads banner pictures with "1" and
        // "3".
        if (getIntent().getIntExtra("PageType",1)!=2){
            convenientBanner.getAdPic("1", "3");
        }else {
            convenientBanner.setVisibility(View.GONE);
        }
        initFragment(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().getIntExtra("PageType",1)==2){
            // The title is set on every resume and is the two strings joined with nothing between
            // them.
            titleName.setText(getResources().getString(R.string.huizong)+getResources().getString(R.string.dingzhi));
        }
    }

    private void initMenu() {
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //关闭动画
                swipeRefreshWidget.setRefreshing(false);
                //获取广告
                if (getIntent().getIntExtra("PageType",1)!=2){
                    convenientBanner.getAdPic("1", "3");
                }
            }
        });
        // Ten entries numbered 1 to 10 are added once.
        if (menus == null) {
            menuView = new MenuView(this);
            menus = new ArrayList<>();
            menus.add(new MenuBean(getResources().getString(R.string.gangcai), R.drawable.ic_menu_gangcai, 1));
            menus.add(new MenuBean(getResources().getString(R.string.tegang), R.drawable.ic_menu_tegang, 2));
            menus.add(new MenuBean(getResources().getString(R.string.buxiu), R.drawable.ic_menu_buxiu, 3));
            menus.add(new MenuBean(getResources().getString(R.string.luliao), R.drawable.ic_menu_luliao, 4));
            menus.add(new MenuBean(getResources().getString(R.string.tiekuang), R.drawable.ic_menu_tiekuang, 5));
            menus.add(new MenuBean(getResources().getString(R.string.meijiao), R.drawable.ic_menu_meijiao, 6));
            menus.add(new MenuBean(getResources().getString(R.string.tiehejin), R.drawable.ic_menu_tiehejin, 7));
            menus.add(new MenuBean(getResources().getString(R.string.youse), R.drawable.ic_menu_youse, 8));
            menus.add(new MenuBean(getResources().getString(R.string.huagong), R.drawable.ic_menu_huagong, 9));
            menus.add(new MenuBean(getResources().getString(R.string.shuini), R.drawable.ic_menu_shuini, 10));
            menuView.isNeedChangeBg(true);
            // Pads pass 10 and 1, other devices 5 and 2; the two numbers multiply to 10, the
            // number of entries.
            if (App.isPad()) {
                MenuPagerAdapter gridAdapter = new MenuPagerAdapter(this, menuView.getViews(menus, 10, 1, menuviewpager));
                menuviewpager.setAdapter(gridAdapter);
            } else {
                MenuPagerAdapter gridAdapter = new MenuPagerAdapter(this, menuView.getViews(menus, 5, 2, menuviewpager));
                menuviewpager.setAdapter(gridAdapter);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes on each start; onStop releases it, so events are only handled while the
        // activity is started.
        inntEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Assumes onStart has already set eventBusSubscription.
        if (!eventBusSubscription.isUnsubscribed())
            eventBusSubscription.unsubscribe();
    }

    private void inntEventBus() {
        // Receives every object posted to the default bus; anything that is not a MenuBean is
        // ignored.
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof MenuBean) {
                    MenuBean menuBean = (MenuBean) o;
                    //刷新fragment
                    initFragment(menuBean.getPoistion());
                }
            }
        }, new rx.functions.Action1() {
            // Errors go to an empty onError, so nothing is done with them.
            @Override
            public void call(Object throwable) {
                onError((Throwable) throwable);
            }

            public void onError(Throwable throwable) {
            }
        });
    }

    private void initFragment(int type) {
        //初始化fragment
        fragment = PriceHuiZongFragment.newInstance(type,getIntent().getIntExtra("PageType",1));
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace takes out whatever fragment pricecontent held before.
        transaction.replace(R.id.pricecontent, fragment);
        // commit() schedules the transaction, which then runs later on the main thread.
        transaction.commit();
    }
}
