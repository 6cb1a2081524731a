/*
 * Shows the current user's text-message list in a pull-to-refresh recycler view. Views are bound
 * and the adapter is set up once in onCreateView. getData then runs on every resume and on each
 * pull: it reads the stored user's mobile number, requests the list off the main thread, and hands
 * the adapter either an empty list or the returned entries. The swipe spinner and a loading dialog
 * are shown while a request runs and are closed when it completes or fails.
 */
package cn.bravidor.handinfo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.DuanXinRecycAdapter;
import cn.bravidor.handinfo.bean.DaunXinResult;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscriber;

import java.util.ArrayList;

public class MessageFragment extends MainFragment {

    @BindView(R.id.msag_recyclerView)
    RecyclerView masg_recyclerview;
    private LinearLayoutManager mLayoutManager;
    private DuanXinRecycAdapter duanXinRecycAdapter;
    private LoadingDialogUtil loadingDialogUtil;
    private static final String TAG = "MessageFragment";
    @BindView(R.id.customent_swipe_refresh)
    SwipeRefreshLayout customent_swipe_refresh;
    @BindView(R.id.message_tishi)
    TextView message_tishi;
    ImageView btn_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. Binding must come before init, because init
        // configures the bound recycler view and swipe layout.
        View view = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    private void getData() {
        // With no stored user the mobile number stays an empty string, and the request is still
        // sent with it.
        UserResult userResult = (UserResult) SharedPreferencesTools.newInstance(getActivity(), "shareCurrent").getInfo("currentUser");
        String mobile = "";
        if (userResult != null) {
            mobile = userResult.userInfo.getMobileNumber();
        }
        // A fresh loading dialog helper replaces the field on each call. The callbacks below read
        // the field, so they close whichever dialog was shown last.
        loadingDialogUtil = LoadingDialogUtil.newInstance();
        loadingDialogUtil.initShowDialog(getActivity());

        // The request runs on the io scheduler and its results arrive on the main thread, which
        // the adapter and swipe-layout calls in the callbacks need. The spinner is switched on as
        // soon as the subscription starts.
        netSubscription = NetWork.getDuanXinList(getActivity()).getDuanxinList(ParamFactory.createFratory().creaDuanXinList(mobile)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {
                customent_swipe_refresh.setRefreshing(true);
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                // A success value of 0 is treated as a failed lookup: the adapter gets message
                // type 0, the server message and an empty list, so old entries are cleared. Any
                // other value gives type 1 and the returned list.
                if (((DaunXinResult) obj).getSuccess() == 0) {
                    ArrayList list = new ArrayList<>();
                    duanXinRecycAdapter.setMeasgType(0, ((DaunXinResult) obj).getMessage());
                    duanXinRecycAdapter.setDatas(list);
                    Log.e(TAG, ((DaunXinResult) obj).getMessage());
                } else {
                    duanXinRecycAdapter.setMeasgType(1, ((DaunXinResult) obj).getMessage());
                    duanXinRecycAdapter.setDatas(((DaunXinResult) obj).duanxinList);
                    Log.e(TAG, ((DaunXinResult) obj).getMessage());
                }
            }

            @Override
            public void onCompleted() {
                loadingDialogUtil.cancelDialog();
                customent_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                customent_swipe_refresh.setRefreshing(false);

                loadingDialogUtil.cancelDialog();
                // Error display is left to NetWorkTools, which receives the activity, the
                // exception and the fragment's root view.
                NetWorkTools.NetException(getActivity(), e, getView());
            }
        });
        addSubscription(netSubscription);

    }

    private void init() {
        // The login button is looked up in the activity's view hierarchy, not in this fragment's
        // layout.
        btn_login = (ImageView) getActivity().findViewById(R.id.title_login_logout);
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        masg_recyclerview.setLayoutManager(mLayoutManager);
        duanXinRecycAdapter = new DuanXinRecycAdapter(getActivity());
        duanXinRecycAdapter.isNeedAdsAndMenu(true, false);
        duanXinRecycAdapter.addHeaderView(R.layout.view_dingzhi_header);
        duanXinRecycAdapter.isNeedFooterRefresh(false);
        duanXinRecycAdapter.setAdsId("5","0");
        masg_recyclerview.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        masg_recyclerview.setAdapter(duanXinRecycAdapter);
        customent_swipe_refresh.setColorSchemeColors(Color.RED);
        customent_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                customent_swipe_refresh.setRefreshing(true);
                getData();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here fetches the list each time the fragment returns to the foreground, in
        // addition to pull-to-refresh.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialogUtil.cancelDialog();
    }
}
