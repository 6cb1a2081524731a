/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh, scroll-to-load-more and a
 * back-to-top button, in one of two modes picked by the ADAPTERTYPE argument. In the ADPTYPE_ZIXUN
 * mode, RxTitleBean events from RxBus pick a channel and a column. Column 0 requests the hot list
 * for ChannelIds through getHotNews, and any other column builds ChannelColumnVarietyIds and
 * requests through getData. In the ADPTYPE_DINGZHIZIXUN mode the list comes from GetDingZhiNews,
 * and a title event asks the user to confirm a choice that sendDingZhi sends. cuurent_page,
 * isJuJiao, ChannelIds and ChannelColumnVarietyIds are shared by the bus handler, refresh and
 * load-more, and News events lead through CommonRx and onActivityResult to HtmlActivity.
 */
package cn.bravidor.handinfo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.ZiXunAdapter;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.bean.RxTitleBean;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.CommonRx;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLoadMoreDataListener so the LoadMoreDataListener attached in initRefresh can call
 * loadMoreData back when scrolling stops.
 */
public class InformationFragment extends BaseFragment implements LoadMoreDataListener.OnLoadMoreDataListener  {
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.zixunRecyclerView)
    RecyclerView zixunRecyclerView;
    /**
     * Created by initZiXun or initDingZhiZiXun. Refresh, load-more and the bus handler all call
     * it, so they rely on one of the two modes having been set.
     */
    private ZiXunAdapter ziXunAdapter;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Ten MenuBean entries built by initMenu, with positions 1 to 10. They are handed to the
     * adapter in initAapter, so initMenu must run before either mode's init.
     */
    private List<MenuBean> menus;
    /**
     * Exists only between onStart and onStop, and is replaced on each onStart.
     */
    private Subscription eventBusSubscription;
    /**
     * Last page requested, from 1 to 10. It is reset to 1 on each new selection or refresh, raised
     * by getMoreData, and lowered again when a request fails.
     */
    private int cuurent_page = 1;
    /**
     * Channel ids sent by getHotNews. Slot 1 is only ever set, to "04", when a column-0 event for
     * channel "04" arrives; other channels replace the array and leave slot 1 null.
     */
    private String[] ChannelIds = new String[2];
    /**
     * True while the list comes from getHotNews, and false once a non-zero column was chosen and
     * the list comes from getData. Refresh and load-more both follow this flag.
     */
    private boolean isJuJiao = true;
    /**
     * Rebuilt by initChannelColumnVarietyIds and read only by getData. It is null until the first
     * non-zero column event.
     */
    private JSONArray ChannelColumnVarietyIds;
    @BindView(R.id.dingzhi_maket_linearlayout)
    LinearLayout dingzhi_maket_linearlayout;
    @BindView(R.id.retuen_qudingzhi)
    Button retuen_qudingzhi;
    @BindView(R.id.maket_dingzhi_btn)
    Button maket_dingzhi_btn;
    private final static String TAG = "InformationFragment";
    /**
     * Mode read from the arguments in onCreateView. It decides which loader runs, how title events
     * are handled and whether onResume sets the title.
     */
    private int TYPE = ADPTYPE_ZIXUN;
    @BindView(R.id.returntop)
    ImageButton returntop;
    /**
     * Argument key and the two mode values read in onCreateView.
     */
    public static final String ADAPTERTYPE = "adaptertype";
    public static final int ADPTYPE_ZIXUN = 1;
    public static final int ADPTYPE_DINGZHIZIXUN = 2;
    /**
     * Server message of the last GetDingZhiNews response, written in its filter and shown when the
     * stream completes.
     */
    private String msg;
    /**
     * Created at the start of init, before any request starts, because both loaders show and
     * cancel it.
     */
    LoadingDialogUtil loadingDialogUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, null);
        ButterKnife.bind(this, view);
        // Arguments must carry ADAPTERTYPE. A null Bundle would throw here, and a missing key
        // gives 0, which matches neither mode, so no adapter is created.
        TYPE = getArguments().getInt(ADAPTERTYPE);
        // init must run before initRefresh, because the load-more listener is built from the
        // layout manager that init creates.
        init();
        initRefresh();
        return view;
    }

    private void init() {
        loadingDialogUtil = LoadingDialogUtil.newInstance();
        initMenu();
        // menus are built first because initAapter, called from both branches, passes them to the
        // adapter.
        if (TYPE == ADPTYPE_ZIXUN) {
            initZiXun();
        } else if (TYPE == ADPTYPE_DINGZHIZIXUN) {
            initDingZhiZiXun();
        }
        // The first request has already started by this point. Its result is delivered later on
        // the main thread, after the adapter is attached below.
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        zixunRecyclerView.setLayoutManager(mLayoutManager);
        zixunRecyclerView.setAdapter(ziXunAdapter);
        zixunRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        // The back-to-top button scrolls to the first item; the same button is also handed to
        // LoadMoreDataListener in initRefresh.
        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zixunRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void initMenu() {
        menus = new ArrayList<>();
        // The positions 1 to 10 follow list order. A MenuBean later posted on RxBus has its
        // position passed to initTabMenu.
        MenuBean gangcai = new MenuBean(getResources().getString(R.string.gangcai), R.drawable.ic_menu_gangcai, 1);
        MenuBean tegang = new MenuBean(getResources().getString(R.string.tegang), R.drawable.ic_menu_tegang, 2);
        MenuBean buxiu = new MenuBean(getResources().getString(R.string.buxiu), R.drawable.ic_menu_buxiu, 3);
        MenuBean luliao = new MenuBean(getResources().getString(R.string.luliao), R.drawable.ic_menu_luliao, 4);
        MenuBean meijiao = new MenuBean(getResources().getString(R.string.meijiao), R.drawable.ic_menu_meijiao, 5);
        MenuBean tiehejin = new MenuBean(getResources().getString(R.string.tiehejin), R.drawable.ic_menu_tiehejin, 6);
        MenuBean youse = new MenuBean(getResources().getString(R.string.youse), R.drawable.ic_menu_youse, 7);
        MenuBean huagong = new MenuBean(getResources().getString(R.string.huagong), R.drawable.ic_menu_huagong, 8);
        MenuBean shuini = new MenuBean(getResources().getString(R.string.shuini), R.drawable.ic_menu_shuini, 9);
        MenuBean caijing = new MenuBean(getResources().getString(R.string.caijing), R.drawable.ic_menu_caijing, 10);
        menus.add(gangcai);
        menus.add(tegang);
        menus.add(buxiu);
        menus.add(luliao);
        menus.add(meijiao);
        menus.add(tiehejin);
        menus.add(youse);
        menus.add(huagong);
        menus.add(shuini);
        menus.add(caijing);
    }

    private void initZiXun() {
        ziXunAdapter = new ZiXunAdapter(getActivity(), ADPTYPE_ZIXUN);
        initAapter();
        // Before any title event arrives, the list shows page 1 of the hot list for channel "02".
        ChannelIds[0] = "02";
        try {
            getHotNews(ChannelIds, 1, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overrides the isNeedAdsAndMenu(false, true) set in initAapter, so only this mode turns
        // the first flag on. setAdsId is called again on every refresh.
        ziXunAdapter.isNeedAdsAndMenu(true, true);
        ziXunAdapter.isNeedFooterRefresh(true);
        ziXunAdapter.setAdsId("2", "0");
    }

    private void initDingZhiZiXun() {
        // Same adapter setup as initZiXun but with the DINGZHI adapter type, the list loaded by
        // GetDingZhiNews, and no ads id set here.
        ziXunAdapter = new ZiXunAdapter(getActivity(), ADPTYPE_DINGZHIZIXUN);
        initAapter();
        GetDingZhiNews();
        ziXunAdapter.isNeedAdsAndMenu(false, true);
        ziXunAdapter.isNeedFooterRefresh(true);
    }

    private void initAapter() {
        // Shared adapter setup for both modes: header view, menu and default flags. App.isPad()
        // selects different menu arguments for tablets than for phones.
        ziXunAdapter.addHeaderView(R.layout.view_defalut_recyclerview_header);
        ziXunAdapter.isNeedHeader(true);
        if (App.isPad()) {
            ziXunAdapter.setMenuItem(menus, 10, 1, true);
        } else {
            ziXunAdapter.setMenuItem(menus, 5, 2, true);
        }
        ziXunAdapter.isNeedAdsAndMenu(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the DINGZHI mode only, the host activity's titleName view shows the zixun and dingzhi
        // strings joined. The host layout must contain that id, or the call on a null view throws.
        if (TYPE == ADPTYPE_DINGZHIZIXUN) {
            ((TextView) getActivity().findViewById(R.id.titleName)).setText(getResources().getString(R.string.zixun) + getResources().getString(R.string.dingzhi));
        }
    }


    // Builds the channel/column id pairs used to request the news list of the chosen tab
    private void initChannelColumnVarietyIds(String strings, int pisoition) throws JSONException {
        // Each branch creates JSON objects with Channelid and Columnid keys, fills some of them
        // through the pisoition switch, and appends every object. So the array length depends only
        // on the channel: three for "02", "11", "15", "08" and "17", two for "12", "10" and "19",
        // six for "04", eleven for "01", and empty for any other channel. Objects whose case sets
        // no Columnid still go in with only Channelid.
        ChannelColumnVarietyIds = new JSONArray();
        if (strings.equals("02")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);

            // Example: channel "02" with position 4 gives [{02,106},{02,266},{02,107}]. Position 1
            // gives [{02,109},{02},{02}]. A position with no case leaves all three objects with
            // only Channelid.
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "109");
                    break;
                case 2:
                    jsonObject.put("Columnid", "115");
                    break;
                case 3:
                    jsonObject.put("Columnid", "063");
                    break;
                case 4:
                    jsonObject.put("Columnid", "106");
                    jsonObject1.put("Columnid", "266");
                    jsonObject2.put("Columnid", "107");
                    break;
                case 5:
                    // Position 5 overrides the channel of the first entry to "01", so the request
                    // mixes channel "01" with two entries that carry only "02".
                    jsonObject.put("Channelid", "01");
                    jsonObject.put("Columnid", "220");
                    break;
                case 6:
                    jsonObject.put("Columnid", "076");
                    jsonObject1.put("Columnid", "057");
                    jsonObject2.put("Columnid", "058");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
        } else if (strings.equals("12")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "109");
                    break;
                case 2:
                    jsonObject.put("Columnid", "115");
                    break;
                case 3:
                    jsonObject.put("Columnid", "107");
                    jsonObject1.put("Columnid", "106");
                    break;
                case 4:
                    jsonObject.put("Columnid", "239");
                    break;
                case 5:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
        } else if (strings.equals("10")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            // Unlike the other branches, this one also writes "10" into slot 0 of the shared
            // ChannelIds.
            ChannelIds[0] = "10";
            jsonObject.put("Channelid", "10");
            jsonObject1.put("Channelid", "10");
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "109");
                    break;
                case 2:
                    jsonObject.put("Columnid", "063");
                    break;
                case 3:
                    jsonObject.put("Columnid", "107");
                    jsonObject1.put("Columnid", "106");
                    break;
                case 4:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
        } else if (strings.equals("04")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject4 = new JSONObject();
            JSONObject jsonObject5 = new JSONObject();
            switch (pisoition) {
                case 1:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "110");
                    jsonObject1.put("Channelid", "04");
                    jsonObject1.put("Columnid", "110");
                    break;
                case 2:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "063");
                    jsonObject1.put("Channelid", "04");
                    jsonObject1.put("Columnid", "063");
                    break;
                case 3:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "061");
                    jsonObject1.put("Channelid", "04");
                    jsonObject1.put("Columnid", "061");
                    break;
                case 4:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "068");
                    jsonObject1.put("Channelid", "04");
                    jsonObject1.put("Columnid", "068");
                    break;
                // Positions 5 and 6 fill all six entries, with three columns each for channels
                // "03" and "04".
                case 5:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "106");
                    jsonObject1.put("Channelid", "03");
                    jsonObject1.put("Columnid", "114");
                    jsonObject2.put("Channelid", "03");
                    jsonObject2.put("Columnid", "170");
                    jsonObject3.put("Channelid", "04");
                    jsonObject3.put("Columnid", "106");
                    jsonObject4.put("Channelid", "04");
                    jsonObject4.put("Columnid", "114");
                    jsonObject5.put("Channelid", "04");
                    jsonObject5.put("Columnid", "170");
                    break;
                case 6:
                    jsonObject.put("Channelid", "03");
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Channelid", "03");
                    jsonObject1.put("Columnid", "058");
                    jsonObject2.put("Channelid", "03");
                    jsonObject2.put("Columnid", "056");
                    jsonObject3.put("Channelid", "04");
                    jsonObject3.put("Columnid", "057");
                    jsonObject4.put("Channelid", "04");
                    jsonObject4.put("Columnid", "058");
                    jsonObject5.put("Channelid", "04");
                    jsonObject5.put("Columnid", "056");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
            ChannelColumnVarietyIds.put(jsonObject3);
            ChannelColumnVarietyIds.put(jsonObject4);
            ChannelColumnVarietyIds.put(jsonObject5);
        } else if (strings.equals("11")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "110");
                    jsonObject1.put("Columnid", "108");
                    break;
                case 2:
                    jsonObject.put("Columnid", "063");
                    break;
                case 3:
                    jsonObject.put("Columnid", "061");
                    break;
                case 4:
                    jsonObject.put("Columnid", "106");
                    break;
                case 5:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    jsonObject2.put("Columnid", "076");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
        } else if (strings.equals("15")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "110");
                    break;
                case 2:
                    jsonObject.put("Columnid", "063");
                    break;
                case 3:
                    jsonObject.put("Columnid", "061");
                    break;
                case 4:
                    jsonObject.put("Columnid", "106");
                    jsonObject1.put("Columnid", "114");
                    break;
                case 5:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    jsonObject2.put("Columnid", "076");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
        } else if (strings.equals("08")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "108");
                    break;
                case 2:
                    jsonObject.put("Columnid", "063");
                    break;
                case 3:
                    jsonObject.put("Columnid", "061");
                    break;
                case 4:
                    jsonObject.put("Columnid", "106");
                    jsonObject1.put("Columnid", "114");
                    jsonObject2.put("Columnid", "266");
                    break;
                case 5:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
        } else if (strings.equals("17")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "108");
                    break;
                case 2:
                    jsonObject.put("Columnid", "162");
                    break;
                case 3:
                    jsonObject.put("Columnid", "061");
                    break;
                case 4:
                    jsonObject.put("Columnid", "106");
                    jsonObject1.put("Columnid", "114");
                    jsonObject2.put("Columnid", "266");
                    break;
                case 5:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "058");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
        } else if (strings.equals("19")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "106");
                    break;
                case 2:
                    jsonObject.put("Columnid", "057");
                    jsonObject1.put("Columnid", "059");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
        } else if (strings.equals("01")) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONObject jsonObject3 = new JSONObject();
            JSONObject jsonObject4 = new JSONObject();
            JSONObject jsonObject5 = new JSONObject();
            JSONObject jsonObject6 = new JSONObject();
            JSONObject jsonObject7 = new JSONObject();
            JSONObject jsonObject8 = new JSONObject();
            JSONObject jsonObject9 = new JSONObject();
            JSONObject jsonObject10 = new JSONObject();

            jsonObject.put("Channelid", strings);
            jsonObject1.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            jsonObject2.put("Channelid", strings);
            jsonObject3.put("Channelid", strings);
            jsonObject4.put("Channelid", strings);
            jsonObject5.put("Channelid", strings);
            jsonObject6.put("Channelid", strings);
            jsonObject7.put("Channelid", strings);
            jsonObject8.put("Channelid", strings);
            jsonObject9.put("Channelid", strings);
            jsonObject10.put("Channelid", strings);
            switch (pisoition) {
                case 1:
                    jsonObject.put("Columnid", "044");
                    jsonObject1.put("Columnid", "184");
                    break;
                case 2:
                    jsonObject.put("Columnid", "011");
                    jsonObject1.put("Columnid", "013");
                    jsonObject2.put("Columnid", "012");
                    jsonObject3.put("Columnid", "041");
                    jsonObject4.put("Columnid", "014");
                    break;
                case 3:
                    jsonObject.put("Columnid", "016");
                    jsonObject1.put("Columnid", "017");
                    jsonObject2.put("Columnid", "018");
                    jsonObject3.put("Columnid", "031");
                    jsonObject4.put("Columnid", "019");
                    jsonObject5.put("Columnid", "020");
                    jsonObject6.put("Columnid", "021");
                    jsonObject7.put("Columnid", "022");
                    jsonObject8.put("Columnid", "023");
                    jsonObject9.put("Columnid", "024");
                    jsonObject10.put("Columnid", "026");
                    break;
                case 4:
                    jsonObject.put("Columnid", "028");
                    jsonObject1.put("Columnid", "029");
                    jsonObject2.put("Columnid", "033");
                    jsonObject3.put("Columnid", "034");
                    break;
                case 5:
                    jsonObject.put("Columnid", "030");
                    break;
            }
            ChannelColumnVarietyIds.put(jsonObject);
            ChannelColumnVarietyIds.put(jsonObject1);
            ChannelColumnVarietyIds.put(jsonObject2);
            ChannelColumnVarietyIds.put(jsonObject3);
            ChannelColumnVarietyIds.put(jsonObject4);
            ChannelColumnVarietyIds.put(jsonObject5);
            ChannelColumnVarietyIds.put(jsonObject6);
            ChannelColumnVarietyIds.put(jsonObject7);
            ChannelColumnVarietyIds.put(jsonObject8);
            ChannelColumnVarietyIds.put(jsonObject9);
            ChannelColumnVarietyIds.put(jsonObject10);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on every start, so bus events are handled only while the fragment is started;
        // onStop releases the subscription.
        initEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers an onStop with no subscription yet, and an already ended
        // subscription is not unsubscribed again.
        if (eventBusSubscription != null) {
            if (!eventBusSubscription.isUnsubscribed()) {
                eventBusSubscription.unsubscribe();
            }
        }
    }

    private void initEventBus() {
        // Receives every object posted to the default RxBus and dispatches on its type; objects of
        // other types are ignored. Under RxJava's contract the error callback ends the
        // subscription, so no further events arrive until the next onStart.
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof RxTitleBean) {
                    Log.e("InformationFragment", "SSS");
                    final RxTitleBean bean = (RxTitleBean) o;
                    // A title event reloads the list in the ZIXUN mode and opens the confirm
                    // dialog in the DINGZHI mode.
                    if (TYPE == ADPTYPE_ZIXUN) {
                        cuurent_page = 1;
                        // Column 0 means the hot list of the channel. Channel "04" is widened to
                        // both "03" and "04" in the existing array. Any other channel gets a fresh
                        // array, so a stale slot 1 is cleared; for example, channel "11" gives
                        // {"11", null}.
                        if (bean.getColumnid() == 0) {
                            isJuJiao = true;
                            if (bean.getChannelid().equals("04")) {
                                ChannelIds[0] = "03";
                                ChannelIds[1] = "04";
                            } else {
                                ChannelIds = new String[2];
                                ChannelIds[0] = bean.getChannelid();
                            }
                            try {
                                getHotNews(ChannelIds, 1, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // isJuJiao turns false before the ids array is rebuilt. If building
                            // throws, getData is skipped and the list keeps its old content.
                            isJuJiao = false;
                            try {
                                initChannelColumnVarietyIds(bean.getChannelid(), bean.getColumnid());
                                getData(1, "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (TYPE == ADPTYPE_DINGZHIZIXUN) {
                            // The choice is only confirmed here; the request is sent from the
                            // dialog's positive button.
                            initChooseDialog(bean);
                        Log.e("InformationFragment", bean.toString());
                    }
                } else if (o instanceof News) {
                    Log.e("InformationFragment", "触发eventBus");
                    // title and URL_FLAG are set before the CommonRx call and read again in
                    // onActivityResult. The 1001 passed here is the request code that
                    // onActivityResult checks.
                    title = getResources().getString(R.string.zixundetail);
                    seUrl((News) o);
                    CommonRx.newInstance().getIsFreeForNewsOrMrhq(InformationFragment.this, getActivity(), ((News) o).getNewsid(), "1", title, URL_FLAG, 1001, 1, ((News) o).getNtitle());
                } else if (o instanceof MenuBean) {
                    // A menu tap tells the adapter which tab position to show.
                    ziXunAdapter.initTabMenu(((MenuBean) o).getPoistion());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // Errors on the bus only print the stack trace.
                handleError((Throwable) o);
            }

            public void handleError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private void initChooseDialog(final RxTitleBean bean) {
        // The dialog title joins the channel and column names. Confirming sends the channel id
        // with the column name, not the column id, and the null negative listener means cancelling
        // only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("是否定制" + bean.getChannelName() + " " + bean.getColumnName()).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDingZhi(bean.getChannelid(), bean.getColumnName());
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Only result code 1 for request 1001 opens HtmlActivity, with URL_FLAG, title and needPay
        // "1", after App.GUID is appended to URL_FLAG. Any other result goes only to super.
        if (resultCode == 1) {
            if (requestCode == 1001) {
                URL_FLAG = URL_FLAG + App.GUID;
                bundle.putString("url", URL_FLAG);
                bundle.putString("titelname", title);
                bundle.putString("needPay", "1");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), HtmlActivity.class);
                startActivity(intent);
            }
        }
    }

    private void seUrl(News news) {
        // Builds the news page URL from ProjectConfig.BASEURL, the news id and App.SIGNCS, ending
        // in "&type=1&GUID=". Example: news id 123 gives "...&id=123&SignCS=...&type=1&GUID=".
        URL_FLAG = ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&id=" + news.getNewsid() + "&SignCS=" + App.SIGNCS + "&type=1&GUID=";
        // The GUID is appended only when App.GUID is not null; otherwise the URL ends with an
        // empty GUID value.
        if (App.GUID != null) {
            URL_FLAG = URL_FLAG + App.GUID;
        }
    }

    private void initRefresh() {
        swipeRefreshWidget.setColorSchemeColors(Color.RED);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh indicator is switched off at once, and the loading dialog opened by
                // the loaders shows progress instead.
                swipeRefreshWidget.setRefreshing(false);
                ziXunAdapter.setAdsId("2", "0");
                // Every refresh restarts at page 1 and reloads the current source. In the ZIXUN
                // mode isJuJiao picks the hot list or the column list, and otherwise
                // GetDingZhiNews runs; page 1 makes setData replace the list instead of appending.
                cuurent_page = 1;
                if (TYPE == ADPTYPE_ZIXUN) {
                    if (isJuJiao) {
                        try {
                            getHotNews(ChannelIds, 1, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getData(1, "");
                    }
                } else {
                    GetDingZhiNews();
                }

            }
        });
        // Needs mLayoutManager from init. LoadMoreDataListener calls loadMoreData on this
        // fragment.
        zixunRecyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager, getActivity(), returntop).setOnLoadMoreDataListener(this));
    }

    private void getData(final int page, final String keyword) {
        // Requires ChannelColumnVarietyIds to have been built by initChannelColumnVarietyIds. The
        // request runs on the io scheduler, and its result reaches setData on the main thread with
        // the page it asked for. The loading dialog opens on subscribe and closes on completion or
        // error, and every caller passes an empty keyword.
        netSubscription = NetWork.getQiHuoShiChangApi(getActivity())
                .GetNewsList(ParamFactory.createFratory().createHangQing(ChannelColumnVarietyIds, keyword, page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.initShowDialog(getActivity());
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        setData(o, page);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        loadingDialogUtil.cancelDialog();
                        NetWorkTools.NetException(getActivity(), error, getView());
                        // On failure, a page raised by getMoreData is taken back so the next
                        // scroll asks for it again. Example: page 3 fails, cuurent_page returns to
                        // 2, and the next load-more requests 3 again. Page 1 is never lowered.
                        if (cuurent_page > 1) {
                            cuurent_page--;
                        }
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.cancelDialog();
                    }
                });
        addSubscription(netSubscription);
    }

    private void getHotNews(String[] ChannelIds, final int page, final boolean refresh) throws JSONException {
        // Same pipeline as getData, but the request body is built by createGetHotViewList from the
        // given channel ids and page. The parameter shadows the ChannelIds field.
        netSubscription = NetWork.getHomePageApi(getActivity(), false)
                .getHotViewList(ParamFactory.createFratory().createGetHotViewList(ChannelIds, page))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.initShowDialog(getActivity());
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        setData(o, page);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        loadingDialogUtil.cancelDialog();
                        NetWorkTools.NetException(getActivity(), error, getView());
                        // Same rollback of a failed load-more page as in getData.
                        if (cuurent_page > 1) {
                            cuurent_page--;
                        }
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        loadingDialogUtil.cancelDialog();
                    }
                });
        addSubscription(netSubscription);
    }


    private void setData(Object o, int page) {
        // Page 1 replaces the adapter's list and any later page appends to it. Responses that are
        // not NewsResults are dropped.
        if (o instanceof NewsResults) {
            if (page == 1) {
                ziXunAdapter.setDatas(((NewsResults) o).newses);
            } else {
                ziXunAdapter.setMoreDatas(((NewsResults) o).newses);
            }
        }
    }

    private void getMoreData() throws JSONException {
        // Allows at most ten pages. From page 9 it loads page 10, and at page 10 it shows a toast
        // instead. The source is chosen only by isJuJiao, as in refresh.
        if (cuurent_page <= 9) {
            cuurent_page++;
            if (isJuJiao) {
                getHotNews(ChannelIds, cuurent_page, true);
            } else {
                getData(cuurent_page, "");
            }
        } else {
            ToastUtil.showMsg_By_String(getActivity(), "已经没有更多了", 0);
        }
    }
    private void sendDingZhi(String ChannelID, String ColumnName) {
        // onNext shows the server message. Only a completed request reloads the DINGZHI list
        // through GetDingZhiNews; an error is just logged.
        netSubscription = NetWork.getisDinzhi(getActivity()).getDingZhi(paramFactory.creaZiXun(ChannelID, ColumnName))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults baseResults) {
                        Toast.makeText(getActivity(), baseResults.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        GetDingZhiNews();
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG2222", String.valueOf(e.getMessage()));
                    }
                });
        addSubscription(netSubscription);
    }

    private void GetDingZhiNews() {
        // The filter runs after observeOn, so msg is written on the main thread. It records the
        // message of every response but passes on only those with a non-null getInfoList. A
        // response that is filtered out leaves the current list in place, and onCompleted still
        // shows msg.
        netSubscription = NetWork.getisDinzhi(getActivity()).getQuDingZhiInfoList(paramFactory.createDingZhiInfo()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new Func1<QuDingZhiInfoListResults, Boolean>() {
            @Override
            public Boolean call(QuDingZhiInfoListResults results) {
                return hasInfoList(results);
            }

            private Boolean hasInfoList(QuDingZhiInfoListResults results) {
                msg = results.getMessage();
                if (results.getInfoList == null) {
                    return false;
                } else {
                    return true;
                }
            }
        }).subscribe(new Subscriber<QuDingZhiInfoListResults>() {
            @Override
            public void onNext(QuDingZhiInfoListResults results) {
                // The whole list is replaced with the returned entries.
                ziXunAdapter.setDatas(results.getInfoList);
            }

            @Override
            public void onCompleted() {
                ToastUtil.showMsg_By_String(getActivity(), msg, Toast.LENGTH_SHORT);
                Log.e("TAG", "成功");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
            }
        });
        addSubscription(netSubscription);
    }

    @Override
    public void loadMoreData(int newState, int lastPosition) {
        // Loads more only when scrolling has stopped and the listener's lastPosition is the
        // adapter's last item. Example: with 25 items, lastPosition 24 gives 24 + 1 == 25 and
        // calls getMoreData, while lastPosition 23 does nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition + 1 == ziXunAdapter.getItemCount()) {
            try {
                getMoreData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
