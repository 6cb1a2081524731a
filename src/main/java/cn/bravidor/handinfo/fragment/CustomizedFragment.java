/*
 * Shows a signed-in user's subscribed ("customized") content as one scrolling list with four tabs:
 * market quotes, price summaries, news, and a page listing every subscription so it can be
 * cancelled. Each tab loader sends an RxJava network request and hands the result to the shared
 * DingZhiRecycViewAdapter, which first has its display type set. Taps inside the adapter come back
 * as objects on the RxBus, which opens a detail screen, switches tab or asks to cancel a
 * subscription. The bus is subscribed in onStart and released in onStop. init must run before any
 * loader, since the adapter, layout manager and dialog helper are created there.
 */
package cn.bravidor.handinfo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.DingZhiRecycViewAdapter;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongResults;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongs;
import cn.bravidor.handinfo.bean.ErWeiMa;
import cn.bravidor.handinfo.bean.MaketListResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News2Results;
import cn.bravidor.handinfo.bean.News2s;
import cn.bravidor.handinfo.bean.Preice2List;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.bean.QuDinZhiMessageResult;
import cn.bravidor.handinfo.bean.QuDinZhiMessages;
import cn.bravidor.handinfo.bean.QuDingZhiEntity;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Works only when App.GUID is set. Until then it asks for login with request code 1008 and builds
 * nothing, and onActivityResult finishes the setup after a successful login.
 */
public class CustomizedFragment extends BaseFragment {
    /**
     * Tab ids: menu entries carry them back over the bus, and they are passed to the adapter as
     * its display type.
     */
    public static final int TYPE_HQ = 1;
    public static final int TYPE_HZ = 2;
    public static final int TYPE_ZX = 3;
    public static final int TYPE_QDZ = 4;
    private static final String TAG = "CustomizedFragment";
    @BindView(R.id.mustomized_recyclerView)
    RecyclerView mustomized_recyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;
    @BindView(R.id.customent_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private FragmentManager fragmentManager;
    @BindView(R.id.custom_linearlayout)
    FrameLayout customLinearLayout;
    FrameLayout ll;
    private Subscription eventBusSubscription;
    private LoadingDialogUtil loadingDialogUtil;
    /**
     * Tab currently shown; refresh, load-more and onResume use it to choose which loader to call
     * again.
     */
    private int current_position = TYPE_HQ;
    private DingZhiRecycViewAdapter madapter2;
    private LinearLayoutManager mLayoutManager;
    private List<MenuBean> menus;              //菜单集合;
    /**
     * Shared callback for all four cancel requests, rebuilt by initSubscriber before each
     * confirmed cancel.
     */
    private Subscriber subscriber;
    /**
     * Channel id of the market subscription being cancelled, stored just before cancelHangQing
     * sends it.
     */
    String channelId=null;
    /**
     * One-based page number for the paged tabs (market and news). Each switch or refresh resets it
     * to 1, load-more raises it, and a failed load lowers it again.
     */
    private int current_page = 1;
    /**
     * Collects the four lists of the subscription-management tab; getData refills it and then
     * hands it to the adapter in one step.
     */
    private QuDingZhiEntity entity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customeized, null);
        ButterKnife.bind(this, view);
        // No GUID means the user is not signed in, so the view is returned without listeners or
        // adapter; init runs later from onActivityResult.
        if (App.GUID == null) {
            setNeedLogin(1008);
        } else {
            init();
            initTabMenu(TYPE_HQ);

        }

