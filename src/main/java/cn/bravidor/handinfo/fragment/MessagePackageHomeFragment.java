/*
 * Lists text-message packages in a paged recycler view, with an ad banner and a category menu in
 * its header, and runs single-order payment for them. A MessagePresenterImp is attached as soon as
 * the view is built. The fragment asks it for pages and gets results back through the
 * SmsContact.View callbacks, with currentPage, currentPackage and loadingMore as the shared paging
 * state. A presenter callback supplies order data, which opens a payment window whose buttons call
 * back into onClick to start a FuQianLaPay payment. Login results come back through
 * onActivityResult and trigger a subscribe or content request depending on sms_mode.
 */
package cn.bravidor.handinfo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.V21.SmsAdvancedSearchActivity;
import cn.bravidor.handinfo.Activity.V21.SmsSearchActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.adapter.activity.AdapterMessagePackage;
import cn.bravidor.handinfo.base.contact.SmsContact;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.DanCiPaySmsOrderBaseBean;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.MessagePresenterImp;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.OrderPaymentWindow;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.fuqianla.paysdk.FuQianLaPay;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;

public class MessagePackageHomeFragment extends MainFragment implements View.OnClickListener, SmsContact.View {
    private static final String TAG = "MessageTaoCanActivity";
    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.tv_advanced_search)
    TextView tvAdvancedSearch;
    @BindView(R.id.tv_message_search)
    TextView tvMessageSearch;
    private LayoutInflater inflater;
    private AdsView convenientBanner;
    private MenuViewPager menuview;
    private LinearLayoutManager layoutManager;
    private AdapterMessagePackage mAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.returntop)
    ImageButton returntop;

    private MessagePresenterImp messagePresenter;
    /**
     * Page of the last request: 1 means the list is replaced, and higher pages append.
     */
    private int currentPage = 1;
    /**
     * True only while a load-more request is pending, so showMsg knows whether to undo the page
     * increment.
     */
    private boolean loadingMore = false;
    /**
     * Package category sent with every request. A menu tap sets it to the item's position plus
     * one, so position 1 gives the default value 2.
     */
    private int currentPackage = 2;
    /**
     * Mode passed to the adapter, the search screens and every request. In onActivityResult, 0
     * subscribes and 1 fetches SMS content.
     */
    private int sms_mode = 0;

    /**
     * sms_mode is written to the instance field only, and the arguments bundle is created empty.
     */
    public static MessagePackageHomeFragment newInstance(int sms_mode) {

        Bundle args = new Bundle();
        MessagePackageHomeFragment fragment = new MessagePackageHomeFragment();
        fragment.setArguments(args);
        fragment.sms_mode = sms_mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_home_layout, null);
        ButterKnife.bind(this, view);
        this.inflater = inflater;
        // _init runs after binding and after the inflater is stored, because it configures bound
        // views and _initHeader inflates with that inflater.
        _init();

        return view;
    }


    /**
     * The presenter is attached first: the adapter takes it in its constructor, and _initView ends
     * with setHeaderView on it.
     */
    private void _init() {
        messagePresenter = new MessagePresenterImp();
        messagePresenter.attachView(this);
        _initView();
        _initValue();
        _initPayDialog();
    }


    private void _initView() {
        _initRecycler();
        _initHeader();
        messagePresenter.setHeaderView();

    }

    /**
     * 初始化header
     */
    private void _initHeader() {
        // Inflating against the activity's content view with attachToRoot false gives the header
        // proper layout params without attaching it there. The banner stays hidden until
        // showAdView receives ads.
        View header = inflater.inflate(R.layout.item_header_layout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.addHeaderView(header);
        convenientBanner = (AdsView) header.findViewById(R.id.convenientBanner);
        menuview = (MenuViewPager) header.findViewById(R.id.menuview);
        convenientBanner.setVisibility(View.GONE);
    }


    /**
     * 初始化recyclerview
     */
    private void _initRecycler() {
        mAdapter = new AdapterMessagePackage(getContext(), messagePresenter);
        mAdapter.setSms_mode(sms_mode);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the banner ads as well as page 1. A JSONException from the ad
                // reload is only printed, and the page request still goes out.
                currentPage = 1;
                try {
                    messagePresenter._initAdView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messagePresenter.getMessagePackage(currentPackage, "", "", "", "", currentPage, sms_mode);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the answer arrives, and loadingMore lets showMsg
                // step it back if the request fails.
                currentPage++;
                loadingMore = true;
                messagePresenter.getMessagePackage(currentPackage, "", "", "", "", currentPage, sms_mode);
            }
        });
    }


    private void _initValue() {

    }

    /**
     * Either of the two ids opens the plain search screen and passes it the current sms_mode.
     */
    @OnClick({2131821396, 2131821391})
    public void doSmsSearch(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SmsSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sms_mode", sms_mode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({2131821397, 2131821392})
    public void doSmsAdvancedSearch(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SmsAdvancedSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sms_mode", sms_mode);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        // On every start this requests page 1 of the current package, replacing the list.
        currentPage = 1;
        messagePresenter.getMessagePackage(currentPackage, "", "", "", "", currentPage, sms_mode);
    }

    @Override
    public void showAdView(AdResults adResults) {

        // With ads, the app bar is hidden and the toolbar is shown and handed to the recycler
        // view. With none, the app bar returns and the recycler view gets no toolbar. The banner
        // receives the data in both cases.
        if (adResults.ads.size() > 0) {
            appBarLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            mRecyclerView.setToolbar(toolbar);
            convenientBanner.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            convenientBanner.setVisibility(View.GONE);
            mRecyclerView.setToolbar(null);
        }
        convenientBanner.setData(adResults);
    }

    @Override
    public void showMenuView(List<MenuBean> menuBeanList) {
        final MenuView menuView = new MenuView(getActivity());
        menuView.isNeedChangeBg(true).setFontColor(R.color.message_package_font_color);
        menuView.setOnMenuItemClickListenser(new MenuView.OnMenuItemClickListenser() {
            @Override
            public void onMenuClick(MenuBean bean) {
                Log.e(TAG, "onMenuClick: " + bean.toString());
                currentPage = 1;
                // Selecting a menu item starts over at page 1 of the package numbered position
                // plus one; for example, position 0 requests package 1.
                currentPackage = bean.getPoistion() + 1;
                messagePresenter.getMessagePackage(bean.getPoistion() + 1, "", "", "", "", 1, sms_mode);
            }
        });
        List<View> views = menuView.getViews(menuBeanList, 5, 1, menuview);
        menuview.setAdapter(new MenuPagerAdapter(getActivity(), views));

    }

    @Override
    public void showHasSubscribe() {
        mAdapter.setSubscribed();
    }

    private void _initPayDialog() {
        messagePresenter.setShowSmsContent(new MessagePresenterImp.showSmsContent() {
            @Override
            public void showSmsDesc(SmsContentBean resultBeen) {
                // Items from the adapter's current position onward are rebound with the content
                // bean as payload before its text is shown in a dialog.
                mAdapter.notifyItemRangeChanged(mAdapter.getCurr_position(), mAdapter.getItemCount(), resultBeen);
                showDialog(resultBeen.getContent());
            }
        });

        messagePresenter.setPayDCSmsOrder_zfb_wx(new MessagePresenterImp.payDCSmsOrder_ZFB_WX() {
            @Override
            public void showOrderPayMent(DanCiPaySmsOrderBaseBean bean) {
                showOrderPayMent2(bean);
            }
        });
    }

    private void showDialog(String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The positive button only closes the dialog.
        builder.setMessage(msg).setPositiveButton(getActivity().getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void validateLogin(int requestType, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        // The request type becomes the request code, so the login result comes back to
        // onActivityResult under that code.
        startActivityForResult(intent, requestType);
    }

    @Override
    public void showMessagePackage(int type, List<SMSPackageResults.SmsListsBean> messagePackageBeen) {
        // The pending load-more flag is cleared first, since a result means the request did not
        // fail.
        loadingMore = false;

        if (currentPage == 1) {//如果执行刷新操作，就直接把数据加入到适配器
            mAdapter.setData(type, messagePackageBeen);
        } else {
            if (messagePackageBeen.size() > 0) {//否则判断是否有数据，有数据就加入到适配器
                mAdapter.setMoreData(messagePackageBeen);
            }
        }
        dataComplete(messagePackageBeen);
    }

    /**
     * Both the refresh and the load-more indicators are stopped whatever kind of request this was,
     * and then the page size decides whether more can be loaded.
     */
    private void dataComplete(List<SMSPackageResults.SmsListsBean> messagePackageBeen) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // Page size is read as a signal. 16 to 29 items marks the end of the list, 1 to 14 stops
        // further loading, and 0 also steps currentPage back so it names the last page that had
        // data. Exactly 30 re-enables loading, while exactly 15 or more than 30 changes nothing.
        // For example, an empty page 3 leaves currentPage at 2.
        if (messagePackageBeen.size() < 30 && messagePackageBeen.size() > 15) {
            mRecyclerView.setNoMore(true);//如果少于30条就可以是最后一条
        } else if (messagePackageBeen.size() < 15 && messagePackageBeen.size() > 0) {
            mRecyclerView.setLoadingMoreEnabled(false);//不让继续加载
        } else if (messagePackageBeen.size() == 0) {
            if (currentPage > 1) {
                currentPage--;
            }
            mRecyclerView.setLoadingMoreEnabled(false);//数据为0  就不让加载
        } else if (messagePackageBeen.size() == 30) {//否则，如果是为30，就是多，可以加载
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Only a failed load-more undoes the page increment; for example, page 3 failing returns
        // currentPage to 2. A failed refresh stays on page 1.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore = false;
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        ToastUtil.showMsg_By_String(getActivity(), msg, 0);
    }

    private OrderPaymentWindow window;
    private String totalMoney;
    private String fuqianlaId;
    private String currentOrderId;

    public void showOrderPayMent2(DanCiPaySmsOrderBaseBean danCiPaySmsOrderBase_zfb_wx) {
        Log.e(TAG, "showOrderPayMent2: " + danCiPaySmsOrderBase_zfb_wx.getFuQianLaOrderid());
        // The amount is formatted by CommonTools and stored as text. _initPay parses it back, so
        // the formatted string must stay a plain number.
        totalMoney = CommonTools.numFormat(Double.parseDouble(danCiPaySmsOrderBase_zfb_wx.getHowmuch()));
        fuqianlaId = danCiPaySmsOrderBase_zfb_wx.getFuQianLaOrderid();
        currentOrderId = danCiPaySmsOrderBase_zfb_wx.getOrderid();
        payment();
    }

    private void payment() {
        // One payment window is created on first use and reused, with this fragment as its click
        // listener. Later orders only update its amount.
        if (window == null) {
            window = new OrderPaymentWindow(getActivity(), this, totalMoney);
        }
        if (!window.isShowing()) {
            window.setMoney(totalMoney);
            window.show();
        }
    }

    private FuQianLaPay fuQianLaPay;
    private static final String BODY = "支付短信费用";
    private static final String SUBJECT = "短信费用";

    private void _initPay() {
        // The payment is built from the order fields stored by showOrderPayMent2, so an order must
        // have arrived first. Each button press builds a fresh payment object.
        fuQianLaPay = new FuQianLaPay.Builder(getActivity())
                .model(1)
                .orderID(fuqianlaId)
                .amount(Double.parseDouble(totalMoney))
                .subject(SUBJECT) // 商品名
                .body(BODY)  // 商品描述
                .notifyUrl(ProjectConfig.MERCHANT_NOTIFY_URL)
                .build();
    }

    @Override
    public void onClick(View v) {
        // These ids belong to the payment window's buttons, which report to this fragment because
        // it was passed as the window's listener.
        switch (v.getId()) {
            case R.id.btn_cancel:
                Log.e(TAG, "onClick: 取消支付");
                window.dismiss();
                break;
            case R.id.alipay:
                Log.e(TAG, "onClick: 支付宝支付");
                _initPay();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1 with request code 1013 is acted on. Paging resets, and in mode 0
        // the SMS is subscribed with the returned type and id, while mode 1 asks for that SMS's
        // content.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 1013:
                    currentPage = 1;
                    if (sms_mode == 0) {
                        messagePresenter.setSMSSubscribe(bundle.getInt("smstype"), bundle.getString("smsId"));
                    } else if (sms_mode == 1) {
                        messagePresenter.getSmsContent(bundle.getString("smsId"));
                    }

                    break;
            }
        }
        // the payment window only exists once a payment has been started
        if (window != null) {
            window.dismiss();
        }
    }
}
