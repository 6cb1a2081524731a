/*
 * Shows the comments (a star rating plus text) for one news item passed in the launching intent,
 * lets a logged-in user post a new one, and pages through the existing list. getPingJia is the
 * single network path for both fetching pages and submitting, told apart by the method string;
 * onNext stores the response in pingJiaBeanList and msg, and onCompleted renders it. currentPage
 * is shared state: it starts at 1, swipe refresh and a successful login reset it to 1, scrolling
 * to the end raises it, and a failed list fetch lowers it again. Requests are sent only while
 * App.GUID is non-null, and the input hint and login link follow the same login state.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.PingjiaAdapter;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.PingJiaBean;
import cn.bravidor.handinfo.bean.PingJiaResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.impl.LoadMoreDataListener;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscriber;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评论界面
 */
public class PingJiaActivity extends BaseActivity implements BaseActivity.onLogoutListener {
    private static final String TAG = "PingJiaActivity";
    @BindView(R.id.pingjiainfo)
    EditText pingjiainfo;//评论内容
    @BindView(R.id.click_login)
    TextView clickLogin;//点击登录后发表评论
    @BindView(R.id.fabiao)
    TextView fabiao;//发表评论
    @BindView(R.id.pingjia)
    TextView pingjia;//显示评价
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//评论列表
    @BindView(R.id.refresh_Layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ratingbar)
            MaterialRatingBar ratingbar;//评论
    @BindView(R.id.returntop)
    ImageButton returntop;
    @BindView(R.id.no_info)
    TextView noInfo;
    @BindView(R.id.pingluntitle)
    TextView pingluntitle;
    /**
     * Read from the "newsInfo" extra in _init; every request sends its news id and type.
     */
    News newsInfo;
    /**
     * Page number sent with every request; 1 means replace the list, higher values append to it.
     */
    private int currentPage = 1;
    private PingjiaAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private Intent intent;
    /**
     * Message from the last response's onNext, shown as a toast when that response completes.
     */
    String msg = null;

