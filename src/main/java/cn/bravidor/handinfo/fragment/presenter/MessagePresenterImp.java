/*
 * Presenter for the message package screen: it builds the header (ads plus a fixed five-entry
 * menu), loads package lists, subscribes packages and runs single-purchase orders against
 * ProjectConfig.BASEURL. Each network method follows the same pattern: an ApiSubscriber handles
 * the result, an anonymous ApiRequest builds the Retrofit call through ParamFactory, and the
 * inherited doConnect runs it. A single purchase is a chain: createDCSmsOrder creates the order,
 * then yuEPayDCSmsOrder tries a balance payment. If that payment succeeds, getSmsContent fetches
 * the bought content for smsContentListener; otherwise the order goes to payListener. Both
 * listeners are plain fields set through setters, so they must be set before the purchase chain
 * can reach them.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.os.Bundle;
import android.util.Log;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.base.BasePresenterImp;
import cn.bravidor.handinfo.base.contact.SmsContact;
import cn.bravidor.handinfo.base.contact.SmsSearchContact;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.DanCiPaySmsOrderBaseBean;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.bean.yuEPaySmsOrderResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;

import rx.Observable;

import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * 消息包页面Presenter实现类
 */
public class MessagePresenterImp extends BasePresenterImp<SmsSearchContact.View> implements SmsSearchContact.Presenter {

    /**
     * Log tag used only by getSmsContent when it logs the content response.
     */
    private static final String TAG = "MessagePresenterImp";

    /**
     * Bundle keys under which setSMSSubscribe stores the pending type and ids when it asks the
     * view to validate login.
     */
    public static final String SMSTYPE = "smstype";
    public static final String SMSID = "smsId";

    /**
     * Receives the order when the balance payment does not report a completed payment; assigned
     * through setPayDCSmsOrder_zfb_wx.
     */
    private payDCSmsOrder_ZFB_WX payListener;
    /**
     * Receives successfully fetched package content; assigned through setShowSmsContent.
     */
    private showSmsContent  smsContentListener;
    @Override
    public void attachView(SmsSearchContact.View view) {
        super.attachView(view);
    }

