/*
 * Market-quote list whose tab set depends on the "type" argument: TYPE_PM gets six tabs and any
 * other value gets three. The initial load, each tab selection and each pull-to-refresh all call
 * getData. getData stores the tab index in currentType and fetches one QiHuoResults from the same
 * request every time. When the response arrives, setAdapterDatas uses the type and currentType to
 * choose which list to show. Each request is kept in netSubscription and registered with
 * BaseFragment, so destroying the fragment cancels it.
 */
package cn.bravidor.handinfo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.QiHuoAdapter;
import cn.bravidor.handinfo.bean.QiHuoResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

/**
 * 行情
 */

public class HangQingFragment extends BaseFragment {
    private static final String TAG = "HangQingFragment";
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_menu_layout)
    TabLayout tabMenuLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * This field hides BaseFragment.paramFactory; init assigns it, and getData reads it.
     */
    protected ParamFactory paramFactory;
    private QiHuoAdapter qiHuoAdapter;
    /**
     * Index of the selected tab. It starts at 0 to match the first tab, and setAdapterDatas uses
     * it to choose the list.
     */
    private int currentType = 0;

    public static  final String TYPE = "type";
    public  static final  String TYPE_PM="1";
    public static  final String TYPE_GUSHI = "2";

    /**
     * Use this factory: initTitle and setAdapterDatas read the type from the arguments, and a
     * fragment created without arguments would have none to read.
     */
    public static  HangQingFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        HangQingFragment fragment = new HangQingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hangqing, null);
        ButterKnife.bind(this, view);
        init();
        initRefresh();
        initTitle();
        // The tab listener is attached only after the tabs are added, so the first tab's automatic
        // selection fires no callback. This explicit call loads tab 0.
        getData(currentType);
        return view;
    }

    /**
     * The array lengths must match the switch cases in setAdapterDatas: six PM tabs map to cases 0
     * to 5, and three other tabs map to cases 0 to 2.
     */
    private static final String[] pmTabTitles = new String[]{"", "", "", "", "", ""};
    private static final String[] titles = new String[]{"", "", ""};
    private void initTitle() {
        if(getArguments().getString(TYPE).equals(TYPE_PM)){
            for (int i = 0; i < pmTabTitles.length; i++) {
              tabMenuLayout.addTab(tabMenuLayout.newTab().setText(pmTabTitles[i]));
            }
        }else{
            for (int i = 0; i < titles.length; i++) {
                tabMenuLayout.addTab(tabMenuLayout.newTab().setText(titles[i]));
            }
        }
        tabMenuLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions start at 0, which lines up with the switch indices. Reselecting a
                // tab does not reload it.
                getData(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void init() {

        qiHuoAdapter = new QiHuoAdapter(getActivity());
        qiHuoAdapter.isNeedHeader(true);
        paramFactory = ParamFactory.createFratory();
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        recyclerView.setAdapter(qiHuoAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        recyclerView.setLayoutManager(mLayoutManager);
        tabMenuLayout.setVisibility(View.VISIBLE);
        // Scrollable mode lets all the tabs fit when there are six of them.
        tabMenuLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    private void initRefresh() {
        // 刷新动画的颜色
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden here, but getData turns it back on straight away for the
                // new request.
                swipeRefreshWidget.setRefreshing(false);
                getData(currentType);
            }
        });
    }
    private void getData(final int type) {
        // setAdapterDatas reads currentType when the response arrives, not when the request was
        // made. For example, if tab 1 is requested and tab 2 is selected before the reply, the
        // first reply fills the list for tab 2.
        currentType = type;
        swipeRefreshWidget.setRefreshing(true);
        // The request parameters do not depend on the tab: every tab fetches the full result and
        // then picks one list from it.
        netSubscription = NetWork.getQiHuoShiChangApi(getActivity()).GetGcqhhlSearchList(paramFactory.createGcqhh())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialog.initShowDialog(getActivity());
                    }
                })
                .subscribe(new rx.functions.Action1<QiHuoResults>() {
                    @Override
                    public void call(QiHuoResults results) {
                        setAdapterDatas(results);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the spinner and dialog are cleared before NetWorkTools
                        // reports the error against this fragment's view.
                        swipeRefreshWidget.setRefreshing(false);
                        loadingDialog.cancelDialog();
                        NetWorkTools.NetException(getActivity(), throwable, getView());
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        swipeRefreshWidget.setRefreshing(false);
                        loadingDialog.cancelDialog();
                    }
                });
        // Registering the subscription with the composite lets BaseFragment.onDestroy cancel a
        // request still running when the fragment dies.
        addSubscription(netSubscription);
    }

    private void setAdapterDatas(QiHuoResults result) {
        // Example: for TYPE_PM with currentType 3 the adapter gets jtBeanList, and for any other
        // type with currentType 2 it gets gushiBeanList. An index with no case leaves the adapter
        // as it was.
        if(getArguments().getString(TYPE).equals(TYPE_PM)){
            switch (currentType) {
                case 0:
                    qiHuoAdapter.setDatas(result.lwgBeanList);
                    break;
                case 1:
                    qiHuoAdapter.setDatas(result.rjBeanList);
                    break;
                case 2:
                    qiHuoAdapter.setDatas(result.xcBeanList);
                    break;
                case 3:
                    qiHuoAdapter.setDatas(result.jtBeanList);
                    break;
                case 4:
                   qiHuoAdapter.setDatas(result.jmBeanList);
                    break;
                case 5:
                    qiHuoAdapter.setDatas(result.tksBeanList);
                    break;
                default:
                    break;
            }
        }else{
            switch (currentType) {
                case 0:
                    qiHuoAdapter.setDatas(result.rmbBeanList);
                    break;
                case 1:
                    qiHuoAdapter.setDatas(result.waihuiBeanList);
                    break;
                case 2:
                    qiHuoAdapter.setDatas(result.gushiBeanList);
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netSubscription != null && netSubscription.isUnsubscribed()) {
            netSubscription.unsubscribe();
        }
    }
}
