/*
 * Shows a paged, searchable news list whose query depends on the type argument given to
 * newInstance: type "1" requests one channel set, and any other value requests another.
 * onCreateView binds the views, sets up the list and refresh, builds the channel array in setIds
 * and loads page 1. A page-1 load from startup, refresh or search replaces the list, and scrolling
 * to the last item appends the next page. While the fragment is started, News items posted on
 * RxBus go to isHtmlNeedLogin, and a matching activity result opens HtmlActivity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.NewsAdapter;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日报、评述的fragment
 */

public class RiBaoFragment extends BaseFragment {
    public static final String TYPE = "type";
    public static final String TYPE_RIBAO = "1";
    public static final String TYPE_PINGSHU = "2";
    private static final String TAG = "HangQingFragment";
    /**
     * Built by setIds before the first request and sent with every getData call. It stays null if
     * setIds throws, and a later refresh would then send null.
     */
    private JSONArray ChannelColumnVarietyIds = null;

    @BindView(R.id.search_title)
    EditText searchTitle;
    @BindView(R.id.search_bar)
    TextView searchBar;
    @BindView(R.id.searchView)
    LinearLayout searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    private LinearLayoutManager mLayoutManager;//布局管理者
    private NewsAdapter newsAdapter;
    /**
     * The page last requested. Any page-1 load resets it to 1, and getMoreData advances it before
     * sending its request.
     */
    private int cuurent_page = 1;
    /**
     * Set in onStart and unsubscribed in onStop, so it is non-null whenever onStop follows
     * onStart.
     */
    private Subscription eventBusSubscription;  // EventBus的订阅

