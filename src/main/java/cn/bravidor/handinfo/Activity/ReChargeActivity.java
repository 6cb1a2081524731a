/*
 * Lets the signed-in user top up their account. It shows the account's company name or mobile
 * number and loads the preset amounts from the payment API into a grid. A tapped preset or a typed
 * amount triggers a request for a pre-order number, and the finished order is handed to
 * PayPresenter, which shows the payment choices. The payment result returns through
 * onActivityResult as a toast. Both requests run on the io scheduler and call back on the main
 * thread. Each one stores the response in a field during onNext and reads it in onCompleted, so a
 * completion without a preceding onNext finds that field unset.
 */
package cn.bravidor.handinfo.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.PrePayAdapter;
import cn.bravidor.handinfo.bean.OrderInfo;
import cn.bravidor.handinfo.bean.PrePayBean;
import cn.bravidor.handinfo.bean.PrePayResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.fragment.presenter.PayPresenter;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import com.fuqianla.paysdk.bean.FuQianLaResult;

import rx.Subscriber;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReChargeActivity extends BaseActivity {
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.rechargemoney)
    EditText rechargemoney;
    @BindView(R.id.btn_rechargemonye)
    Button btnRechargemonye;

    @BindView(R.id.gv_prepay)
    GridView gvPrepay;
    @BindView(R.id.phonetel)
    TextView phonenum;
    private Map<String, String> data = new HashMap<String, String>();
    private String[] rechargeMoney = {"100", "200", "300", "400", "500"};
    private String[] actualrechargeMoney = {"105", "230", "360", "480", "600"};
    private LayoutInflater mInflater;
    private OrderInfo order = null;
    private PayPresenter mPresenter;
    private Bundle mBundle = new Bundle();
    private List<PrePayBean> prePayBeans;
    private PrePayAdapter adapter;

    public static final int READPROTOCOL = 0x1000;
    public static final String PARAM_PREMONEY = "preMoney";// 传入的充值金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding has to come after setContentView, because the binder looks the views up under
        // the window's decor view.
        ButterKnife.bind(this);
        // init can throw from decode2String. It is caught here, so the screen still opens, but
        // anything after the failing decode in init, including the grid's click listener, is
        // skipped.
        try {
            init();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void init() throws UnsupportedEncodingException {
        mPresenter = new PayPresenter(this);
        SharedPreferencesTools sp = SharedPreferencesTools.newInstance(this,
                "shareCurrent");
        // Reads the user stored under "currentUser" in the "shareCurrent" preferences. When none
        // is stored, the title keeps its layout text.
        UserResult getobject = (UserResult) sp.getInfo("currentUser");
        if (getobject != null) {
            // A non-empty company name is decoded and shown. A null or empty one falls back to
            // "充值账户:" followed by the mobile number.
            if (getobject.userInfo.getComName() != null && !getobject.userInfo.getComName().equals("")) {
                String comname = CommonTools.decode2String(getobject.userInfo.getComName());
                companyName.setText(comname);
            } else {
                companyName.setText("充值账户:" + getobject.userInfo.getMobileNumber());
            }

        }

        // The tapped tile's PrePayMoney string goes straight into the pre-order request. The
        // adapter only exists after addColunm, so taps can only arrive once the list has loaded.
        gvPrepay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("充值金额:", adapter.getItem(i).PrePayMoney + "");
                setPreOrderNo(adapter.getItem(i).PrePayMoney);
            }
        });

    }

    /**
     * Wraps the list that onNext stored. It is only called from the completion of GetPrePayMode.
     */
    private void addColunm() {

        adapter = new PrePayAdapter(prePayBeans, this);
        this.gvPrepay.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the preset list is fetched again each time the screen becomes
        // visible, for example after returning from payment. Each call replaces netSubscription.
        GetPrePayMode();

    }

    /**
     * 按充值金额获取预订单号
     *
     * @param money 充值金额
     */
    private void setPreOrderNo(String money) {
        doConnect(money);
    }

    // 获取可选的充值金额，后台线程请求，主线程回调
    private void GetPrePayMode() {
        // onNext keeps the result's list and onCompleted binds it to the grid. onError is empty,
        // so on failure the grid keeps whatever it showed before.
        netSubscription = NetWork.getPayMentApi(this).GetPrePayMode(paramFactory.createPrePayMode())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrePayResults>() {
                    @Override
                    public void onCompleted() {
                        addColunm();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PrePayResults result) {
                        prePayBeans = result.prePayBeans;
                    }
                });
    }


    // 支付结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply with request code 4017, result code 1987 and non-null data is handled. Any
        // other reply is ignored.
        if (requestCode == 4017 && resultCode == 1987 && data != null) {
            FuQianLaResult fuQianLaResult = data.getParcelableExtra("pay_result");
            // "9000" toasts success and "6001" toasts a cancellation, and both keep this screen
            // open. Any other code is shown inside the message, for example "支付错误[4000]请联系相关人员",
            // and then the activity finishes.
            if (fuQianLaResult.payCode.equals("9000")) {
                ToastUtil.showMsg_By_String(this, "充值成功", 0);
            } else if (fuQianLaResult.payCode.equals("6001")) {
                ToastUtil.showMsg_By_String(this, "您取消了支付", 0);
            } else {
                ToastUtil.showMsg_By_String(this, "支付错误[" + fuQianLaResult.payCode + "]请联系相关人员", 0);
                finish();
            }
        }
    }

    // 获取预订单号后弹出支付方式，后台线程请求，主线程回调
    private void doConnect(final String money) {
        // Asks the server for a pre-order number for the given amount. onNext keeps the returned
        // OrderInfo and onCompleted completes it and opens the payment choices.
        netSubscription = NetWork.getPayMentApi(this).GetPreOrderNo(paramFactory.createGetPreOrderNo(money))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderInfo>() {
                    @Override
                    public void onCompleted() {
                        // Price is set from the requested amount with any "元" removed, so "200元"
                        // becomes "200" and a typed "50" stays "50".
                        order.Price = money.replace("元", "");
                        // OrderNo is overwritten with PreOrderNo only when the server returned
                        // one. Otherwise it keeps the OrderNo from the response.
                        if (order.PreOrderNo != null)
                            order.OrderNo = order.PreOrderNo;
                        mBundle.putSerializable("orderInfo", order);
                        // mBundle is shared across orders, so each new order overwrites these two
                        // keys in place.
                        mBundle.putInt("poppaytype", 1);
                        mPresenter.showPayMent(mBundle, null);
                        Log.e("充值的订单:", order.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        order = orderInfo;
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both the button and the phone label route here. The binding casts each one to TextView,
     * which a Button is.
     */
    @OnClick({R.id.btn_rechargemonye, R.id.phonetel})
    public void onClick(TextView view) {
        switch (view.getId()) {
            case R.id.btn_rechargemonye:
                // Hides the soft keyboard before validating the amount.
                CommonTools.hideInput(this, btnRechargemonye);
                // 判断金额是否合规
                String money = this.rechargemoney.getText().toString();
                // Blank text is rejected, and so is any amount below 0.01, such as "0" or "-5",
                // with the same message. Otherwise the untrimmed text is sent as the amount.
                if (money.trim().length() == 0) {
                    ToastUtil.showMsg_By_String(this, getResources()
                            .getString(R.string.please_input_money), 0);
                } else if (Double.parseDouble(money) < 0.01) {
                    ToastUtil.showMsg_By_String(this, getResources()
                            .getString(R.string.please_input_money), 0);
                } else {
                    setPreOrderNo(money);
                }
                break;
            case R.id.phonetel:
                // Dials the number shown in the label. ACTION_CALL needs CALL_PHONE, so the call
                // only starts when that permission is already granted. Otherwise the tap does
                // nothing.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + view.getText());
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }

                break;
        }

    }


}
