/*
 * Shows a paged list of market quotes for the channel, city, variety and import flag passed in the
 * launching Intent's extras. onCreate binds the views, _init reads the extras and sets the title,
 * _initRecyclerView wires the adapter and the pull-to-refresh and load-more listener, and then
 * getMarketResult fetches the first page. mPage is the state they all share: page 1 replaces the
 * list and is sent with setShwoPd(true), higher pages append, and a failed request rolls the page
 * back. Row taps and news-detail taps inside a row are handed to BasePresenter.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterSecondMarket;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.MaketListResults;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.fragment.presenter.PayPresenter;
import cn.bravidor.handinfo.network.api.MaketDetailListApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.config.Config;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
* 新的行情详情页面
* */
public class NewMarketActivity extends BaseActivity implements MyRecycleView.OnItemClickListenser<CustomMaketBean>{
    //获取bundle传输数据的key
    public static final String BUNDLE_FLAG_CHANNLEID = "ChannelId";
    public static final String BUNDLE_FLAG_CITYNAME = "cityname";
    public static final String BUNDLE_FLAG_PINZHONG = "PinZhong";
    public static final String BUNDLE_FLAG_PINDAO = "pinDaoName";
    public static final String BUNDLE_FLAG_ISIMPORT = "isimport";

    /**
     * Filled once in _init from the extras and read again each time a request is built, so every
     * page is requested with the same channel, city, variety and import flag.
     */
    private String ChannelId = null;
    private String cityname = null;
    /**
     * Must not be null, because _init calls getName on it to build the title.
     */
    private PinZhongS PinZhong = null;
    private String pinDaoName = null;
    private String isimport = null;

    /**
     * Set by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.minTitle)
    TextView minTitle;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;//列表View
    @BindView(R.id.returntop)
    ImageButton returntop;//置顶按钮


    private LinearLayoutManager layoutManager;
    private AdapterSecondMarket mAdapter;

    private BasePresenter mPresenter;
    private PayPresenter payPresenter;

    /**
     * Page currently requested or shown, starting at 1; load-more raises it before the request and
     * onError lowers it again.
     */
    private int mPage = 1;

    private Bundle mBudler = null;

