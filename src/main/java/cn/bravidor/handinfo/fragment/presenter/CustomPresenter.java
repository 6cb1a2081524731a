/*
 * Loads the four kinds of customised data shown under a four-entry menu and passes each result,
 * tagged with a TYPE_ constant, to a single OnDataLoadCompeleteListenser. A menu click or a
 * getData call picks the request by type. The first three types each send one request, while
 * TYPE_CUSTOM chains four requests that fill one shared list in fixed order. Every request is an
 * ApiRequest against ProjectConfig.BASEURL, run through an ApiExecutor built with mFragment. The
 * cancel methods send a cancel call and, when it answers, reload the combined TYPE_CUSTOM data.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.view.View;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongResults;
import cn.bravidor.handinfo.bean.MaketListResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News2Results;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.bean.QuDinZhiMessageResult;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.CustomApi;
import cn.bravidor.handinfo.network.api.DingZhiApi;
import cn.bravidor.handinfo.network.api.PriceHuiZongApi;
import cn.bravidor.handinfo.network.api.QuDingZhiSmsApi;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.trello.rxlifecycle.components.support.RxFragment;

import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;
import netlib.rx.http.ApiExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * Uses mContext and mFragment from BasePresenter, and setMenuValue registers this object as the
 * menu's click listener so that clicks arrive in onMenuClick.
 */
public class CustomPresenter extends BasePresenter {
    /**
     * Menu type codes: setMenuValue gives them to the four menu entries, and getData and
     * onMenuClick switch on the same values 1 to 4.
     */
    public static final int TYPE_HANGQING = 1;
    public static final int TYPE_PRICE = 2;
    public static final int TYPE_INFO = 3;
    public static final int TYPE_CUSTOM = 4;

    /**
     * Receives every result and error, and no callback checks it for null, so it must be set
     * through setOnDataLoadCompeleteListenser before the first response arrives.
     */
    OnDataLoadCompeleteListenser listenser;
    /**
     * Latest request object of each single-type load; each new call replaces it.
     */
    private ApiRequest customHangQingApi;
    private ApiRequest customHuiZongApi;
    private ApiRequest customInformationApi;
    /**
     * Replaced by every step of the TYPE_CUSTOM chain, so it refers to whichever of the four
     * requests started last.
     */
    private ApiRequest customApi;
    /**
     * The list being filled by the current TYPE_CUSTOM load; chain steps compare their captured
     * list against it by reference to tell whether they still belong to the current load.
     */
    private List allCustomData = new ArrayList();
    /**
     * Latest request of each cancel kind, replaced on every cancel call.
     */
    private ApiRequest cancelHangQingApi;
    private ApiRequest cancelPriceApi;
    private ApiRequest cancelInfoApi;
    private ApiRequest cancelSmsApi;

    @Override
    public void setMenuValue(MenuViewPager menuViewPager) {
        List<MenuBean> menuBeens = new ArrayList<>();
        List<View> views;
        MenuView menuView = new MenuView(mContext);
        // Each entry carries its TYPE_ constant as third argument, and onMenuClick switches on the
        // same values 1 to 4.
        menuBeens.add(new MenuBean(mContext.getString(R.string.hangqing), R.drawable.ic_menu_hangqing, TYPE_HANGQING));
        menuBeens.add(new MenuBean(mContext.getResources().getString(R.string.huizong), R.drawable.ic_menu_huizong, TYPE_PRICE));
        menuBeens.add(new MenuBean(mContext.getResources().getString(R.string.zixun), R.drawable.ic_menu_zixun, TYPE_INFO));
        menuBeens.add(new MenuBean(mContext.getResources().getString(R.string.qudingzhi), R.drawable.ic_menu_dingzhi, TYPE_CUSTOM));
        menuView.setOnMenuItemClickListenser(this);
        menuView.isNeedChangeBg(true);

        views = menuView.getViews(menuBeens, 4, 1, menuViewPager);
        MenuPagerAdapter adapter = new MenuPagerAdapter(mContext, views);
        menuViewPager.setAdapter(adapter);
    }

    /**
     * Delegates straight to getData and adds nothing of its own.
     */
    public void refresh(int type, int musType) throws JSONException {
        getData(type, musType);
    }

