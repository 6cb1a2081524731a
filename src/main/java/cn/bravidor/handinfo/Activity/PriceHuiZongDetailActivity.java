/*
 * Loads a price summary table for one item name, passed in the launching intent under PINGMING,
 * and shows it as a header row of five or six columns above a RecyclerView of rows. onCreate binds
 * the views, wires pull-to-refresh and the list adapter, then sends the first request with an
 * empty date. The date label, the submit button, pull-to-refresh and a successful login all re-run
 * the same request with the current item and date. Between onStart and onPause, a DateBean posted
 * on the RxBus sets currentDate, and the new date is sent only with the next request. Tapping a
 * row first asks the server for a share image path, then opens HtmlActivity with a chart URL built
 * from that row's last column and the endDate saved from the latest response.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.PriceDetaiAdapter;
import cn.bravidor.handinfo.bean.DateBean;
import cn.bravidor.handinfo.bean.PriceHuiZongBean;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.DateTools;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格汇总的详情
 */

public class PriceHuiZongDetailActivity extends BaseActivity {


    private static final String TAG = "PriceHuiZongDetail";
    /**
     * Intent extra key for the item name. onCreate calls getExtras() on the launching intent
     * without a null check, so callers must supply extras that include this key.
     */
    public static final String PINGMING = "pingming";
    @BindView(R.id.huizongtitle)
    TextView huizongtitle;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.pricedate)
    TextView pricedate;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.priceRecycler)
    RecyclerView priceRecycler;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.pricedetail)
    LinearLayout pricedetail;

    private Subscription eventBusSubscription;
    private LayoutInflater inflater;   //填充布局
    /**
     * Column position passed to the adapter along with the rows. It stays 0 until the first
     * successful response sets it from getZhangDiePos.
     */
    private int priceIndex = 0;  //价格所在位置。
    private PriceDetaiAdapter priceDetaiAdapter;
    private String pm = null;
    /**
     * Stays empty until a date is picked, so the first load and any refresh before a pick send an
     * empty date.
     */
    private String currentDate = "";
    /**
     * Set from each accepted response before its rows reach the adapter, so a row tap always
     * builds URLs with the date of the response that produced that row.
     */
    private String endDate; //这个时间是后台获取数据结束的时候。


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pricehuizongdetail);
        ButterKnife.bind(this);
        // initRecyclerView must run before the first request so that priceDetaiAdapter exists when
        // setPriceDatailDate hands it the rows.
        init();
        initRecyclerView();
        pm = getIntent().getExtras().getString(PINGMING);
        Log.e("pm=",pm);

        // The request itself turns the refresh spinner on in doOnSubscribe, so no loading state is
        // set here.
        getPricePinZhongs(pm, currentDate);  //请求数据

    }

    private void init() {
        inflater = LayoutInflater.from(this);
        // Shows today's date as the label, while currentDate stays empty until the user picks a
        // date.
        pricedate.setText(CommonTools.getNowDate());

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshWidget.setRefreshing(true);  //刷新
                getPricePinZhongs(pm, currentDate);
            }

        });
    }

    //事件总线
    private void initEventBus() {
        // Receives every object posted on the bus. Only DateBean changes state, and anything else
        // is ignored.
        eventBusSubscription = RxBus.getDefault()
                .toObservable(Object.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        if (o instanceof DateBean) {
                            DateBean dateBean = (DateBean) o;
                            // The parts are joined with hyphens without zero padding, so a
                            // single-digit month or day stays one digit in the request parameter.
                            currentDate = dateBean.getYear() + "-" + dateBean.getMonth() + "-" + dateBean.getDay();
                            pricedate.setText(currentDate);
                            Log.e(TAG, "选择的时间是:" + dateBean.toString());
                        }

                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        ((Throwable) o).printStackTrace();
                    }
                });

        addSubscription(eventBusSubscription);

    }

    /**
     * Two-step chart opening. The row's last column becomes PriceId in a type 2 request, whose
     * JSON reply supplies "path" for the share image. That path, the type 1 URL and a share title
     * built from the first column are then passed to jump.
     */
    private void jumpHmtl(List<String> stringList) throws UnsupportedEncodingException {
        Request request = new Request.Builder()
                .url(getUrl(2, stringList.get(stringList.size() -1)))
                .build();
        OkHttpClient.Builder ClientBuilder = new OkHttpClient.Builder();
        // A new client is built on every tap, with a 10 s connect timeout and a 15 s write
        // timeout. The read timeout keeps the OkHttp default.
        OkHttpClient okHttpClient = ClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own worker thread, not the main thread. A failure is
        // only logged, so the user sees no reaction.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                Log.e(TAG, "uploadMultiFile() e=" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                //请求成功
                if (response.body() != null) {
                    try {
                        // Reads the entire body as one string. string() can be called only once
                        // per response.
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);

                        // For a row whose first column is "A" and last column is "42", both URLs
                        // carry PriceId=42, and the share title is "A", then pm, then the chart
                        // suffix.
                        jump(getUrl(1, stringList.get(stringList.size() -1)), jsonObject.getString("path"), stringList.get(0) +   pm + "价格走势图");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * type 1 asks for the chart page and type 2 for its share info. key and endDate are added to
     * the query as they are, without encoding. GUID is added only when App.GUID is non-null;
     * otherwise the URL ends with "GUID=".
     */
    private String getUrl(int type, String key) {
        String preUrl;
        preUrl = ProjectConfig.BASEURL + "index.php?mod=price&action=GetZouShiPictureHtml&SignCS=" + App.SIGNCS
                + "&PriceId=" + key + "&EndDate=" + endDate + "&type=" + type + "&GUID=";

        if (App.GUID != null) {
            preUrl += App.GUID;
        }

        return preUrl;
    }


    /**
     * Packs the chart URL, the share image path, a fixed page title, the row-based share title and
     * htmlType 6 into extras for HtmlActivity.
     */
    private void jump(String url, String imgUrl, String title) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareurl", imgUrl);
        bundle.putString("url", url);
        bundle.putString("title", "价格走势图");
        bundle.putString("shareTitle", title);
        bundle.putInt("htmlType", 6);
        intent.putExtras(bundle);


        intent.setClass(this, HtmlActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new bus subscription is made on every start. It is paired with the unsubscribe in
        // onPause.
        initEventBus();
    }

    @Override
    protected void onPause() {
        // A DateBean posted while the activity is paused is missed, because the bus subscription
        // ends here and is remade only in the next onStart.
        super.onPause();

        //事件消费措施
        eventBusSubscription.unsubscribe();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    private void initRecyclerView() {
        MyLinearLayoutManager2 myLinearLayoutManager = new MyLinearLayoutManager2(this);
        priceRecycler.setLayoutManager(myLinearLayoutManager);
        priceDetaiAdapter = new PriceDetaiAdapter(this);

        // The adapter passes the tapped row's column strings. jumpHmtl reads the first and last
        // entries, so a row needs at least one column.
        priceDetaiAdapter.setOnClickPriceDetail(new PriceDetaiAdapter.OnClickPriceDetail() {
            @Override
            public void onClike(List<String> stringList) {
                try {
                    jumpHmtl(stringList);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        priceRecycler.setAdapter(priceDetaiAdapter);
        priceRecycler.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));

    }


    //获取品种价格（汇总）
    private void getPricePinZhongs(String pingMing, String date) {
        // The call runs on an io thread and its result is handled on the main thread. The filter
        // passes only success == 1. A value of -1 also opens login with request code 1007, which
        // onActivityResult answers by retrying. Any other value is dropped, leaving the old table
        // on screen.
        netSubscription = NetWork
                .getPriceHuiZongApi(this)
                .getPriceList(paramFactory.createPricePinZhongs(date, pingMing))
                .subscribeOn(Schedulers.io()) //在某个子线程执行请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理请求结果
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the subscribing thread, which here is the main
                        // thread, so touching the view is allowed.
                        swipeRefreshWidget.setRefreshing(true);
                    }
                })
                .filter(new Func1<PriceHuiZongBean, Boolean>() {
                    @Override
                    public Boolean call(PriceHuiZongBean priceHuiZongBean) {

                        // msg is stored before the success check, so the completion toast shows
                        // the server message for both accepted and rejected responses.
                        msg = priceHuiZongBean.getMessage();
                        if (priceHuiZongBean.getSuccess() == 1) {
                            return true;
                        } else {
                            if (priceHuiZongBean.getSuccess() == -1) {
                                Intent i = new Intent();
                                i.setClass(PriceHuiZongDetailActivity.this, LoginActivity.class);
                                PriceHuiZongDetailActivity.this.startActivityForResult(i, 1007);
                            }
                            return false;
                        }
                    }
                })
                .subscribe(new Action1<PriceHuiZongBean>() {
                    @Override
                    public void call(PriceHuiZongBean priceHuiZongBean) {
                        // endDate must be set before setPriceDetail passes the rows to the
                        // adapter, because row taps read it.
                        endDate = priceHuiZongBean.getDate();
                        setPriceDetail(priceHuiZongBean);
                        huizongtitle.setText(priceHuiZongBean.getDate() + " " + pm + getResources().getString(R.string.jiagehuizong));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        // On an error, the completion action never runs. Only this path stops the
                        // spinner, and no server message is shown.
                        NetWorkTools.NetException(PriceHuiZongDetailActivity.this, throwable, getWindow().getDecorView());
                        swipeRefreshWidget.setRefreshing(false);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs after a response that passed the filter and after one that did not,
                        // so the spinner always stops and msg is always shown.
                        swipeRefreshWidget.setRefreshing(false);
                        ToastUtil.showMsg_By_String(PriceHuiZongDetailActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                });
        addSubscription(netSubscription);
    }


    private void setPriceDetail(PriceHuiZongBean priceHuiZongBean) {

        // Must be set before setPriceDatailDate, which passes priceIndex to the adapter together
        // with the rows.
        priceIndex = priceHuiZongBean.getZhangDiePos();
        setPriceDetailTitle(priceHuiZongBean.getTitles());
        setPriceDatailDate(priceHuiZongBean.getInfoList());
    }

    private void setPriceDetailTitle(List<String> stringList) {
        pricedetail.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        initTitle(stringList);
        Log.e(TAG, "价格所在位置:" + priceIndex);
    }

    /**
     * Needs at least five titles, because get(4) throws on a shorter list. With exactly five
     * titles tv6 is hidden. With six or more, tv6 shows the sixth title and any further titles are
     * ignored.
     */
    private void initTitle(List<String> stringList) {
        setFont(tv, stringList.get(0), R.color.colorWhite);
        setFont(tv2, stringList.get(1), R.color.colorWhite);
        setFont(tv3, stringList.get(2), R.color.colorWhite);
        setFont(tv4, stringList.get(3), R.color.colorWhite);
        setFont(tv5, stringList.get(4), R.color.colorWhite);
        if (stringList.size() > 5) {
            tv6.setVisibility(View.VISIBLE);
            setFont(tv6, stringList.get(5), R.color.colorWhite);
        } else {
            tv6.setVisibility(View.GONE);
        }
    }

    //给列布局中的每一列填充内容
    private void setFont(TextView textView, String t, int color) {
        textView.setText(t);
        textView.setTextColor(getResources().getColor(color));

    }

    //填充数据
    private void setPriceDatailDate(List<List<String>> infoList) {
        priceDetaiAdapter.setDatas(infoList, priceIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.pricedate, R.id.submit})
    public void onClick(View e) {
        switch (e.getId()) {
            case R.id.pricedate:
                // The label and currentDate change only through the DateBean handler in
                // initEventBus, not here. A request is sent only after a submit tap.
                DateTools.newInstance().showDate(this);
                break;
            case R.id.submit:
                getPricePinZhongs(pm, currentDate);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads only when the login screen returns result code 1 for request 1007. Any other
        // result leaves the current table unchanged.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1007:
                    getPricePinZhongs(pm, currentDate);
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
