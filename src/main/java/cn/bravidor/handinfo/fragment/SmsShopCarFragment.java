/*
 * Shows the SMS packages in the user's cart, sums their prices into a total and submits the cart
 * as an order. SmsShopCarPresenter reloads the cart on every onStart and on pull-to-refresh, then
 * calls showShopList, which fills the adapter, the total label and the shared bundle.
 * showTotalMoney and showDelShopCarDialog are further presenter callbacks that update the totals
 * or confirm a deletion. Submitting passes through a confirmation dialog to submitShopCar, and
 * jumpOrder hands control back to the host activity.
 */
package cn.bravidor.handinfo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterSmsShopCar;
import cn.bravidor.handinfo.base.contact.SmsShopCarContact;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.fragment.presenter.SmsShopCarPresenter;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmsShopCarFragment extends BaseFragment implements SmsShopCarContact.View
{
	private static final String TAG = "MessageTaoCanActivity";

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

	private LinearLayoutManager layoutManager;
	private AdapterSmsShopCar mAdapter;
	private int currentPage = 1;

	private SmsShopCarPresenter smsShopCarPresenter;

	/**
	 * Cart totals shown in the confirm dialog; set by showShopList from the listed prices and
	 * overwritten by showTotalMoney.
	 */
	private double moneyTotal;
	private int count;
	/**
	 * Cast without a check in onAttach, so attaching to any other activity throws
	 * ClassCastException.
	 */
	MessageTaoCanActivity parent;
	/**
	 * Holds the last cart list under "data" and the last total under "totalPrice"; it is a field,
	 * so values persist between loads.
	 */
	Bundle bundle = new Bundle();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		parent = (MessageTaoCanActivity) activity;
	}

	public static SmsShopCarFragment newInstance(){
		Bundle bundle = new Bundle();
		SmsShopCarFragment fragment = new SmsShopCarFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_message_shopcar_layout, null);
		ButterKnife.bind(this,root);
		_init();
		return root;
	}

	private void _init() {
		smsShopCarPresenter = new SmsShopCarPresenter();
		smsShopCarPresenter.attachView(this);
		_initView();
		_initValue();
	}

	private void _initView(){
		_initRecycler();
	}

	private void _initValue(){
		titleSmsName.setText(getResources().getString(R.string.text_sms_shopcar));
	}
	private void _initRecycler(){
		// Created empty and filled later by showShopList through setData.
		mAdapter = new AdapterSmsShopCar(getContext(),this);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(),0));
		mRecyclerView.setReturnTopView(returntop);
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(7);
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh(){
				currentPage = 1;
				smsShopCarPresenter.getShopCarList(true);
			}

			@Override
			public void onLoadMore(){
				currentPage++;
			}
		});
	}

	/**
	 * Reloads page 1 each time the fragment starts, so returning from another screen shows the
	 * current cart.
	 */
	@Override
	public void onStart () {
		super.onStart();
		currentPage = 1;
		smsShopCarPresenter.getShopCarList(true);
	}

	@Override
	public void showShopList (List<SMSPackageResults.SmsListsBean> data) {
		// A null list counts as empty, which shows a total of 0 and hides rlParent.
		if(data==null) data= new ArrayList<>();
		moneyTotal = 0;
		for(int i =0;i<data.size();i++){
			// Each price is cut at its first '/' and stripped of 元 before parsing, so 12.5元/100
			// adds 12.5; text there that is not a number throws NumberFormatException.
			String[] s = data.get(i).getPriceDesc().split("/");
			moneyTotal += Double.parseDouble(s[0].replace("元",""));
		}
		tvTotal.setText(CommonTools.numFormat(moneyTotal)+"元");

		count = data.size();
		// The cast needs a Serializable list; the ArrayList used for null input always is.
		bundle.putSerializable("data", (Serializable) data);

		// Only page 1 updates the adapter and the visibility of rlParent; other pages leave the
		// view unchanged.
		if(currentPage==1){
			mAdapter.setData(data);
			if(data.size()>0){
				rlParent.setVisibility(View.VISIBLE);
			}else {
				rlParent.setVisibility(View.GONE);
			}
		}else{
			if(data.size()>0){
			}
		}

		dataComplete(data);

	}

	/**
	 * Same size rules as the order list: 20 sets no-more, 10 disables load-more, 0 disables it and
	 * steps currentPage back, 30 enables it.
	 */
	private void dataComplete(List<SMSPackageResults.SmsListsBean> data){
		if(data.size()<30&&data.size()>15){
			mRecyclerView.setNoMore(true);
		}else if(data.size()<15&&data.size()>0){
			mRecyclerView.setLoadingMoreEnabled(false);
		}else if(data.size()==0){
			currentPage--;
			mRecyclerView.setLoadingMoreEnabled(false);
		}
		else if(data.size()==30){
			mRecyclerView.setLoadingMoreEnabled(true);
		}
	}

	@Override
	public void showDelShopCarDialog (final String id) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.info_paymen_title))
		.setMessage(getResources().getString(R.string.text_sms_info_msg)).setPositiveButton(getResources().getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int which ) {
						smsShopCarPresenter.setSMSSubscribe(2,id);
					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel),null);
		builder.show();
	}

	@Override
	public void showTotalMoney (int count, double money) {
		this.count = count;
		this.moneyTotal = money;
		bundle.putString("totalPrice",""+money);
	}

	@Override
	public void jumpOrder(){
		// The order is made: asks the host activity to switch to the orders tab with setFragment(3).
		parent.setFragment(3);
	}

	@Override
	public void showMsg (String msg) {
		mRecyclerView.refreshComplete();
		mRecyclerView.loadMoreComplete();
	}

	@Override
	public void showAdView (AdResults result) {

	}

	/**
	 * Reached through the click listener set on the submit view by SmsShopCarFragment_ViewBinding.
	 */
	@OnClick(R.id.submit)
	public void doSubmit (View v ) {
		showConfirmDialog();
	}

	/**
	 * The message uses count and moneyTotal as they stand when the dialog opens; only the positive
	 * button submits the cart.
	 */
	private void showConfirmDialog(){
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.info_paymen_title))
		.setMessage(getResources().getString(R.string.stext_sms_order_submit_info,""+count,""+CommonTools.numFormat(moneyTotal))).setPositiveButton(getResources().getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int which) {
						smsShopCarPresenter.submitShopCar();
					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel),null);
		builder.show();
	}

	@Override
	public void onDestroyView () {
		super.onDestroyView();

	}

	@Override
	public void validateLogin (int requestCode, Bundle bundle) {

	}
}
