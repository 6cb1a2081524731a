/*
 * Runs the pay-to-read flow for a News item. isNewsCanRead asks the server whether the item is
 * purchased, and setOrderInfo then routes the reply by its Purchased value: fetch an order and
 * build a payment request, ask for an SMS code, or post the result on RxBus. The user's choice in
 * the payment window arrives through onClick. The payment SDK's activity result comes back through
 * setPayMentResult, which can trigger a fresh status query through mHandler. Several fields are
 * static, so the current news item, the last Purchased reply, the payment object and the popup are
 * shared by every instance.
 */
package cn.bravidor.handinfo.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.bravidor.handinfo.Activity.ReChargeActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.OrderInfo;
import cn.bravidor.handinfo.bean.Purchased;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.CommonRx;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.view.PaymentPopWindow;

import com.fuqianla.paysdk.FuQianLaPay;
import com.fuqianla.paysdk.bean.FuQianLaResult;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscriber;

/**
 * 支付工具类：同时使用rxjava+rxbus
 */
@Deprecated
public class PayMentTools implements View.OnClickListener {
	/**
	 * Built by pay and started by the alipay and wxpay cases of onClick, so pay must have run
	 * before either of those buttons is pressed.
	 */
	private static FuQianLaPay fuQianLaPay;
	/**
	 * requestCode tags the ReChargeActivity launch in onClick, so the host activity can match that
	 * result.
	 */
	public static final int requestCode = 4584, RESULTCODE = 4854;
	public static final int PAYFLAG_0 = 0;
	public static final int PAYFLAG_1 = 1;
	/**
	 * delayTime and totalTime drive the SMS-code button countdown: 60000 ms in 1000 ms ticks, so
	 * the label starts near 60 seconds and re-enables after a minute.
	 */
	private static final int delayTime = 1000;
	private static final int totalTime = 60000;
	/**
	 * Holds the last reply stored by IsNewsHasPurchased's onNext. It is read again by that call's
	 * onCompleted, by case 3 of setOrderInfo and by initPayView for the prepaid balance.
	 */
	private static Purchased purchase = null;
	public static final String HASPREMONEY = "HasPreMoney", PRICE = "price";
	private Activity activity;
	private RxFragment mfragment;
	private ProgressDialog pd;
	private OrderInfo orderInfo = null;
	private String orderSubject = "newsPay", orderBody = "交易详情";
	/**
	 * initPayView sets currentPayOrderNo from the fetched order. The handler copies it into
	 * hasPayOrderNo on page flag 1, and setNull clears it.
	 */
	private static String hasPayOrderNo = null, currentPayOrderNo = null;// 已经 支付成功的订单号
	private static News mErWeiMa;
	private static PaymentPopWindow paymentPopWindow;
	private int pageFlag;// 用于区分支付过后的页面
	/**
	 * Receives the message sent by setPayMentResult after a successful payment. On page flag 1 it
	 * records the current order as paid and queries the purchase status again with page flag 1;
	 * otherwise it clears the paid order number.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pageFlag == 1) {
				hasPayOrderNo = currentPayOrderNo;
				IsNewsHasPurchased(mErWeiMa, 0, 1);
			} else {
				hasPayOrderNo = null;
			}
		};
	};
	/**
	 * One builder is reused by showDialog, initPayPd and setPurchaseDialog. Each of them
	 * overwrites the title, message and buttons left by the previous one.
	 */
	private AlertDialog.Builder builder;

	public PayMentTools(Activity activity) {
		this.activity = activity;
		init();
	}

	public PayMentTools(Activity activity, int pageFlag) {
		this.activity = activity;
		this.pageFlag = pageFlag;
		init();
	}

	/**
	 * Neither the progress dialog nor the builder's dialogs can be cancelled by back or an outside
	 * touch, so they close only through code or a button.
	 */
	private void init() {
		pd = new ProgressDialog(activity);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
	}

	/**
	 * A null subject keeps the current subject. A null body copies the subject argument, so when
	 * both arguments are null the body becomes null.
	 */
	public PayMentTools setOrderInfo(String orderSubject, String orderBody) {
		if (orderSubject != null) {
			this.orderSubject = orderSubject;
		}
		if (orderBody != null) {
			this.orderBody = orderBody;
		} else {
			this.orderBody = orderSubject;
		}
		return this;
	}

