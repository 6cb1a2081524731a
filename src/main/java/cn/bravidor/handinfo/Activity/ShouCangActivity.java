/*
 * Lists the user's favourited news items from the ShouCangApi service. A tap opens an item's
 * detail through BasePresenter, and a long press removes it after a confirmation dialog. onStart
 * resets to page 1 and reloads every time the screen becomes visible; pull-to-refresh does the
 * same after clearing the adapter, and load-more, which starts disabled, requests the next page.
 * mPage is shared by the list request and its response and error handlers, which use it to decide
 * whether to clear or append and to roll back a failed page. Requests go through netlib's
 * ApiExecutor, which calls the ApiSubscriber callbacks.
 */
package cn.bravidor.handinfo.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterShouCang;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.ShouCangResult;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.network.api.ShouCangApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

import org.json.JSONException;

import retrofit2.Retrofit;

public class ShouCangActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;
    @BindView(R.id.titleName)
    TextView titleName;

    private AdapterShouCang mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page of favourites to request next; on page 1 the adapter is cleared before new items are
     * added.
     */
    private int mPage = 1;
    private BasePresenter mBasePresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
        ButterKnife.bind(this);

        try {
            _init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _init() throws JSONException {
        mBasePresenter = new BasePresenter(this);
        titleName.setText(getResources().getString(R.string.info_shoucang));
        mRecyclerView.setReturnTopView(returntop);

        mAdapter = new AdapterShouCang(this);
        mAdapter.setShouCangLongClick(new AdapterShouCang.onShouCangLongClick() {
            @Override
            public void longClick(final News news, final int position) {
                // Removal happens only after the user confirms; the dialog has no negative button,
                // so dismissing it leaves the favourite in place.
                new AlertDialog.Builder((ShouCangActivity.this))
                        .setMessage(getResources().getString(R.string.info_delshuocang_info))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    delShouCang(position, news);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
            }
        });
        mAdapter.setShouCangClick(new AdapterShouCang.onShouCangClick() {
            @Override
            public void onClick(News news, int position) {
                try {
                    news.setNtitle(news.getTitle());
                    news.setNdate(news.getDate());
                    mBasePresenter.readNewsDetail(news);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Load-more stays off until a response holds more than 100 items.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the adapter before the request, so the
                // list stays blank until the response arrives.
                mPage = 1;
                mAdapter.clearData();
                try {
                    getShouCang();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError rolls it back if the request
                // fails.
                mPage += 1;
                try {
                    getShouCang();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getShouCang() throws JSONException {
        netlib.rx.http.listener.ApiSubscriber callback = new netlib.rx.http.listener.ApiSubscriber<ShouCangResult>() {
            @Override
            public void onNext(ShouCangResult result) {

                // Page 1 clears the adapter again here, so a reload from onStart replaces the
                // earlier list instead of duplicating it.
                if (mPage == 1) {
                    mAdapter.clear();
                }
                mAdapter.setNewses(result.newsList);

                // The server's message is shown after every successful load.
                ToastUtil.showMsg_By_String(ShouCangActivity.this, result.getMessage(), Toast.LENGTH_SHORT);

                // Paging is turned on only when this response has more than 100 items; a response
                // of 100 or fewer, for example 12, turns load-more off.
                if (result.newsList.size() > 100) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onCompleted() {

                // Both spinners are stopped because the same callback serves both refresh and
                // load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

            }

            @Override
            public void onError(Throwable error) {
                // Undoes the increment from onLoadMore so a later attempt asks for the same page,
                // and never goes below page 1; setNoMore then marks the list as finished after any
                // failure.
                if (mPage > 1) {
                    mPage--;
                }
                ToastUtil.showMsg_By_String(ShouCangActivity.this, "加载失败", Toast.LENGTH_SHORT);
                mRecyclerView.setNoMore(true);
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();


            }
        };

        // The executor supplies the Retrofit instance used to build the observable, and mPage is
        // read at that point, so the request uses the latest increment or reset.
        new netlib.rx.http.ApiExecutor(callback, this).execute(new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit
                        .create(ShouCangApi.class)
                        .getShouCang(
                                ParamFactory.createFratory()
                                        .createGetFavoriteNewsOrHQList(mPage));
            }
        });
    }

    /**
     * Asks the server to cancel the favourite for this item and, on success, passes the row
     * position to the adapter's notifyData and shows the server's message.
     */
    public void delShouCang(final int position, final News news) throws JSONException {
        netlib.rx.http.listener.ApiSubscriber callback = new netlib.rx.http.listener.ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                mAdapter.notifyData(position);
                ToastUtil.showMsg_By_String(ShouCangActivity.this, baseResults.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        new netlib.rx.http.ApiExecutor(callback, this).execute(new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {

                return retrofit
                        .create(ShouCangApi.class)
                        .cancelShouCang(
                                ParamFactory.createFratory()
                                        .createCancelShouCang(news));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Each return to the screen starts again from page 1, so the list reflects changes
            // made while it was hidden.
            mPage = 1;
            getShouCang();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
