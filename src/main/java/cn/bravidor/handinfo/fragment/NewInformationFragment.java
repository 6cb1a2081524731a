/*
 * Shows a pull-to-refresh news list whose mode comes from the ADAPTERTYPE argument: 1 for column
 * news, 2 for the user's customised list. onCreateView builds everything in a fixed order. It
 * reads the mode and creates the InformationPresent, sets up the adapter and list, then adds a
 * header with a banner, a quick-entry menu and column tabs. The presenter drives loading through
 * the ColumnChangerListenser callbacks. The column and hot request builders share mPage: page 1
 * replaces the list and later pages are appended. Column, hot and custom list requests all stop
 * the list's refresh and load-more indicators when they finish or fail.
 */
package cn.bravidor.handinfo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.iterate.AdapterInformation;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.InformationPresent;
import cn.bravidor.handinfo.network.api.DingZhiApi;
import cn.bravidor.handinfo.network.api.HomePageApi;
import cn.bravidor.handinfo.network.api.QiHuoShiChangApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * Serves as the presenter's column listener and as the adapter's item-click listener, so both
 * route their events back into this fragment.
 */
public class NewInformationFragment extends MainFragment implements InformationPresent.ColumnChangerListenser, MyRecycleView.OnItemClickListenser<News> {
    private LinearLayoutManager layoutManager;
    private AdapterInformation mAdapter;

    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;

    /**
     * 1 资讯
     * 2 定制资讯
     */
    private int TYPE = 1;

    /**
     * 当前的页数
     */
    private int mPage = 1;

    private InformationPresent mPresenter;
    private MenuViewPager menuViewPager;
    private AdsView adsView;
    /**
     * Bundle key for the list mode; its value is read into TYPE and should be ADPTYPE_ZIXUN (1) or
     * ADPTYPE_DINGZHIZIXUN (2).
     */
    public static final String ADAPTERTYPE = "adaptertype";
    public static final int ADPTYPE_DINGZHIZIXUN = 2;
    public static final int ADPTYPE_ZIXUN = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootview = inflater.inflate(R.layout.fragment_home_new, null);
        // Binding must come before _initAll, because every setup step uses the bound mRecyclerView
        // or returntop.
        ButterKnife.bind(this, rootview);

        try {
            _initAll();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootview;
    }

    private void _initAll() throws JSONException {
        // The order matters: _init sets TYPE and creates mPresenter, the adapter needs TYPE, and
        // the header steps and getData need both the presenter and the adapter.
        _init();
        _initRecycleView();
        _initHeader();
    }

    private void _init() {
        Bundle bundle = getArguments();
        // getArguments() must not be null here. Bundle.getInt returns 0 for a missing key, which
        // matches neither mode: getData then requests nothing, and the banner is still shown.
        TYPE = bundle.getInt(ADAPTERTYPE);
        mPresenter = new InformationPresent(this);
    }

    /**
     * 初始化轮播广告等 RecycleView 头部信息
     */
    private void _initHeader() throws JSONException {
        // Inflated against the activity's content root with attachToRoot false, so layout params
        // resolve but the view is added only through addHeaderView.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(header);
        _initAdView(header);
        _initMenuView(header);
        _initColumnView(header);
        // Runs last, so in custom mode the adapter and header exist before results arrive.
        getData();
    }

    /**
     * 初始化轮播广告
     */
    private void _initAdView(View header) {
        adsView = (AdsView) header.findViewById(R.id.convenientBanner);
        // Custom mode hides the banner and requests no ads; any other mode asks the presenter to
        // fill it with the arguments "2" and "0".
        if (TYPE == 2) {
            adsView.setVisibility(View.GONE);
        } else {
            adsView.setVisibility(View.VISIBLE);
            mPresenter.setAdView(adsView, "2", "0");
        }
    }

    /**
     * 初始化快速入口按钮
     */
    private void _initMenuView(View header) {
        // The null check means the presenter fills the menu only the first time for this fragment
        // instance.
        if (menuViewPager == null) {
            menuViewPager = (MenuViewPager) header.findViewById(R.id.menuview);
            mPresenter.setMenuValue(menuViewPager);
        }
    }