    /**
     * 根据type获取对应数据
     *
     * @param type
     * @throws JSONException
     */
    public void getData(int type, int musType) throws JSONException {
        // A type outside 1 to 4 matches no case and starts no request. Unlike onMenuClick, the
        // caller's musType decides the progress display and the isFrist flag; for example
        // refresh(TYPE_HANGQING, 0) loads without the progress display and reports isFrist false.
        switch (type) {
            case TYPE_HANGQING:
                getCustomHangQing(false, musType);
                break;
            case TYPE_PRICE:
                getCustomHuiZong();
                break;
            case TYPE_INFO:
                getCustomInformation(musType);
                break;
            case TYPE_CUSTOM:
                getCustomData();
                break;
        }
    }

    /**
     * 获取定制行情的数据
     *
     * @param flag    完成后是否加载广告数据
     * @param musType 判读是否是从formenu进入
     * @throws JSONException
     */
    private void getCustomHangQing(final boolean flag, final int musType) throws JSONException {
        // A getSuccess() of 0 is a server-side failure and its message goes to onError; any other
        // value passes the market list on, with isFrist true only when musType is 1.
        ApiSubscriber<MaketListResults> apiSubscriber = new ApiSubscriber<MaketListResults>() {
            @Override
            public void onNext(MaketListResults baseResults) {
                if (baseResults.getSuccess() == 0) {
                    listenser.onError(TYPE_HANGQING, baseResults.getMessage());
                } else
                    listenser.onLoadCompleter(TYPE_HANGQING, baseResults.maketLists, musType == 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport failures report a null message, unlike server failures, so the
                // listener must accept null here.
                listenser.onError(TYPE_HANGQING, null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both calls in this class pass false, so the ad load after completion runs only
                // for a caller that passes true.
                if (flag) {
                    try {
                        getAdsData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customHangQingApi = new ApiRequest() {
            @Override
            public rx.Observable<MaketListResults> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).getCustomMarket(ParamFactory.createFratory().createGetCustomHangQingList(musType));
            }
        };
        customHangQingApi.setBaseUrl(ProjectConfig.BASEURL);
        // The progress display is shown only for musType 1, the value menu clicks use.
        if (musType == 1) customHangQingApi.setShwoPd(true);
        else customHangQingApi.setShwoPd(false);
        apiExecutor.executeForFragment(customHangQingApi);
    }

    /**
     * 获取定制汇总的数据
     *
     * @throws JSONException
     */
    private void getCustomHuiZong() throws JSONException {
        ApiSubscriber<DingZhiPriceHuiZongResults> apiSubscriber = new ApiSubscriber<DingZhiPriceHuiZongResults>() {
            @Override
            public void onNext(DingZhiPriceHuiZongResults baseResults) {
                // This method takes no musType, so a successful summary is always reported with
                // isFrist true and always shows the progress display.
                if (baseResults.getSuccess() == 0) {
                    listenser.onError(TYPE_PRICE, baseResults.getMessage());
                } else
                    listenser.onLoadCompleter(TYPE_PRICE, baseResults.dingZhiPriceHuiZongs, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listenser.onError(TYPE_PRICE, null);
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customHuiZongApi = new ApiRequest() {
            @Override
            public rx.Observable<DingZhiPriceHuiZongResults> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).getCustomPrice(ParamFactory.createFratory().createDingZhiJieGeHuiZong());
            }
        };
        customHuiZongApi.setBaseUrl(ProjectConfig.BASEURL);
        customHuiZongApi.setShwoPd(true);
        apiExecutor.executeForFragment(customHuiZongApi);
    }

    /**
     * 获取定制信息的数据
     *
     * @throws JSONException
     * @param musType
     */
    private void getCustomInformation(final int musType) throws JSONException {
        ApiSubscriber<News2Results> apiSubscriber = new ApiSubscriber<News2Results>() {
            @Override
            public void onNext(News2Results baseResults) {
                // Same success test as the market load: 0 means failure with the server's message,
                // otherwise the news list goes on with isFrist set only for musType 1.
                if (baseResults.getSuccess() == 0) {
                    listenser.onError(TYPE_INFO, baseResults.getMessage());
                } else
                    listenser.onLoadCompleter(TYPE_INFO, baseResults.getNewsList2, musType==1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listenser.onError(TYPE_INFO, null);
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customInformationApi = new ApiRequest() {
            @Override
            public rx.Observable<News2Results> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).getCustomInfomation(ParamFactory.createFratory().createCustomInformation(musType));
            }
        };
        customInformationApi.setBaseUrl(ProjectConfig.BASEURL);
        if (musType==1) customInformationApi.setShwoPd(true);
        else customInformationApi.setShwoPd(false);
        apiExecutor.executeForFragment(customInformationApi);
    }

    /**
     * 两种形式，一种是单一数据类型，就是根据不同的Type来选择应该获取的数据
     * 一种。就是获取多种数据，一次性写在一个界面，
     */
    private void getCustomData() throws JSONException {
        // The combined view is built by four requests run one after another, each started from the
        // previous one's onNext. The results land at fixed slots: 0 home page, 1 price summary, 2
        // info list, 3 messages. Each load starts a new list so that a reload starts again from
        // slot 0, and steps of an earlier load, holding another list, store nothing.
        allCustomData = new ArrayList();
        // Captured once, so the callbacks below keep comparing against the list this load started
        // with even after allCustomData is replaced.
        final List data = allCustomData;
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResult) {
                // A response of any other type ends the chain silently: no slot is filled, no next
                // step starts and the listener hears nothing, so that load is never reported.
                if (baseResult instanceof QuDingZhiHomePage && data == allCustomData) {
                    data.add(0, baseResult);
                    try {
                        getCustomData2();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure in a load that has since been replaced is dropped rather than
                // reported.
                if (data == allCustomData) listenser.onError(TYPE_CUSTOM, e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };

        // Like the other three steps, this overwrites customApi.
        customApi = new ApiRequest() {
            @Override
            public rx.Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DingZhiApi.class).getQuDingZhiMaket(ParamFactory.createFratory().createDingZhiMaket());
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(customApi);
    }

    /**
     * Second step, started only from the first step's onNext after slot 0 is filled; on an empty
     * list add(1, ...) would throw IndexOutOfBoundsException, so it must not be called on its own.
     */
    private void getCustomData2() throws JSONException {
        final List data = allCustomData;
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResult) {
                if (baseResult instanceof Price2Results && data == allCustomData) {
                    // Worked case: after step 1 the list holds [homePage], so index 1 appends,
                    // giving [homePage, price]; step 3 then appends at 2 in the same way.
                    data.add(1, baseResult);
                    try {
                        getCustomData3();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (data == allCustomData) listenser.onError(TYPE_CUSTOM, e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };

        customApi = new ApiRequest() {
            @Override
            public rx.Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(PriceHuiZongApi.class).getPriceList2(ParamFactory.createFratory().createDingZhiJieGeHuiZong());
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(customApi);
    }

    private void getCustomData3() throws JSONException {
        final List data = allCustomData;
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResult) {
                if (baseResult instanceof QuDingZhiInfoListResults && data == allCustomData) {
                    data.add(2, baseResult);
                    try {
                        getCustomData4();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (data == allCustomData) listenser.onError(TYPE_CUSTOM, e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };

        customApi = new ApiRequest() {
            @Override
            public rx.Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(DingZhiApi.class).getQuDingZhiInfoList(ParamFactory.createFratory().createDingZhiInfo());
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        // Among the four chain steps only this one sets the progress display; the others do not
        // set it.
        customApi.setShwoPd(true);
        customApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(customApi);
    }

    /**
     * Last step: none of its callbacks ends the chain early, since each of them calls getAdsData
     * whatever the result.
     */
    private void getCustomData4() throws JSONException {
        final List data = allCustomData;
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResult) {
                // Unlike the earlier steps, a response of another type stops nothing: slot 3 stays
                // empty and onCompleted still reports the list holding only three entries.
                if (baseResult instanceof QuDinZhiMessageResult && data == allCustomData) {
                    data.add(3, baseResult);
                }
                // getAdsData is called here and again in onCompleted, so a successful response can
                // reach it twice.
                try {
                    getAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Like steps 1 to 3, this step reports a failure of the current load for TYPE_CUSTOM,
                // and it passes the exception's message rather than null.
                if (data == allCustomData) listenser.onError(TYPE_CUSTOM, e.getMessage());
                // Ads still load after a failed last step, whether or not the failure belonged to
                // the current load.
                try {
                    getAdsData();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hands over this load's list itself, with true as the third argument.
                if (data == allCustomData) listenser.onLoadCompleter(TYPE_CUSTOM, data, true);
                // Runs for loads that have since been replaced too, since only the listener call
                // above checks the list.
                try {
                    getAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        customApi = new ApiRequest() {
            @Override
            public rx.Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(QuDingZhiSmsApi.class).GetSmsList(ParamFactory.createFratory().creaGetSmsList());
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        customApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(customApi);
    }

    /**
     * Cancels a market subscription and, when the server answers, rebuilds the whole TYPE_CUSTOM
     * list through getCustomData.
     */
    public void cancelHangQing(final String catalogID, final String isShort,
                               final String brandID, final String stlID) throws JSONException {
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                // The answer is not inspected: any onNext, even one reporting failure, triggers
                // the reload, while a transport failure, left to ApiSubscriber's own onError,
                // triggers none and reaches no listener.
                try {
                    getCustomData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        cancelHangQingApi = new ApiRequest() {
            @Override
            public rx.Observable<BaseResults> getObservable(Retrofit retrofit) throws JSONException {
                // The parameter builder takes brandID first and catalogID second, unlike this
                // method's parameter order; keep that mapping when changing either signature.
                return retrofit.create(CustomApi.class).cancelCustom(ParamFactory.createFratory().createCancelCunstomHangQingList(brandID, catalogID, isShort, stlID));
            }
        };
        cancelHangQingApi.setShwoPd(true);
        cancelHangQingApi.setBaseUrl(ProjectConfig.BASEURL);
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        apiExecutor.executeForFragment(cancelHangQingApi);
    }

    /**
     * Cancels a price-summary subscription by id through the same cancelCustom endpoint, then
     * reloads the combined data as cancelHangQing does, with the same lack of error reporting.
     */
    public void cancelPrice(final String id) throws JSONException {
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                try {
                    getCustomData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);
        cancelPriceApi = new ApiRequest() {
            @Override
            public rx.Observable<BaseResults> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).cancelCustom(ParamFactory.createFratory().creaQXJiaGeHuizong(id));
            }
        };
        cancelPriceApi.setShwoPd(true);
        cancelPriceApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(cancelPriceApi);
    }

    /**
     * Cancels an information subscription identified by id and type, with the same reload on any
     * answer and silence on failure.
     */
    public void cancelInfo(final String id, final String type) throws JSONException {
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                try {
                    getCustomData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);

        cancelInfoApi = new ApiRequest() {
            @Override
            public rx.Observable<BaseResults> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).cancelCustom(ParamFactory.createFratory().creaQXZiXun(id, type));
            }
        };
        cancelInfoApi.setShwoPd(true);
        cancelInfoApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(cancelInfoApi);
    }

    /**
     * Cancels a message subscription by id; only the parameter builder differs from the other
     * cancel methods.
     */
    public void cancelSms(final String id) throws JSONException {
        ApiSubscriber apiSubscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                try {
                    getCustomData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(apiSubscriber, mFragment);

        cancelSmsApi = new ApiRequest() {
            @Override
            public rx.Observable<BaseResults> getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(CustomApi.class).cancelCustom(ParamFactory.createFratory().creaQuXiaoSms(id));
            }
        };
        cancelSmsApi.setShwoPd(true);
        cancelSmsApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(cancelSmsApi);
    }

    /**
     * 定制分类点击事件
     *
     * @param menuBean
     */
    @Override
    public void onMenuClick(MenuBean menuBean) {
        try {
            // Menu clicks always pass musType 1, so the market and information loads show the
            // progress display and report isFrist true; a position outside 1 to 4 starts nothing.
            switch (menuBean.getPoistion()) {
                case 1:
                    getCustomHangQing(false, 1);
                    break;
                case 2:
                    getCustomHuiZong();
                    break;
                case 3:
                    getCustomInformation(1);
                    break;
                case 4:
                    getCustomData();
                    break;
            }
        } catch (JSONException e) {
            // A JSONException from building request parameters is only printed, and no listener
            // callback follows.
            e.printStackTrace();
        }
    }

    public CustomPresenter(RxFragment fragment) {
        super(fragment);
    }

    /**
     * Replaces any earlier listener; one listener serves all four types.
     */
    public void setOnDataLoadCompeleteListenser(OnDataLoadCompeleteListenser listenser) {
        this.listenser = listenser;
    }

    /**
     * Callbacks for every load, where type is one of the TYPE_ constants.
     */
    public interface OnDataLoadCompeleteListenser {
        /**
         * data is the list taken from the response, or for TYPE_CUSTOM the slot list; isFrist is
         * always true for the price summary and the combined view, and true for the other two only
         * when musType is 1.
         */
        void onLoadCompleter(int type, List data, boolean isFrist);

        /**
         * msg is the server message when getSuccess() is 0, null for a transport failure of a
         * single-type load, or the exception message for TYPE_CUSTOM.
         */
        void onError(int type, String msg);
    }
}
