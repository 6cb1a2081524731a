/*
 * Shows exchange-rate and global-stock quotes in one list, picking one of three lists from a
 * single network result. getHangQingData fetches on an IO thread. Its onNext stores the result in
 * qiHuoResults, and its completion calls setAdapterDatas, which uses currentType to choose the
 * rmb, foreign-exchange or stock list for the adapter. A fetch starts from onCreate, from
 * pull-to-refresh, from a timer that ticks every minute, and from RxBus MenuBean events, which
 * also change currentType. The timer lives from onResume to onPause, and the bus subscription
 * lives from onStart to onStop.
 */
package cn.bravidor.handinfo.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.QiHuoAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.QiHuoResults;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HuiLvGuShiActivity extends BaseActivity {
    public static final String[] TITLES = {"人民币汇率", "外汇汇率", "全球股市"};
    private static final String TAG = "HuiLvGuShiActivity";
    /**
     * Period of the automatic refresh in milliseconds, so 60000 ms is one minute.
     */
    private static final int RUNTIME = 60000;
    private QiHuoAdapter adapter;
    /**
     * Index 0..2 into TITLES that decides which list setAdapterDatas shows. A MenuBean with
     * position 3 sets it to 2, the stock list.
     */
    private int currentType = 0;
    private LinearLayoutManager mLayoutManager;
    private Timer timer;
    private List<MenuBean> menuViewList;
    /**
     * Latest network result. It is written in onNext and read in the completion callback of the
     * same request.
     */
    private QiHuoResults qiHuoResults;
    private Subscription eventBusSubscription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread, so timer ticks posted here run the fetch there. doOnSubscribe touches the refresh
     * widget on the subscribing thread, so calling getHangQingData straight from the timer thread
     * would touch views off the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timer refreshes pass false so no spinner appears. msg.what is not checked.
            getHangQingData(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huilvgushi);
        ButterKnife.bind(this);
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. The menu list must exist before initAdapter hands it to the adapter, and the
     * adapter must exist before initRecyclerView attaches it and before the first fetch fills it.
     */
    private void init() throws JSONException {
        setMenuView();
        initRefresh();
        initAdapter();
        initRecyclerView();
        getHangQingData(true);

    }

    private void setMenuView() {
        menuViewList = new ArrayList<>();
        // The third argument is the position 1..3. The bus handler subtracts 1 from it to get
        // currentType.
        menuViewList.add(new MenuBean(TITLES[0], R.drawable.ic_homepage_menu7, 1));
        menuViewList.add(new MenuBean(TITLES[1], R.drawable.ic_homepage_menu5, 2));
        menuViewList.add(new MenuBean(TITLES[2], R.drawable.ic_homepage_menu4, 3));
    }


    private void initRecyclerView() {
        mLayoutManager = new MyLinearLayoutManager2(HuiLvGuShiActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        recyclerView.setLayoutManager(mLayoutManager);
        // Reaching the end only turns the adapter's footer off, and no further page is requested.
        recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager, this).setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData(int totalItemCount, int lastVisiblePosition) {
                adapter.isNeedFooterRefresh(false);
            }
        }));
    }


    private void initAdapter() {
        adapter = new QiHuoAdapter(this, 1);
        adapter.setTitles(TITLES);
        adapter.isNeedHeader(true);
        adapter.isNeedFooterRefresh(false);
        adapter.setAdsId("1", "8");//广告
        adapter.setMenuItem(menuViewList, 3, 1, true);//是否需要菜单
        adapter.isNeedAdsAndMenu(true, true);
        adapter.addHeaderView(R.layout.view_defalut_recyclerview_header);
        adapter.setType(QiHuoAdapter.TYPE_HQ);
    }

    private void initRefresh() {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared here and shown again by doOnSubscribe, since
                // getHangQingData(true) passes true to setRefreshing.
                swipeRefreshWidget.setRefreshing(false);
                getHangQingData(true);
                adapter.setAdsId("1", "8");
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Subscribing in onStart pairs with unsubscribing in onStop, so menu events are handled
        // only between those two calls.
        initEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
        eventBusSubscription.unsubscribe();
    }

    private void initEventBus() {
        // Receives every bus object and acts only on MenuBean. Each one switches the list and
        // starts a new fetch instead of reusing qiHuoResults.
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class)
                .subscribe(new rx.functions.Action1<Object>() {//事件处理，对相应事件处理
                    @Override
                    public void call(Object o) {
                        if (o instanceof MenuBean) {
                            currentType = ((MenuBean) o).getPoistion() - 1;
                            getHangQingData(false);
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
        addSubscription(eventBusSubscription);
    }


    /**
     * A cancelled java.util.Timer cannot schedule again, so each resume builds a new one. The
     * first tick comes 2 s later, then one every RUNTIME ms.
     */
    private void startTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "SS");
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 2000, RUNTIME);
    }

    /**
     * refresh only decides whether the spinner shows while the request runs. Both cases update the
     * same list.
     */
    private void getHangQingData(final boolean refresh) {
        netSubscription = NetWork.getQiHuoShiChangApi(this).GetGcqhhlSearchList(paramFactory.createGcqhh())//集成网络api
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        swipeRefreshWidget.setRefreshing(refresh);
                    }
                })
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object JsonObject) {
                        onResult((QiHuoResults) JsonObject);
                    }

                    // Only stores the result. The adapter is filled later, in the completion
                    // callback.
                    public void onResult(QiHuoResults qiHuoResults) {
                        adapter.setType(QiHuoAdapter.TYPE_HQ);
                        HuiLvGuShiActivity.this.qiHuoResults = qiHuoResults;
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    // After an error the completion callback does not run, so the adapter keeps
                    // its previous rows.
                    public void onError(Throwable e) {
                        swipeRefreshWidget.setRefreshing(false);
                        NetWorkTools.NetException(HuiLvGuShiActivity.this, e, null);
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        setAdapterDatas(qiHuoResults);
                        swipeRefreshWidget.setRefreshing(false);
                    }
                });
        addSubscription(netSubscription);
    }


    /**
     * Picks the list for currentType; for example, 1 gives waihuiBeanList. A null list, or a
     * currentType outside 0..2, leaves the adapter unchanged.
     */
    private void setAdapterDatas(QiHuoResults qiHuoResults) {
        switch (currentType) {
            case 0:
                if (qiHuoResults.rmbBeanList != null)
                    adapter.setDatas(qiHuoResults.rmbBeanList);
                break;
            case 1:
                if (qiHuoResults.waihuiBeanList != null)
                    adapter.setDatas(qiHuoResults.waihuiBeanList);
                break;

            case 2:
                if (qiHuoResults.gushiBeanList != null)
                    adapter.setDatas(qiHuoResults.gushiBeanList);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a Timer that is already cancelled has no further effect.
        timer.cancel();
    }
}
