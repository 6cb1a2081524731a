/*
 * Base class for fragments that ties RxJava request subscriptions to the fragment lifecycle.
 * Subclasses register subscriptions through addSubscription, which puts them into one lazily
 * created CompositeSubscription, and onDestroy cancels all of them together. A single in-flight
 * request kept in netSubscription can also be cancelled on its own. The class also supplies a
 * default title and a ParamFactory in onCreate, a login check based on App.GUID, and back-press
 * and ads-loaded hooks that subclasses override.
 */
package cn.bravidor.handinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.impl.AdsLoadCompleteListenser;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;

import rx.Subscription;

import java.util.List;

/**
 * Fragment基类  主要处理请求生命周期 加Activity基类的异曲同工之妙
 */

public class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment implements AdsLoadCompleteListenser {

    private static final String DEFALUT_CHINALEDID = "0";

    private static final String DEFALUT_MENUID = "1";
    /**
     * 用于关闭所有的订阅
     */
    private rx.subscriptions.CompositeSubscription mCompositeSubscription;

    /**
     * 网络请求的订阅
     */
    protected Subscription netSubscription;

    /**
     * URL
     */
    protected String URL_FLAG = null;

    /**
     * 网络广告数据
     */
    protected AdResults adResults;

    protected String title = null;
    protected List<MenuBean> menuViewList;
    private News news;
    protected ParamFactory paramFactory;
    LoadingDialogUtil loadingDialog;

    public BaseFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The default title comes from a string resource, and subclasses may overwrite it after
        // onCreate.
        title = this.getResources().getString(R.string.zixundetail);
        super.onCreate(savedInstanceState);
        // Subclasses build their request parameters from this factory, so it is only ready after
        // onCreate has run.
        paramFactory = ParamFactory.createFratory();

    }
    /**
     * 单个订阅管理 用于订阅后绑定到集合内 便于取消订阅
     */
    protected void addSubscription(Subscription subscription) {
        // The composite is created on first use, so a fragment that never subscribes never
        // allocates one.
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new rx.subscriptions.CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    /**
     * 取消订阅
     */
    private void unsubcrible() {
        if (mCompositeSubscription != null) {
            // This cancels every subscription registered through addSubscription at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 取消网络请求
     */
    protected void netUnsubscribe() {
        // Only a live subscription is cancelled, so calling this twice, or before any request,
        // does nothing.
        if (netSubscription != null && !netSubscription.isUnsubscribed()) {
            netSubscription.unsubscribe();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, an RxJava CompositeSubscription that has been unsubscribed also unsubscribes
        // anything added to it later.
        unsubcrible();
    }

    /**
     * @param result html内容
     * @param news   点击跳转的新闻
     */
    protected void isHtmlNeedLogin(News news, String result) {
        Log.e("BaseFragment","BaseFragment");
        this.news = news;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * @param resultCode 启动登录页时使用的请求码
     * @return true为未登录（已跳转登录页），false为已登录
     */
    protected boolean setNeedLogin(int resultCode) {
        // Login state depends only on App.GUID: null means logged out. In that case LoginActivity
        // is started with the caller's request code, and the result comes back to this fragment's
        // onActivityResult.
        boolean isNeedLogin = false;
        if (App.GUID == null) {
            isNeedLogin = true;
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivityForResult(intent, resultCode);
        }
        return isNeedLogin;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("sss", "" + toString());
    }
    // 子类重写此方法处理返回键
    public boolean onBackPressed() {
        // By default the fragment reports the back press as handled; subclasses return their own
        // answer.
        return true;
    }

    /**
     * Empty by default; fragments that show ads override it to receive the loaded AdResults.
     */
    @Override
    public void onAdsLoadComplete(AdResults adResults) {
    }
}