        return view;
    }

    /**
     * The order matters: initMenu fills menus before initAdapter passes them on, and
     * mLayoutManager must exist before initRefreshfresh builds the scroll listener from it.
     */
    private void init() {
        returntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the floating button scrolls back to the first row, which is the
                // adapter's header.
                mustomized_recyclerView.smoothScrollToPosition(0);
            }
        });
        // newInstance is called through the field's type, so the field needs no earlier value
        // here.
        loadingDialogUtil = loadingDialogUtil.newInstance();
        entity = new QuDingZhiEntity();
        fragmentManager = getFragmentManager();
        initMenu();
        initAdapter();
        mLayoutManager = new MyLinearLayoutManager2(getActivity());
        mustomized_recyclerView.setLayoutManager(mLayoutManager);
        mustomized_recyclerView.setAdapter(madapter2);
        initRefreshfresh();
    }

    /**
     * Four tab entries in display order, each with a label, an icon and the TYPE_ constant that
     * comes back when it is tapped.
     */
    private void initMenu() {
        menus = new ArrayList<MenuBean>();
        menus.add(new MenuBean(getActivity().getString(R.string.hangqing), R.drawable.ic_menu_hangqing, TYPE_HQ));
        menus.add(new MenuBean(getActivity().getResources().getString(R.string.huizong), R.drawable.ic_menu_huizong, TYPE_HZ));
        menus.add(new MenuBean(getActivity().getResources().getString(R.string.zixun), R.drawable.ic_menu_zixun, TYPE_ZX));
        menus.add(new MenuBean(getActivity().getResources().getString(R.string.qudingzhi), R.drawable.ic_menu_dingzhi, TYPE_QDZ));

    }

    /**
     * Sets up the adapter with a header layout, ads and the tab menu, and starts it in market mode
     * to match the first tab loaded by onCreateView.
     */
    private void initAdapter() {
        madapter2 = new DingZhiRecycViewAdapter(getActivity(), fragmentManager);
        madapter2.isNeedHeader(true);
        madapter2.addHeaderView(R.layout.view_dingzhi_header);
        madapter2.setAdsId("4", "0");
        madapter2.setMenuItem(menus, TYPE_QDZ, 1, true);
        madapter2.isNeedAdsAndMenu(true, true);
        madapter2.isNeedFooterRefresh(true);
        madapter2.isNeedHeader(true);
        madapter2.setType(TYPE_HQ);
    }

    /**
     * 取消定制后的回调：提示服务端返回的消息并刷新定制列表
     */
    private void initSubscriber() {
        // A one-element array lets the anonymous subscriber keep the last server message between
        // onNext and onCompleted, since a local variable used there must be final.
        final String[] messages = {""};
        subscriber = new Subscriber() {

            @Override
            public void onCompleted() {
                // The toast shows the message from the last onNext, then the subscription list
                // reloads so the cancelled item disappears.
                ToastUtil.showMsg_By_String(getActivity(), messages[0], 0);
                getData();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                NetWorkTools.NetException(getActivity(), throwable, getView());
            }

            @Override
            public void onNext(Object message) {
                // Every cancel call answers with a BaseResults, so the cast holds for the four
                // cancel methods below.
                messages[0] = ((BaseResults) message).getMessage();
            }
        };
    }

    /**
     * Each onStart creates a new bus subscription and onStop ends it, so taps are only handled
     * while the fragment is started.
     */
    private void initEventBus() {
        eventBusSubscription = RxBus.getDefault().toObservable(Object.class).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                // A MenuBean means a tab was tapped; its position is one of the TYPE_ constants.
                if (o instanceof MenuBean) {
                    initTabMenu(((MenuBean) o).getPoistion());
                } else if (o instanceof CustomMaketBean) {
                    Intent intent = new Intent(getActivity(), MaketListLevel3Activity.class);
                    intent.putExtra("cityname", ((CustomMaketBean) o).getCityname());
                    // The variety ids are optional, so the extra is left out when they are null
                    // rather than being sent as null.
                    if (((CustomMaketBean) o).getPinZhongid() != null) {
                        intent.putExtra("pz_ids", ((CustomMaketBean) o).getPinZhongid());
                    }
                    intent.putExtra("title", ((CustomMaketBean) o).getNtitle());
                    intent.putExtra("date", ((CustomMaketBean) o).getNdate());
                    Bundle bundle = new Bundle();
                    // Passes the news id with ntype "2" to the market screen as a serializable
                    // "erweimaflag" extra.
                    ErWeiMa erWeiMa = new ErWeiMa();
                    erWeiMa.newsid = ((CustomMaketBean) o).getNewsid();
                    erWeiMa.ntype = "2";
                    bundle.putSerializable("erweimaflag", erWeiMa);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (o instanceof DingZhiPriceHuiZongs.PinZhongNamesBean) {
                    Intent intent = new Intent(getActivity(), PriceHuiZongDetailActivity.class);
                    intent.putExtra("pingming", ((DingZhiPriceHuiZongs.PinZhongNamesBean) o).getPingZhongName());
                    startActivity(intent);
                } else if (o instanceof News2s.NewsListBean) {
                    Intent intent = new Intent(getActivity(), HtmlActivity.class);
                    // The article page URL is built from the base URL, the news id and the
                    // signed-in user's SIGNCS and GUID, and is sent both as a plain extra and
                    // inside the bundle.
                    String url = ProjectConfig.BASEURL + "index.php?mod=news&action=GetNewsOrMrhqHtml&id="
                            + ((News2s.NewsListBean) o).getNewsid() + "&SignCS=" + App.SIGNCS + "&type=1&GUID=" + App.GUID;
                    intent.putExtra("url", url);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("needPay", "1");
                    intent.putExtras(bundle);
                    intent.putExtra("newsTitle",  ((News2s.NewsListBean) o).getTitle());
                    intent.putExtra("titelname", CustomizedFragment.this.getResources().getString(R.string.zixundetail));
                    startActivity(intent);
                }
                else if (o instanceof QuDingZhiInfoList||o instanceof Preice2List||o instanceof QuDingZhiMakets.CityPinZhongIDsBean||o instanceof QuDinZhiMessages){
                    cancleDingZhi(o);
                }

            }
        });
        addSubscription(eventBusSubscription);
    }


    /**
     * Builds a confirmation text for the kind of subscription tapped, then sends the matching
     * cancel request only when the user confirms. Other object types keep the generic message and
     * send no request.
     */
    private void cancleDingZhi(Object o) {
        String message="您将取消定制";
        if (o instanceof QuDingZhiInfoList){
            // The channel code is shown through Config.PINDAPMAP together with the column name.
            message="您将取消定制"+ Config.PINDAPMAP.get(((QuDingZhiInfoList) o).getPinDao())+((QuDingZhiInfoList) o).getNColumn()+"资讯";
        }else if (o instanceof Preice2List){
            message="您将取消定制"+((Preice2List) o).getPingZhongName()+"价格汇总";
        }else if (o instanceof QuDingZhiMakets.CityPinZhongIDsBean){
            message="您将取消定制"+((QuDingZhiMakets.CityPinZhongIDsBean) o).getCityName()
                    +"市场 "
                    +((QuDingZhiMakets.CityPinZhongIDsBean) o).getPinZhongName()+"价格行情";
        }else if(o instanceof QuDinZhiMessages){
            // Puts a space after every four characters of the spec string, e.g. "ABCDEFGHIJ"
            // becomes "ABCD EFGH IJ " (the trailing space comes from the last full group of four).
            String format = ((QuDinZhiMessages) o).getGuiGe().replaceAll("(.{4})", "$1 ");
            System.out.println(format);
           message="您将取消订阅"+((QuDinZhiMessages) o).getCityName()+"市场 "+((QuDinZhiMessages) o).getCaiZhi()+" "+format+" "+((QuDinZhiMessages) o).getPinMing();
        }

        new AlertDialog.Builder(getActivity()).setTitle("提示!").setMessage(message)
                .setPositiveButton(getResources().getString(R.string.queren),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Must run before the cancel call, because every cancel method
                                // subscribes with the subscriber field; a new one is made for each
                                // confirmation.
                                initSubscriber();
                                if (o instanceof QuDingZhiInfoList){
                                    cancelInfo(((QuDingZhiInfoList) o).getPinDao(),((QuDingZhiInfoList) o).getNColumn());
                                }else if (o instanceof Preice2List){
                                    cancelHuiZong(((Preice2List) o).getPingZhongName());
                                }
                                else if (o instanceof QuDingZhiMakets.CityPinZhongIDsBean){
                                    try {
                                        channelId=((QuDingZhiMakets.CityPinZhongIDsBean) o).getChannelId();
                                        Log.e("sssssss",String.valueOf(channelId));
                                        // Market subscriptions are cancelled through the same
                                        // subscription endpoint, with type "3", the city, the
                                        // variety id and the channel id; cancelHangQing declares
                                        // JSONException, so it is caught here.
                                        cancelHangQing("3",((QuDingZhiMakets.CityPinZhongIDsBean) o).getCityName(),
                                                ((QuDingZhiMakets.CityPinZhongIDsBean) o).getPinZhongID(),channelId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if(o instanceof QuDinZhiMessages){
                                    quXiaoSms(((QuDinZhiMessages) o).getId());
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
    }



    /**
     * Switches the list to a tab and starts its first-page load. Footer refresh stays on only for
     * the paged market and news tabs. The loading dialog is shown here for markets and inside the
     * loader for summaries and news, while the subscription tab shows none.
     */
    private void initTabMenu(int part) {
        current_page = 1;
        current_position = part;
        madapter2.isNeedFooterRefresh(true);
        switch (part) {
            case TYPE_HQ:
                loadingDialogUtil.initShowDialog(getActivity());
                getCustomeized_Maket();
                break;
            case TYPE_HZ:
                madapter2.isNeedFooterRefresh(false);
                getJiaGeHuiZong();
                break;
            case TYPE_ZX:
                getInfoList_Maket();
                break;
            case TYPE_QDZ:
                madapter2.isNeedFooterRefresh(false);
                // The management tab sets its adapter type here, because getData has no show
                // method that would do it.
                madapter2.setType(TYPE_QDZ);
                getData();

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initEventBus();
    }

    /**
     * 获取行情定制的市场的 方法;
     */
    public void getCustomeized_Maket() {
        // Asks for page current_page with 100 rows per page; the leading null arguments and the
        // trailing "1" and "11" go to the server unchanged.
        netSubscription = NetWork.getMaketDetailListAPI(getActivity()).getMaketDetailList(paramFactory.createGetMaketList(null,
                null, null, current_page + "", "100", "1", "11"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaketListResults>() {
                    @Override
                    public void onNext(MaketListResults maketListResults) {
                        // Runs on the main thread because of observeOn, so the adapter can be
                        // updated directly.
                        show(maketListResults);
                    }

                    @Override
                    public void onCompleted() {
                        if (loadingDialogUtil != null) {
                            loadingDialogUtil.cancelDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure, show gets an empty result. On page 1 this empties the list;
                        // on later pages it appends nothing, because the page number is still
                        // above 1 when show runs.
                        List<CustomMaketBean> datas = new ArrayList<>();
                        MaketListResults maketListResults = new MaketListResults();
                        maketListResults.maketLists = datas;
                        show(maketListResults);
                        NetWorkTools.NetException(getActivity(), e, getView());
                        if (loadingDialogUtil != null) {
                            loadingDialogUtil.cancelDialog();
                        }
                        // Undoes the increment made by load-more, so scrolling again asks for the
                        // same page instead of skipping it.
                        if (current_page > 1) {
                            current_page--;
                        }
                    }

                });
        addSubscription(netSubscription);
    }

    /**
     * 获取定制的价格汇总的 方法;
     */

    private void getJiaGeHuiZong() {
        // Price summaries are not paged: show2 always replaces the list, and the dialog is closed
        // in onNext rather than onCompleted.
        loadingDialogUtil.initShowDialog(getActivity());
        netSubscription = NetWork.getDingzhiPriceHuiZongList(getActivity()).getJiaGeHuiZongList(paramFactory.createDingZhiJieGeHuiZong())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DingZhiPriceHuiZongResults>() {

                    @Override
                    public void onNext(DingZhiPriceHuiZongResults dingZhiPriceHuiZongResults) {
                        show2(dingZhiPriceHuiZongResults);
                        loadingDialogUtil.cancelDialog();
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        List<DingZhiPriceHuiZongs.PinZhongNamesBean> datas = new ArrayList<>();
                        DingZhiPriceHuiZongResults dingZhiPriceHuiZongResults = new DingZhiPriceHuiZongResults();
                        dingZhiPriceHuiZongResults.dingZhiPriceHuiZongs = datas;
                        show2(dingZhiPriceHuiZongResults);
                        NetWorkTools.NetException(getActivity(), e, getView());
                        if (loadingDialogUtil != null) {
                            loadingDialogUtil.cancelDialog();
                        }
                        // Summaries are always fetched as page 1 from initTabMenu, so this
                        // rollback only changes something if the page was raised elsewhere.
                        if (current_page > 1) {
                            current_page--;
                        }
                    }
                });

        addSubscription(netSubscription);
    }

    /**
     * 获取定制的资讯的 方法;
     */
    public void getInfoList_Maket() {
        loadingDialogUtil.initShowDialog(getActivity());
        // Same paging as the market tab: page current_page, 100 rows per page.
        netSubscription = NetWork.getInfoList2(getActivity()).getInfoList2(paramFactory.createInfoList2(current_page + "",
                "100"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<News2Results>() {
                    @Override
                    public void onNext(News2Results news2s) {
                        show3(news2s);
                        loadingDialogUtil.cancelDialog();
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        List<News2s.NewsListBean> datas = new ArrayList<>();
                        News2Results news2s = new News2Results();
                        // An empty list stands in for the failed response, so show3 clears page 1
                        // or appends nothing on later pages.
                        news2s.getNewsList2 = datas;
                        show3(news2s);
                        NetWorkTools.NetException(getActivity(), e, getView());
                        if (loadingDialogUtil != null) {
                            loadingDialogUtil.cancelDialog();
                        }
                        if (current_page > 1) {
                            current_page--;
                        }
                    }

                });
        addSubscription(netSubscription);
    }

    /**
     * 合并请求定制的市场、价格汇总、资讯和短信列表，全部完成后再刷新适配器
     */
    private void getData() {
        // merge sends the four responses to onNext in whatever order they arrive, so setDate tells
        // them apart by type. With RxJava's merge, an error from any source ends the whole stream
        // through onError, and setQuDingZhiDatas is then not called.
        netSubscription = Observable.merge(NetWork.getisDinzhi(getActivity()).getQuDingZhiMaket(ParamFactory.createFratory().createDingZhiMaket()),
                NetWork.getPriceHuiZongApi(getActivity()).getPriceList2(ParamFactory.createFratory().createDingZhiJieGeHuiZong()),
                NetWork.getisDinzhi(getActivity()).getQuDingZhiInfoList(ParamFactory.createFratory().createDingZhiInfo()),
                NetWork.getSmsList(getActivity()).GetSmsList(ParamFactory.createFratory().creaGetSmsList()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        // The adapter gets the entity only after all four responses have filled
                        // it.
                        swipeRefreshLayout.setRefreshing(false);
                        madapter2.setQuDingZhiDatas(entity);


                    }

                    @Override
                    public void onError(Throwable e) {
                        NetWorkTools.NetException(getActivity(), e, getView());
                        swipeRefreshLayout.setRefreshing(false);
                        String message = e.getMessage();

                    }

                    @Override
                    public void onNext(Object o) {
                        setDate(o);

                    }

                });

        addSubscription(netSubscription);
    }

    /**
     * Writes each response into its slot of the shared entity. A null list is stored as an empty
     * list, so the adapter does not keep showing the rows from an earlier load.
     */
    private void setDate(Object o) {
        if (o instanceof QuDingZhiHomePage) {
            if (((QuDingZhiHomePage) o).getMaket != null) {
                entity.setList1(((QuDingZhiHomePage) o).getMaket);
            } else {
                List<QuDingZhiMakets.CityPinZhongIDsBean> list = new ArrayList<>();
                entity.setList1(list);
            }


        } else if (o instanceof Price2Results) {
            if (((Price2Results) o).pinZhongs != null) {
                entity.setList2(((Price2Results) o).pinZhongs);
            } else {
                List<Preice2List> list = new ArrayList<>();
                entity.setList2(list);
            }


        } else if (o instanceof QuDingZhiInfoListResults) {
            if (((QuDingZhiInfoListResults) o).getInfoList != null) {
                entity.setList3(((QuDingZhiInfoListResults) o).getInfoList);
            } else {
                List<QuDingZhiInfoList> list = new ArrayList<>();
                entity.setList3(list);
            }


        } else if (o instanceof QuDinZhiMessageResult) {
            if (((QuDinZhiMessageResult) o).smsList != null) {
                entity.setList4(((QuDinZhiMessageResult) o).smsList);
            } else {
                List<QuDinZhiMessages> list = new ArrayList<>();
                entity.setList4(list);
            }


        }
    }

    /**
     * Page 1 replaces the adapter's rows together with the server message; later pages are
     * appended with setMoreDatas.
     */
    private void show(MaketListResults maketListResults) {
        madapter2.setType(TYPE_HQ);

        if (current_page == 1) {

            // A null list from the server is replaced by an empty one, but the message is still
            // taken from the real response.
            if (maketListResults.maketLists == null) {
                List<CustomMaketBean> datas = new ArrayList<>();
                MaketListResults emptyResults = new MaketListResults();
                emptyResults.maketLists = datas;
                madapter2.setDatasAndMessager(emptyResults.maketLists,maketListResults.getMessage());
            } else {
                madapter2.setDatasAndMessager(maketListResults.maketLists,maketListResults.getMessage());
            }
        } else {
            madapter2.setMoreDatas(maketListResults.maketLists);
        }

    }

    /**
     * Unlike show and show3 it ignores current_page and always replaces the rows.
     */
    private void show2(DingZhiPriceHuiZongResults dingZhiPriceHuiZongResults) {
        madapter2.setType(TYPE_HZ);
        if (dingZhiPriceHuiZongResults.dingZhiPriceHuiZongs == null) {
            List<DingZhiPriceHuiZongs.PinZhongNamesBean> datas = new ArrayList<>();
            DingZhiPriceHuiZongResults emptyResults = new DingZhiPriceHuiZongResults();
            emptyResults.dingZhiPriceHuiZongs = datas;
            madapter2.setDatasAndMessager(emptyResults.dingZhiPriceHuiZongs,dingZhiPriceHuiZongResults.getMessage());
        } else {
            madapter2.setDatasAndMessager(dingZhiPriceHuiZongResults.dingZhiPriceHuiZongs,dingZhiPriceHuiZongResults.getMessage());
        }
    }

    /**
     * Same page rule as show: replace on page 1, append afterwards.
     */
    private void show3(News2Results news2s) {
        madapter2.setType(TYPE_ZX);
        if (current_page == 1) {
            if (news2s.getNewsList2 == null) {
                List<News2s.NewsListBean> datas = new ArrayList<>();
                News2Results emptyResults = new News2Results();
                emptyResults.getNewsList2 = datas;
                madapter2.setDatasAndMessager(emptyResults.getNewsList2,news2s.getMessage());
            } else {
                madapter2.setDatasAndMessager(news2s.getNewsList2,news2s.getMessage());
            }
        } else {
            madapter2.setMoreDatas(news2s.getNewsList2);
        }
    }

    /**
     * Pull-to-refresh reloads the current tab from page 1. The load-more listener fetches the next
     * page for the market and news tabs only.
     */
    private void initRefreshfresh() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; the tab loaders use the loading dialog instead,
                // and only getData stops the spinner again.
                swipeRefreshLayout.setRefreshing(false);
                current_page = 1;
                initTabMenu(current_position);
                // Resets the ads ids to the values set in initAdapter.
                madapter2.setAdsId("4", "0");
            }
        });
        mustomized_recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager,getActivity(), returntop).setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData(int firstVisiable, int lastVisiable) {
                // Only fires when the first and the last adapter item are both visible, that is,
                // when the whole list fits on the screen.
                if (firstVisiable == 0 && lastVisiable == madapter2.getItemCount() - 1) {
                    switch (current_position) {
                        case TYPE_HQ:
                            // Allows up to ten pages: at page 9 the check passes and page 10 is
                            // requested, and at page 10 a "no more" toast is shown instead.
                            if (current_page <= 9) {
                                current_page++;
                                getCustomeized_Maket();
                            } else {
                                ToastUtil.showMsg_By_String(getActivity(), "已经没有更多了", 0);
                            }
                            break;

                        case TYPE_ZX:
                            if (current_page <= 9) {
                                current_page++;
                                getInfoList_Maket();
                            } else {
                                ToastUtil.showMsg_By_String(getActivity(), "已经没有更多了", 0);
                            }
                            break;
                    }
                }

            }
        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 together with request 1008 (the code passed to setNeedLogin) and a GUID
        // means the login worked, so the delayed setup runs now. Any other request with result 1
        // goes to MainActivity.
        if (resultCode == 1) {
            if (requestCode == 1008 && App.GUID != null) {
                init();
                // Loads the market tab directly, matching current_position, which is still
                // TYPE_HQ.
                getCustomeized_Maket();/*获取定制信息*/
            } else {
                startActivity(new Intent(getActivity(), MainActivity.class));

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels this fragment's network subscriptions and the bus subscription, so no callback
        // reaches the views while the fragment is stopped.
        netUnsubscribe();
        if (!eventBusSubscription.isUnsubscribed()) {
            eventBusSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.GUID != null) {
            // The numbers 4 and 1 equal TYPE_QDZ and TYPE_HQ, so only the management and market
            // tabs reload on resume; summaries and news keep the data they have.
            if (current_position == 4) {
                getData();
            } else if (current_position == 1) {
                getCustomeized_Maket();
            }
        }

    }


    public void cancelHangQing(String dingZhiType, String cityName, String pingZhongID,String ChannelId) throws JSONException {
        // The last argument to createDingZhi is an empty string, and the reply goes to the shared
        // subscriber, which shows the message and reloads the management tab.
        netSubscription = NetWork.getisDinzhi(getActivity()).getDingZhi(paramFactory.createDingZhi(dingZhiType, cityName, pingZhongID,ChannelId,""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(netSubscription);
    }

    public void cancelHuiZong(String pinzhongid) {
        // The argument is the variety name from the summary item, passed to creaQXJiaGeHuizong as
        // the id.
        netSubscription = NetWork.quxiaoJGHZ(getActivity()).quxiaoJGHZ(paramFactory.creaQXJiaGeHuizong(pinzhongid))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(netSubscription);
    }

    public void cancelInfo(String pinDao, String column) {
        // Cancels a news subscription by channel code and column, using the same shared
        // subscriber.
        netSubscription = NetWork.quxiaoZiXun(getActivity()).quxiaoZiXun(paramFactory.creaQXZiXun(pinDao,column))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(netSubscription);
    }
    private void quXiaoSms(String id) {
        // Cancels an SMS subscription by its id; the result goes to the same shared subscriber as
        // the other cancel calls.
        netSubscription = NetWork.getSmsList(getActivity()).QuXiaoSms(paramFactory.creaQuXiaoSms(id))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(netSubscription);
    }
}
