/*
 * Shows a paged list of news search results. The extras carry a title string, an int type and a
 * serialized DateBean, and the type also chooses how AdapterSearchResult shows rows. onCreate
 * binds the views, builds the adapter, list and presenter, and then calls getSearchResult for page
 * 1. mPage is shared between the loading listener and the request: page 1 replaces the list and is
 * sent with setShwoPd(true), later pages append, and an error rolls the page back. Tapping a row
 * opens the news detail through HomePageHeaderPresenterI.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterSearchResult;
import cn.bravidor.handinfo.adapter.iterate.NewsBaseAdapter;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.HomePageHeaderPresenterI;
import cn.bravidor.handinfo.network.api.NewsOrMrhqApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public class NewSearchResultActivity extends BaseActivity implements MyRecycleView.OnItemClickListenser<News>{

    /**
     * Keys of the launching Intent's extras, read in _init and each time a request is built.
     */
    public static final String BUNDLE_FLAG_TITLE = "title";
    public static final String BUNDLE_FLAG_TYPE = "type";
    public static final String BUNDLE_FLAG_DATABEAN = "dateBean";

    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;
    @BindView(R.id.titleName)
    TextView titleName;


    private LinearLayoutManager layoutManager;
    private NewsBaseAdapter mAdapter;

    private HomePageHeaderPresenterI mPresenter;

    private Bundle mBundle;
    /**
     * Page currently requested or shown; it starts at 1.
     */
    private int mPage = 1;

    private ApiRequest searchResultApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);
        _initAll();
        // Runs after _initAll, because the request needs mBundle and its callback needs the
        // adapter and list view.
        try {
            getSearchResult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _initAll() {
        _init();
        _initRecyclerView();
        // Created after the list is set up but before any row can be tapped, so onItemClick always
        // finds it set.
        mPresenter = new HomePageHeaderPresenterI(this);
    }

    private void _init() {
        mBundle = getIntent().getExtras();
        // The launching Intent must carry extras; the int type is given to the adapter here and
        // sent again in every request.
        mAdapter = new AdapterSearchResult(this, mBundle.getInt(BUNDLE_FLAG_TYPE));
    }

    private void _initRecyclerView() {
        mAdapter.setOnItemClickListenser(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onNext replace the data rather than append to it.
                mPage = 1;
                try {
                    getSearchResult();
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
                    // Raised before the request so the parameters built from mPage ask for the
                    // next page.
                    mPage++;
                    try {
                        getSearchResult();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    ToastUtil.showMsg_By_String(NewSearchResultActivity.this, getResources().getString(R.string.nomore), 0);
                }
            }
        });


    }

    /*获取搜索结果*/
    private void getSearchResult() throws JSONException {

        ApiSubscriber callback = new ApiSubscriber<NewsResults>() {
            @Override
            public void onNext(NewsResults results) {
                // Page 1, from the first load or a refresh, replaces the list; any higher page is
                // appended.
                if(mPage == 1) {
                    mAdapter.setData(results.newses);
                }else {
                    mAdapter.setMoreData(results.newses);
                }

                // Stops the refresh and load-more spinners once the data is in.
                compeleteLoad();
            }

            @Override
            public void onError(Throwable e) {
                compeleteLoad();
                // Rolls back the increment from onLoadMore; for example, a failed page 2 sets
                // mPage back to 1.
                if(mPage > 1) {
                    mPage--;
                }
            }
        };
        searchResultApi = new ApiRequest() {
            @Override
            public Observable<NewsResults> getObservable(Retrofit retrofit) throws JSONException {
                // The extras are read again on each request, so every page searches with the same
                // title, type and DateBean as the launch.
                return retrofit.create(NewsOrMrhqApi.class).GetNewsOrMrhqList(
                        ParamFactory.createFratory().createGetNewsOrMrhqList(mBundle.getString(BUNDLE_FLAG_TITLE), mBundle.getInt(BUNDLE_FLAG_TYPE),
                                (DateBean)mBundle.getSerializable(BUNDLE_FLAG_DATABEAN), mPage));
            }
        };
        searchResultApi.setBaseUrl(ProjectConfig.BASEURL);
        // Only a page-1 request is sent with setShwoPd set to true.
        if (mPage == 1){
            searchResultApi.setShwoPd(true);
        }else {
            searchResultApi.setShwoPd(false);
        }
        ApiExecutor executor = new ApiExecutor(callback,this);
        executor.execute(searchResultApi);
    }

    private void compeleteLoad() {
        // Stops both the header and the footer, because either one may have started the request.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onItemClick(View view, int position, News item) {
        try {
            // A JSONException from the presenter is only printed.
            mPresenter.readNewsDetail(item);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