    /**
     * Fragment arguments are kept across recreation, so the type stays readable. A fragment
     * created any other way has null arguments, and setIds would then throw NullPointerException,
     * which the JSONException catch does not handle.
     */
    public static RiBaoFragment newInstance(String type)
    {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        RiBaoFragment fragment = new RiBaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_hangqing, null);
        ButterKnife.bind(this, view);
        // init must run before initRefresh, whose scroll listener reads mLayoutManager and
        // newsAdapter.
        init();
        initRefresh();
        try {
            // setIds runs first because getData sends ChannelColumnVarietyIds. If setIds throws,
            // the first load is skipped as well.
            setIds();
            getData(1, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * 根据不同的type设置不同的请求类型
     *
     * @throws JSONException
     */
    private void setIds() throws JSONException {
        JSONArray array = new JSONArray();
        Log.e(TAG, "此时的type:" + getArguments().getString(TYPE));
        // Only the exact string "1" selects this branch, and TYPE_PINGSHU or any other value falls
        // to the else. This branch builds five objects, all with Columnid "185".
        if (getArguments().getString(TYPE).equals(TYPE_RIBAO)) {
            JSONObject object1 = new JSONObject();
            object1.put("Channelid", "02");
            object1.put("Columnid", "185");
            JSONObject object2 = new JSONObject();
            object2.put("Channelid", "04");
            object2.put("Columnid", "185");
            JSONObject object3 = new JSONObject();
            object3.put("Channelid", "11");
            object3.put("Columnid", "185");
            JSONObject object4 = new JSONObject();
            object4.put("Channelid", "08");
            object4.put("Columnid", "185");
            JSONObject object5 = new JSONObject();
            object5.put("Channelid", "01");
            object5.put("Columnid", "185");
            array.put(object1);
            array.put(object2);
            array.put(object3);
            array.put(object4);
            array.put(object5);
        } else {
            // Four objects with Columnid "196"; only the second one also carries a VarietyId.
            JSONObject object1 = new JSONObject();
            object1.put("Channelid", "02");
            object1.put("Columnid", "196");
            JSONObject object2 = new JSONObject();
            object2.put("Channelid", "04");
            object2.put("Columnid", "196");
            object2.put("VarietyId", "c13");
            JSONObject object3 = new JSONObject();
            object3.put("Channelid", "11");
            object3.put("Columnid", "196");
            JSONObject object4 = new JSONObject();
            object4.put("Channelid", "08");
            object4.put("Columnid", "196");
            array.put(object1);
            array.put(object2);
            array.put(object3);
            array.put(object4);
        }
        ChannelColumnVarietyIds = array;
    }

    /**
     * 对控件View进行初始化
     */
    private void init()
    {
        searchView.setVisibility(View.VISIBLE);
        newsAdapter = new NewsAdapter(getActivity());
        // Held as LinearLayoutManager so the scroll listener can call findLastVisibleItemPosition.
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
    }

    /**
     * 注册事件的监听
     */
    @Override
    public void onStart()
    {
        super.onStart();
        initEventBus();
    }

    @Override
    public void onStop()
    {
        super.onStop();
       // Pairs with initEventBus in onStart, so News events posted while the fragment is stopped
       // do not reach isHtmlNeedLogin.
       eventBusSubscription.unsubscribe();
    }
    /**
     * 消息的注册
     */
    private void initEventBus()
    {
        // Each News posted on RxBus while subscribed is passed to isHtmlNeedLogin with "1". Errors
        // go to an empty handler.
        eventBusSubscription = RxBus.getDefault()
                .toObservable(News.class)
                .subscribe(new Action1<News>() {
                    @Override
                    public void call(News newses)
                    {
                        onNewsClicked(newses);
                    }
                    private void onNewsClicked(News news)
                    {
                        isHtmlNeedLogin(news, "1");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        onEventError(throwable);
                    }
                    private void onEventError(Throwable t)
                    {
                    }
                });
    }

    /**
     * 页面返回的结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Acts only when request 1001 returns result code 1, using the inherited URL_FLAG and
        // title. For any other result the new bundle and intent are simply discarded.
        if (resultCode == 1 && requestCode == 1001)
        {
            bundle.putString("url", URL_FLAG);
            bundle.putString("title", title);
            bundle.putString("needPay", "1");
            bundle.putString("needPay", "1");
            intent.putExtras(bundle);
            intent.setClass(getActivity(), HtmlActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新
     */
    private void initRefresh()
    {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Clearing the search box makes later getMoreData pages match the unfiltered page
                // 1 loaded here.
                searchTitle.setText("");
                swipeRefreshWidget.setRefreshing(false);
                getData(1, "");
            }
        });

        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only records the position; loading waits until scrolling stops.
                super.onScrolled(recyclerView, dx, dy);
                //获取加载的最后一个可见视图在适配器的位置。
                lastVisiblePosition = mLayoutManager
                        .findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 items, a last visible index of 19 gives 19 + 1 == 20, so the
                // next page loads when scrolling goes idle. An index of 18 does nothing.
                super.onScrollStateChanged(recyclerView, newState);
                //当屏幕停止滚动，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisiblePosition + 1) == newsAdapter.getItemCount()) {
                    getMoreData();
                }
            }
        });
    }

    /**
     * 获取信息
     *
     * @param page        页码
     * @param searchTitle 标题内容
     */
    private void getData(int page, String searchTitle)
    {
        // Any page-1 request resets the counter, so a search or refresh restarts paging from the
        // top.
        if (page == 1) {
            cuurent_page = 1;
        }
        // The callbacks below capture page and use it to decide whether to replace the list or
        // append to it.
        netSubscription = NetWork.getQiHuoShiChangApi(getActivity())
                .GetNewsList(paramFactory.createHangQing(ChannelColumnVarietyIds, searchTitle, page))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits below subscribeOn, so this runs on the thread calling
                    // subscribe, and the dialog is shown from the main thread.
                    @Override
                    public void call()
                    {
                        loadingDialog.initShowDialog(getActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsResults>() {
                    @Override
                    public void call(NewsResults newsResults)
                    {
                        onNewsResults(newsResults);
                    }
                    private void onNewsResults(NewsResults newsResultsBean) {
                        // Page 1 replaces the list and later pages are added to it.
                        if (page == 1) {

                            newsAdapter.setDatas(newsResultsBean.newses);
                        } else
                        {
                            newsAdapter.setMoreDatas(newsResultsBean.newses);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        onNewsError(throwable);
                    }
                    private void onNewsError(Throwable e) {
                        // The dialog is cancelled on both terminal paths, error here and
                        // completion below.
                        loadingDialog.cancelDialog();
                        NetWorkTools.NetException(getActivity(), e, getView());
                    }
                }, new Action0() {
                    @Override
                    public void call()
                    {
                        loadingDialog.cancelDialog();
                    }
                });
        // Passed to addSubscription in addition to being kept in netSubscription.
        addSubscription(netSubscription);
    }

    /**
     * 获取更多信息
     */
    private void getMoreData()
    {
        // The counter rises before the request, so a failed page is not retried: if page 2 fails,
        // the next scroll to the end asks for page 3.
        cuurent_page++;
        // The search box is read at scroll time. Text typed but not yet searched is therefore used
        // for the next page, and concatenating with "" turns the Editable into a String.
        getData(cuurent_page, "" + searchTitle.getText());
    }
    /**
     * 页面搜索按钮点击事件
     */
    @OnClick(R.id.search_bar)
    public void onClick() {
        // A search always restarts at page 1 and replaces the list with results for the typed
        // title.
        getData(1, "" + searchTitle.getText());
    }
}
