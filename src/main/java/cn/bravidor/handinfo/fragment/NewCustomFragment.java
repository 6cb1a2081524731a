/*
 * Shows a custom list page whose rows come from CustomPresenter and are shown by
 * AdapterCustomNews. onCreateView runs three setup steps in order: presenter, adapter and list,
 * then list styling with loading callbacks, then a header holding an ad banner and a menu. Each
 * onStart, along with pull-to-refresh and load-more, asks the presenter for data. The presenter
 * answers through onLoadCompleter, onError and onAdsLoadComplete. The shared fields dataType and
 * page decide how replies are shown and how clicks are handled. Row clicks and cancel actions from
 * the adapter come back through onItemClick and onCancel.
 */
package cn.bravidor.handinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.iterate.AdapterCustom;
import cn.bravidor.handinfo.adapter.iterate.AdapterCustomNews;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongs;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.News2s;
import cn.bravidor.handinfo.fragment.presenter.CustomPresenter;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 定制市场
 */
public class NewCustomFragment extends MainFragment implements AdapterCustom.onCancelCustomListenser, CustomPresenter.OnDataLoadCompeleteListenser, MyRecycleView.OnItemClickListenser {

    private LinearLayoutManager layoutManager;
    /**
     * Unlike returntop, this field has no binding annotation. _init assigns it by hand, and every
     * later setup step needs that done first.
     */
    MyRecycleView mRecyclerView;
    private AdapterCustomNews mAdapter;
    private CustomPresenter mPresenter;
    @BindView(R.id.returntop)
    ImageButton returntop;