    @Override
    public void setHeaderView() {
        // Ads are requested before the menu is built; a JSONException from the ad step is only
        // printed and also skips the menu step.
        try {
            _initAdView();
            _initMenuView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPayDCSmsOrder_zfb_wx(payDCSmsOrder_ZFB_WX lisenter) {
        this.payListener = lisenter;
    }

    public void setShowSmsContent(showSmsContent listener) {
        this.smsContentListener=listener;
    }

    /**
     * 获取广告
     */
    public void _initAdView() throws JSONException {
        // Delegates to the inherited getAds with fixed arguments; the results come back through
        // that inherited path, not through this class.
        getAds("1","6");
    }
    /**
     * 获取热门菜单
     */
    private void _initMenuView() {
        // Menu entries get ids 1 to 5 in display order, with labels read from App.activity
        // resources, so App.activity must be set before the header is built.
        List<MenuBean> list=new ArrayList<>();
        list.add(new MenuBean(App.activity.getResources().getString(R.string.text_sms_dxtj), R.drawable.ic_dxtj,1));
        list.add(new MenuBean(App.activity.getResources().getString(R.string.text_sms_jxhq), R.drawable.ic_jqhp,2));
        list.add(new MenuBean(App.activity.getResources().getString(R.string.text_sms_sckc), R.drawable.ic_sckc,3));
        list.add(new MenuBean(App.activity.getResources().getString(R.string.text_sms_gctj), R.drawable.ic_gctj,4));
        list.add(new MenuBean(App.activity.getResources().getString(R.string.text_sms_gcyw), R.drawable.ic_gcyw,5));
        // Only views that also implement SmsContact.View get the menu; for any other view the list
        // is built and dropped.
        if(mView instanceof SmsContact.View){
            ((SmsContact.View)mView).showMenuView(list);
        }
    }


    /**
     * 获取消息包
     * @param searchKeyword 搜索关键字
     * @param cityShortName 城市名
     * @param dateFlag      日期
     * @param pageIndex     页号
     * @param flag          1:刷新 2:加载
     */
    @Override
    public void getMessagePackage(final int type, String searchKeyword, String cityShortName, String dateFlag, String newSource, final int flag, int pageIndex) {
        // Local copy of type used by the anonymous classes below; inside this method it shadows
        // the static SMSTYPE key constant.
        final int SMSTYPE=type;
        ApiSubscriber<SMSPackageResults> apiCallback = new ApiSubscriber<SMSPackageResults>() {
            @Override
            public void onNext(SMSPackageResults model) {
                // Only Success == 1 reaches the view, tagged with the requested type so the view
                // can route it; any other value shows nothing.
                if(model.getSuccess()==1){
                    mView.showMessagePackage(SMSTYPE,model.getSmsLists());
                }
                if(flag==1){
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network failures show the exception message and then still go through the base
                // subscriber's error handling.
                mView.showMsg(e.getMessage());
                super.onError(e);
            }
        };
        ApiRequest mApiRequest = new ApiRequest(){
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // Evaluated only when doConnect asks for the observable, so the parameters
                // captured here are the values this method was called with.
                return retrofit.create(IndexApi.class).getSmsPackageList(ParamFactory.createFratory().createSmsPackageList(SMSTYPE,searchKeyword, cityShortName, dateFlag,newSource, flag, pageIndex));

            }
        };
        mApiRequest.setBaseUrl(ProjectConfig.BASEURL);
        // Only the list request sets setShwoPd(true); the other requests in this class keep the
        // ApiRequest default.
        mApiRequest.setShwoPd(true);
        try {
            doConnect(apiCallback, mApiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加消息包订阅
     * @param SMSType 消息类型ID：1.每日菜单 2.定期新闻 3.个人化 4.信息包
     * @param smsids 消息包ID：添加1个消息包为N，添加多个消息包：N,N
     */
    @Override
    public void setSMSSubscribe(int SMSType, String smsids) {
        // A null App.GUID stands for no session: nothing is sent, and the type and ids are packed
        // under SMSTYPE and SMSID and handed to validateLogin with code 1013, so the caller can
        // retry after login.
        if(App.GUID==null){
            Bundle mBundle=new Bundle();
            mBundle.putInt(SMSTYPE,SMSType);
            mBundle.putString(SMSID,smsids);
            mView.validateLogin(1013,mBundle);
        }else{
            ApiSubscriber<BaseResults> apiCallback = new ApiSubscriber<BaseResults>() {
                @Override
                public void onNext(BaseResults model) {
                    // showHasSubscribe fires only on Success == 1, but the server message is shown
                    // on every reply, whether it succeeded or failed.
                    if(model.getSuccess()==1){
                        mView.showHasSubscribe();
                    }
                    mView.showMsg(model.getMessage());
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest mApiRequest = new ApiRequest(){
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    // The subscribe call goes through the getSmsPackageList endpoint, with
                    // parameters built by createOperateCartPackageSms from the type and the
                    // comma-separated ids.
                    return retrofit.create(IndexApi.class).getSmsPackageList(ParamFactory.createFratory().createOperateCartPackageSms(SMSType,smsids));
                }
            };
            mApiRequest.setBaseUrl(ProjectConfig.BASEURL);
            try {
                doConnect(apiCallback, mApiRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //测试数据开始
    private void test(int type,int flag) throws JSONException {
        // Builds a JSON reply with the same field names as the server list response, parses it
        // with Gson into SMSPackageResults, and hands it to the view without any network call.
        Gson gson=new Gson();
        JSONObject mObject=new JSONObject();
        mObject.put("Message","成功");
        mObject.put("Success","1");
        JSONArray mArray=new JSONArray();
        // Only flag 1 fills the array (20 items); for any other flag SmsLists is an empty array.
        if(flag==1){
            for (int i=0;i<20;i++){
                JSONObject mJsonObject = new JSONObject();
                // A type outside 1 to 5 matches no case, so no item is put and the array stays
                // empty.
                switch (type){
                    case 1:
                        mJsonObject.put("name","无锡、佛山304No1.不锈钢价格"+i);
                        mJsonObject.put("Desc","今304热轧：6.0毛边卷无锡太钢（一米八宽）17000涨500；东特14900-15000；佛山东特14800涨300");
                        mJsonObject.put("Type",type);
                        mJsonObject.put("PriceDesc","100");
                        // Smsid is the numeric sum type + i, e.g. type 3 and i 4 give 7, so ids
                        // repeat across types.
                        mJsonObject.put("Smsid",type+i);
                        // Items 0 to 4 are marked subscribed (HasDingYued 1) and items 5 to 19 are
                        // not.
                        if(i<5){
                            mJsonObject.put("HasDingYued",1);
                        }else{
                            mJsonObject.put("HasDingYued",0);
                        }

                        mArray.put(i,mJsonObject);
                        break;
                    case 2:
                        mJsonObject.put("name","上海45#碳结板价格"+i);
                        mJsonObject.put("Desc","1日优碳板：上海首钢4200涨20；宁波天钢4130、首钢4150、文丰4140；台州首钢4160。");
                        mJsonObject.put("Type",type);
                        mJsonObject.put("PriceDesc","100");
                        mJsonObject.put("Smsid",type+i);
                        if(i<5){
                            mJsonObject.put("HasDingYued",1);
                        }else{
                            mJsonObject.put("HasDingYued",0);
                        }

                        mArray.put(i,mJsonObject);
                        break;
                    case 3:
                        mJsonObject.put("name","上海广州北京杭州建筑钢材库存"+i);
                        mJsonObject.put("Desc","3日28城市库存线材137.56增3.42，螺纹412.27增2.48。沪21.4降0.8，京24.7降0.4");
                        mJsonObject.put("Type",type);
                        mJsonObject.put("PriceDesc","100");
                        mJsonObject.put("Smsid",type+i);
                        if(i<5){
                            mJsonObject.put("HasDingYued",1);
                        }else{
                            mJsonObject.put("HasDingYued",0);
                        }

                        mArray.put(i,mJsonObject);
                        break;
                    case 4:
                        mJsonObject.put("name","申特建筑钢材调价"+i);
                        mJsonObject.put("Desc","1日申特出台8月上旬政策，螺纹钢、盘螺涨涨100，16-25螺纹钢4930，三级螺加价120，三级盘螺5350.含税");
                        mJsonObject.put("Type",type);
                        mJsonObject.put("PriceDesc","100");
                        mJsonObject.put("Smsid",type+i);
                        if(i<5){
                            mJsonObject.put("HasDingYued",1);
                        }else{
                            mJsonObject.put("HasDingYued",0);
                        }

                        mArray.put(i,mJsonObject);
                        break;
                    case 5:
                        mJsonObject.put("name","重点钢铁企业粗钢生铁和钢材旬产量"+i);
                        mJsonObject.put("Desc","5月上旬重点钢企粗钢日产量170.96万吨，较4月下旬降0.56；钢材库存1381.55万吨，较4月下旬增18.93％。");
                        mJsonObject.put("Type",type);
                        mJsonObject.put("PriceDesc","100");
                        mJsonObject.put("Smsid",type+i);
                        if(i<5){
                            mJsonObject.put("HasDingYued",1);
                        }else{
                            mJsonObject.put("HasDingYued",0);
                        }

                        mArray.put(i,mJsonObject);
                        break;
                }


            }
        }

        mObject.put("SmsLists",mArray);
        // The Gson round trip only fills the fields whose JSON names match SMSPackageResults, so
        // the keys above must keep those exact spellings.
        SMSPackageResults mSMSPackageResults=gson.fromJson(mObject.toString(),SMSPackageResults.class);
        mView.showMessagePackage(type,mSMSPackageResults.getSmsLists());
    }
    //测试数据结束

    /**
     * 单次消息订购下订单
     *@param orderId 订单ID
     */
    @Override
    public void createDCSmsOrder(final String orderId) {
        // The order request is sent only when App.GUID is non-null; with a null GUID the call
        // returns without sending anything or telling the view.
        if(App.GUID==null){
        }
        else{
            ApiSubscriber<DanCiPaySmsOrderBaseBean> apiCallback = new ApiSubscriber<DanCiPaySmsOrderBaseBean>() {
                @Override
                public void onNext(DanCiPaySmsOrderBaseBean orderbean) {
                    // On success the view is marked subscribed at once and the balance payment
                    // starts with the returned order bean. A reply with Success other than 1 ends
                    // the chain and shows nothing.
                    if(orderbean.getSuccess()==1){
                        mView.showHasSubscribe();
                        yuEPayDCSmsOrder(orderbean,orderId);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest mApiRequest = new ApiRequest(){
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    // The order is created from the caller's orderId; the server's own order id
                    // comes back in the bean.
                    return retrofit.create(IndexApi.class).createSmsSingleOrder(ParamFactory.createFratory().createSmsSingleOrder(orderId));
                }
            };
            mApiRequest.setBaseUrl(ProjectConfig.BASEURL);
            try {
                doConnect(apiCallback, mApiRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 余额支付下订单
     * @param orderbean 订单对象
     * @param orderId 订单ID
     */
    public void yuEPayDCSmsOrder(final DanCiPaySmsOrderBaseBean orderbean, final String orderId) {
        if(App.GUID==null){
        }
        else{
            ApiSubscriber<yuEPaySmsOrderResults> apiCallback = new ApiSubscriber<yuEPaySmsOrderResults>() {
                @Override
                public void onNext(yuEPaySmsOrderResults model) {
                    // Both flags must be 1 to count as paid. For example, Success 1 with PayStatus
                    // 0, or Success 0, both hand orderbean to payListener for third-party payment.
                    if(model.getSuccess()==1 && model.getPayStatus()==1){//代表支付成功
                        mView.showMsg(model.getMessage());
                        // The content is fetched with the caller's orderId, not with the bean's
                        // order id used for the payment.
                        getSmsContent(orderId);
                    }else{
                        payListener.showOrderPayMent(orderbean);//拉起第三方支付交易
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest mApiRequest = new ApiRequest(){
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    // The balance payment uses orderbean.getOrderid(), the id returned by
                    // createDCSmsOrder.
                    return retrofit.create(IndexApi.class).YuEPayDCSmsOrder(ParamFactory.createFratory().tryPurchaseSmsOrderByYuE(orderbean.getOrderid()));
                }
            };
            mApiRequest.setBaseUrl(ProjectConfig.BASEURL);
            try {
                doConnect(apiCallback, mApiRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取消息包内容
     * @param orderId 订单ID
     */
    public void getSmsContent(String orderId) {
        if(App.GUID==null){
        }
        else{
            // Final copy so that the anonymous ApiRequest can capture the id.
            final String orderid=orderId;
            ApiSubscriber<SmsContentBean> apiCallback = new ApiSubscriber<SmsContentBean>() {
                @Override
                public void onNext(SmsContentBean model) {
                    // Logs the whole response at error level before checking Success.
                    Log.e(TAG, "showOrderPayMent2: "+model.toString() );
                    if(model.getSuccess()==1){
                        // Success 1 passes the content to smsContentListener; any other value
                        // shows the server message through the view.
                        smsContentListener.showSmsDesc(model);
                    }else{
                        mView.showMsg(model.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest mApiRequest = new ApiRequest(){
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    return retrofit.create(IndexApi.class).getSmsContent(ParamFactory.createFratory().getSmsDesc(orderid));
                }
            };
            mApiRequest.setBaseUrl(ProjectConfig.BASEURL);
            try {
                doConnect(apiCallback, mApiRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback that the screen implements to start a third-party payment for an order the balance
     * could not pay.
     */
    public interface payDCSmsOrder_ZFB_WX{
        void showOrderPayMent(DanCiPaySmsOrderBaseBean bean);
    }

    /**
     * Callback that the screen implements to show the content of a package bought through the
     * single-order chain.
     */
    public interface showSmsContent{
        void showSmsDesc(SmsContentBean bean);
    }
}
