/*
 * Shows a paged list of market entries for the channel, variety and city passed in the launching
 * intent, and opens a detail screen for a tapped entry. getMaketListResult fetches the page held
 * in the shared page counter off the main thread, and show appends the results to maketLists,
 * which the adapter displays. A swipe refresh resets page to 1 and reloads. Scrolling to the last
 * item while idle increments page and fetches again. A tap builds intent2, and CommonRx, isFree or
 * onActivityResult later start that same intent, so the detail opened is always the most recently
 * tapped entry.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MaketListViewAdapterTow;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.IsFreeResults;
import cn.bravidor.handinfo.bean.MaketListResults;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.CommonRx;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class MaketListActivity extends BaseActivity {

  @BindView(R.id.titleName) TextView titleName;
  @BindView(R.id.title_login_logout) ImageView titleLoginLogout;
  @BindView(R.id.tab_menu_layout) TabLayout tabMenuLayout;
  @BindView(R.id.snackbar) FrameLayout snackbar;
  @BindView(R.id.top_title) LinearLayout topTitle;
  @BindView(R.id.maket_dingyue_sms) TextView maketDingyueSms;
  @BindView(R.id.maket_list_linearlayout) LinearLayout maketListLinearlayout;
  @BindView(R.id.returntop) ImageButton returntop;
  @BindView(R.id.maket_rv) RecyclerView maket_rv;
  @BindView(R.id.maket_swipe_refresh) SwipeRefreshLayout maket_swipeRefresh;
  @BindView(R.id.maket_detail_title) TextView maket_detail_title;
  @BindView(R.id.minTitle) TextView minTitle;
  private MaketListViewAdapterTow maketListTow;
  /**
   * intent is the launching intent, whose extras feed both the title and every list request.
   * intent2 is rebuilt on each item tap and reused later by isFree and onActivityResult.
   */
  private Intent intent, intent2;
  /**
   * An empty bundle that isFree passes as extras to the login screen.
   */
  private Bundle mBundle;
  private LoadingDialogUtil loadingDialogUtil;
  /**
   * 分页页数
   */
  private int page = 1;
  /**
   * Entries from all pages loaded so far, in order. The same list is handed to the adapter and
   * indexed by tap position, so a position always refers to this list.
   */
  private List<CustomMaketBean> maketLists;
  /**
   * Shared with LoadMoreDataListener, which reports the last visible position from it.
   */
  LinearLayoutManager mLayoutManager;

  /**
   * ButterKnife.bind and reading the intent must come before init, because init uses the bound
   * views and the extras. init must run before the first fetch, because show needs the adapter and
   * maketLists to exist.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.maket_list_layout);
    ButterKnife.bind(this);
    intent = getIntent();
    mBundle = new Bundle();
    init();
    getMaketListResult();
  }

  public void init() {
    returntop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        maket_rv.smoothScrollToPosition(0);
      }
    });
    loadingDialogUtil = LoadingDialogUtil.newInstance();
    maketListTow = new MaketListViewAdapterTow(this);
    // Title built from three extras joined by spaces; an absent extra is concatenated as the text
    // null.
    minTitle.setText(
        intent.getStringExtra("pinDaoName") + " " + intent.getStringExtra("pinZhongName") + " " + intent.getStringExtra("Cityname") + "行情");
    maketLists = new ArrayList<>();
    mLayoutManager = new MyLinearLayoutManager2(this);
    maket_rv.setLayoutManager(mLayoutManager);
    maket_rv.setAdapter(maketListTow);
    maket_rv.addItemDecoration(
        new RecyclerViewDividerItemDecoration(this, 0));
    initRefresh();
  }

  /**
   * Each call shows the loading dialog and sends the current page as a string (page 3 is sent as
   * "3"). The request runs on the io scheduler and results return on the main thread. Success and
   * failure both close the dialog.
   */
  private void getMaketListResult() {
    this.loadingDialogUtil.initShowDialog(this);
    unsubcrible();
    netSubscription = NetWork.getMaketDetailListAPI(this)
        .getMaketDetailList(
            paramFactory.createGetMaketList(intent.getStringExtra("ChannelId"), intent.getStringExtra("Cityname"),
                intent.getStringExtra("PinZhongId"), page + "", "100", "2", intent.getStringExtra("isimport")))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<MaketListResults>() {

          @Override public void onNext(MaketListResults maketListResults) {
            // A success value of 0 gets a different message on the first page than on later ones.
            // In every case the dialog is closed and show still runs, adding entries only if the
            // list is non-null.
            if (maketListResults.getSuccess() == 0 && page == 1) {
              Toast.makeText(MaketListActivity.this, "还没有该行情,去看看别的行情吧", Toast.LENGTH_SHORT).show();
            } else if (maketListResults.getSuccess() == 0 && page > 1) {
              Toast.makeText(MaketListActivity.this, "亲，没有更多了。。。。", Toast.LENGTH_SHORT).show();
            }
            loadingDialogUtil.cancelDialog();
            show(maketListResults);
          }

          @Override public void onCompleted() {
            Log.e("TAG", "成功");
          }

          // page is stepped back here, so after a failed load-more the next request asks for the
          // same page again.
          @Override public void onError(Throwable e) {
            if (page > 1) {
              page--;
            }
            Toast.makeText(MaketListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            View view = getWindow().getDecorView();
            Log.e("TAG2222", e.getMessage() + e.toString());
            loadingDialogUtil.cancelDialog();
          }
        });
  }

  /**
   * Example: page 1 returns 100 entries and leaves 100 in the list; page 2 returns 100 more,
   * giving 200. The tap listener is set again on each call, and it reads maketLists when tapped,
   * so it always indexes the current accumulated list.
   */
  private void show(MaketListResults maketListResults) {
    if (maketListResults.maketLists != null) {
      // a reload from the first page replaces the old entries
      if (page == 1) {
        maketLists.clear();
      }
      maketLists.addAll(maketListResults.maketLists);
      maketListTow.setData(maketLists);
      maketListTow.setmItemOnClickListener(new MaketListViewAdapterTow.myClick() {
        @Override public void myOnClick(View view, int position) {
          intent2 = new Intent(MaketListActivity.this, MaketListLevel3Activity.class);
          intent2.putExtra("cityname", maketLists.get(position).getCityname());
          intent2.putExtra("pz_ids", maketLists.get(position).getPinZhongid());
          intent2.putExtra("title", maketLists.get(position).getNtitle());
          intent2.putExtra("date", maketLists.get(position).getNdate());
          intent2.putExtra("newsid", maketLists.get(position).getNewsid());
          // Passes request code 1011, which onActivityResult matches to start intent2 once the
          // result comes back with code 1.
          CommonRx.newInstance()
              .getIsFreeForNewsOrMrhq(intent2, MaketListLevel3Activity.class, null, MaketListActivity.this,
                  maketLists.get(position).getNewsid(), "2", maketLists.get(position).getNtitle(), null, 1011,1,null);
        }
      });
    }
  }

  /**
   * 初始化刷新方法
   */
  private void initRefresh() {
    maket_swipeRefresh.setColorSchemeColors(Color.RED);
    maket_swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The swipe spinner is hidden at once, because the loading dialog from getMaketListResult
        // shows progress instead.
        maket_swipeRefresh.setRefreshing(false);
        // Setting page to 1 makes show clear the old entries before adding the new ones.
        page = 1;
        getMaketListResult();
      }
    });


    maket_rv.addOnScrollListener(new LoadMoreDataListener(mLayoutManager,this,returntop)
                                       .setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
                                         @Override
                                         public void loadMoreData(int scrollState, int lastVisiblePosition) {
                                           // Loads only when scrolling has stopped and the last
                                           // item is visible. With 100 items and last visible
                                           // position 99, 99+1 equals 100, so page becomes 2 and
                                           // the next page is requested.
                                           if (scrollState == RecyclerView.SCROLL_STATE_IDLE
                                               && lastVisiblePosition + 1 == maketListTow.getItemCount()) {
                                             page++;
                                             getMaketListResult();
                                           }
                                         }
                                       }));


  }


  /**
   * Asks the server whether a news item is free. "1" starts intent2 directly, "0" opens the login
   * screen with request code 250, and any other value does nothing. Errors are only logged.
   */
  public void isFree(String userid, String newsid) {
    //判断是否免费
    unsubcrible();
    netSubscription = NetWork.isFree(this)
        .isFree(paramFactory.creaIsFree(userid, newsid))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<IsFreeResults>() {
          @Override public void onNext(IsFreeResults isFreeResults) {
            if (isFreeResults.getIsFree().equals("1")) {
              //免费
              startActivity(intent2);
            } else if (isFreeResults.getIsFree().equals("0")) {
              //登录
              Intent intent = new Intent(MaketListActivity.this, LoginActivity.class);
              intent.putExtras(mBundle);
              startActivityForResult(intent, 250);
            }
          }

          @Override public void onCompleted() {
            Log.e("TAG", "成功");
          }

          @Override public void onError(Throwable e) {
            View view = getWindow().getDecorView();
            Log.e("TAG2222", String.valueOf(e.getMessage()));
          }
        });
  }

  /**
   * Only result code 1 for request 1011 starts intent2, the detail intent of the last tapped
   * entry. Every other pair, 250 included, goes no further than super.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 1 && requestCode ==1011) {
      startActivity(intent2);
    }

  }

  /**
   * ButterKnife attaches this to returntop during bind, but init later sets its own listener on
   * the same button. Taps therefore run init's scroll to the top.
   */
  @OnClick({ R.id.returntop }) public void onClick() {
  }


}
