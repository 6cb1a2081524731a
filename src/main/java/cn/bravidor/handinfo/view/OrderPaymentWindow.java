/*
 * Bottom-anchored payment chooser popup, half the screen tall, showing an amount and forwarding
 * cancel, Alipay and WeChat clicks to a caller-supplied listener. ButterKnife fills the view
 * fields from the inflated layout before they are used. show dims the host window to alpha 0.7,
 * and the dismiss listener restores it to 1.
 */
package cn.bravidor.handinfo.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;

public class OrderPaymentWindow extends PopupWindow {

    private View view;
    private Activity mContext;
    private WindowManager.LayoutParams lp;

    public static final String HASPREMONEY = "HasPreMoney";
    public static final String ORDERINFO = "orderInfo";
    public static final String POP_TITLE = "popWindow_title";

    public static final String NEWS = "news";

    @BindView(R.id.btn_cancel)
    ImageButton btnCancel;
    @BindView(R.id.payinfo)
    TextView payinfo;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.wxpay)
    TextView wxpay;

    public static final int POP_PAYTYPE_PRE = 1;
    public static final int POP_PAYTYPE_PAY = 2;

    public static final String POP_PAYTYPE = "poppaytype";

    public OrderPaymentWindow(final Activity context, View.OnClickListener listener, String money) {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_orderpaymen_choose, null);
        mContext = context;
        // Must run before setText and setClickListener below, which read the bound fields.
        ButterKnife.bind(this, view);
        setContentView(view);
        // Keeps the activity window's attribute object; show changes its alpha and writes it back.
        this.lp = context.getWindow().getAttributes();
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // For example, a 1920-pixel-tall display gives a 960-pixel popup.
        this.setHeight(screenHeight * 1 / 2);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        setAnimationStyle(R.style.login_payment_choose_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        // The money string is shown as given after the yuan sign, for example "12.50" becomes
        // "￥12.50".
        tvPaymoney.setText("￥"+money);
        setClickListener(listener);
    }

    public void setMoney(String money){
        tvPaymoney.setText("￥"+money);
    }
    private void setClickListener(View.OnClickListener listener) {
        // A single listener serves all three views, so the caller tells them apart by view id.
        btnCancel.setOnClickListener(listener);
        alipay.setOnClickListener(listener);
        wxpay.setOnClickListener(listener);
    }

    public void show() {
        // The guard stops a repeated call from dimming again or showing the popup twice.
        if (!isShowing()) {
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
            // 在界面底部显示
            this.showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }



}