    /**
     * 初始化栏目
     */
    private void _initColumnView(View header) {
        TabLayout tabLayout_column = (TabLayout) header.findViewById(R.id.tab_menu_layout);
        tabLayout_column.setVisibility(View.VISIBLE);
        // TYPE is passed so the presenter can build the tabs for the current mode.
        mPresenter.setColumValue(tabLayout_column, TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Custom mode hides the inherited app bar every time the fragment starts.
        if (TYPE == 2) {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    private void getData() throws JSONException {
        // Column mode requests nothing here; its lists arrive through loadNews and loadHotNews.
        // Custom mode loads its list immediately.
        switch (TYPE) {
            case ADPTYPE_ZIXUN:
                break;
            case ADPTYPE_DINGZHIZIXUN:
                getCustomInfo();
                break;
            default:
                break;
        }

    }

    private void _initRecycleView() throws JSONException {
        // 创建适配器
        mAdapter = new AdapterInformation(getActivity(), TYPE);
        mAdapter.setOnItemClickListenser(this);
        // Registers this fragment so the presenter's column callbacks below reach it.
        mPresenter.setColumnChangerListenser(this);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));

        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Load-more stays off until a first page returns exactly 100 items.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    // The page is reset before refreshData, so the next response replaces the list
                    // instead of appending to it.
                    mPage = 1;
                    mPresenter.refreshData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore() {
                // When the adapter reports nothing more to load, the indicators stop, the footer
                // is set to no-more, and a toast is shown instead of a request.
                if (mAdapter.isLoadMore()) {
                    // Incremented before the request so the observable asks for the next page;
                    // onError rolls it back if the request fails.
                    mPage++;
                    try {
                        mPresenter.getMoreData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    ToastUtil.showMsg_By_String(getActivity(), getResources().getString(R.string.nomore), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Shared by the list requests: it ends both the refresh and load-more indicators, and it shows
     * the toolbar only when the banner holds at least one ad.
     */
    private void completeLoading() {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (adsView.getAdsCount() > 0) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onItemClick(View v, int position, News data) {
        try {
            // The item is marked with type "1" before the presenter opens its detail.
            data.setType("1");
            mPresenter.readNewsDetail(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ApiRequest hotNewsApi = null;

    /**
     * 获取热门信息
     */
    private void getHotNews(final String[] typeIds) throws JSONException {
        // Page 1 replaces the adapter data and later pages are appended. A full page of 100 items
        // turns load-more on, a shorter page turns it off, and an empty page shows the server's
        // message. Example: page 1 returns 100 items, so load-more is enabled; scrolling raises
        // mPage to 2 and those items are appended.
        ApiSubscriber apiObserver = new ApiSubscriber<NewsResults>() {

            @Override
            public void onNext(NewsResults o) {
                if (mPage == 1) {
                    if (o.newses.size() == 100) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    } else {
                        if (o.newses.size() == 0) {
                            ToastUtil.showMsg_By_String(getActivity(), o.getMessage(), Toast.LENGTH_SHORT);
                        }
                        mRecyclerView.setLoadingMoreEnabled(false);
                    }
                    mAdapter.setData(o.newses);
                } else {
                    mAdapter.setMoreData(o.newses);
                }
            }

            @Override
            public void onError(Throwable e) {
                completeLoading();
                super.onError(e);
                // Undoes the onLoadMore increment so the next attempt asks for the same page.
                // Example: page 3 fails, mPage drops back to 2, and the next load-more requests 3
                // again. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                completeLoading();
            }
        };
        ApiExecutor apiCall = new ApiExecutor(apiObserver, this);
        hotNewsApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // mPage is read from the field when the executor asks for the observable, so the
                // request uses the page current at that moment.
                return retrofit.create(HomePageApi.class).getHotViewList(ParamFactory.createFratory().createGetHotViewList(typeIds, mPage));
            }
        };
        hotNewsApi.setBaseUrl(ProjectConfig.BASEURL);
        // setShwoPd is true only for the first page; appended pages pass false.
        if (mPage == 1) {
            hotNewsApi.setShwoPd(true);
        } else {
            hotNewsApi.setShwoPd(false);
        }
        apiCall.executeForFragment(hotNewsApi);
    }

    private ApiRequest newsApi = null;

    /**
     * 获取栏目信息
     */
    private void getNews(final JSONArray params) throws JSONException {
        // Uses the same page, load-more and rollback handling as getHotNews, but for a column
        // given as a JSON array of class ids.
        ApiSubscriber apiObserver = new ApiSubscriber<NewsResults>() {

            @Override
            public void onNext(NewsResults o) {
                if (mPage == 1) {
                    if (o.newses.size() == 100) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                    } else {
                        mRecyclerView.setLoadingMoreEnabled(false);
                        if (o.newses.size() == 0) {
                            ToastUtil.showMsg_By_String(getActivity(), o.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                    mAdapter.setData(o.newses);
                } else {
                    mAdapter.setMoreData(o.newses);
                }
            }

            @Override
            public void onError(Throwable e) {
                completeLoading();
                super.onError(e);
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                completeLoading();
            }
        };

        ApiExecutor apiCall = new ApiExecutor(apiObserver, this);
        newsApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // The second parameter is always an empty string here.
                return retrofit.create(QiHuoShiChangApi.class).GetNewsList(ParamFactory.createFratory().createHangQing(params, "", mPage));
            }
        };
        newsApi.setBaseUrl(ProjectConfig.BASEURL);
        if (mPage == 1) {
            newsApi.setShwoPd(true);
        } else {
            newsApi.setShwoPd(false);
        }
        apiCall.executeForFragment(newsApi);
    }

    private ApiRequest customInfoApi = null;

    /**
     * 获取定制信息
     */
    private void getCustomInfo() throws JSONException {
        // The custom list is not paged: each result replaces the adapter data, and mPage is
        // neither read nor changed.
        ApiSubscriber apiObserver = new ApiSubscriber<QuDingZhiInfoListResults>() {

            @Override
            public void onNext(QuDingZhiInfoListResults result) {
                mAdapter.setData(result.getInfoList);
            }

            @Override
            public void onError(Throwable e) {
                completeLoading();
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                completeLoading();
            }
        };
        ApiExecutor apiCall = new ApiExecutor(apiObserver, this);
        customInfoApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DingZhiApi.class).getQuDingZhiInfoList(ParamFactory.createFratory().createDingZhiInfo());
            }
        };
        customInfoApi.setShwoPd(true);
        customInfoApi.setBaseUrl(ProjectConfig.BASEURL);
        apiCall.executeForFragment(customInfoApi);
    }

    private ApiRequest setCustomInfoApi = null;

    /**
     * 设置定制信息
     */
    private void setCustom(final String name, final String classIds) throws JSONException {
        // There is no onError override here, so failures get only the base ApiSubscriber handling.
        ApiSubscriber apiObserver = new ApiSubscriber<BaseResults>() {

            @Override
            public void onNext(BaseResults result) {
                // Shows the message the server returns for the save.
                ToastUtil.showMsg_By_String(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                try {
                    // After the save completes, the custom list is reloaded so the new choice
                    // appears.
                    getCustomInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ApiExecutor apiCall = new ApiExecutor(apiObserver, this);
        setCustomInfoApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DingZhiApi.class).getDingZhi(ParamFactory.createFratory().creaZiXun(name, classIds));
            }
        };
        setCustomInfoApi.setBaseUrl(ProjectConfig.BASEURL);
        setCustomInfoApi.setShwoPd(true);
        apiCall.executeForFragment(setCustomInfoApi);
    }

    @Override
    public void onAdsLoadComplete(AdResults data) {
        // With ads, the app bar is hidden and the toolbar is shown and handed to the list. Without
        // ads, the app bar returns and the list gets no toolbar.
        if (data.ads.size() > 0) {
            appBarLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            mRecyclerView.setToolbar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setToolbar(null);
        }
    }

    @Override
    public void loadNews(JSONArray classIds, int is_kx) {
        try {
            // is_kx is set on the adapter before the request, so the rows that arrive are built
            // with the column's flag.
            mAdapter.setIs_kx(is_kx);
            getNews(classIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetPage() {
        // Makes the next column or hot request fetch page 1 and replace the list rather than
        // append to it.
        mPage = 1;
    }

    @Override
    public void loadHotNews(String[] typeIds) {
        try {
            // Hot lists always set is_kx to 0 on the adapter.
            mAdapter.setIs_kx(0);
            getHotNews(typeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCustomeColunm(String name, String classIds) {
        try {
            // Forwards the presenter's customisation to setCustom, which saves it and then reloads
            // the custom list.
            setCustom(name, classIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCuntom() {
        try {
            // Reloads the custom list on the presenter's request.
            getCustomInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
