/*
 * Builds the home screen as a pull-to-refresh list whose header holds an ad banner, a menu pager
 * and an index panel, with news items paged in below. Setup runs once from onCreateView: views are
 * bound, the adapter and headers are created, a refresh starts the first fetch, and a consent
 * dialog is shown until its flag is saved in shared preferences. Every fetch goes through
 * _initGetData, which reads the shared mPage and NEWS_TYPE to choose the request. Its subscriber
 * fills or appends adapter data, asks the presenter to refresh the header, then ends the loading
 * indicators. Refresh, load-more and the adapter's type switch each reset or move mPage before
 * calling it.
 */
package cn.bravidor.handinfo.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.iterate.AdapterHomePage;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.HomePageHeaderPresenterI;
import cn.bravidor.handinfo.network.api.HomePageApi;
import cn.bravidor.handinfo.network.api.QiHuoShiChangApi;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.handinfo.view.menu.MenuViewPager;
import cn.bravidor.handinfo.config.Config;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.commons.dialog.entity.MobPolicyUi;

import rx.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class NewHomeFragemt extends MainFragment
  implements AdapterHomePage.KX_JJ_Listenser, MyRecycleView.OnItemClickListenser
{
  /**
   * Passed as the id list for the hot-view request, used only when NEWS_TYPE is 1.
   */
  private static final String[] arr = { "-1" };
  /**
   * Filled in _initAll with one column entry and sent with the news-list request whenever
   * NEWS_TYPE is not 1.
   */
  private JSONArray ChannelColumnIds;
  private View Shpiview;
  private AdsView adsView;
  AlertDialog.Builder dialog;
  private netlib.rx.http.api.ApiRequest hotNewsApi;
  private MyLinearLayoutManager2 layoutManager;
  private AdapterHomePage mAdapter;

  @BindView(R.id.recyclerView)
  MyRecycleView mRecyclerView;
  private MenuViewPager menuViewPager;
  private HomePageHeaderPresenterI mPresenter;
  /**
   * Selects the request in _initGetData: 1 uses the hot-view API, any other value the news-list
   * API; kx_JJ_Onclick changes it.
   */
  private int NEWS_TYPE = 2;
  /**
   * Page of the current request; 1 makes the response replace the adapter contents, anything
   * higher appends to them.
   */
  private int mPage = 1;
  String privacy_policy_url;

  @BindView(R.id.returntop)
  ImageButton returntop;

  @BindView(R.id.search_text)
  ImageView searchText;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_home_new, null);
    // Binding must come before _initAll, which uses mRecyclerView and returntop.
    ButterKnife.bind(this, view);
    try
    {
      _initAll();
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
    return view;
  }

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }

  /**
   * Order matters: the presenter must exist before _initRecycleView hands it the header views, and
   * the list must be wired before refresh() fires onRefresh and the first fetch.
   */
  private void _initAll() throws JSONException {
    ChannelColumnIds = new JSONArray();
    JSONObject column = new JSONObject();
    column.put("Columnid", "053");
    column.put("Channelid", "");
    ChannelColumnIds.put(column);
    mPresenter = new HomePageHeaderPresenterI(this);
    _initRecycleView();
    mRecyclerView.refresh();
    // The flag is set only by the dialog's agree button, so the dialog reappears on each view
    // creation until the user agrees.
    SharedPreferences preferences = getActivity().getSharedPreferences("share", 0);
    if (!preferences.getBoolean("is_yinsi", false))
      is_consent_privacy_policy();
  }

  /**
   * Shows a consent dialog: tapping the text opens the policy page in HtmlActivity, declining ends
   * the process, and agreeing reports consent to MobSDK, sets its dialog UI and stores the flag.
   */
  private void is_consent_privacy_policy() {
    View contentView = getLayoutInflater().inflate(R.layout.yinsi_layout, null);
    TextView policyText = (TextView)contentView.findViewById(R.id.yinsi_tv);
    this.privacy_policy_url = "https://www.demo.example/secret/privacy_policy.html";
    SpannableStringBuilder policyBuilder = new SpannableStringBuilder("      是否同意示例通APP隐私协议(" + this.privacy_policy_url + "）,以及为了实现推送消息功能，我们使用了MobTech的Mobpush产品，此产品的隐私策略条款，可以参考：" + "http://www.mob.com/about/policy");
    // highlight the privacy policy URL
    policyBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0a55bc")), 21, 72, 33);
    policyText.setText(policyBuilder);
    policyText.setTextSize(16.0F);
    policyText.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", NewHomeFragemt.this.privacy_policy_url);
        bundle.putInt("htmlType", 2);
        bundle.putString("title", "示例通APP隐私政策");
        intent.putExtras(bundle);
        intent.setClass(NewHomeFragemt.this.getActivity(), HtmlActivity.class);
        NewHomeFragemt.this.startActivity(intent);
      }
    });
    this.dialog = new AlertDialog.Builder(getActivity());
    this.dialog.setTitle("示例通APP隐私政策").setView(contentView).setIcon(R.drawable.fx_logo).setNegativeButton("不同意并退出", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        System.exit(0);
      }
    })
      .setPositiveButton("同意", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialogInterface, int which)
      {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>()
        {
          public void onComplete(Void result)
          {
          }

          public void onFailure(Throwable throwable)
          {
          }
        });
        MobSDK.setAllowDialog(true);
        MobPolicyUi policyUi = new MobPolicyUi.Builder()
                .setBackgroundColorId(R.color.colorWhite)
                .setPositiveBtnColorId(R.color.colorBlack).setNegativeBtnColorId(R.color.colorMainFont)
                .build();
        MobSDK.setPolicyUi(policyUi);
        SharedPreferences.Editor editor = NewHomeFragemt.this.getActivity().getSharedPreferences("share", 0).edit();
        editor.putBoolean("is_yinsi", true);
        // commit writes synchronously, so the flag is stored before the handler returns.
        editor.commit();
      }
    }).create();
    // With cancel disabled, back presses cannot dismiss the dialog; only one of its two buttons
    // closes it.
    this.dialog.setCancelable(false);
    this.dialog.show();
  }

  /**
   * Connects the adapter's item and type-switch callbacks to this fragment, installs the listener
   * that drives paging, and ends by building the header views.
   */
  private void _initRecycleView() throws JSONException {
    this.mAdapter = new AdapterHomePage(getActivity());
    this.mAdapter.setOnItemClickListenser(this);
    this.mAdapter.setKx_jj_listenser(this);
    this.layoutManager = new MyLinearLayoutManager2(getActivity());
    // 1 is the vertical orientation of a LinearLayoutManager.
    this.layoutManager.setOrientation(1);
    this.mRecyclerView.setLayoutManager(this.layoutManager);
    this.mRecyclerView.setAdapter(this.mAdapter);
    this.mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(getActivity(), 0));
    this.mRecyclerView.setReturnTopView(this.returntop);
    this.mRecyclerView.setRefreshProgressStyle(22);
    this.mRecyclerView.setLoadingMoreProgressStyle(7);
    this.mRecyclerView.setLoadingMoreEnabled(true);
    this.mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
    {
      public void onLoadMore()
      {
        // While the adapter reports more data, advance mPage and fetch; otherwise stop the footer,
        // mark the list exhausted and show a toast.
        if (NewHomeFragemt.this.mAdapter.isLoadMore())
        {
          NewHomeFragemt.this.mPage = (1 + NewHomeFragemt.this.mPage);
          try
          {
            NewHomeFragemt.this._initGetData();
            return;
          }
          catch (JSONException exception)
          {
            exception.printStackTrace();
            return;
          }
        }
        NewHomeFragemt.this.mRecyclerView.loadMoreComplete();
        NewHomeFragemt.this.mRecyclerView.setNoMore(true);
        ToastUtil.showMsg_By_String(NewHomeFragemt.this.getActivity(), NewHomeFragemt.this.getResources().getString(R.string.nomore), 0);
      }

      public void onRefresh()
      {
        // Clearing before the fetch leaves the list empty until page 1 arrives; if that request
        // fails it stays empty.
        NewHomeFragemt.this.mAdapter.cleanDataSource();
        NewHomeFragemt.this.mAdapter.notifyDataSetChanged();
        NewHomeFragemt.this.mPage = 1;
        try
        {
          NewHomeFragemt.this._initGetData();
          return;
        }
        catch (JSONException exception)
        {
          exception.printStackTrace();
        }
      }
    });
    _initRecycleHeader();
  }

  private void _initRecycleHeader() throws JSONException {
    // The content view is passed only for layout params (attach is false); the view is then added
    // as the first header.
    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_layout, (ViewGroup)getActivity().findViewById(android.R.id.content), false);
    this.mRecyclerView.addHeaderView(headerView);
    _initAdView(headerView);
    _initMenuView(headerView);
    _initShip();
  }

  private void _initAdView(View headerView) {
    this.adsView = ((AdsView)headerView.findViewById(R.id.convenientBanner));
    this.mPresenter.setAdView(this.adsView, "1", "0");
  }

  private void _initMenuView(View headerView) {
    // Only the first call looks up and configures the menu pager; later calls keep the existing
    // instance.
    if (this.menuViewPager == null) {
      this.menuViewPager = ((MenuViewPager)headerView.findViewById(R.id.menuview));
      this.mPresenter.setMenuValue(this.menuViewPager);
    }
  }

  private void _initShip() throws JSONException {
    if (this.Shpiview == null) {
      // Created once and kept in Shpiview, this index panel becomes the second header, after the
      // ad and menu header.
      this.Shpiview = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage_zhishu, (ViewGroup)getActivity().findViewById(android.R.id.content), false);
      this.mPresenter.setZhiShuValue(this.Shpiview);
      this.mRecyclerView.addHeaderView(this.Shpiview);
    }
  }

  /**
   * Ends both the refresh and load-more indicators whichever was running, and shows the toolbar if
   * the banner holds at least one ad.
   */
  private void completeLoading() {
    this.mRecyclerView.refreshComplete();
    this.mRecyclerView.loadMoreComplete();
    if (this.adsView.getAdsCount() > 0)
      this.toolbar.setVisibility(0);
  }

  /**
   * Builds a new subscriber and request on each call; the request reads NEWS_TYPE and mPage when
   * its observable is created, so callers set them first.
   */
  private void _initGetData() throws JSONException {
    netlib.rx.http.listener.ApiSubscriber callback = new netlib.rx.http.listener.ApiSubscriber<NewsResults>()
    {
      public void onNext(NewsResults results)
      {
        // Page 1 sets the adapter's type and replaces the data; later pages append.
        if (NewHomeFragemt.this.mPage == 1)
        {
          NewHomeFragemt.this.mAdapter.setNewsType(NewHomeFragemt.this.NEWS_TYPE);
          NewHomeFragemt.this.mAdapter.setData(results.newses);
        }
        else
        {
          NewHomeFragemt.this.mAdapter.setMoreData(results.newses);
        }
        try
        {
          NewHomeFragemt.this.mPresenter.refreshData();
        }
        catch (JSONException exception)
        {
          exception.printStackTrace();
        }
        NewHomeFragemt.this.completeLoading();
      }

      public void onError(Throwable throwable)
      {
        super.onError(throwable);
        NewHomeFragemt.this.completeLoading();
        try
        {
          NewHomeFragemt.this.mPresenter.refreshData();
        }
        catch (JSONException exception)
        {
          exception.printStackTrace();
        }
        // Rolls back the increment made in onLoadMore so the same page is asked for again: a
        // failed page 3 leaves mPage at 2, and the next load-more requests 3 once more.
        if (NewHomeFragemt.this.mPage > 1)
          NewHomeFragemt.this.mPage--;
      }
    };
    netlib.rx.http.ApiExecutor executor = new netlib.rx.http.ApiExecutor(callback, this);
    this.hotNewsApi = new netlib.rx.http.api.ApiRequest()
    {
      public Observable getObservable(Retrofit retrofit)
              throws JSONException {
          if(NEWS_TYPE==1){
            return retrofit.create(HomePageApi.class).getHotViewList(ParamFactory.createFratory().createGetHotViewList(arr, mPage));
          }else {
            return retrofit.create(QiHuoShiChangApi.class).GetNewsList(ParamFactory.createFratory().createHangQing(NewHomeFragemt.this.ChannelColumnIds, "", mPage));

          }
      }
    };
    this.hotNewsApi.setBaseUrl(ProjectConfig.BASEURL);
    executor.executeForFragment(this.hotNewsApi);
  }

  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Marks the tapped item with type 1 before the presenter opens its detail.
   */
  public void onItemClick(View view, int position, Object item)
  {
    News news = (News)item;
    news.setType("1");
    try
    {
      this.mPresenter.readNewsDetail(news);
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only when the result code is 1: request 1013 goes to the presenter's SMS step, and a
    // news request sends the returned intent on to HtmlActivity.
    if (resultCode == 1)
      switch (requestCode) {
      default:
        break;
      case 1013:
        this.mPresenter.jumpSMS();
        break;
      case Config.REQUESTCODE_NEWS:
        data.setClass(getActivity(), HtmlActivity.class);
        startActivity(data);
      }
  }

  /**
   * With at least one ad the app bar hides and the toolbar is passed to the list; with none the
   * toolbar hides, the app bar shows and the list gets null.
   */
  public void onAdsLoadComplete(AdResults results)
  {
    if (results.ads.size() > 0) {
      this.appBarLayout.setVisibility(8);
      this.toolbar.setVisibility(0);
      this.mRecyclerView.setToolbar(this.toolbar);
    } else {
      this.toolbar.setVisibility(8);
      this.appBarLayout.setVisibility(0);
      this.mRecyclerView.setToolbar(null);
    }
  }

  /**
   * Switches the list to another news type and reloads from page 1, so the response replaces the
   * adapter data rather than appending.
   */
  public void kx_JJ_Onclick(int newsType)
  {
    this.NEWS_TYPE = newsType;
    try {
      this.mPage = 1;
      _initGetData();
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
  }
}