    private News tmpNews = new News();
    /**
     * Holds the most recently tapped row.
     */
    private CustomMaketBean marketBean = null;
    /**
     * Rebuilt on every call to getMarketResult.
     */
    private ApiRequest marketResultApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_layout);
        // Binding must come before _initAll, because _init writes to minTitle and
        // _initRecyclerView configures mRecyclerView.
        ButterKnife.bind(this);
        _initAll();
    }

    /**
     * The adapter is created in _init, so _init must run before _initRecyclerView attaches it, and
     * the first fetch runs only after both. A JSONException is printed and swallowed, which leaves
     * the list empty.
     */
    private void _initAll() {
        _init();
        _initRecyclerView();

        try {
            getMarketResult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _init() {
        payPresenter = new PayPresenter(this);
        mPresenter = new BasePresenter(this);
        mAdapter = new AdapterSecondMarket(this);

        //接受传过来的数据 封装对象
        mBudler = getIntent().getExtras();
        // The launching Intent must carry extras, or mBudler is null here. The title becomes
        // channel, variety name and city joined by spaces plus 行情; for example "A", "B" and "C"
        // give "A B C行情".
        ChannelId = mBudler.getString(BUNDLE_FLAG_CHANNLEID);
        cityname = mBudler.getString(BUNDLE_FLAG_CITYNAME);
        PinZhong = (PinZhongS) mBudler.getSerializable(BUNDLE_FLAG_PINZHONG);
        pinDaoName = mBudler.getString(BUNDLE_FLAG_PINDAO);
        isimport =mBudler.getString(BUNDLE_FLAG_ISIMPORT);
        //标题
        minTitle.setText(pinDaoName+" "+PinZhong.getName()+" "+cityname+"行情");
    }

    private void _initRecyclerView() {
        mAdapter.setOnItemClickListenser(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        mRecyclerView.setReturnTopView(returntop);
        // The two style values are passed straight to the list view.
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    // Resetting to 1 makes onNext replace the list through setData instead of
                    // appending to it.
                    mPage = 1;
                    try {

                        getMarketResult();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }

            @Override
            public void onLoadMore() {
                // The adapter decides whether another page exists; if it does not, the footer is
                // stopped, marked as having no more data, and a toast is shown instead of sending
                // a request.
                if(mAdapter.isLoadMore()) {
                    // Raised before the request so that the API parameters built from mPage ask
                    // for the next page.
                    mPage++;
                    try {
                        getMarketResult();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    ToastUtil.showMsg_By_String(NewMarketActivity.this, getResources().getString(R.string.nomore), 0);
                }
            }
        });
        // A tap on a news entry inside a row opens its detail through the presenter, separately
        // from the whole-row tap handled by onItemClick.
        mAdapter.setOnClickHqDetail(new AdapterSecondMarket.OnClickHqDetail() {
            @Override
            public void onClike(News news) {
                try {
                    mPresenter.readNewsDetail(news);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /*获取行情列表*/
    private void getMarketResult() throws JSONException {
        // onNext does not stop the spinners itself. compeleteLoad runs from onCompleted after a
        // successful response, and from onError on failure.
        ApiSubscriber<MaketListResults> callback = new ApiSubscriber<MaketListResults>() {
            @Override
            public void onNext(MaketListResults results) {
                // A success value of 0 turns off load-more and gives the server message to the
                // adapter; any other value turns load-more back on.
                if (results.getSuccess() == 0){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mAdapter.setMsg(results.getMessage());
                }else {
                    mRecyclerView.setLoadingMoreEnabled(true);
                }
                // On page 1 the data replaces the list, for both the first load and a refresh; on
                // a higher page it is appended.
                if (mPage == 1){
                    mAdapter.setData(results.maketLists);
                }else {
                    mAdapter.setMoreData(results.maketLists);
                }
            }

            @Override
            public void onError(Throwable e) {
                compeleteLoad();
                mRecyclerView.setLoadingMoreEnabled(false);
                // Undoes the increment from onLoadMore; for example, a failed page 3 sets mPage
                // back to 2, so the next request for the following page asks for 3 again.
                if (mPage>1)mPage--;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                compeleteLoad();
            }

        };
        ApiExecutor executor = new ApiExecutor(callback,this);
        marketResultApi = new ApiRequest() {
            @Override
            public Observable<MaketListResults> getObservable(Retrofit retrofit) throws JSONException {
                // Reads ChannelId, cityname, PinZhong, mPage and isimport when the executor asks
                // for the observable, so it uses their values at that moment.
                return retrofit.create(MaketDetailListApi.class).getMaketDetailList(ParamFactory.createFratory().createGetHangQingList(ChannelId,cityname,PinZhong, mPage, isimport));
            }
        };
        marketResultApi.setBaseUrl(ProjectConfig.BASEURL);
        // Only a page-1 request is sent with setShwoPd set to true.
        if(mPage == 1) {
            marketResultApi.setShwoPd(true);
        }else {
            marketResultApi.setShwoPd(false);
        }
        executor.execute(marketResultApi);

    }

    /*加载完成*/
    private void compeleteLoad() {
        // Stops both the refresh header and the load-more footer, because either one may have
        // started the request.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }


    /*item 点击事件*/
    @Override
    public void onItemClick(View view, int position, CustomMaketBean item) {
        marketBean = item;
        try {
            // The presenter opens the detail for the tapped quote; a JSONException is only
            // printed.
            mPresenter.readHangQingDetail(item);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 combined with REQUESTCODE_HANGQING is handled, and that case just
        // writes a log line.
        if (resultCode == 1) {
         switch(requestCode){
             case Config.REQUESTCODE_HANGQING:
                 Log.e("newMarketAc","我回调了");
                 break;
         }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tmpNews = null;
    }
}