    /**
     * List from the last response; onCompleted replaces the adapter data with it on page 1 and
     * appends it on later pages.
     */
    List<PingJiaBean> pingJiaBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        ButterKnife.bind(this);
        // _init declares the encoding exception; catching it here lets creation finish, with only
        // a stack trace printed.
        try {
            _init();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void _init() throws UnsupportedEncodingException {
        setOnLogoutListenser(this);
        adapter = new PingjiaAdapter(this);
        // Requires extras holding a News under "newsInfo"; without them this line fails before any
        // view is set up.
        newsInfo = (News) getIntent().getExtras().getSerializable("newsInfo");
        mLayoutManager = new MyLinearLayoutManager2(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        recyclerView.addOnScrollListener(new LoadMoreDataListener(mLayoutManager, this, returntop).setOnLoadMoreDataListener(new LoadMoreDataListener.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData(int lastVisibleItemPosition, int firstVisibleItemPosition) {
                if (adapter != null)
                    if ((lastVisibleItemPosition == 0) && ((firstVisibleItemPosition + 1) == adapter.getItemCount()))
                        if (adapter.isMore()) {//加载下一页
                            // Incremented before the request; onError decrements it for list
                            // fetches, so a failed page is requested again on the next scroll.
                            currentPage++;
                            // The second argument is sent as the rating value, while getPingJia
                            // reads the page to send from currentPage itself.
                            getPingJia("GetPingJiaNewsHangQingList", currentPage, "");
                        }

            }
        }));
        ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar materialRatingBar, float rating) {
                // This local msg hides the field, so the text shown in toasts is not touched by
                // rating changes.
                String msg = null;
                // The cast truncates, so 3.5 falls under case 3; 0 or any value outside 1..5
                // leaves msg null, and setText(null) clears the label.
                switch ((int) rating) {
                    case 1:
                        msg = "非常差";
                        break;
                    case 2:
                        msg = "差";
                        break;
                    case 3:
                        msg = "一般";
                        break;
                    case 4:
                        msg = "推荐";
                        break;
                    case 5:
                        msg = "力荐";
                        break;
                }
                pingjia.setText(msg);
            }
        });
        //界面初始化，显示
        _initRefresh();
        // First load: rating value 0, and currentPage still holds its initial 1, so onCompleted
        // treats the result as the first page.
        getPingJia("GetPingJiaNewsHangQingList", 0, "");
    }

    private void _initRefresh() {
        refreshLayout.setColorSchemeColors(Color.RED);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is closed at once instead of waiting for the request to finish.
                refreshLayout.setRefreshing(false);//关闭刷新
                // Resetting to 1 makes onCompleted replace the list rather than append the
                // reloaded page to it.
                currentPage = 1;
                getPingJia("GetPingJiaNewsHangQingList", currentPage, "");

            }
        });
    }


    /**
     * The hint shows "您" when logged out; when logged in it needs a UserResult stored under
     * "currentUser" in "shareCurrent", whose company name is passed through
     * CommonTools.decode2String.
     */
    private void setPingLunInfo() throws UnsupportedEncodingException {//设置评论的用户名
        String username = null;
        if (App.GUID == null) {
            username = "您";
            pingjiainfo.setHint(getResources().getString(R.string.hint_pingjia, username));
        } else {
            SharedPreferencesTools spTools = SharedPreferencesTools.newInstance(this, "shareCurrent");
            UserResult userResult = (UserResult) spTools.getInfo("currentUser");
            username = CommonTools.decode2String(userResult.userInfo.getComName());
            pingjiainfo.setHint(getResources().getString(R.string.hint_pingjia, username));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Runs on every start, so the hint picks up the user name after returning from
            // LoginActivity.
            setPingLunInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Hides the login link once logged in; only onLogout makes it visible again.
        if (App.GUID != null) {
            clickLogin.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.click_login, R.id.fabiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_login:
                go2Login();
                break;
            case R.id.fabiao:
                if (App.GUID != null) {
                    // Checks run in order: text that is empty after trimming, then a zero rating,
                    // and only if both pass is the comment submitted.
                    if (pingjiainfo.getText().toString().trim().length() == 0) {
                        ToastUtil.showMsg_By_ID(this, R.string.toast_into, Toast.LENGTH_SHORT, Gravity.CENTER);
                    } else if (ratingbar.getRating() == 0f) {
                        ToastUtil.showMsg_By_ID(this, R.string.toast_into2, Toast.LENGTH_SHORT, Gravity.CENTER);
                    } else {
                        // The text is sent as typed, without the trim used in the check above.
                        setPingJia("PingJiaNewsHangQing", ratingbar.getRating(), pingjiainfo.getText() + "");
                    }
                } else {
                    // Logged-out users see a prompt, and the login screen opens one second later.
                    ToastUtil.showMsg_By_ID(this, R.string.text_click_login, Toast.LENGTH_SHORT, Gravity.BOTTOM);//弹出提示，
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            go2Login();
                        }
                    }, 1000);//延迟1秒执行
                }
                break;
        }
    }

    private void go2Login() {
        // The login intent is built once and reused for every later launch.
        if (intent == null) {
            intent = new Intent();
            intent.setClass(this, LoginActivity.class);
        }
        // Request code 1012 is the one onActivityResult checks for.
        startActivityForResult(intent, 1012);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with request code 1012 reloads; any other result, such as leaving the
        // login screen without logging in, only logs.
        if (resultCode == 1 && requestCode == 1012) {
            //恢复数据
            Log.e(TAG, "回调成功了");
            currentPage = 1;
            // Reloads from the first page so the list reflects the now logged-in user.
            getPingJia("GetPingJiaNewsHangQingList", 0, "");
        } else {
            Log.e(TAG, "回调失败了");
        }
    }

    @Override
    public void onLogout() {
        // A "needPay" extra of "1" returns to MainActivity, clearing the activities above it; in
        // both branches this activity finishes.
        if ("1".equals(getIntent().getExtras().getString("needPay"))) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        // These view resets run after finish() has been requested, while the views are still
        // attached.
        clickLogin.setVisibility(View.VISIBLE);
        adapter.isNeedFooterRefresh(false);
        adapter.setDatas(new ArrayList<PingJiaBean>());
        noInfo.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    private void getPingJia(final String method, final float pingJiaValue, String goodRemark) {
        Log.e(TAG, "加密之后的" + goodRemark);

        if (App.GUID != null) {//用户已登录
            // The call runs on the io scheduler and delivers on the main thread; the subscription
            // is kept in netSubscription. Fetches and submits both go through
            // GetPingJiaNewsHangQingList, told apart by the method string.
            netSubscription = NetWork.getPingJiaApi(this).GetPingJiaNewsHangQingList(paramFactory.createPingJia(method, newsInfo.getNewsid(), pingJiaValue + "", currentPage, goodRemark,newsInfo.getType())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<PingJiaResults>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // Only list fetches past page 1 roll the page back; a failed submit leaves
                    // currentPage unchanged.
                    if ("GetPingJiaNewsHangQingList".equals(method) && currentPage > 1) {
                        currentPage--;
                    }
                    ToastUtil.showMsg_By_String(PingJiaActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCompleted() {
                    // An empty first page hides the list and title and shows the empty notice.
                    if (pingJiaBeanList.size()==0 && currentPage == 1) {
                        noInfo.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        pingluntitle.setVisibility(View.GONE);
                    } else {
                        // On page 1 the adapter is reattached with no header and a footer, and the
                        // whole list is replaced.
                        if ((currentPage) == 1) {
                            adapter.isNeedHeader(false);
                            adapter.isNeedFooterRefresh(true);
                            recyclerView.setAdapter(adapter);
                            noInfo.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setDatas(pingJiaBeanList);
                            pingluntitle.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setMoreDatas(pingJiaBeanList);
                        }
                    }
                    // Every completed response, list loads included, clears the input and rating
                    // and toasts the server message.
                    pingjiainfo.setText("");
                    ratingbar.setRating(0f);
                    ToastUtil.showMsg_By_String(PingJiaActivity.this, msg, Toast.LENGTH_SHORT);
                }

                @Override
                public void onNext(PingJiaResults pingJiaResults) {
                    // Only stores the result; rendering waits for onCompleted.
                    pingJiaBeanList = pingJiaResults.pingJiaBeanList;
                    msg = pingJiaResults.getMessage();
                }
            });
        }
    }

    /**
     * Submitting reuses getPingJia with the "PingJiaNewsHangQing" method and the chosen rating,
     * and the response is rendered according to the current page.
     */
    private void setPingJia(final String method, final float pingJiaValue, String goodRemak) {
        getPingJia(method, pingJiaValue, goodRemak);
    }
}
