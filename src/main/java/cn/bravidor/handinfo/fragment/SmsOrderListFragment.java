/*
 * Lists the user's SMS orders, filtered by paid or unpaid status and by SMS type, and takes an
 * unpaid order through payment. A SmsOrderPresenter fetches the data and calls back into the View
 * methods here: showOrderList rebuilds the adapter, showOrderPayMent opens the payment window and
 * showOrderDetail fills an expanded row. The radio listener, pull-to-refresh and onActivityResult
 * all read the shared orderStatus and sms_type fields for their getOrderList calls. A payment runs
 * showOrderPayMent first, then a pay click in onClick builds the FuQianLaPay request, and the
 * outcome comes back in onActivityResult.
 */
package cn.bravidor.handinfo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterSmsOrder;
import cn.bravidor.handinfo.base.contact.SmsOrderContact;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.SmsOrderPresenter;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.OrderPaymentWindow;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.fuqianla.paysdk.FuQianLaPay;
import com.fuqianla.paysdk.bean.FuQianLaResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SmsOrderListFragment extends BaseFragment implements View.OnClickListener,SmsOrderContact.View
{
	/**
	 * Log tag for the payment click messages written in onClick.
	 */
	private static final String TAG = "MessageTaoCanActivity";

	private static final String SUBJECT = "短信费用";

	private static final String BODY = "支付短信费用";

	@BindView(R.id.recyclerView)
	MyRecycleView mRecyclerView;
	@BindView(R.id.returntop)
	ImageButton returntop;
	@BindView(R.id.titleSmsName)
	TextView titleSmsName;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	@BindView(R.id.rl_parent)
	RelativeLayout rlParent;
	@BindView(R.id.rg_order_status)
	RadioGroup rgOrderStatus;
	@BindView(R.id.submit)
	TextView submit;

	private LinearLayoutManager layoutManager;
	private AdapterSmsOrder mAdapter;

	/**
	 * Page counter moved by refresh, load-more and dataComplete; getOrderList takes only the
	 * status, a flag and sms_type, so the counter is not sent with any request here.
	 */
	private int currentPage = 1;

	/**
	 * 订单状态，默认为  未支付
	 */
	private String orderStatus = "0";
	//0-套餐短信，1-营销短信
	private int sms_type=0;
	/**
	 * Created in _init before any list request, and handed to each new AdapterSmsOrder as well as
	 * used directly here.
	 */
	private SmsOrderPresenter smsOrderPresenter;

	/**
	 * Payment fields filled by showOrderPayMent and read by payment, _initPay and
	 * onActivityResult; they stay null until the first payment request arrives.
	 */
	private String totalMoney;
	private String fuqianlaId;
	private String smsid;
	private String currentOrderId;

	/**
	 * Built on the first payment and reused afterwards; onClick, onBackPressed and
	 * onActivityResult dismiss it.
	 */
	private OrderPaymentWindow window;
	private FuQianLaPay fuQianLaPay;
	/**
	 * Left null unless the host is a MessageTaoCanActivity; onActivityResult calls it after a
	 * successful payment.
	 */
	private MessageTaoCanActivity messageTaoCanActivity;
	private SmsOrderPresenter.showSmsContent showSmsContent;

	/**
	 * The arguments bundle stays empty; the fragment takes no parameters.
	 */
	public static SmsOrderListFragment newInstance(){
		Bundle bundle = new Bundle();
		SmsOrderListFragment fragment = new SmsOrderListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof MessageTaoCanActivity){
			messageTaoCanActivity = (MessageTaoCanActivity) activity;
		}
	}

	/**
	 * Inflating with a null parent ignores the root's layout params; binding must come before
	 * _init because _init uses the bound views.
	 */
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_message_shopcar_layout, null);
		ButterKnife.bind(this,root);
		_init();
		return root;
	}

	private void _init() {
		smsOrderPresenter = new SmsOrderPresenter();
		// SMS content requested through getSmsContent comes back through this callback and is
		// shown in a plain dialog.
		smsOrderPresenter.setShowSmsContent(new SmsOrderPresenter.showSmsContent() {
			@Override
			public void showSmsDesc (SmsContentBean result) {
				showDialog(result.getContent());
			}
		});
		// Attached before _initView and _initValue, because checking the first radio button there
		// can already start a list request.
		smsOrderPresenter.attachView(this);

		// _initView runs before _initValue so that the radio listener exists when the first button
		// is checked.
		_initView();
		_initValue();
	}

	private void _initView(){
		_initRecycler();
		rgOrderStatus.setVisibility(View.VISIBLE);
		rgOrderStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged (RadioGroup group, int checkedId) {
			// Each button sets both filters, for example rb_dc_weizhifu gives orderStatus "0" with
			// sms_type 1; an unknown id leaves both unchanged but still reloads.
			switch (checkedId) {
				//套餐短信未支付订单
				case R.id.rb_weizhifu:
					orderStatus = "0";
					sms_type=0;
					break;
				//套餐短信已支付订单
				case R.id.rb_yizhifu:
					orderStatus = "1";
					sms_type=0;
					break;
				case R.id.rb_dc_weizhifu:
					orderStatus = "0";
					sms_type=1;
					break;
				case R.id.rb_dc_yizhifu:
					orderStatus = "1";
					sms_type=1;
					break;
				default:
					break;
			}
			smsOrderPresenter.getOrderList(orderStatus, true,sms_type);
		}
	});
	}



	/**
	 * Checking the first child fires the radio listener when it changes the checked button, which
	 * makes the first list load.
	 */
	private void _initValue(){
		titleSmsName.setText(getResources().getString(R.string.text_sms_order));
		((RadioButton)rgOrderStatus.getChildAt(0)).setChecked(true);
	}
	private void _initRecycler(){
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(),0,5));
		mRecyclerView.setReturnTopView(returntop);
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(7);
		// Load-more starts disabled; dataComplete turns it on only when a result holds exactly 30
		// orders.
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh(){
				// Refresh resets the page and refetches with the current filters, while onLoadMore
				// below only increments currentPage.
				currentPage = 1;
				smsOrderPresenter.getOrderList(orderStatus, true,sms_type);
			}

			@Override
			public void onLoadMore(){
				currentPage++;
			}
		});
	}

	/**
	 * The confirm button's listener is empty, so tapping it just closes the dialog.
	 */
	private void showDialog (String message ) {

		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		builder.setMessage(message)
				.setPositiveButton(getActivity().getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create();
		builder.show();
	}

	@Override
	public void showOrderList (List<OrderResult.OrderBean> data) {
		// A null result is treated as empty, so neither the adapter nor dataComplete sees null;
		// the adapter is rebuilt on every result with the filters in force at that moment.
		if(data==null) data = new ArrayList<>();
		mAdapter = new AdapterSmsOrder(getActivity(),smsOrderPresenter,data, orderStatus,sms_type);
		mRecyclerView.setAdapter(mAdapter);
		dataComplete(data);

	}

	@Override
	public void showOrderPayMent (Bundle bundle) {
		// Reads totalPrice as a double and sms_type as an int; a missing sms_type key yields 0,
		// which also switches later reloads to type 0.
		totalMoney = CommonTools.numFormat(bundle.getDouble("totalPrice"));
		fuqianlaId = bundle.getString("fuqianlaId");
		currentOrderId = bundle.getString("orderId");
		smsid = bundle.getString("smsid");
		sms_type = bundle.getInt("sms_type");
		payment();
	}

	/**
	 * The window keeps the amount it was built with, so setMoney refreshes it before each show; a
	 * request while it is visible changes nothing.
	 */
	private void payment () {
		if (window == null) {
			window = new OrderPaymentWindow(getActivity(), this, totalMoney);

		}
		if (!window.isShowing()) {
			window.setMoney(totalMoney);
			window.show();
		}
	}
	/**
	 * Rebuilt on every pay click from the showOrderPayMent fields; if no payment request came
	 * first, totalMoney is null and parseDouble throws.
	 */
	private void _initPay() {
		fuQianLaPay = new FuQianLaPay.Builder(getActivity())
				.model(1)
				.orderID(fuqianlaId)
				.amount(Double.parseDouble(totalMoney))
				.subject(SUBJECT)
				.body(BODY)
				.notifyUrl(ProjectConfig.MERCHANT_NOTIFY_URL)
				.build();
	}

	@Override
	public void onClick (View v) {
		// The two pay cases differ only in the channel string passed to startPay; cancel just
		// closes the window.
		switch (v.getId()){
			//取消支付
			case R.id.btn_cancel:
				Log.e(TAG, "onClick: 取消支付");
				window.dismiss();
				break;
			//支付宝支付
			case R.id.alipay:
				Log.e(TAG, "onClick: 支付宝支付");
				_initPay();
				fuQianLaPay.startPay("ali_pay_app");
				break;
			case R.id.wxpay:
				//微信支付
				Log.e(TAG, "onClick: 微信支付");
				_initPay();
				fuQianLaPay.startPay("wx_pay_app");
				break;
		}
	}
	@Override
	public boolean onBackPressed (){
		// While the payment window is open, back only closes it and returns false instead of
		// deferring to BaseFragment.
		boolean b;
		if(window!=null && window.isShowing()){
			window.dismiss();
			b = false;
		}else{
			b = super.onBackPressed();
		}
		return b;
	}

	@Override
	public void showOrderDetail (ViewGroup viewGroup, OrderDetailResult data) {
		// Needs mAdapter from an earlier showOrderList call.
		mAdapter.setDetailData(viewGroup,data.getLists(),data.getHowmuch());
	}

	/**
	 * Sizes map as: 20 sets no-more, 10 disables load-more, 0 disables it and steps currentPage
	 * back (1 becomes 0), 30 enables it; 15 or above 30 leaves the list settings as they were.
	 */
	private void dataComplete(List<OrderResult.OrderBean> data){
		if(data.size()<30&&data.size()>15){
			mRecyclerView.setNoMore(true);
		}else if(data.size()<15&&data.size()>0){
			mRecyclerView.setLoadingMoreEnabled(false);
		}else if(data.size()==0){
			currentPage--;
			mRecyclerView.setLoadingMoreEnabled(false);
		}else if(data.size()==30){
			mRecyclerView.setLoadingMoreEnabled(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data ){
		// Only this request and result code pair is handled, and a null intent skips to dismissing
		// the window.
		if (requestCode == 4017 && resultCode == 1987 ) {
			if (data != null) {
				// 刷新订单列表或短信内容
				if(sms_type==0){
					// Uses the sms_type last stored, which showOrderPayMent may have changed; type
					// 1 refetches the SMS content, whose reply opens a dialog through the callback
					// set in _init.
					smsOrderPresenter.getOrderList(orderStatus,false,sms_type);
				}else if(sms_type==1){
					smsOrderPresenter.getSmsContent(smsid,1);
				}
				// 返回值详情，开发者结合业务需求自行处理
				FuQianLaResult result = data.getParcelableExtra("pay_result");
				// The order is locked with the stored ids only for this payCode, and regisetPush
				// then needs messageTaoCanActivity to be non-null.
				if (result.payCode.equals("9000")) {
					// 支付成功，此处处理为锁定订单
					smsOrderPresenter.LockFuQianLaOrderId(currentOrderId,fuqianlaId,sms_type);
					messageTaoCanActivity.regisetPush(null);
				}
			}
		}
		// Runs for every result, so window must already have been created by payment.
		window.dismiss();
	}

	@Override
	public void showMsg (String msg) {
		// Every message ends both the refresh and the load-more indicators before the toast, so a
		// failed load does not leave a spinner running.
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
		ToastUtil.showMsg_By_String(getActivity(),msg,0);
	}

	@Override
	public void showAdView (AdResults result) {

	}
}
