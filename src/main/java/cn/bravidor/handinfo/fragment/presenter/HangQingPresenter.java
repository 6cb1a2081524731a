/*
 * Drives a market-quote screen hosted by an RxFragment. It builds a paged menu of channels, loads
 * the varieties (pinZhong) for the chosen channel, then loads either its market areas or a default
 * city, and reports each result to an OnDataLoadCompleteListenser. When the user picks a variety
 * and market, setMarket either opens NewMarketActivity or, in custom mode (type 1), submits a
 * custom quote, sometimes after a sub-city picker dialog. Each network call builds an ApiRequest
 * whose getObservable creates a Retrofit service and a ParamFactory parameter string, then runs it
 * through an ApiExecutor bound to the fragment. The fields ChannelId, type, mj_pz_id,
 * customHangQingCount and dialogBuilder carry state between calls, and the listener is called
 * without a null check, so set it before any load.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.V21.NewMarketActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.adapter.iterate.AdapterHangQing;
import cn.bravidor.handinfo.adapter.iterate.GridAdapter;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.PinZhongResults;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.bean.ShiChangResults;
import cn.bravidor.handinfo.bean.ShiChangResults2;
import cn.bravidor.handinfo.bean.ShiChangResults3;
import cn.bravidor.handinfo.bean.ShiChangS;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.DingZhiApi;
import cn.bravidor.handinfo.network.api.MaketListAPI;
import cn.bravidor.handinfo.network.api.MaketSCListApi;
import cn.bravidor.handinfo.network.api.MaketSCListApi2;
import cn.bravidor.handinfo.network.api.MaketSCListApi3;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

import netlib.rx.http.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

public class HangQingPresenter extends BasePresenter {
    /**
     * Stays -1 until setType. It is sent to the server as a string in the variety and area
     * parameters. 1 switches to custom-quote handling, and 2 makes a refresh also fetch ads.
     */
    private int type = -1;
    private ApiRequest areaApi;
    private ApiRequest cityApi;
    private ApiRequest subCityApi;
    private View tmpView;
    private GridView dialog_gv;
    /**
     * Current channel id, overwritten at the start of every getPingZhong call even if that request
     * later fails. setMarket, the activity extras and the custom-quote submission read it later.
     */
    private int ChannelId = 1;
    private ApiRequest customHqApi;
    private ApiRequest setCustomHqApi;
    private OnDataLoadCompleteListenser listenser;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Title handed to NewMarketActivity. onMenuClick rebuilds it from the menu title plus the
     * channel suffix.
     */
    private String pinDaoName = "钢材频道";
    /**
     * Size of the custom list from the last getCustomHangQing response. It stays 0 until that
     * response arrives and gates new submissions at 10.
     */
    private int customHangQingCount = 0;
    /**
     * Variety id remembered by getArea. A later getArea call with a null variety reuses it, so it
     * is sticky across calls.
     */
    private String mj_pz_id="";

    public HangQingPresenter(RxFragment fragment) {
        super(fragment);
    }

    public void setOnDataLoadCompleteListenser(OnDataLoadCompleteListenser listenser) {
        this.listenser = listenser;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setMenuValue(MenuViewPager menuViewPager) {
        // Ten entries whose third argument (1 to 10) becomes the channel id when onMenuClick
        // passes getPoistion to getPingZhong.
        List<View> views = new ArrayList<>();
        List<MenuBean> menuBeen = new ArrayList<MenuBean>();
        menuBeen.add(new MenuBean(mContext.getString(R.string.gangcai), R.drawable.ic_menu_gangcai, 1));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.tegang), R.drawable.ic_menu_tegang, 2));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.buxiu), R.drawable.ic_menu_buxiu, 3));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.luliao), R.drawable.ic_menu_luliao, 4));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.tiekuang), R.drawable.ic_menu_tiekuang, 5));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.meijiao), R.drawable.ic_menu_meijiao, 6));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.tiehejin), R.drawable.ic_menu_tiehejin, 7));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.youse), R.drawable.ic_menu_youse, 8));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.huagong), R.drawable.ic_menu_huagong, 9));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.shuini), R.drawable.ic_menu_shuini, 10));
        MenuView menuView = new MenuView(mContext);
        menuView.setOnMenuItemClickListenser(HangQingPresenter.this);
        menuView.isNeedChangeBg(true);
        // Pads pass 10 and 1 and phones pass 5 and 2. Both products equal ten, the number of
        // entries above.
        if (App.isPad()) {
            views = menuView.getViews(menuBeen, 10, 1, menuViewPager);
        } else {
            views = menuView.getViews(menuBeen, 5, 2, menuViewPager);
        }
        MenuPagerAdapter pagerAdapter = new MenuPagerAdapter(mContext, views);
        menuViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reloads the current channel with isGetAds true, so when type is 2 ads are fetched once the
     * variety request completes.
     */
    public void onFreshData() throws JSONException {
        getPingZhong(ChannelId, true);
    }

    @Override
    public void onMenuClick(MenuBean menuBean) {
        try {
            // Clears the static selected-variety position before the new channel's varieties load.
            // For a title such as the steel one, pinDaoName becomes that title followed by the
            // channel suffix.
            AdapterHangQing.select_pz_position=-1;
            pinDaoName = menuBean.getTitleName() + "频道";
            getPingZhong(menuBean.getPoistion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For channels 1, 2, 4, 5, 6 and 10 (the set that getPingZhong routes to getArea), a market
     * whose needSpread is "0" proceeds directly. Any other needSpread value first needs a sub-city
     * choice. Other channels always proceed directly. The mj_pz_id parameter shadows the field and
     * is used as the market name when shiChangS is null.
     */
    public void setMarket(PinZhongS pinZhongS, ShiChangS shiChangS,String mj_pz_id) throws JSONException {
        //频道1、2、4、5、6、10需按市场判断是否再取下级城市
        if(ChannelId==1 || ChannelId==2 || ChannelId==6 || ChannelId==10|| ChannelId==5||ChannelId==4){
            if(shiChangS.getNeedSpread().equals("0")){
                leaveOrShowCustom(pinZhongS, shiChangS!=null?shiChangS.getName():mj_pz_id, "0");
            }else{//弹出城市列表
                // Order matters here. _initCityDialog must create dialogBuilder and dialog_gv
                // before getSubCity, because getSubCity's onNext fills dialog_gv and its
                // onCompleted shows dialogBuilder.
                _initCityDialog( pinZhongS,shiChangS);
                getSubCity( pinZhongS.getId(), ChannelId, shiChangS.getName());
            }
        }
        else{
            leaveOrShowCustom(pinZhongS, shiChangS!=null?shiChangS.getName():mj_pz_id, "0");
        }
    }

    //进入行情界面或添加定制行情
    private void leaveOrShowCustom(PinZhongS pinZhongS, String shiChangName, String isimport) throws JSONException {
        // Passes isnewCity as false, so in custom mode the quote is submitted without a
        // confirmation prompt.
        leaveOrShowCustom(pinZhongS, shiChangName, false,isimport);
    }

    //进入行情界面或添加定制行情
    private void leaveOrShowCustom(PinZhongS pinZhongS, String shiChangName, boolean isnewCity,String isimport) throws JSONException {
        // In custom mode, isnewCity true asks for confirmation first and false submits at once.
        // Any other type opens the market activity.
        if (type == 1) {//type == 1是自定义钢材行情
            if (isnewCity) {//先弹出确认框
                showCustomDialog(pinZhongS, shiChangName,isimport);
            } else {//直接添加
                setCustomHangQing(pinZhongS, shiChangName,isimport);
            }
        } else
            leave2MarketActivity(pinZhongS, shiChangName,isimport);
    }

    /**
     * Only valid after _initCityDialog has assigned dialogBuilder.
     */
    private void showCityDialog() {
        dialogBuilder.show();
    }

    //跳入钢材行情界面
    private void leave2MarketActivity(PinZhongS pinZhongS, String shichangName,String isimport) {
        // Extras carry the channel id as a string, the market name, the channel title, the
        // serialized variety and the isimport flag. The flag is a String stored through
        // putSerializable.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ChannelId", ChannelId + "");
        bundle.putString("cityname", shichangName);
        bundle.putString("pinDaoName", pinDaoName);
        bundle.putSerializable("PinZhong", pinZhongS);
        bundle.putSerializable("isimport",isimport);
        intent.putExtras(bundle);
        intent.setClass(mContext, NewMarketActivity.class);
        mContext.startActivity(intent);
    }

    //新建一个定制钢材
    private void showCustomDialog(final PinZhongS finalPZ, final String shiChangName,final String isimport) {
        // The positive button submits through setCustomHangQing. The negative button has a null
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("行情定制")
                .setMessage("您是否定制" + shiChangName + "市场" + finalPZ.getName() + "价格行情")
                .setPositiveButton(mContext.getResources().getString(R.string.queren), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            setCustomHangQing(finalPZ, shiChangName, isimport);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), null)
                .show();
    }

    //添加新的定制行情 市场
    private void setCustomHangQing(final PinZhongS pinZhong, String shiChangName,String isimport) throws JSONException {
        // The limit uses the count from the last fetched custom list, which refreshes only after a
        // submission completes. With a count of 10, a toast is shown and no request is sent.
        if (customHangQingCount == 10) {
            ToastUtil.showMsg_By_ID(mContext, R.string.info_over_hangqing_count, Toast.LENGTH_SHORT, 0);
            return;
        }
        // Delegates to the four-argument overload with operation "1" and the variety id converted
        // to a string.
        setCustomHangQing("1", shiChangName, pinZhong.getId()+"",isimport);
    }

    /**
     * Stores channelId before the request runs, so getChannelId and later calls see the new
     * channel at once.
     */
    public void getPingZhong(final int channelId, final boolean isGetAds) throws JSONException {
        this.ChannelId = channelId;
        netlib.rx.http.listener.ApiSubscriber<PinZhongResults> callback = new netlib.rx.http.listener.ApiSubscriber<PinZhongResults>() {
            @Override
            public void onNext(PinZhongResults pinZhongResults) {
                listenser.loadPinZhong(pinZhongResults.pinZhongs);
                try {
                    // After handing the varieties to the listener, channels 1, 2, 4, 5, 6 and 10
                    // fetch their area list. Other channels fetch a default city for the first
                    // variety, which needs at least one variety in the result.
                    if (channelId == 1 || channelId == 2 || channelId == 6 || channelId == 10 || channelId == 4||channelId==5)
                        getArea(channelId, null);
                    else
                        getCity(channelId, pinZhongResults.pinZhongs.get(0).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listenser.loadDataError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ads are fetched only after the variety stream completes, and only when the
                // caller asked for them and type is 2.
                if (isGetAds && type == 2) {
                    try {
                        getAdsData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        // The executor is tied to mFragment, which hosts the request.
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        ApiRequest request = new ApiRequest() {
            @Override
            public Observable<PinZhongResults> getObservable(Retrofit retrofit) throws JSONException {
                MaketListAPI maketListAPI = retrofit.create(MaketListAPI.class);
                ParamFactory factory = ParamFactory.createFratory();
                // Parameters are the channel id and the type, both as strings.
                String param = factory.createGetPinZhongs(channelId + "", type + "");
                Observable<PinZhongResults> observable = maketListAPI.getMaketPZList(param);
                return observable;
            }
        };
        request.setBaseUrl(ProjectConfig.BASEURL);
        // Only the variety request and the custom submission set this flag. The area, city,
        // sub-city and custom-list requests leave it unset.
        request.setShwoPd(true);
        requestHelper.executeForFragment(request);
    }

    /**
     * Overload used by menu clicks, which never fetches ads.
     */
    private void getPingZhong(int channelId) throws JSONException {
        this.getPingZhong(channelId, false);
    }

    //获取市场区域列表，pinZhong不为null时按其品种获取
    public void getArea(final int channelId, final PinZhongS pinZhong) throws JSONException {
        // A non-null variety replaces the remembered id. A null one keeps the previous value,
        // which starts as an empty string.
        if(pinZhong!=null)
            mj_pz_id=pinZhong.getId();
        netlib.rx.http.listener.ApiSubscriber<ShiChangResults> callback = new netlib.rx.http.listener.ApiSubscriber<ShiChangResults>() {
            @Override
            public void onNext(ShiChangResults shiChangResults) {
                Log.e("数据:",shiChangResults.shiChangSList.toString());
                listenser.loadArea(shiChangResults.shiChangSList);
                // In custom mode the area list is followed by a fetch of the user's custom list,
                // which also refreshes customHangQingCount.
                if (type == 1) {
                    try {
                        getCustomHangQing();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listenser.loadDataError();
            }
        };
        // Stored in areaApi and replaced on every call. getObservable reads the mj_pz_id field
        // when it builds the request, not when it was created.
        areaApi = new ApiRequest() {
            @Override
            public Observable<ShiChangResults> getObservable(Retrofit retrofit) throws JSONException {
                MaketSCListApi maketListAPI = retrofit.create(MaketSCListApi.class);
                ParamFactory factory = ParamFactory.createFratory();
                String param = factory.createGetCitys1(channelId + "", type + "",mj_pz_id);
                Observable<ShiChangResults> observable = maketListAPI.getMaketSCList(param);
                return observable;
            }
        };
        areaApi.setBaseUrl(ProjectConfig.BASEURL);
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        requestHelper.executeForFragment(areaApi);
    }

    //获取默认城市
    private void getCity(int channelId, String pinZhongId) throws JSONException {
        netlib.rx.http.listener.ApiSubscriber<ShiChangResults2> callback = new netlib.rx.http.listener.ApiSubscriber<ShiChangResults2>() {
            @Override
            public void onNext(ShiChangResults2 returnString2) {
                Log.e("数据:",returnString2.shiChangNameList2.toString());
                // The listener receives two parallel lists, the city names and their isimport
                // flags, taken from the same response object.
                listenser.loadCity(returnString2.shiChangNameList2.getName(), returnString2.shiChangNameList2.getIsimport());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listenser.loadDataError();
            }
        };
        cityApi = new ApiRequest() {
            @Override
            public Observable<ShiChangResults2> getObservable(Retrofit retrofit) throws JSONException {
                MaketSCListApi2 maketListAPI = retrofit.create(MaketSCListApi2.class);
                ParamFactory factory = ParamFactory.createFratory();
                // Parameters are the channel id, the variety id and the type, in that order.
                String param = factory.createGetCitys2(channelId + "", pinZhongId, type + "");
                Observable<ShiChangResults2> observable = maketListAPI.getMaketSCList2(param);
                return observable;
            }
        };
        cityApi.setBaseUrl(ProjectConfig.BASEURL);
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        requestHelper.executeForFragment(cityApi);
    }

    //获取二级城市
    private void getSubCity(final String finalGid, final int channelId, final String finalPortName)throws JSONException {
        // onNext fills the dialog's grid with parallel name and isimport lists. onCompleted then
        // shows the dialog. onError is not overridden here, so loadDataError is not called for
        // this request.
        netlib.rx.http.listener.ApiSubscriber<ShiChangResults3> callback = new netlib.rx.http.listener.ApiSubscriber<ShiChangResults3>() {
            @Override
            public void onNext(ShiChangResults3 returnString3) {
                GridAdapter gridAdapter = new GridAdapter(mContext);
                gridAdapter.setData(returnString3.shiChangNameList3.getName(), returnString3.shiChangNameList3.getIsimport());
                dialog_gv.setAdapter(gridAdapter);
                Log.e("获取的字城市:",returnString3.toString());
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                showCityDialog();
            }
        };
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        subCityApi = new ApiRequest() {
            @Override
            public Observable<ShiChangResults3> getObservable(Retrofit retrofit) throws JSONException {
                MaketSCListApi3 maketListAPI = retrofit.create(MaketSCListApi3.class);
                ParamFactory factory = ParamFactory.createFratory();
                // Parameters are the variety id, the channel id and the market name picked in
                // setMarket.
                String param = factory.createGetCitys3(finalGid, channelId+"",finalPortName);
                Observable<ShiChangResults3> observable = maketListAPI.getMaketSCList3(param);
                return observable;
            }
        };
        subCityApi.setBaseUrl(ProjectConfig.BASEURL);
        requestHelper.executeForFragment(subCityApi);
    }

    //获取定制行情
    private void getCustomHangQing() throws JSONException {
        // The response list both updates customHangQingCount, which feeds the limit of 10 in
        // setCustomHangQing, and goes to the listener. onError is not overridden, so failures do
        // not reach loadDataError.
        netlib.rx.http.listener.ApiSubscriber<QuDingZhiHomePage> callback = new netlib.rx.http.listener.ApiSubscriber<QuDingZhiHomePage>() {
            @Override
            public void onNext(QuDingZhiHomePage quDingZhiHomePage) {
                customHangQingCount = quDingZhiHomePage.getMaket.size();
                listenser.loadCustomMarket(quDingZhiHomePage.getMaket);
            }
        };
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        customHqApi = new ApiRequest() {
            @Override
            public Observable<QuDingZhiHomePage> getObservable(Retrofit retrofit) throws JSONException {
                DingZhiApi dingZhiApi = retrofit.create(DingZhiApi.class);
                ParamFactory paramFactory = ParamFactory.createFratory();
                Observable<QuDingZhiHomePage> observable = dingZhiApi.getQuDingZhiMaket(paramFactory.createDingZhiMaket());
                return observable;
            }
        };
        customHqApi.setBaseUrl(ProjectConfig.BASEURL);
        requestHelper.executeForFragment(customHqApi);
    }

    //提交定制行情
    private void setCustomHangQing(final String operation, final String city, final String pinzhongID,final String isimport) throws JSONException {
        // onNext shows the server's message. onCompleted closes the city dialog if one was ever
        // built, then refetches the custom list so the listener and the count reflect the change.
        netlib.rx.http.listener.ApiSubscriber<BaseResults> callback = new netlib.rx.http.listener.ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseString) {
                ToastUtil.showMsg_By_String(mContext, baseString.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onCompleted() {
                if(dialogBuilder!=null)
                dialogBuilder.dismiss();
                super.onCompleted();
                try {
                    getCustomHangQing();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        setCustomHqApi = new ApiRequest() {
            @Override
            public Observable<BaseResults> getObservable(Retrofit retrofit) throws JSONException {
                DingZhiApi dingZhiApi = retrofit.create(DingZhiApi.class);
                ParamFactory paramFactory = ParamFactory.createFratory();
                // ChannelId is read when the observable is built, so the submission uses the
                // channel current at execution time.
                Observable<BaseResults> observable = dingZhiApi.getDingZhi(paramFactory.createDingZhi(operation, city, pinzhongID, ChannelId + "",isimport));
                return observable;
            }
        };
        setCustomHqApi.setBaseUrl(ProjectConfig.BASEURL);
        setCustomHqApi.setShwoPd(true);
        netlib.rx.http.ApiExecutor requestHelper = new netlib.rx.http.ApiExecutor(callback, mFragment);
        requestHelper.executeForFragment(setCustomHqApi);
    }

    /**
     * The single-element arrays let the anonymous listeners share and change the selection. They
     * are local to each build, so every new dialog starts with no city selected.
     */
    private void _initCityDialog(final PinZhongS pinZhong,final ShiChangS shiChangS) {
        final String[] cityName = new String[1];
        final String[] isImport = new String[1];
        String title=type==1?"选择定制城市":"选择城市";
        dialogBuilder = new NiftyDialogBuilder(mContext);
        dialogBuilder.withTitle((CharSequence) title)
                .withTitleColor("#FFFFFF")
                .withDividerColor("#FFFFFF")
                .withMessage((CharSequence) null)
                .withMessageColor("#FFFFFF")
                .withDialogColor("#000000")
                .withDuration(700)
                .withButton1Text((CharSequence) "取消")
                .withButton2Text((CharSequence) "确认")
                .isCancelableOnTouchOutside(true)
                .setCustomView(R.layout.item_gridview_layout_5, mFragment.getActivity())
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Confirm requires a tapped city. It then goes through the
                            // three-argument leaveOrShowCustom, which adds directly in custom mode
                            // or opens the market activity, and closes the dialog.
                            if (cityName[0] != null){
                                leaveOrShowCustom(pinZhong, cityName[0],isImport[0]);
                                dialogBuilder.dismiss();
                            } else
                                ToastUtil.showMsg_By_String(mContext, "请选择城市", Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The window is sized to wrap its content and given a transparent background.
        Window window = dialogBuilder.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kept in a field so getSubCity's callback can attach its adapter.
        dialog_gv = (GridView) dialogBuilder.findViewById(R.id.grid_view_5);
        dialog_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is treated as a TextView. The isimport flag is read from the
                // item's R.id.tag_import tag through string concatenation.
                cityName[0] = ((TextView) view).getText().toString();
                isImport[0]=""+view.getTag(R.id.tag_import);
                setItemBackGroud(view, true);
                // tmpView holds the last highlighted item, so only one item stays highlighted. The
                // previous one is reset when a different item is tapped.
                if (tmpView != null && tmpView != view)
                    setItemBackGroud(tmpView, false);
                tmpView = view;
            }
        });
    }

    /**
     * Selected items get the accent color and all others get white.
     */
    private void setItemBackGroud(View view, boolean isSelecet) {
        if (isSelecet)
            view.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
        else
            view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
    }

    /**
     * Callbacks invoked from the network subscribers' onNext and onError handlers. loadCity
     * receives parallel lists of names and isimport flags.
     */
    public interface OnDataLoadCompleteListenser {
        void loadCity(List<String> citys,List<String> isImport);

        void loadArea(List<ShiChangS> shichangs);

        void loadPinZhong(List<PinZhongS> pinzhongs);

        void loadCustomMarket(List<QuDingZhiMakets.CityPinZhongIDsBean> shichangs);

        void loadDataError();
    }

    /**
     * Last channel requested through getPingZhong, or 1 before any request.
     */
    public int getChannelId() {
        return ChannelId;
    }
}