    private AdsView adsView;
    /**
     * Set from each presenter reply, it selects the adapter mode and how onItemClick casts the
     * clicked row.
     */
    private int dataType = 1;
    /**
     * The page number starts at 1. It goes up by one on each load-more and falls back by one when
     * a later page fails.
     */
    private int page = 1;
    private MenuViewPager menuViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, null);
        ButterKnife.bind(this, view);
        _initAll(view);
        return view;
    }

    private void _initAll(View view) {
        // _init must run first, because it creates mPresenter and assigns mRecyclerView, and both
        // later steps use them.
        _init(view);
        _initRecycleView(mRecyclerView);
        _initRecycleViewHeader();
    }

    private void _initRecycleViewHeader() {
        // Inflating against the activity's content view with attachToRoot false gives layout
        // params without adding the header there. addHeaderView then places it in the list.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(headView);
        _initAdView(headView);
        _initMenuView(headView);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start with the current dataType, reloading from page 1.
            page = 1;
            mPresenter.getData(dataType, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _initAdView(View head) {
        adsView = (AdsView) head.findViewById(R.id.convenientBanner);
        mPresenter.setAdView(adsView, "4","0");
    }

    private void _initMenuView(View headView) {
        // The null check keeps the menu lookup and the presenter hookup from running twice on the
        // same fragment instance.
        if (menuViewPager == null) {
            menuViewPager = (MenuViewPager) headView.findViewById(R.id.menuview);
            mPresenter.setMenuValue(menuViewPager);
        }
    }

    private void _init(View view) {
        mPresenter = new CustomPresenter(this);
        mAdapter = new AdapterCustomNews(getActivity());
        mAdapter.setOnCancelCustomListenser(this);
        mAdapter.setOnItemClickListenser(this);

        mPresenter.setOnDataLoadCompeleteListenser(this);
        mRecyclerView = (MyRecycleView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void _initRecycleView(MyRecycleView view) {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        view.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        view.setReturnTopView(returntop);
        view.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh restarts at page 1. Load-more asks the adapter whether more rows exist.
        // If not, it stops the spinner, turns off further load-more and shows the "nomore" toast.
        view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    mPresenter.refresh(dataType, page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore() {
                if (mAdapter.isLoadMore()) {
                    // The page is raised before the request, so the reply's page check sees it as
                    // more than 1 and appends the rows. For example, page 1 becomes 2, and
                    // setMoreData adds the new rows to the end.
                    page++;
                    try {
                        mPresenter.getData(dataType, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setNoMore(true);
                    ToastUtil.showMsg_By_String(getActivity(), getResources().getString(R.string.nomore), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onAdsLoadComplete(AdResults adr) {
        // Any ads hide appBarLayout and hand the toolbar to the list. No ads reverse this and pass
        // null. Both views are inherited from MainFragment.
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
    }

    @Override
    public void onLoadCompleter(int type, List data, boolean isReFresh) {
        // A refresh reply resets the page to 1, so its rows replace the list instead of being
        // appended.
        this.dataType = type;
        if (isReFresh) {
            page = 1;
        }
        // Types 1 and 3 allow load-more, while type 2 turns it off. Type 4 always replaces the
        // data and calls notifyDataSetChanged itself; the other types rely on setData or
        // setMoreData.
        if (type != 4) {
            switch (type) {
                case 1:
                    mRecyclerView.setLoadingMoreEnabled(true);
                    mAdapter.setType(1);
                    break;
                case 2:
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mAdapter.setType(2);
                    break;
                case 3:
                    mRecyclerView.setLoadingMoreEnabled(true);
                    mAdapter.setType(3);
                    break;
                default:
                    break;
            }

            // For example, after a load-more raised the page to 2, a type 1 reply goes to
            // setMoreData and then to loadMoreComplete in compeleteRecycle.
            if (page == 1) {
                mAdapter.setData(data);
            } else {
                mAdapter.setMoreData(data);
            }
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
            mAdapter.setType(4);
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
        compeleteRecycle();
    }

    /**
     * A failure ends the spinner, turns off load-more and empties the list. When a message is
     * given, adapter type 5 shows it. Only type 4 forces a redraw here.
     */
    @Override
    public void onError(int type, String msg) {
        this.dataType = type;
        compeleteRecycle();
        mRecyclerView.setLoadingMoreEnabled(false);
        if (msg != null) {
            mAdapter.setType(5);
            mAdapter.setMsg(msg);
        }
        mAdapter.setData(new ArrayList<>());
        if (type == 4) {
            mAdapter.notifyDataSetChanged();
        }
        // compeleteRecycle has already run with the raised page, so a failed page 2 ends the
        // load-more spinner. Lowering the page back to 1 then lets the next load-more request page
        // 2 again.
        if (page > 1) page--;
    }

    private void compeleteRecycle() {
        // The page tells which spinner to stop: page 1 means a refresh or first load, and any
        // higher page means a load-more.
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        if (adsView.getAdsCount() > 0) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        Log.e("定制页面", "当前点击的的:" + data);
        // The cast depends on dataType, so the clicked object must match the current mode. A
        // mismatch throws ClassCastException. Modes other than 1, 2 and 3 ignore the click.
        switch (dataType) {
            case 1:
                CustomMaketBean cdata = (CustomMaketBean) data;
                Intent intent = new Intent(getActivity(), MaketListLevel3Activity.class);
                intent.putExtra("cityname", cdata.getCityname());
                // The pz_ids extra is added only when it is not null. The receiving activity must
                // therefore handle its absence.
                if (cdata.getPinZhongid() != null)
                    intent.putExtra("pz_ids", cdata.getPinZhongid());
                intent.putExtra("title", cdata.getNtitle());
                intent.putExtra("date", cdata.getNdate());
                intent.putExtra("newsid", cdata.getNewsid());
                Bundle b = new Bundle();
                News bean = new News();
                bean.setNewsid(cdata.getNewsid());
                bean.setType("2");
                // A News with type "2" and the same newsid is passed as a Serializable under
                // "erweimaflag", next to the plain extras.
                b.putSerializable("erweimaflag", bean);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(getActivity(), PriceHuiZongDetailActivity.class);
                intent1.putExtra("pingming", ((DingZhiPriceHuiZongs.PinZhongNamesBean) data).getPingZhongName());
                startActivity(intent1);
                break;
            case 3:
                // Type 3 opens nothing directly. It builds a News with type "1" from the row and
                // hands it to the presenter.
                News sms = new News();
                sms.setType("1");
                sms.setNewsid(((News2s.NewsListBean) data).getNewsid());
                sms.setNtitle(((News2s.NewsListBean) data).getTitle());
                sms.setNdate(((News2s.NewsListBean) data).getDate());
                try {
                    mPresenter.readNewsDetail(sms);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onCancel(int type, String... value) {
        // The cancel type decides the presenter call and how many values are read. Type 2 needs
        // four values, type 6 needs two, and types 8 and 4 need one. Fewer values throw
        // ArrayIndexOutOfBoundsException, and other types are ignored.
        switch (type) {
            case 2:
                String newsid = value[0];
                String status = value[1];
                String cityname = value[2];
                String pzids = value[3];
                try {
                    mPresenter.cancelHangQing(newsid, status, cityname, pzids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    mPresenter.cancelInfo(value[0], value[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    mPresenter.cancelSms(value[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    mPresenter.cancelPrice(value[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
