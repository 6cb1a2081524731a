/*
 * Screen for the futures-market section, with three modes picked from a menu: quotes, daily
 * reports and commentary. Menu taps, quote-category picks, search keywords and news clicks arrive
 * as RxBus events and are routed to initMenu, getHangQingData or getNews. The bus subscription is
 * made in onStart and dropped in onStop. Both loaders run the API call on an IO thread, show a
 * loading dialog when subscribed, and hand results to one shared QiHuoAdapter on the main thread.
 * The fields type, title and currentPage hold the current mode, search keyword and page, so
 * pull-to-refresh and scroll-to-end loading repeat the last request.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.QiHuoAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.QiHuoResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.config.Config;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiHuoShiChangActivity extends BaseActivity {

    /**
     * Menu labels for the three modes (quotes, daily report, commentary). setMenuView pairs each
     * label with an icon and a position from 1 to 3, which initMenu branches on.
     */
    private static final String[] titles = new String[]{"行情", "日报", "评述"};
    /**
     * Quote category names, handed to the adapter as its titles.
     */
    private static final String[] TITLES = new String[]{"螺纹钢", "热卷", "线材", "焦炭", "焦煤", "铁矿石"};
    /**
     * Values stored in type. On refresh and load-more, "0" selects the quote loader and any other
     * value goes to getNews.
     */
    public static final String TYPE_HANGQING = "0";
    public static final String TYPE_RIBAO = "1";
    public static final String TYPE_PINGSHU = "2";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.returntop)
    ImageButton returntop;

    private LinearLayoutManager mLayoutManager;
    private QiHuoAdapter adapter;
    private Subscription eventBusSubscription;
    private List<MenuBean> menuViewList;
    /**
     * Index that setAdapterDatas switches on. The values 0 to 5 each pick one category list, and
     * any other value leaves the adapter data as it is.
     */
    private int currentHQType = 0;
    /**
     * Holds the latest quote response from onNext until the completion callback passes it to
     * setAdapterDatas.
     */
    private QiHuoResults qiHuoResults = null;
    /**
     * Last news page requested. It is reset to 1 on a mode change, a search or a refresh, raised
     * by load-more, and lowered again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Search keyword sent with news requests; it is set to empty whenever a news mode is opened
     * from the menu.
     */
    private String title = "";
    /**
     * Current mode, one of the TYPE_ constants. initMenu(1) during init sets it before the refresh
     * or scroll listeners can read it.
     */
    private String type;
    private BasePresenter mPresenter;
    private String URL_FLAG;
    private static final String TAG = "QiHuoShiChang";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qihuohangqing);
        ButterKnife.bind(this);
        // A JSONException from building request JSON is only printed, and onCreate carries on.
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setMenuView(){
        menuViewList = new ArrayList<>();
        menuViewList.add(new MenuBean(titles[0], R.drawable.ic_menu_hangqing, 1));
        menuViewList.add(new MenuBean(titles[1], R.drawable.ic_menu_ribao, 2));
        menuViewList.add(new MenuBean(titles[2], R.drawable.ic_menu_pingshu, 3));
    }

    /**
     * Order matters here. The menu list must exist before initAdapter hands it to the adapter, and
     * the adapter must exist before the RecyclerView receives it. initMenu(1) then opens quote
     * mode, which sets type and starts the first load.
     */
    private void init() throws JSONException {

        mPresenter = new BasePresenter(this);
        setMenuView();
        initRefresh();
        initAdapter();
        initRecyclerView();
        initMenu(1);
        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // One adapter serves all three modes. Ads ids, the three-entry menu and a header are set
        // once here, and each loader later switches the adapter's type between TYPE_HQ and
        // TYPE_RB.
        adapter = new QiHuoAdapter(this);
        adapter.setTitles(TITLES);
        adapter.isNeedHeader(true);
        adapter.setAdsId("1", "7");
        adapter.setMenuItem(this.menuViewList, 3, 1, true);
        adapter.isNeedAdsAndMenu(true, true);
        adapter.isNeedHeader(true);
        adapter.addHeaderView(R.layout.view_defalut_recyclerview_header);
        adapter.setType(QiHuoAdapter.TYPE_HQ);
    }

    private void initRecyclerView() {
        mLayoutManager = new MyLinearLayoutManager2(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager, this, returntop)
                .setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
                    @Override
                    public void loadMoreData(int newState, int firstVisibleItem) {
                        // Fires only when scrolling has stopped (state 0 is RecyclerView's idle
                        // state) and the adapter's news start position plus the first visible item
                        // equals the item count.
                        if (newState == 0 && (adapter.getNewsStartPosition() + firstVisibleItem) == adapter.getItemCount()) {
                            // Quote mode has no paging; it fetches the whole quote response again.
                            if (type.equals("0")) {
                                getHangQingData(false);
                            } else {
                                try {
                                    // Paging stops at page 10. With currentPage at 9 the request
                                    // is for page 10. Once currentPage is 10, only the "no more"
                                    // toast (已经没有更多了) appears.
                                    if (currentPage <= 9) {
                                        getNews(type, title, ++currentPage, false);
                                    } else {
                                        ToastUtil.showMsg_By_String(QiHuoShiChangActivity.this, "已经没有更多了", Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }

    private void initRefresh() {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1 and repeats the current mode with the current
                // keyword.
                currentPage = 1;
                // The swipe spinner is hidden at once; the loaders show their own loading dialog
                // while the request runs.
                swipeRefreshWidget.setRefreshing(false);
                adapter.setAdsId("1", "7");
                if (type.equals("0")) {
                    getHangQingData(true);
                } else {
                    try {
                        getNews(type, title, 1, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscription starts in onStart and ends in onStop, bus events are handled
        // only while the screen is started.
        initEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // eventBusSubscription is assigned in onStart, which Android always calls before onStop.
        eventBusSubscription.unsubscribe();
    }

    private void initEventBus() {
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class)
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Dispatch by event class. A MenuBean switches mode by its position, an
                        // Integer picks a quote category, a String is a search keyword for the
                        // current news mode, and a News item is opened through the presenter.
                        if (o instanceof MenuBean) {
                            try {
                                initMenu(((MenuBean) o).getPoistion());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (o instanceof Integer) {
                            // Fetches quotes again; the new index takes effect when the response
                            // completes and reaches setAdapterDatas.
                            currentHQType = (Integer) o;
                            getHangQingData(false);
                        } else if (o instanceof String) {
                            try {
                                title = o.toString();
                                // A new keyword restarts at page 1 in the current mode.
                                currentPage = 1;
                                getNews(type, title, 1, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (o instanceof News) {
                            ((News) o).setType("1");
                            // The article is marked type "1" before the presenter opens its
                            // detail.
                            try {
                                mPresenter.readNewsDetail((News) o);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // Bus errors are only printed. In RxJava 1 an error also ends the
                    // subscription, so no further events arrive until onStart subscribes again.
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Positions match the MenuBean values from setMenuView: 1 is quotes, 2 is daily reports and 3
     * is commentary. Any other position only hides returntop.
     */
    private void initMenu(int poistion) throws JSONException {
        this.returntop.setVisibility(View.GONE);
        if (poistion == 1) {
            adapter.isNeedFooterRefresh(false);
            currentHQType = 0;
            type = TYPE_HANGQING;
            // Quote mode and the two news modes pass these two visibility values in swapped order.
            adapter.setVisiable(View.VISIBLE, View.GONE);
            adapter.isNeedFooterRefresh(false);
            getHangQingData(false);
        } else if (poistion == 2) {
            adapter.clearSearchTitle();
            title = "";
            currentPage = 1;
            adapter.setVisiable(View.GONE, View.VISIBLE);
            adapter.isNeedFooterRefresh(true);
            // The news branches do not set type themselves; getNews stores TYPE_RIBAO or
            // TYPE_PINGSHU in type as its first step.
            getNews(TYPE_RIBAO, "", 1, false);
        } else if (poistion == 3) {
            title = "";
            adapter.clearSearchTitle();
            adapter.isNeedFooterRefresh(true);
            currentPage = 1;
            adapter.setVisiable(View.GONE, View.VISIBLE);
            getNews(TYPE_PINGSHU, "", 1, false);
        }
    }

    /**
     * onNext stores the response in qiHuoResults, and it is rendered only in the completion
     * callback, where currentHQType picks the category list. The dialog is closed on either error
     * or completion.
     */
    private void getHangQingData(boolean isDown) {
        netSubscription = NetWork.getQiHuoShiChangApi(this).GetGcqhhlSearchList(paramFactory.createGcqhh())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.initShowDialog(QiHuoShiChangActivity.this);
                    }
                })
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so the response is cast to QiHuoResults
                        // here.
                        onNext((QiHuoResults) o);
                    }

                    public void onNext(QiHuoResults qiHuoResults) {
                        adapter.isNeedFooterRefresh(false);
                        adapter.setType(QiHuoAdapter.TYPE_HQ);
                        QiHuoShiChangActivity.this.qiHuoResults = qiHuoResults;
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        loadingDialogUtil.cancelDialog();
                        // The throwable is passed to NetWorkTools, and then a generic
                        // network-error toast (网络出错了) is shown.
                        NetWorkTools.NetException(QiHuoShiChangActivity.this, throwable, null);
                        ToastUtil.showMsg_By_String(QiHuoShiChangActivity.this, "网络出错了", Toast.LENGTH_SHORT);
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        setAdapterDatas(qiHuoResults);
                        loadingDialogUtil.cancelDialog();
                    }
                });
        addSubscription(netSubscription);
    }

    /**
     * Stores type so refresh and load-more repeat the same mode. The request carries the channel
     * filter from setIds, the keyword and the page.
     */
    private void getNews(String type, String title, final int page, boolean refresh) throws JSONException {
        this.type = type;
        netSubscription = NetWork.getQiHuoShiChangApi(this).GetNewsList(paramFactory.createHangQing(setIds(type), title, page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.initShowDialog(QiHuoShiChangActivity.this);
                    }
                })
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onNext((NewsResults) o);
                    }

                    public void onNext(NewsResults newsResults) {
                        adapter.isNeedFooterRefresh(true);
                        adapter.setType(QiHuoAdapter.TYPE_RB);
                        // Page 1 replaces the list and later pages append to it, so a search or a
                        // mode switch removes older items.
                        if (page == 1) {
                            adapter.setDatas(newsResults.newses);
                        } else {
                            adapter.setMoreDatas(newsResults.newses);
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        loadingDialogUtil.cancelDialog();
                        ToastUtil.showMsg_By_String(QiHuoShiChangActivity.this, "网络出错了", Toast.LENGTH_SHORT);
                        // Undoes the increment made by load-more, so the same page is requested on
                        // the next scroll to the end. currentPage is never lowered below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        throwable.printStackTrace();
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.cancelDialog();
                    }
                });
        addSubscription(netSubscription);
    }

    /**
     * Opens HtmlActivity for one article, marking the news item type "1" and passing it serialized
     * along with htmlType 2.
     */
    private void isNeedFree(News news) {
        // URL_FLAG is built from the base URL, the news id, App.SIGNCS, type 1 and an empty GUID.
        URL_FLAG = ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&" + "id=" + news.getNewsid() + "&SignCS=" + App.SIGNCS + "&type=" + "1" + "&GUID=";
        news.setType("1");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String needPay = "0";
        bundle.getString("needPay", needPay);
        bundle.putSerializable("news", news);
        bundle.putInt("htmlType", 2);
        intent.putExtras(bundle);
        intent.setClass(this, HtmlActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
        }
        Intent intent = new Intent();
        // For result code 1 on request 1001 or Config.REQUESTCODE_NEWS, HtmlActivity is started
        // again with a new intent that carries no extras.
        if (resultCode == 1 && (requestCode == 1001 || requestCode == Config.REQUESTCODE_NEWS)) {
            intent.setClass(this, HtmlActivity.class);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * "1" 日报，其他 评述
     *
     * @param type
     */
    private JSONArray setIds(String type) throws JSONException {
        // Builds the channel and column filters sent with news requests. Type "1" gets five
        // entries that share one column id. Any other type gets four entries with a different
        // column id, and one of those four also carries a VarietyId.
        JSONArray jsonArray = new JSONArray();
        if (type.equals("1")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Channelid", "02");
            jsonObject.put("Columnid", "185");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("Channelid", "04");
            jsonObject1.put("Columnid", "185");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("Channelid", "11");
            jsonObject2.put("Columnid", "185");

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("Channelid", "08");
            jsonObject3.put("Columnid", "185");

            JSONObject jsonObject4 = new JSONObject();
            jsonObject4.put("Channelid", "01");
            jsonObject4.put("Columnid", "185");

            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
            jsonArray.put(jsonObject4);

        } else {
            JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put("Channelid", "02");
            jsonObject5.put("Columnid", "196");
            JSONObject jsonObject6 = new JSONObject();
            jsonObject6.put("Channelid", "04");
            jsonObject6.put("Columnid", "196");
            jsonObject6.put("VarietyId", "c13");
            JSONObject jsonObject7 = new JSONObject();
            jsonObject7.put("Channelid", "11");
            jsonObject7.put("Columnid", "196");

            JSONObject jsonObject8 = new JSONObject();
            jsonObject8.put("Channelid", "08");
            jsonObject8.put("Columnid", "196");

            jsonArray.put(jsonObject5);
            jsonArray.put(jsonObject6);
            jsonArray.put(jsonObject7);
            jsonArray.put(jsonObject8);
        }
        return jsonArray;
    }

    private void setAdapterDatas(QiHuoResults loadData) {
        // Each case from 0 to 5 shows one category list taken from the same response. Any other
        // index keeps the adapter's current data.
        switch (currentHQType) {
            case 0:
                adapter.setDatas(loadData.lwgBeanList);
                break;
            case 1:
                adapter.setDatas(loadData.rjBeanList);
                break;
            case 2:
                adapter.setDatas(loadData.xcBeanList);
                break;
            case 3:
                adapter.setDatas(loadData.jtBeanList);
                break;
            case 4:
                adapter.setDatas(loadData.jmBeanList);
                break;
            case 5:
                adapter.setDatas(loadData.tksBeanList);
                break;
        }
    }

}
