/*
 * Shows the current user's SMS messages in a pull-to-refresh list with an ad banner in its header.
 * onCreateView binds the views, then creates the adapter and BasePresenter, configures the list,
 * adds the header, and requests the messages. A refresh reloads both the messages and the ads.
 * There is no paging: load-more is disabled and its callback is empty. The toolbar becomes visible
 * whenever the banner holds ads, both after an SMS request finishes and in onAdsLoadComplete.
 */
package cn.bravidor.handinfo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.iterate.AdapterSms;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.DaunXinResult;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.network.api.DuanXinApi;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * 短信
 */
public class NewMessageFragment extends MainFragment {
    private LinearLayoutManager layoutManager;
    private AdapterSms mAdapter;

    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;

    BasePresenter mPresenter;

    private AdsView adsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_home_new, null);
        ButterKnife.bind(this, rootview);
        try {
            _initAll();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootview;
    }

    private void _initAll() throws JSONException {
        // _init must come first, because it creates the adapter that _initRecycleView attaches and
        // the presenter that the header uses.
        _init();
        _initRecycleView();
        _initRecycleViewHeader();
        getSmsData();
    }

    private void _init() {
        mAdapter = new AdapterSms(getActivity());
        mPresenter = new BasePresenter(this);

        // Pinch font gestures on the list pass the old size, the new size and the first-event flag
        // to the adapter.
        mRecyclerView.setOnFontGestureListener(new MyRecycleView.OnFontGestureListener() {
            @Override
            public void onChange(int oldFontsize, int newFontsize, boolean isFirst) {
                mAdapter.setFont(oldFontsize, newFontsize, isFirst);
            }
        });
    }

    private void _initRecycleViewHeader() {
        // Inflated against the activity's content root without attaching it, so the header is
        // added only through addHeaderView.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(header);
        _initAdView(header);
    }

    private void _initAdView(View header) {
        adsView = (AdsView) header.findViewById(R.id.convenientBanner);
        // The presenter fills this banner using the arguments "5" and "0".
        mPresenter.setAdView(adsView, "5", "0");
    }

    private void _initRecycleView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));

        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more stays off for the whole life of the list, which is why onLoadMore below has no
        // body.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    // A refresh reloads both the SMS list and the banner ads.
                    getSmsData();
                    mPresenter.getAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    private ApiRequest smsApi = null;

    /**
     * 获取短信信息
     */
    protected void getSmsData() throws JSONException {
        // The logged-in user is read from the "shareCurrent" preferences under the key
        // "currentUser".
        UserResult userResult = (UserResult) SharedPreferencesTools.newInstance(getActivity(), "shareCurrent").getInfo("currentUser");
        // Without a stored user, the request is sent with an empty phone number.
        String currentUserTel = userResult != null ? userResult.userInfo.getMobileNumber() : "";
        ApiSubscriber apiObserver = new ApiSubscriber<DaunXinResult>() {

            @Override
            public void onNext(DaunXinResult o) {
                // The list is replaced rather than appended, and the no-data message comes from
                // the server's reply.
                mAdapter.setData(o.duanxinList);
                mAdapter.setNoDataMsg(o.getMessage());
                mRecyclerView.refreshComplete();
                if (adsView.getAdsCount() > 0) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure still ends the refresh indicator and restores the toolbar when ads
                // exist, so the list does not stay stuck refreshing.
                super.onError(e);
                if (adsView.getAdsCount() > 0) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                mRecyclerView.refreshComplete();
            }
        };
        ApiExecutor apiCall = new ApiExecutor(apiObserver, this);
        smsApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DuanXinApi.class).getDuanxinList(ParamFactory.createFratory().creaDuanXinList(currentUserTel));
            }
        };
        smsApi.setBaseUrl(ProjectConfig.BASEURL);
        smsApi.setShwoPd(true);
        apiCall.executeForFragment(smsApi);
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
    public void onDestroyView() {
        super.onDestroyView();

    }
}
