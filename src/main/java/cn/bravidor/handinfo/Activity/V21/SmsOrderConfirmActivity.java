/*
 * Shows an order summary and takes the user through payment for SMS packages. _initValue reads the
 * launch extras in either cart mode or existing-order mode, fills the adapter, the summary text
 * and the subscriber details. Submit either creates the order on the server first or goes straight
 * to the payment window. The window sends its button clicks back to onClick, which builds a
 * FuQianLaPay request from orderId and starts it for the chosen channel. The result comes back
 * through onActivityResult. orderId and the lazily created window are shared across these steps.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterOrderConfirm;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.OrderPaymentWindow;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.fuqianla.paysdk.FuQianLaPay;
import com.fuqianla.paysdk.bean.FuQianLaResult;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

public class SmsOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys read from the launching intent's bundle.
     */
    public static final String DATA = "data";
    public static final String NEEDCREATEORDER = "createorder";
    public static final String FUQIANLAID = "fuqianlaId";
    public static final String TOTALPRICE = "totalPrice";
    public static final String ORDERID = "orderId";
    public static final String TYPE = "type";
    /**
     * Values of the TYPE extra; a missing TYPE counts as DEFAULT_TYPE.
     */
    public static final int DEFAULT_TYPE = 0;//默认的购物车类型
    public static final int ORDER_TYPE = 1;//来自订单
    private static final String TAG = "SmsOrderConfirmFragment";
    private static final String BODY = "支付短信套餐费用";
    private static final String SUBJECT = "短信套餐费用";
    /**
     * needCreateOrder equal to this makes submit create an order before paying.
     */
    public static final int CREATEORDER = 1;
    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.tv_subscriber)
    TextView tvSubscriber;
    @BindView(R.id.tv_subscriber_phone)
    TextView tvSubscriberPhone;
    @BindView(R.id.tv_submitinfo)
    TextView tvSubmitInfo;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.returntop)
    ImageButton returntop;
    List<SMSPackageResults.SmsListsBean> smsListsBeanList;
    DecimalFormat format = new DecimalFormat("#0.00");
    private LinearLayoutManager layoutManager;
    private AdapterOrderConfirm mAdapter;
    private OrderPaymentWindow window;
    private String totalMoney;
    private boolean isSubmit;
    private Bundle data;
    private int needCreateOrder;
    /**
     * In order mode this is read from the FUQIANLAID extra, and in cart mode it is set only after
     * createOrder succeeds; _initPay uses it as the payment order id.
     */
    private String orderId;
    private FuQianLaPay fuQianLaPay;
    List<OrderDetailResult.OrderDetail> orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order_confirm_layout);
        ButterKnife.bind(this);
        try {
            _init();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void _init() throws UnsupportedEncodingException {
        _initValue();
        _initRecycler();
    }

    private void _initRecycler() {

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    private void _initValue() throws UnsupportedEncodingException {
        data = getIntent().getExtras();
        // The adapter gets the cart beans with mode 0 or the order details with mode 1, and the
        // summary text is filled with the item count and totalMoney in either case.
        if (data.getInt(TYPE, 0) == SmsOrderConfirmActivity.DEFAULT_TYPE) {
            _initValueShopCar();
            mAdapter = new AdapterOrderConfirm(this, smsListsBeanList, 0);
            tvSubmitInfo.setText(getResources().getString(R.string.stext_sms_order_submit_info, "" + smsListsBeanList.size(), totalMoney));
        } else {

            _initValueFromOrder();
            tvSubmitInfo.setText(getResources().getString(R.string.stext_sms_order_submit_info, "" + orderDetails.size(), totalMoney));
            mAdapter = new AdapterOrderConfirm(this, orderDetails, 1);
            orderId = data.getString(SmsOrderConfirmActivity.FUQIANLAID);
        }
        // The current user is read from the "shareCurrent" preferences under "currentUser" and
        // must be present, since its userInfo is dereferenced straight away.
        SharedPreferencesTools preferencesTools = SharedPreferencesTools.newInstance(this, "shareCurrent");
        UserResult userResult = (UserResult) preferencesTools.getInfo("currentUser");
        tvSubscriber.setText(getResources().getString(R.string.stext_sms_order_subscriber, CommonTools.decode2String(userResult.userInfo.getUserName())));
        tvSubscriberPhone.setText(userResult.userInfo.getMobileNumber());
    }

    private void _initValueShopCar() {
        // A missing DATA list becomes an empty list so that the size() calls in _initValue work.
        smsListsBeanList = (List<SMSPackageResults.SmsListsBean>) data.getSerializable(DATA);
        needCreateOrder = data.getInt(NEEDCREATEORDER);
        if (smsListsBeanList == null) {
            smsListsBeanList = new ArrayList<>();
        }
        totalMoney = data.getString(TOTALPRICE);
    }

    private void _initValueFromOrder() {
        orderDetails = (List<OrderDetailResult.OrderDetail>) data.getSerializable(DATA);
        needCreateOrder = data.getInt(NEEDCREATEORDER);
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }
        // The total is the item count times 100, kept as a string, so 3 order details give "300".
        totalMoney = "" + orderDetails.size() * 100;
    }

    @OnClick(R.id.submit)
    public void doSubmit(View view) {
        // Submit creates the order first only when the NEEDCREATEORDER extra was 1; otherwise it
        // opens payment directly.
        if (needCreateOrder == CREATEORDER) {
            createOrder();
        } else {
            payment();
        }

    }

    private void createOrder() {
        netlib.rx.http.listener.ApiSubscriber<OrderResult.OrderBean> listener = new netlib.rx.http.listener.ApiSubscriber<OrderResult.OrderBean>() {

            @Override
            public void onNext(OrderResult.OrderBean msg) {
                int type = 1;
                // On success 1 the toast type becomes 0, the returned FuQianLa order id is stored
                // and the payment window opens. The server message is shown in both cases.
                if (msg.getSuccessX() == 1) {
                    type = 0;
                    orderId = msg.getFuQianLaOrderid();
                    payment();
                }
                ToastUtil.showMsg_By_String(SmsOrderConfirmActivity.this, msg.getMessageX(), type);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        netlib.rx.http.api.ApiRequest request = new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit
                        .create(IndexApi.class)
                        .CreateSmsOrder(ParamFactory.createFratory().createCreateSmsOrder());

            }
        };
        request.setBaseUrl(ProjectConfig.BASEURL);
        request.setShwoPd(true);
        try {
            new netlib.rx.http.ApiExecutor(listener, this).execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void payment() {
        // The window is created once and reused, with this activity as its click listener, so its
        // buttons arrive in onClick.
        if (window == null) {
            window = new OrderPaymentWindow(this, this, totalMoney);
        }
        if (!window.isShowing()) {
            window.show();
        }
    }


    private void _initPay() {


        // Payment model 1 with the current orderId, the fixed subject and body, and the merchant
        // notify URL from ProjectConfig.
        fuQianLaPay = new FuQianLaPay.Builder(this).model(1).orderID(orderId).amount(0.01).subject(SUBJECT).body(BODY).notifyUrl(ProjectConfig.MERCHANT_NOTIFY_URL).build();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                Log.e(TAG, "onClick: 取消支付");
                // Cancelling empties the adapter only in cart mode, and then closes the window.
                if (data.getInt(TYPE, 0) == DEFAULT_TYPE) {
                    mAdapter.clear();
                }
                window.dismiss();
                break;
            case R.id.alipay:
                Log.e(TAG, "onClick: 支付宝支付");
                _initPay();
                // The channel string passed to startPay selects the payment app.
                fuQianLaPay.startPay("ali_pay_app");
                break;
            case R.id.wxpay:
                Log.e(TAG, "onClick: 微信支付");
                _initPay();
                fuQianLaPay.startPay("wx_pay_app");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open payment window and only leaves the screen when none is
        // showing.
        if (window!=null&&window.isShowing()){
            window.dismiss();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4017 with result code 1987 and non-null data is handled; the
        // pay_result parcel carries payCode.
        if (requestCode == 4017) {
            if (resultCode == 1987 && data != null) {
                FuQianLaResult result = data.getParcelableExtra("pay_result");
                // payCode "9000" shows success and opens MessageTaoCanActivity, "6001" shows a
                // cancel message, and any other code is shown inside the error text.
                if (result.payCode.equals("9000")) {
                    ToastUtil.showMsg_By_String(this, "支付成功", 0);
                    Intent intent = new Intent();
                    intent.setClass(SmsOrderConfirmActivity.this, MessageTaoCanActivity.class);
                    startActivity(intent);
                } else if (result.payCode.equals("6001")) {
                    ToastUtil.showMsg_By_String(this, "您取消了支付", 0);
                } else {
                    ToastUtil.showMsg_By_String(this, "支付错误[" + result.payCode + "]请联系相关人员", 0);
                }
            }
        }
    }
}
