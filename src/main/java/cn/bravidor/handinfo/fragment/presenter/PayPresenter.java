/*
 * Runs the purchase check for a news or market item. A status request goes out first, and its
 * Purchased code picks the next step: fetch the price and charge the balance, ask for an SMS code,
 * report the item as readable through NewsStatusListenser, or show the server message and close
 * the activity. For code 0, the price request compares the order price with the balance from the
 * status reply. A higher price opens PaymentPopWindow; otherwise a confirm dialog appears, and
 * confirming re-sends the status request with PAYPREMONEY, so control returns to setOrderStutas.
 * The listener must be set before replies arrive, because cases 1 and 2 only log and stop when it
 * is null.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.OrderInfo;
import cn.bravidor.handinfo.bean.Purchased;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.PayMentApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.tools.XiangSuTranslated;
import cn.bravidor.handinfo.view.PaymentPopWindow;

import com.baidu.android.common.logging.Log;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public class PayPresenter extends BasePresenter {


    /**
     * Both values go to the same status endpoint as the request type. NEWSSTUTAS is sent for a
     * plain check. GZJPay sends PAYPREMONEY after the user confirms a charge.
     */
    public static final int NEWSSTUTAS = 0;
    public static final int PAYPREMONEY = 1;
    /**
     * 定义总时间
     */
    private static final int totalTime = 60000;
    /**
     * 定义间隔时间
     */
    private static final int delayTime = 1000;

    /**
     * Shared by both dialogs and rebuilt each time one is shown, so no button handler carries over
     * from an earlier dialog.
     */
    private AlertDialog.Builder builder;

    /**
     * Holds only the most recent status request. Each call to getNewsHasPurchased replaces it.
     */
    private ApiRequest purchasedApi;

    public PayPresenter(RxFragment fragment) {
        super(fragment);
    }

    public PayPresenter(RxAppCompatActivity mContext) {
        super(mContext);
    }

    /**
     * Gets onRead(null) when the item is already bought or the balance payment succeeded. Gets the
     * typed code when an SMS code was checked.
     */
    private NewsStatusListenser newsStatusListenser;

    /**
     * Replaced on every showPayMent call. Only the latest popup is referenced.
     */
    PaymentPopWindow paymentPopWindow;

    /**
     * 判断资讯是否已经购买
     */
    public void IsNewsHasPurchased(News news) throws JSONException {
        // Public entry point. It sends NEWSSTUTAS, so the server only reports the state and no
        // charge is requested here.
        getNewsHasPurchased(news, NEWSSTUTAS);
    }

    /**
     * 直接支付
     */
    private void GZJPay(News news) throws JSONException {
        // Called only from the confirm button of setPurchaseDialog. It reuses the status request
        // with PAYPREMONEY, and the reply is handled by setOrderStutas like any other.
        getNewsHasPurchased(news, PAYPREMONEY);
    }

    /**
     * 获取资讯状态 是否已经购买
     */
    private void getNewsHasPurchased(final News news, final int type) throws JSONException {
        // A JSONException from setOrderStutas is printed and swallowed, so the listener is never
        // told in that case.
        ApiSubscriber subscriber = new ApiSubscriber<Purchased>() {
            @Override
            public void onNext(Purchased obj) {
                try {
                    setOrderStutas(obj, news);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        purchasedApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // The news item and the request type both go into the request body. Building that
                // body can throw JSONException, which is why the method declares it.
                return retrofit.create(PayMentApi.class).IsNewsHasPurchased(ParamFactory.createFratory().createIsNewsHasPurchased(news, type));
            }
        };
        purchasedApi.setShwoPd(true);
        purchasedApi.setBaseUrl(ProjectConfig.BASEURL);
        // A fragment takes precedence when both are set, which ties the request to the fragment.
        // If neither is set, nothing is sent.
        if (mFragment != null) {
            new ApiExecutor(subscriber, mFragment).executeForFragment(purchasedApi);
        } else if (mContext != null) {
            new ApiExecutor(subscriber, mContext).execute(purchasedApi);
        }
    }

    /**
     * 根据购买状态处理
     */
    private void setOrderStutas(Purchased ps, final News news) throws JSONException {
        // Any Purchased value other than 0 to 3 matches no case and does nothing.
        switch (ps.Purchased) {
            case 0://余额不足
                //余额支付
                getOrderPrice(news, ps.HasPreMoney);
                break;

            case 1://资讯以购买

                if (newsStatusListenser == null) {
                    Log.e("setOrderStutas", "newsStatusListenser为null");
                    return;
                }
                // With SendSms 1, onRead is not called here. It runs only from the dialog's
                // confirm button after the code matches.
                if (ps.SendSms == 1) {//需要发送短信验证码
                    showDialog(ps.MobileNumber, news.getType());
                } else {
                    newsStatusListenser.onRead(null);
                }
                break;
            case 2://余额支付成功 直接跳转至详情
                if (newsStatusListenser == null) {
                    Log.e("setOrderStutas", "newsStatusListenser为null");
                    return;
                }
                newsStatusListenser.onRead(null);
                break;
            case 3:
                // Code 3 shows the server message and closes the activity. The listener is not
                // called.
                ToastUtil.showMsg_By_String(mContext, ps.getMessage(), Toast.LENGTH_SHORT);
                mContext.finish();
                break;
        }
    }

    /**
     * 获取app需要支付的余额资费
     */
    private void getOrderPrice(final News news, final double hasPreMoney) throws JSONException {
        // Example: Price "12.5" against a balance of 10.0 opens the payment popup, while Price "8"
        // opens the confirm dialog. An equal price also takes the confirm path. A Price that is
        // not numeric makes parseDouble throw.
        ApiSubscriber subscriber = new ApiSubscriber<OrderInfo>() {
            @Override
            public void onNext(OrderInfo obj) {
                if (Double.parseDouble(obj.Price) > hasPreMoney) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderInfo", obj);
                    bundle.putDouble("HasPreMoney", hasPreMoney);
                    bundle.putInt("poppaytype", 2);
                    bundle.putSerializable("news", news);
                    showPayMent(bundle, newsStatusListenser);
                } else {
                    setPurchaseDialog(news, Double.parseDouble(obj.Price), hasPreMoney);
                }

            }
        };
        // Assigned into the field declared further down. Unlike the status request, this one
        // always runs through mContext.
        orderPriceApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(PayMentApi.class).GetOrderInfoOfNewsId(ParamFactory.createFratory().createGetOrderInfoOfNewsId(news));
            }
        };
        orderPriceApi.setShwoPd(true);
        orderPriceApi.setBaseUrl(ProjectConfig.BASEURL);
        new ApiExecutor(subscriber, mContext).execute(orderPriceApi);
    }

    private ApiRequest orderPriceApi;

    /**
     * 购买资讯提示
     * 取消 退出
     * 确认 扣费
     */
    public void setPurchaseDialog(final News news, double price, double balance) {
        // Uses a fresh builder, so the title, message and buttons come only from this call.
        builder = null;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.info_paymen_title));
        // Type "1" gets the news wording. Any other type gets the market wording. A null type
        // throws here.
        if (news.getType().equals("1")) {
            builder.setMessage("本条资讯价格为" + price + "元" + mContext.getResources().getString(R.string.info_paymen_info) + "(当前余额" + balance + "元)");
        } else {
            builder.setMessage("本条行情价格为" + price + "元" + mContext.getResources().getString(R.string.info_paymen_info) + "(当前余额" + balance + "元)");
        }
        // Confirming asks the server to charge the balance by way of GZJPay.
        builder.setPositiveButton(mContext.getString(R.string.queren), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    GZJPay(news);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The dialog cannot be cancelled, so the user must choose. Choosing "see later" finishes
        // the activity.
        builder.setCancelable(false);
        builder.setNegativeButton(mContext.getResources().getString(R.string.zaikankan), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.finish();
            }
        });
        builder.show();
    }


    /**
     * Passes this presenter and the listener to the popup, so the popup can call back into both.
     */
    public void showPayMent(final Bundle bundle, final NewsStatusListenser listener) {
        paymentPopWindow = null;
        paymentPopWindow = new PaymentPopWindow(mContext, bundle, listener, this);
        paymentPopWindow.show();
    }

    /**
     * 短信验证窗口
     *
     * @param mobile 电话号码
     */
    private void showDialog(String mobile, String newsType) {
        builder = null;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.info_paymen_title));
        if (newsType.equals("1")) {
            builder.setMessage(mContext.getResources().getString(R.string.info_paymen_msg, "资讯", mobile));
        } else {
            builder.setMessage(mContext.getResources().getString(R.string.info_paymen_msg, "行情", mobile));
        }
        final ViewGroup msgView = initMsgView(mobile);
        builder.setView(msgView);
        // The positive button has no listener at first; it is attached after show() at the line
        // below, because getButton returns null before the dialog is shown. A direct View listener
        // stops the dialog from dismissing itself, so an empty or wrong code leaves it open.
        builder.setPositiveButton(mContext.getString(R.string.queren), null);
        builder.setNegativeButton(mContext.getResources().getString(R.string.zaikankan), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.finish();
            }
        });


        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new
                                                                                 View.OnClickListener() {
                                                                                     @Override
                                                                                     public void onClick(View v) {
                                                                                         EditText checkText = (EditText)
                                                                                                 msgView.findViewById(R.id.et_msgpopwindow_checkcode);
                                                                                         String userCode = (String)
                                                                                                 checkText.getText().toString();
                                                                                         // Blank or whitespace-only input gets a prompt to
                                                                                         // enter the code. Otherwise checkCode must be
                                                                                         // non-null and exactly equal the untrimmed input, so
                                                                                         // " 1234" does not match "1234".
                                                                                         if (userCode.trim().length() == 0) {
                                                                                             ToastUtil.showMsg_By_ID
                                                                                                     (mContext, R.string.info_inputcheckcode, Toast.LENGTH_SHORT, Gravity.CENTER);
                                                                                         } else if (checkCode
                                                                                                 != null && checkCode.equals(userCode)) {
                                                                                             // The listener receives the typed code. The dialog
                                                                                             // is closed only after that.
                                                                                             newsStatusListenser.onRead(userCode);
                                                                                             dialog.dismiss();
                                                                                         } else {
                                                                                             ToastUtil
                                                                                                     .showMsg_By_String
                                                                                                             (mContext, "请输入正确的验证码", Toast.LENGTH_SHORT, Gravity.CENTER);
                                                                                         }
                                                                                     }
                                                                                 });
    }

    /**
     * Builds the dialog body: the code field takes all leftover width through weight 1, and the
     * button keeps its own size. The row has 16dp of padding on the left and bottom.
     */
    private ViewGroup initMsgView(final String mobile) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(XiangSuTranslated.dip2px(mContext, 16), 0, 0,
                XiangSuTranslated.dip2px(mContext, 16));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        EditText editText = new EditText(mContext);
        // The confirm handler in showDialog looks up this id to read the typed code.
        editText.setId(R.id.et_msgpopwindow_checkcode);
        editText.setHint(mContext.getResources()
                .getString(R.string.info_inputcheckcode));
        layout.addView(editText, layoutParams);
        final Button button = new Button(mContext);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the mobile number and the button itself to getCheckCode. A
                    // JSONException there is only printed.
                    getCheckCode(mobile, button);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        button.setText(mContext.getResources().getString(R.string.huoquyanzhengma));
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Callback through which the presenter reports that an item may be opened. The code is null
     * when no SMS check took place.
     */
    public interface NewsStatusListenser {
        public void onRead(String code);
    }

    public void setNewsStatusListenser(NewsStatusListenser newsStatusListenser) {
        this.newsStatusListenser = newsStatusListenser;
    }

}
