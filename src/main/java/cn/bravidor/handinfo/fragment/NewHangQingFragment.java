/*
 * Shows a quote list whose header holds an ad banner and a menu. The list is filled by
 * HangQingPresenter callbacks: categories, areas, cities and custom markets go into
 * AdapterHangQing. Selection changes in the adapter come back through onChange, which asks the
 * presenter for the next level. The MARKETTYPE argument decides whether the banner loads and
 * whether appBarLayout hides on start. Only pull-to-refresh loads data; it is triggered once when
 * the view is created and load-more is turned off. Setup order matters, because the presenter must
 * exist before the list and header use it.
 */
package cn.bravidor.handinfo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.iterate.AdapterHangQing;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.bean.ShiChangS;
import cn.bravidor.handinfo.fragment.presenter.HangQingPresenter;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;

/**
 * 行情
 */
public class NewHangQingFragment extends MainFragment implements AdapterHangQing.PinZhongAndCityChangeListenser, HangQingPresenter.OnDataLoadCompleteListenser {

    /**
     * This is the argument key, which holds either value below; _init reads it.
     */
    public static final String MARKETTYPE = "marketType";
    public static final int MARKETTYPE_DINGZHI = 1;
    public static final int MARKETTYPE_UNDINGZHI = 2;

    private LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;
    private AdsView adsView;
    @BindView(R.id.search_text)
    ImageView searchText;
    AdapterHangQing mAdapter;

    private int type;
    private HangQingPresenter mPresenter;
    private MenuViewPager menuViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is not used; this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_new, null);
        ButterKnife.bind(this, view);
        try {
            _initAll();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void _initAll() throws JSONException {
        _init();
        _initRecycleView();
        _initHeader();
        // refresh starts the pull-to-refresh, which calls the listener set in _initRecycleView, so
        // the first data load happens here.
        mRecyclerView.refresh();
    }

    private void _init() {
        Bundle bundle = getArguments();
        // The arguments bundle must be set, or this throws NullPointerException. A missing key
        // reads as 0, which matches neither constant: the banner then stays hidden, and onStart
        // leaves appBarLayout alone.
        type = bundle.getInt(MARKETTYPE);

        mPresenter = new HangQingPresenter(this);
        mPresenter.setType(type);
    }

    private void _initRecycleView() throws JSONException {
        mPresenter.setOnDataLoadCompleteListenser(this);
        mAdapter = new AdapterHangQing(getActivity());
        mAdapter.setLinstener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        // Load-more stays off, which is why onLoadMore below does nothing.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                try {
                    mPresenter.onFreshData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void _initHeader() throws JSONException {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headView);
        _initAdView(headView);
        _initMenuView(headView);
    }

    private void _initAdView(View headView) {
        adsView = (AdsView) headView.findViewById(R.id.convenientBanner);
        // Only the non-custom type loads and shows ads; the custom type hides the banner.
        if (type == MARKETTYPE_UNDINGZHI) {
            mPresenter.setAdView(adsView, "3", "0");
            adsView.setVisibility(View.VISIBLE);
        } else {
            adsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the custom type hides appBarLayout each time the fragment
        // becomes visible.
        if (type == MARKETTYPE_DINGZHI) {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    private void _initMenuView(View headView) {
        if (menuViewPager == null) {
            menuViewPager = (MenuViewPager) headView.findViewById(R.id.menuview);
            mPresenter.setMenuValue(menuViewPager);
        }
    }

    @Override
    public void onAdsLoadComplete(AdResults adr) {
        if (adr.ads.size() > 0) {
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
        // select_pz_position is static, so every instance shares it. Resetting it to -1 makes the
        // next view start with no category selected.
        AdapterHangQing.select_pz_position = -1;
    }


    @Override
    public void loadPinZhong(List<PinZhongS> pzs) {
        // A category load does not end the refresh spinner, unlike the area, city, custom market
        // and error callbacks below.
        mAdapter.setPinZhong(pzs);
    }

    @Override
    public void loadArea(List<ShiChangS> sCs) {
        mAdapter.setArea(sCs, 2);
        mRecyclerView.refreshComplete();
    }

    @Override
    public void loadCity(List<String> citys, List<String> shiChang) {
        mAdapter.setCity(citys, shiChang, 1);
        mRecyclerView.refreshComplete();
    }

    @Override
    public void loadCustomMarket(List<QuDingZhiMakets.CityPinZhongIDsBean> maket) {
        mAdapter.setCustomData(maket);
        mRecyclerView.refreshComplete();
    }

    @Override
    public void loadDataError() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onChange(PinZhongS pinZhong, ShiChangS shichang, String city) {
        // With no category the user is asked to pick one. A category alone fetches areas for the
        // presenter's channel. A category together with a market or a city sets the market, for
        // example the category plus the city "X" with no market.
        if (pinZhong == null) {
            ToastUtil.showMsg_By_String(getActivity(), "请选择品种", Toast.LENGTH_SHORT);
        } else if (pinZhong != null && shichang == null && city == null) {
            try {
                mPresenter.getArea(mPresenter.getChannelId(), pinZhong);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (shichang != null || city != null) {
            try {
                mPresenter.setMarket(pinZhong, shichang, city);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
