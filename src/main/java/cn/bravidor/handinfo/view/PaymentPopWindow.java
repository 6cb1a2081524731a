/*
 * Bottom popup for paying either a prepaid top-up or a single news item. The constructor reads the
 * order, the prepaid balance and the pay mode from a Bundle, labels the options for that mode, and
 * builds one FuQianLaPay request from the order number, price, subject and body. Clicks start an
 * Alipay or WeChat payment, hand a balance purchase to the PayPresenter, or open ReChargeActivity,
 * and every such click then dismisses the popup. Showing dims the host window to alpha 0.7, and
 * dismissing restores it.
 */
package cn.bravidor.handinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.ReChargeActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.OrderInfo;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.PayPresenter;

import com.fuqianla.paysdk.FuQianLaPay;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.DecimalFormat;

public class PaymentPopWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    private RxAppCompatActivity mContext;
    private WindowManager.LayoutParams lp;

    public static final String NEWS = "news";
    public static final String ORDERINFO = "orderInfo";
    public static final String POP_TITLE = "popWindow_title";
    public static final String HASPREMONEY = "HasPreMoney";

    public static final int POP_PAYTYPE_PRE = 1;
    public static final int POP_PAYTYPE_PAY = 2;

    public static final String POP_PAYTYPE = "poppaytype";
    private News news;
    private String payBody;
    private int payType;
    private double hasPreMoney;
    private OrderInfo orderInfo;
    private TextView tv_alipay;
    private TextView tv_wxpay;
    private TextView tv_gzjapy;
    private TextView tv_rechargegzj;
    private TextView tv_payinfo;
    private ImageButton btn_cancel;
    private String paySubject;
    private double price;
    private FuQianLaPay fuQianLaPay;
    private PayPresenter.NewsStatusListenser newsStatusListenser;
    private PayPresenter pagePresenter;
    /**
     * Always two decimals, for example 0.5 gives "0.50" and 12 gives "12.00".
     */
    DecimalFormat format = new DecimalFormat("#0.00");

    public PaymentPopWindow(final RxAppCompatActivity context, Bundle data, PayPresenter.NewsStatusListenser newsStatusListenser, PayPresenter pagePresenter) {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_paymen_choose, null);
        mContext = context;
        this.newsStatusListenser = newsStatusListenser;
        this.pagePresenter = pagePresenter;
        // initView must come before setData, which writes into the text views it looks up.
        initView(view);
        setData(data);
        setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        setAnimationStyle(R.style.login_payment_choose_anim);
        this.lp = context.getWindow().getAttributes();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }

    private void initView(View view) {
        tv_alipay = (TextView) view.findViewById(R.id.alipay);
        tv_wxpay = (TextView) view.findViewById(R.id.wxpay);
        tv_gzjapy = (TextView) view.findViewById(R.id.gzjpay);
        tv_rechargegzj = (TextView) view.findViewById(R.id.rechargegzj);
        tv_payinfo = (TextView) view.findViewById(R.id.payinfo);
        btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);
        tv_alipay.setOnClickListener(this);
        tv_wxpay.setOnClickListener(this);
        tv_gzjapy.setOnClickListener(this);
        tv_rechargegzj.setOnClickListener(this);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside top-up mode, cancelling also finishes the host activity.
                if (payType != POP_PAYTYPE_PRE){
                    mContext.finish();
                }
                dismiss();
            }
        });
    }

    private void setData(Bundle data) {
        // The bundle must carry an OrderInfo under ORDERINFO, since its Price is read right after.
        orderInfo = (OrderInfo) data.getSerializable(ORDERINFO);
        hasPreMoney = data.getDouble(HASPREMONEY);
        // A missing HASPREMONEY reads as 0.0 and a missing POP_PAYTYPE reads as 0. The value 0 is
        // not POP_PAYTYPE_PRE, so it takes the single-item branch.
        payType = data.getInt(POP_PAYTYPE);
        // An empty Price becomes 0.01; any other text is parsed and throws NumberFormatException
        // if it is not numeric.
        price = orderInfo.Price.equals("") ? 0.01: Double.parseDouble(orderInfo.Price);
        String payMethod = "";
        // Every pay type except 1 is single-item payment and requires a News under NEWS.
        if (payType != POP_PAYTYPE_PRE) {
            news = (News) data.getSerializable(NEWS);
            payBody = news.getNtitle();
            paySubject = "咨询费用";
            payMethod = mContext.getResources().getString(R.string.msg_single_pay);
            // News type "1" selects the 资讯 label; any other type selects 行情.
            if (news.getType().equals("1")){
                tv_payinfo.setText(mContext.getResources().getString(R.string.info_pay_news,"资讯" + format.format(price)));
            }else {
                tv_payinfo.setText(mContext.getResources().getString(R.string.info_pay_news,"行情" + format.format(price)));
            }
            tv_gzjapy.setText(mContext.getResources().getString(R.string.gzjpay,"单条", format.format(hasPreMoney)));
            tv_gzjapy.setVisibility(View.VISIBLE);
            // For example, price 3.00 against a balance of 2.50 disables the balance option, while
            // an equal price leaves it enabled.
            if (price > hasPreMoney) {
                tv_gzjapy.setEnabled(false);
                tv_gzjapy.setTextColor(mContext.getResources().getColor(R.color.color_unable));

            }else {
                tv_gzjapy.setEnabled(true);
                tv_gzjapy.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            }

        } else {
            payBody = "示例商城预存款充值";
            paySubject = "充值";
            payMethod = "";
            tv_payinfo.setText(mContext.getResources().getString(R.string.info_pay_pre,format.format(price)));
            tv_gzjapy.setVisibility(View.GONE);
        }
        // payMethod is the single-pay string in news mode and empty in top-up mode.
        tv_alipay.setText(mContext.getResources().getString(R.string.alipay,payMethod));
        tv_wxpay.setText(mContext.getResources().getString(R.string.wxpay,payMethod));
        _initPay();
    }

    /**
     * The request is built once, so it uses the price and texts as they stood when setData ran.
     */
    private void _initPay() {
        fuQianLaPay = new FuQianLaPay.Builder(mContext)
                .model(1)
                .orderID(orderInfo.OrderNo)
                .amount(price)
                .subject(paySubject)
                .body(payBody)
                .notifyUrl(ProjectConfig.MERCHANT_NOTIFY_URL)
                .build();
    }

    public void show() {
        if (!isShowing()) {
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
            // 在界面底部显示
            this.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay:
                // The channel string given to startPay selects Alipay here and WeChat below.
                fuQianLaPay.startPay("ali_pay_app");
                break;
            case R.id.wxpay:
                fuQianLaPay.startPay("wx_pay_app");
                break;
            case R.id.gzjpay:
                setPurchaseDialog();
                break;
            case R.id.rechargegzj:
                Intent intent = new Intent();
                intent.setClass(mContext, ReChargeActivity.class);
                // Request code 4584 lets the host activity recognise this result in
                // onActivityResult.
                mContext.startActivityForResult(intent,4584);
                break;
        }
        // Runs after every branch; the cancel button has its own listener and does not reach here.
        dismiss();
    }

    /**
     * 询问是否消费
     */
    private void setPurchaseDialog() {
        // The presenter gets the news item, price and balance to ask for confirmation. The balance
        // option is hidden in top-up mode, where news is unset.
        pagePresenter.setPurchaseDialog(news,price,hasPreMoney);
    }


}
