/*
 * Builds the home screen: a pull-to-refresh list fed by HomePageAdapter that shows a price-index
 * block and pages of hot news, plus navigation to other screens. onCreateView binds views, creates
 * the data holders, the adapter and the layout manager, empties the lists, then wires refresh and
 * paging, which also starts the first load. getData fetches news page 1 and the price index in
 * parallel into the shared HomePageEntity, and getMoreData appends later pages while currentPage
 * tracks the last page fetched. Events posted on RxBus between onStart and onStop open a menu
 * destination or a news detail page, and jumpActivity turns a request code into the screen to
 * start.
 */
package cn.bravidor.handinfo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.CloudActivity;
import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.HuiLvGuShiActivity;
import cn.bravidor.handinfo.Activity.JiaGeZhiShuActivity;
import cn.bravidor.handinfo.Activity.LiZhongHuanSuanActivity;
import cn.bravidor.handinfo.Activity.PriceHuiZongActivity;
import cn.bravidor.handinfo.Activity.QiHuoShiChangActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.HomePageAdapter;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.HomePageEntity;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.PriceZhiShuResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.CommonRx;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeFragment extends BaseFragment {
    private static HomeFragment fragment;
    /**
     * These holders together make up entity, the single object handed to the adapter;
     * setDefalutValue gives each an empty list before any network reply arrives.
     */
    private AdResults adResults;
    private NewsResults newsResults;
    private PriceZhiShuResults zhiShuResults;
    private HomePageEntity entity;
    /**
     * 首页热点新闻请求的栏目类型
     */
    private static final String[] arr = {"01", "02", "03", "08", "10", "11", "12", "15", "17", "19"};

    private static final String TAG = "HomeFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.returntop)
    ImageButton returntop;
    private HomePageAdapter homePageAdapter;
    @BindView(R.id.timeoutinfo)
    TextView timeoutinfo;
    /**
     * Shows a blocking dialog only while a further news page loads; the first load and
     * pull-to-refresh use the refresh spinner instead.
     */
    LoadingDialogUtil loadingDialogUtil;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last news page requested: set back to 1 on refresh, raised by getMoreData before each
     * request, and lowered again when a request fails.
     */
    private int currentPage = 1;
    private int lastVisibleItem;
    /**
     * Kept so that onStop can end the RxBus listener opened in onStart; a new subscription is made
     * on every start.
     */
    private Subscription eventBusSubscription;

    public HomeFragment() {
        loadingDialogUtil = LoadingDialogUtil.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must come first, because init and initView use returntop and recyclerView, which
        // are null until ButterKnife fills them.
        ButterKnife.bind(this, view);
        // Order matters: init creates entity and its parts, setDefalutValue fills them, and
        // initRefresh needs the adapter and layout manager from initView because it starts the
        // first getData.
        init();
        initView();
        setDefalutValue();
        initRefresh();
        return view;
    }

    private void initView() {
        homePageAdapter = new HomePageAdapter(getActivity());
        homePageAdapter.isNeedAdsAndMenu(true, false);
        // onRefresh passes the same ad ids again, so a refresh restores this starting ad setup.
        homePageAdapter.setAdsId("1", "0");
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(homePageAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here and unsubscribing in onStop keeps the bus listener active only while
        // the fragment is started.
        initEventBus();
        Log.e(TAG,"注册");


    }

    private void initEventBus() {
        // Receives every object posted on the bus; types other than MenuBean and News are ignored.
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof MenuBean) {
                    initTitleMenu(((MenuBean) o).getPoistion());
                } else if (o instanceof News) {
                    title = getActivity().getResources().getString(R.string.zixundetail);
                    // The detail URL carries the news id, the sign value and type 1, and ends with
                    // a GUID parameter that stays empty unless App.GUID is set.
                    URL_FLAG = ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&id=" + ((News) o).getNewsid() + "&SignCS=" + App.SIGNCS + "&type=" + 1 + "&GUID=";
                    if (App.GUID != null) {
                        URL_FLAG = URL_FLAG + App.GUID;
                    }
                    // 1001 is the same code that jumpActivity uses for its HtmlActivity branch,
                    // which onActivityResult replays when a result returns with resultCode 1.
                    CommonRx.newInstance().getIsFreeForNewsOrMrhq(HomeFragment.this, getActivity(), ((News) o).getNewsid(), "1", title, URL_FLAG, 1001, 1, ((News) o).getNtitle());
                }
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                printError((Throwable) o);
            }

            public void printError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps a menu position from 1 to 8 to a screen; other positions do nothing. The web pages for
     * positions 2 and 5 set URL_FLAG and title first, then go through jumpActivity with 1001,
     * which appends the GUID.
     */
    private void initTitleMenu(int poistion) {
        Intent intent = new Intent();
        switch (poistion) {
            case 1://价格指数
                intent.setClass(getActivity(), JiaGeZhiShuActivity.class);
                startActivity(intent);
                break;
            case 2://行情地图
                URL_FLAG = ProjectConfig.BASEURL + "index.php?mod=marketmap&action=GetHangQingMapHtml&SignCS=" + App.SIGNCS + "&GUID=";
                title = getResources().getString(R.string.hangqingmap);
                jumpActivity(1001, null);
                break;
            case 3://价格汇总
                intent.setClass(getActivity(), PriceHuiZongActivity.class);
                intent.putExtra("PageType", 1);
                startActivity(intent);
                break;
            case 4://云
                jumpActivity(1000, null);
                break;
            case 5://数据
                URL_FLAG = ProjectConfig.BASEURL + "index.php?mod=marketdata&action=GetDataHtml&SignCS=" + App.SIGNCS + "&GUID=";
                title = getResources().getString(R.string.shujucenter);
                jumpActivity(1001, null);
                break;
            case 6://期货
                jumpActivity(1002, null);
                break;
            case 7://汇率
                jumpActivity(1003, null);
                break;
            case 8://利中换算
                intent.setClass(getActivity(), LiZhongHuanSuanActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 continues navigation: the original request code picks the screen and
        // the returned extras are reused. For example, requestCode 1003 with resultCode 1 opens
        // HuiLvGuShiActivity.
        if (resultCode == 1)
            jumpActivity(requestCode, data);
    }

    /**
     * Chooses the target screen from a request code: 1000 CloudActivity, 1001 HtmlActivity, 1002
     * QiHuoShiChangActivity, 1003 HuiLvGuShiActivity. Only 1001 attaches the bundle, with url set
     * to URL_FLAG plus App.GUID when one exists and titelname set to the current title.
     */
    private void jumpActivity(int requestCode, Intent data) {
        Intent intent = new Intent();
        Bundle mBundle;
        // A missing intent, or one without extras, gets a fresh bundle, so the 1001 branch can
        // always write into mBundle.
        if (data == null || data.getExtras() == null) {
            mBundle = new Bundle();
        } else {
            mBundle = data.getExtras();
        }
        if (requestCode == 1000) {
            intent.setClass(getActivity(), CloudActivity.class);
        } else if (requestCode == 1001) {
            if (App.GUID != null) {
                mBundle.putString("url", URL_FLAG + App.GUID);
            } else {
                mBundle.putString("url", URL_FLAG);
            }
            mBundle.putString("titelname", title);
            intent.putExtras(mBundle);
            intent.setClass(getActivity(), HtmlActivity.class);
        } else if (requestCode == 1002) {
            intent.setClass(getActivity(), QiHuoShiChangActivity.class);
        } else if (requestCode == 1003) {
            intent.setClass(getActivity(), HuiLvGuShiActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Creates the result holders before setDefalutValue fills them, and makes the return-to-top
     * button scroll smoothly to the first row.
     */
    private void init() {
        adResults = new AdResults();
        newsResults = new NewsResults();
        zhiShuResults = new PriceZhiShuResults();
        entity = new HomePageEntity();
        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                recyclerView.smoothScrollToPosition(0);
            }

        });

    }

    private void initRefresh() {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads news page 1 and the price index, then resets paging so
                // that the next load-more asks for page 2.
                try {
                    getData();
                    currentPage = 1;
                    homePageAdapter.setAdsId("1", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager,getActivity(),returntop).setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData(int newState, int viewPosition) {
                // Loads more only when scrolling has stopped (state 0) and the last visible
                // position is the adapter's final item; with 21 items, viewPosition 20 triggers
                // it.
                if  (newState == 0 && viewPosition+1 == homePageAdapter.getItemCount()) {
                    try {
                        // currentPage is raised before each request, so pages 2 to 10 are fetched.
                        // Once page 10 has loaded, currentPage is 10 and further scrolls only show
                        // the no-more toast.
                        if (currentPage <= 9) {
                            getMoreData();
                        } else {
                            ToastUtil.showMsg_By_String(getActivity(), "已经没有更多了", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        // The first load runs here, after both listeners are attached, so the spinner and the
        // adapter are ready when results arrive.
        try {
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty lists let the adapter render entity before either request answers.
     */
    private void setDefalutValue() {
        adResults.ads = new ArrayList();
        zhiShuResults.zhiShus = new ArrayList();
        newsResults.newses = new ArrayList();
        entity.setAdResults(adResults);
        entity.setNewsResults(newsResults);
        entity.setZhiShuResults(zhiShuResults);
    }

    /**
     * Fetches the next news page and appends it; the page number comes from pre-incrementing
     * currentPage inside the request.
     */
    private void getMoreData() throws JSONException {

        netSubscription = NetWork.getHomePageApi(getActivity(), true).getHotViewList(paramFactory.createGetHotViewList(arr, ++currentPage)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                loadingDialogUtil.initShowDialog(getActivity());
            }
        }).subscribe(new Subscriber<NewsResults>() {
            @Override
            public void onCompleted() {
                loadingDialogUtil.cancelDialog();
            }


            @Override
            public void onError(Throwable e) {
                swipeRefreshWidget.setRefreshing(false);
                NetWorkTools.NetException(getActivity(), e, getView());
                e.printStackTrace();
                loadingDialogUtil.cancelDialog();
                // Undoes the increment so that the next scroll retries the same page. If page 4
                // was requested, currentPage drops from 4 back to 3, and the retry asks for 4
                // again.
                if (currentPage > 1) currentPage--;
            }

            @Override
            public void onNext(NewsResults result) {
                // Appends rather than replaces, so earlier pages stay in the list.
                homePageAdapter.setMoreDatas(result.newses);
            }
        });
        addSubscription(netSubscription);
    }

    /**
     * Starts two independent requests, hot news page 1 and the price index, each of which updates
     * its own part of entity. They are not combined, so either may finish first, and each hides
     * the spinner when it completes or fails.
     */
    private void getData() throws JSONException {
        Observable<NewsResults> newsObservable = NetWork.getHomePageApi(getActivity(), false).getHotViewList(ParamFactory.createFratory().createGetHotViewList(arr, 1));//首页热点文章
        Observable<PriceZhiShuResults> priceZhiShuObservable = NetWork.getHomePageApi(getActivity(), false).getShpiInfo(ParamFactory.createFratory().createGetShpiInfo());//价格指数
        netSubscription = newsObservable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        swipeRefreshWidget.setRefreshing(true);
                    }
                }).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshWidget.setRefreshing(false);
                    }


                    @Override
                    public void onNext(Object nobject) {

                        // Replaces earlier news with page 1 while keeping the price index already
                        // held in entity.
                        entity.setNewsResults((NewsResults) nobject);
                        // The load-more footer appears only when page 1 has more than 15 items: 16
                        // items shows it, 15 hides it.
                        if (((NewsResults) nobject).newses.size()>15)
                            homePageAdapter.isNeedFooterRefresh(true);
                        else
                            homePageAdapter.isNeedFooterRefresh(false);
                        homePageAdapter.setAllDatas(entity);
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError");
                        // On failure the news part becomes an empty list, so the adapter drops the
                        // previous news instead of keeping it.
                        NewsResults n = new NewsResults();
                        n.newses = new ArrayList();
                        entity.setNewsResults(n);
                        homePageAdapter.setAllDatas(entity);
                        swipeRefreshWidget.setRefreshing(false);
                        NetWorkTools.NetException(getActivity(), e, getView());
                        if (currentPage>1)currentPage--;;//加载失败的话重置当前页，不然再次下拉到底部会加载下一页
                    }
                });

        Subscription zhiShuSubscription=priceZhiShuObservable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        swipeRefreshWidget.setRefreshing(true);

                    }
                }).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshWidget.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError");
                        // A price-index failure empties both the news and the index parts of
                        // entity, but only the index block is redrawn through setZhiShu.
                        NewsResults n = new NewsResults();
                        n.newses = new ArrayList();
                        entity.setNewsResults(n);
                        PriceZhiShuResults p = new PriceZhiShuResults();
                        p.zhiShus = new ArrayList();
                        entity.setZhiShuResults(p);
                        homePageAdapter.setZhiShu(entity);
                        swipeRefreshWidget.setRefreshing(false);
                        NetWorkTools.NetException(getActivity(), e, getView());
                    }

                    @Override
                    public void onNext(Object nobject) {
                        // Updates only the index block, leaving the news rows as they are.
                        entity.setZhiShuResults((PriceZhiShuResults) nobject);
                        homePageAdapter.setZhiShu(entity);
                    }
                });
        addSubscription(netSubscription);
        addSubscription(zhiShuSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner runs only while the fragment is resumed; onStop stops it.
        homePageAdapter.startBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        homePageAdapter.stopBanner();
        // Ends the bus listener opened in onStart; the check skips a subscription that has already
        // ended.
        if (!eventBusSubscription.isUnsubscribed())
            eventBusSubscription.unsubscribe();
    }
}
