/*
 * Shows a paged list of news or market-quote items that match search criteria passed in the
 * starting intent's extras. It supports pull-to-refresh, loading further pages when the list is
 * scrolled to the end, and a button that scrolls back to the top. onCreate binds views, builds the
 * list and requests page 1; getData runs the request off the main thread, then replaces or appends
 * the adapter data depending on the page. cuurent_page is shared by the request, its empty-result
 * filter, its error handler and getMoreData, which stops paging at page 10. While started, the
 * activity also listens on RxBus for News events and hands them to the presenter.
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
import cn.bravidor.handinfo.adapter.NewsAdapter;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.HomePageHeaderPresenterI;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.config.Config;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import org.json.JSONException;

public class SearchResultActivity extends BaseActivity{

    private static final String TAG = "SearchResultActivity";

    private News news;

    @BindView(R.id.returntop)
    ImageButton returntop;

    private Subscription eventBusSubscription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    private Bundle mBundle;
    /**
     * Page most recently requested, starting at 1; when a later page fails it drops back by one,
     * so the next scroll retries that page.
     */
    private int cuurent_page = 1;

    private NewsAdapter newsAdapter;

    private HomePageHeaderPresenterI mPresenter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        ButterKnife.bind(this);

        // Holds the title, type and dateBean criteria; onStart reads them for the heading and
        // every getData call sends them, so these extras are expected to be present.
        mBundle = getIntent().getExtras();
        init();
        initRefresh();
        getData(1);
    }

    private void init(){
        mPresenter = new HomePageHeaderPresenterI(this);

        newsAdapter = new NewsAdapter(this);
        // The same layout manager is given to LoadMoreDataListener, which uses it to report the
        // last visible position.
        mLayoutManager = new MyLinearLayoutManager2(this);


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));

        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed here and unsubscribed in onStop, so News events are handled only while the
        // activity is started, and each restart creates a fresh subscription.
        initEventBus();

        // Type 1 selects the news heading; any other value selects the market-quote heading,
        // including a missing extra, which getInt reads as 0.
        if(mBundle.getInt("type") == 1)
            tv_title.setText(getResources().getString(R.string.zixun));
        else
            tv_title.setText(getResources().getString(R.string.hangqing));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the subscription made in onStart; stopping without unsubscribing would keep
        // bus events flowing to a hidden screen.
        eventBusSubscription.unsubscribe();
    }


    private void initEventBus() {

        // Each News posted to the bus while started goes to the presenter's readNewsDetail; a
        // JSONException is printed and that event is dropped, and errors from the bus are ignored.
        eventBusSubscription
                = RxBus.getDefault().toObservable(News.class)
                .subscribe(new Action1<News>() {
                    @Override
                    public void call(News obj) {
                        handleNews(obj);
                    }

                    public void handleNews(News news) {
                        try {
                            mPresenter.readNewsDetail(news);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable obj) {
                        handleError(obj);
                    }

                    public void handleError(Throwable e) {

                    }
                });
    }


    /**
     * Builds the detail-page intent for one item: the HTML URL carries the item id, App.SIGNCS,
     * the item type and App.GUID. A type of "1" picks the news-detail title and any other type the
     * quote-detail title.
     */
    private void jump(final News data1) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The separate branch leaves GUID empty when App.GUID is null, because string
        // concatenation would otherwise insert the text "null".
        if (App.GUID == null) {
            bundle.putString("url", ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&id=" + data1.getNewsid() + "&SignCS=" + App.SIGNCS + "&type=" + data1.getType() + "&GUID=");
        } else {
            bundle.putString("url", ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&id=" + data1.getNewsid() + "&SignCS=" + App.SIGNCS + "&type=" + data1.getType() + "&GUID=" + App.GUID);
        }
        if (data1.getType().equals("1")) {
            bundle.putSerializable("title", getResources().getString(R.string.zixundetail));
        } else {
            bundle.putSerializable("title", getResources().getString(R.string.hangqingdetail));
        }
        bundle.putString("needPay", "1");
        intent.putExtra("newsTitle", data1.getNtitle());
        intent.putExtra("newsId", data1.getNewsid());
        intent.putExtras(bundle);
        intent.setClass(this, HtmlActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the Config.REQUESTCODE_NEWS child returns result code 1, its returned intent is
        // reused: it is retargeted at HtmlActivity and started, so the extras it carries go
        // straight to the detail page.
        if (resultCode == 1 && requestCode == Config.REQUESTCODE_NEWS) {
            Intent intent = data;
            intent.setClass(this, HtmlActivity.class);
            startActivity(intent);
        }
    }


    private void initRefresh() {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh spinner is hidden at once instead of when the reload finishes, so it
                // does not show the request's progress.
                swipeRefreshWidget.setRefreshing(false);
                getData(1);
            }
        });

        recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager,this,returntop).setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData(int state, int lastPosition) {
                // Loads more only after scrolling has stopped with the adapter's last item
                // visible; for example, with 20 items that means lastPosition is 19.
                if (state == RecyclerView.SCROLL_STATE_IDLE && lastPosition + 1 == newsAdapter.getItemCount())
                    //加载更多数据...
                    getMoreData();
            }
        }));
    }



    /**
     * Requests one page using the bundle's title, type and date criteria; page 1 replaces the list
     * and any later page is appended. cuurent_page is set first because the filter and the error
     * handler run later and need the page being loaded.
     */
    private void getData(final int page) {

        cuurent_page = page;
        netSubscription =
                NetWork.getNewsOrMrhqApi(this, true)
                        .GetNewsOrMrhqList(paramFactory
                                .createGetNewsOrMrhqList(mBundle.getString("title"), mBundle.getInt("type"), (DateBean) mBundle.getSerializable("dateBean"), page))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<NewsResults, Boolean>() {
                            @Override
                            public Boolean call(NewsResults newsResults) {
                                Boolean flag;
                                // An empty page never reaches the subscriber, so the adapter keeps
                                // its current items; the toast text differs between an empty first
                                // page and running out of further pages.
                                if (newsResults.newses.size() == 0) {
                                    String msg = cuurent_page == 1 ? "没有此类行情/资讯" : "已经没有更多了";
                                    ToastUtil.showMsg_By_String(SearchResultActivity.this, msg, Toast.LENGTH_SHORT);
                                    flag = false;
                                } else flag = true;
                                return flag;
                            }
                        })

                        .subscribe(new Action1<NewsResults>() {
                            @Override
                            public void call(NewsResults newsResults) {

                                handleResults(newsResults);
                            }

                            public void handleResults(NewsResults newsResults) {

                                if (page == 1) {
                                    newsAdapter.setDatas(newsResults.newses);
                                } else {
                                    newsAdapter.setMoreDatas(newsResults.newses);
                                }
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                handleError(throwable);
                            }

                            public void handleError(Throwable e) {
                                // Dismisses the loading dialog kept by the base activity, since a
                                // failed request would otherwise leave it showing.
                                SearchResultActivity.this.loadingDialogUtil.cancelDialog();

                                ToastUtil.showMsg_By_String(SearchResultActivity.this, "网络出错了", Toast.LENGTH_SHORT);

                                // Undoes the increment made in getMoreData so the failed page is
                                // requested again; page 1 stays at 1.
                                if (cuurent_page > 1)
                                    cuurent_page--;
                                e.printStackTrace();
                            }

                        });
    }

    /**
     * Advances only while the page is 9 or less, so the deepest page fetched is 10: at 9 it
     * becomes 10 and loads, and at 10 only the no-more toast appears.
     */
    private void getMoreData() {

        if (cuurent_page <= 9) {
            cuurent_page += 1;
            getData(cuurent_page);
        } else
            ToastUtil.showMsg_By_String(this, "已经没有更多了", Toast.LENGTH_SHORT);
    }
}