	/**
	 * Uses money flag 0 and page flag 0, so an unpaid item leads straight to fetching order info
	 * in setOrderInfo.
	 */
	public void isNewsCanRead(News news) {
		mErWeiMa = news;
		IsNewsHasPurchased(news, 0, 0);
	}

	/**
	 * 取消支付弹窗
	 */
	public void cancelPopWindow() {
		if (paymentPopWindow != null) {
			if (paymentPopWindow.isShowing()) {
				paymentPopWindow.dismiss();
			}
		}
	}

	/**
	 * 设置订单信息:新闻是否付费 if pageFlag=0 else pageFlag=1
	 */
	private void setOrderInfo(Purchased purchase, int pageFlag) {
		// 当订阅标志为0时，说明 未付款
		switch (purchase.Purchased) {
		// Case 0 with page flag 1 sends the status query again. Each reply that is still 0 sends
		// another query, so the checks repeat until the value changes or the server reports
		// success 0.
		case 0:
			if (pageFlag == 0) {
				GetOrderInfoOfNewsId(mErWeiMa);
			} else {
				IsNewsHasPurchased(mErWeiMa, 0, 1);
			}
			break;
		case 1:
			// This progress dialog is the one shown by setPayMentResult for page flag 1; here the
			// confirmed purchase closes it.
			if (pageFlag == 1 && pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// When SendSms is 1, the purchase is confirmed through showDialog, which later posts
			// the entered code on RxBus as a String. Otherwise the Purchased object itself is
			// posted.
			if (purchase.SendSms == 1) {
				showDialog(purchase);
			} else {
				RxBus.getDefault().post(purchase);
				setNull();
			}
			break;
		case 2:
			RxBus.getDefault().post(purchase);
			setNull();
			break;
		case 3:
			ToastUtil.showMsg_By_String(activity, PayMentTools.purchase.getMessage(), 0);
			activity.finish();
			setNull();
			break;
		}
	}

	/**
	 * Only fills in the shared builder and never shows it. Pay now repeats the status query with
	 * money flag 1, and the other payment option fetches an order. For example, Price 2 and
	 * HasPreMoney 5 are appended into a two-line message quoting both amounts.
	 */
	private void initPayPd(Purchased purchase) {
		builder.setTitle("温馨提示");
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("本条资讯").append(purchase.Price).append("元\r\n");
		messageBuilder.append("您当前预付款余额是").append(purchase.HasPreMoney).append("元，是否直接支付?");
		builder.setMessage(messageBuilder.toString());
		builder.setPositiveButton(activity.getString(R.string.pay_now), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IsNewsHasPurchased(mErWeiMa, 1, 0);
			}
		});
		builder.setNegativeButton("其他支付", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				GetOrderInfoOfNewsId(mErWeiMa);
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("再看看", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
	}

	/**
	 * The message names the content as 资讯 when the news type is "1" and as 行情 otherwise. The
	 * positive button starts with a null listener so that it can be replaced once the dialog is
	 * shown.
	 */
	private void showDialog(final Purchased purchase) {
		builder.setTitle(activity.getResources().getString(R.string.info_paymen_title));
		if (mErWeiMa.getType().equals("1")) {
			builder.setMessage(activity.getResources().getString(R.string.info_paymen_msg, "资讯", purchase.MobileNumber));
		} else {
			builder.setMessage(activity.getResources().getString(R.string.info_paymen_msg, "行情", purchase.MobileNumber));
		}
		final ViewGroup layout = initMsgView(purchase.MobileNumber);
		builder.setView(layout);

		builder.setPositiveButton(activity.getString(R.string.queren), null);
		builder.setNeutralButton(activity.getResources().getString(R.string.zaikankan), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		// Dismissal stops the get-code countdown started in initMsgView.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				TimerUtils.newInstance().cancelTimer();
			}
		});
		// getButton works only after show. A View.OnClickListener set on the button replaces the
		// dialog's own handler, so an empty code keeps the dialog open and only a non-blank code
		// closes it.
		final AlertDialog dialog = builder.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText code_ed = (EditText) layout.findViewById(R.id.et_msgpopwindow_checkcode);
				String checkCode = code_ed.getText().toString();
				if (checkCode.trim().length() == 0) {
					ToastUtil.showMsg_By_ID(activity, R.string.info_inputcheckcode, 0, Gravity.CENTER);
				} else {
					RxBus.getDefault().post(checkCode);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Builds one row: the code field takes the remaining width through weight 1, and the button
	 * wraps its text. The field's id is what showDialog uses to find it again. Clicking the button
	 * disables it for the countdown and requests a code for the given mobile number.
	 */
	private ViewGroup initMsgView(final String mobileNumber) {
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(XiangSuTranslated.dip2px(activity, 16), 0, 0, XiangSuTranslated.dip2px(activity, 16));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		EditText code_ed = new EditText(activity);
		code_ed.setId(R.id.et_msgpopwindow_checkcode);
		code_ed.setHint(activity.getResources().getString(R.string.info_inputcheckcode));
		layout.addView(code_ed, params);
		// 获取验证码
		final Button getCodeButton = new Button(activity);
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimerUtils.newInstance().startTimer(totalTime, delayTime, getCodeButton);
				CommonRx.newInstance().getCheckCode(activity, mobileNumber);
			}
		});
		getCodeButton.setText(activity.getResources().getString(R.string.huoquyanzhengma));
		layout.addView(getCodeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/**
	 * Despite its name, it only sets the shared news item and shows nothing.
	 */
	public void showDialog(News mErWeiMa) {
		PayMentTools.mErWeiMa = mErWeiMa;
	}

	/**
	 * The request runs on an io thread and its callbacks run on the main thread. onNext stores the
	 * reply in the static purchase field, and onCompleted acts on it. isMoneyPayFlag is 1 only
	 * from the pay-now and confirm buttons, and typePageFlag decides how setOrderInfo treats an
	 * unpaid reply.
	 */
	private void IsNewsHasPurchased(News mErWeiMa, int isMoneyPayFlag, int typePageFlag) {
		final int pageFlag = typePageFlag;
		NetWork.getPayMentApi(activity).IsNewsHasPurchased(ParamFactory.createFratory().createIsNewsHasPurchased(mErWeiMa, isMoneyPayFlag)).doOnSubscribe(new rx.functions.Action0() {
			@Override
			public void call() {
			}
		}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Purchased>() {

			// Errors are only printed, so a failed query leaves the user without any toast or
			// dialog.
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			// A success value of 0 shows the server message and goes no further; any other value
			// is passed to setOrderInfo.
			@Override
			public void onCompleted() {
				if (purchase.getSuccess() == 0) {
					ToastUtil.showMsg_By_String(activity, purchase.getMessage(), 0);
				} else {
					setOrderInfo(purchase, pageFlag);
				}
			}

			@Override
			public void onNext(Purchased purchased) {
				purchase = purchased;
			}
		});

	}

	/**
	 * Follows the same pattern as IsNewsHasPurchased. A success value of 1 moves on to initPayView
	 * with a fresh bundle; anything else shows the message and finishes the activity.
	 */
	private void GetOrderInfoOfNewsId(News mErWeiMa) {
		NetWork.getPayMentApi(activity).GetOrderInfoOfNewsId(ParamFactory.createFratory().createGetOrderInfoOfNewsId(mErWeiMa)).doOnSubscribe(new rx.functions.Action0() {
			@Override
			public void call() {
			}
		}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderInfo>() {

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onCompleted() {
				if (orderInfo.getSuccess() == 1) {
					initPayView(orderInfo, null);
				} else {
					ToastUtil.showMsg_By_String(activity, orderInfo.getMessage(), 0, Gravity.CENTER);
					activity.finish();
				}
			}

			@Override
			public void onNext(OrderInfo orderInfo) {
				PayMentTools.this.orderInfo = orderInfo;
			}
		});
	}

	/**
	 * 支付方法回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void setPayMentResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to the request and result code pair checked here, and only when data is
		// present; the SDK's result is read from the pay_result extra.
		if (requestCode == 4017 && resultCode == 1987 && data != null) {
			FuQianLaResult payResult = data.getParcelableExtra("pay_result");

			// For "9000", page flag 1 shows the progress dialog and posts to mHandler, which
			// queries the status again; other pages get a success toast. "6001" does nothing, and
			// "4000" shows a failure toast. Any other code clears the paid order and shows the SDK
			// message together with the code.
			if (payResult.payCode.equals("9000")) {
				if (pageFlag == 1) {
					if (!pd.isShowing()) {
						pd.setTitle("充值成功，正在处理结果");
						pd.show();
					}
					mHandler.sendEmptyMessage(0);
				} else {
					ToastUtil.showMsg_By_String(activity, activity.getResources().getString(R.string.recharge_succuss), 0, Gravity.CENTER);
				}
			} else if (payResult.payCode.equals("6001")) {
			} else if (payResult.payCode.equals("4000")) {
				ToastUtil.showMsg_By_String(activity, activity.getResources().getString(R.string.info_payfail), 0, Gravity.CENTER);
			} else {
				setNull();
				ToastUtil.showMsg_By_String(activity, payResult.payMessage + "," + activity.getResources().getString(R.string.info_linkmanager, payResult.payCode), 0, Gravity.CENTER);
			}
		}
	}

	/**
	 * Records the order number and builds the bundle with the price. The prepaid balance from the
	 * last Purchased reply is added unless poppaytype is 1. Any existing popup is closed before
	 * pay builds the payment request.
	 */
	private void initPayView(OrderInfo orderInfo, Bundle bundle) {
		OrderInfo mOrderInfo = orderInfo;
		currentPayOrderNo = mOrderInfo.OrderNo;
		double price = 0.01;
		// An empty price string defaults to 0.01; otherwise it is parsed, so "12.5" becomes 12.5,
		// while a string that is not a number throws NumberFormatException.
		if (mOrderInfo.Price.equals("")) {
			price = 0.01f;
		} else {
			price = Double.parseDouble(mOrderInfo.Price);
		}
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putDouble(PRICE, price);
		if (bundle.getInt("poppaytype") != 1) {
			bundle.putDouble(HASPREMONEY, purchase.HasPreMoney);
		}

		if (paymentPopWindow != null) {
			paymentPopWindow.dismiss();
			paymentPopWindow = null;
		}
		pay(mOrderInfo);
	}

	/**
	 * Builds the payment request but does not start it; startPay happens later in onClick.
	 */
	private void pay(OrderInfo mOrderInfo) {
		double price;
		if (mOrderInfo.Price.equals("")) {
			price = 0.01;
		} else {
			price = Double.parseDouble(mOrderInfo.Price);
		}
		// For example, "0.001" parses below 0.01 and only shows a toast, leaving fuQianLaPay as it
		// was, while "0.01" passes.
		if (price < 0.01) {
			ToastUtil.showMsg_By_String(activity, "不能输入小于0.01元", 0);
		} else {
			Log.e("此时的context", activity.toString());
			// The subject and body come from setOrderInfo(String, String) or the defaults, so that
			// method must be called before this point to take effect.
			fuQianLaPay = new FuQianLaPay.Builder(activity).model(1).orderID(mOrderInfo.OrderNo).amount(price).subject(orderSubject).body(orderBody).notifyUrl(ProjectConfig.MERCHANT_NOTIFY_URL).build();
		}
	}

	/**
	 * 初始化订单支付
	 */
	public void showPayMent(OrderInfo info, Bundle bundle) {
		initPayView(info, bundle);
	}

	/**
	 * Handles clicks from the payment window's buttons. After any id, including unknown ones, the
	 * shared popup is dismissed.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.gzjpay:
			setPurchaseDialog();
			break;
		case R.id.alipay:
			fuQianLaPay.startPay("ali_pay_app");
			break;
		case R.id.wxpay:
			fuQianLaPay.startPay("wx_pay_app");
			break;
		case R.id.rechargegzj:// 充值
			intent = new Intent();
			intent.setClass(activity, ReChargeActivity.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		default:
			break;

		}
		paymentPopWindow.dismiss();
	}

	/**
	 * Confirm queries again with money flag 1 and page flag 1, so an unpaid reply is queried again
	 * instead of opening an order. 再看看 finishes the activity.
	 */
	private void setPurchaseDialog() {
		builder.setTitle(activity.getResources().getString(R.string.info_paymen_title));
		builder.setMessage(activity.getResources().getString(R.string.info_paymen_info));
		builder.setPositiveButton(activity.getString(R.string.queren), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IsNewsHasPurchased(mErWeiMa, 1, 1);
			}
		});
		builder.setNeutralButton(activity.getResources().getString(R.string.zaikankan), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		builder.show();
	}

	/**
	 * Clears only the paid order number; currentPayOrderNo and the other static fields keep their
	 * values.
	 */
	private void setNull() {
		hasPayOrderNo = null;
	}
}
