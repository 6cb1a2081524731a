/*
 * Shows a detailed market price list whose query (city name, product ids, title, date) comes from
 * the launching Intent's extras. onCreate either loads the list at once or, when the "isFree"
 * extra is present but not "1" and App.GUID is set, first asks PayPresenter whether the item was
 * bought; that check ends up in onRead. Each response with rows is saved as JSON under
 * "maketListResults" in preferences, bound to MaketListViewAdapterThree, and later re-filtered in
 * shaiXuan using ScreeningActivity's static selections whenever the activity restarts. The header
 * toggle and per-row SMS toggle send requests and flip local state only when the server reports
 * success. onDestroy deletes the saved snapshot and resets those static selections.
 */
package cn.bravidor.handinfo.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wework.Wework;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MaketListViewAdapterThree;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.IsFreeResults;
import cn.bravidor.handinfo.bean.MaketListDetails;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.PayPresenter;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.network.api.IsFreeApi;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.LoadingDialog;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fuqianla.paysdk.bean.FuQianLaResult;
import com.google.gson.Gson;

import rx.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * 第三栏
 */


public class MaketListLevel3Activity extends BaseActivity implements View.OnClickListener, PayPresenter.NewsStatusListenser {
    public static final String BUNDLE_FLAG_CHECKCODE = "checkcode";
    public static final String BUNDLE_FLAG_MARKETBEAN = "marketBean";

    /**
     * Holds "1" while the toggle reads 定制 and "3" while it reads 退订; init sets it from the toggle
     * text and sendDingZhi flips it after a successful request, and it stays empty until a list
     * has been shown.
     */
    private String mode = "";
    @BindView(R.id.dinzhi)
    TextView dinzhi;
    /**
     * Copied from the last shown response in showMaketListDetails and sent with every SMS
     * subscription request, so it is null until a list has loaded.
     */
    private String cityid;
    /**
     * Assigned in initOne and the source of every request parameter; its "isFree" extra is
     * rewritten by onRead and isNeedCharge, and onRestart reads the rewritten value.
     */
    private Intent intent;
    @BindView(R.id.shaixuan)
    TextView shaixuan;
    @BindView(R.id.guigetitle1)
    TextView guigetitle1;
    @BindView(R.id.guigetitle2)
    TextView guigetitle2;
    @BindView(R.id.maket_lv)
    ListView listView;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.maket_detail_title)
    TextView maket_detail_title;

    @BindView(R.id.ac_fenxiang)
    ImageButton fenxiang;

    @BindView(R.id.ck_login)
    TextView tv_ck_login;

    /**
     * The latest response that carried a non-null row list; onNext sets it before
     * showMaketListDetails reads it.
     */
    public MaketListDetails maketListResults;

    private LoadingDialog loadingDialog;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Taken from the latest response with rows and passed to createDingZhi, so it is null until
     * such a response arrives.
     */
    private String channelId = null;
    /**
     * Points to the same response object as maketListResults when the list is shown; the row click
     * listener reads row flags through it.
     */
    private MaketListDetails hangQingInfosBeanList;
    private MaketListViewAdapterThree maketListThreeAdapter;

    /**
     * "1" means subscribe and "2" means unsubscribe; it is set just before dingYueSMS and read
     * again in that request's onNext to pick the row's new flag.
     */
    private String DinYue;
    private LoadingDialogUtil loadingDialogUtil;

    /**
     * Preferences file named "maketListResults" that keeps the JSON snapshot under the same key;
     * shaiXuan and the screening check in onClick both depend on that snapshot existing.
     */
    private SharedPreferencesTools myShared;

    /**
     * Request code used to start LoginActivity; onActivityResult matches it to reload state after
     * the login screen closes.
     */
    public static final int MARKET_LOGIN_CODE = 4001;
    /**
     * Created anew on each getIsPurchase call; it reports back through the NewsStatusListenser
     * callbacks, of which onRead is implemented here.
     */
    private PayPresenter mPresenter;
    private netlib.rx.http.api.ApiRequest chargeApi;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.isPad()) {
            setContentView(R.layout.maket_list_level3_ipad);
            ButterKnife.bind(this);
        } else {
            setContentView(R.layout.maket_list_level3);
            ButterKnife.bind(this);
        }
        initOne();
        // The returned value is discarded; the condition below reads the extra again.
        intent.getStringExtra("isFree");
        if (intent.getStringExtra("isFree") != null && (!intent.getStringExtra("isFree").equals("1")) && App.GUID != null) {
            try {
                getIsPurchase();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getMaketDetails(intent.getStringExtra("cityname"), intent.getStringExtra("pz_ids"),
                    intent.getStringExtra("title"), intent.getStringExtra("date"), "");
        }
    }

    /**
     * Builds a News with the Intent's newsid and title and a fixed type "2", and passes it to a
     * new PayPresenter. The listener is registered on the presenter after the request call, and
     * the result is expected back through onRead.
     */
    private void getIsPurchase() throws JSONException {
        //判断用户是否已经购买
        bundle = getIntent().getExtras();
        mPresenter = new PayPresenter(this);
        News news = new News();
        news.setNewsid(intent.getStringExtra("newsid"));
        news.setNtitle(intent.getStringExtra("title"));
        news.setType("2");
        mPresenter.IsNewsHasPurchased(news);
        mPresenter.setNewsStatusListenser(this);
    }

    /**
     * Logged-out users get disabled grey filter and subscription controls, and logged-in users get
     * enabled blue ones. Because this runs only from initOne and after login, a later change in
     * App.GUID is not reflected until one of those runs again.
     */
    private void initTextcoloc() {
        if (App.GUID == null) {
            dinzhi.setEnabled(false);
            shaixuan.setEnabled(false);

            dinzhi.setTextColor(Color.GRAY);
            shaixuan.setTextColor(Color.GRAY);
        } else {
            dinzhi.setEnabled(true);
            shaixuan.setEnabled(true);
            dinzhi.setTextColor(Color.BLUE);
            shaixuan.setTextColor(Color.BLUE);
        }
    }

    /**
     * Runs at creation and again after returning from login; each run assigns new helper instances
     * and reattaches click listeners. The login prompt is shown and clickable only while App.GUID
     * is null.
     */
    private void initOne() {
        loadingDialogUtil = LoadingDialogUtil.newInstance();
        initTextcoloc();
        intent = getIntent();
        maket_detail_title.setText(intent.getStringExtra("title"));
        myShared = SharedPreferencesTools.newInstance(this, "maketListResults");
        loadingDialog = LoadingDialog.newInstance(this);
        dialogBuilder = NiftyDialogBuilder.getInstance((Context) this);
        shaixuan.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        if (App.GUID == null) {
            tv_ck_login.setVisibility(View.VISIBLE);
            tv_ck_login.setOnClickListener(this);
        } else {
            tv_ck_login.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shaixuan:
                // Screening opens only when a snapshot is stored and a user is logged in; the
                // selections made there are read back by shaiXuan when this activity restarts.
                if (myShared.getInfo("maketListResults") != null && App.GUID != null) {
                    startActivity(new Intent(MaketListLevel3Activity.this, ScreeningActivity.class));
                }
                break;
            case R.id.ck_login:
                Intent intent = new Intent();
                intent.setClass(MaketListLevel3Activity.this, LoginActivity.class);
                // The result comes back to onActivityResult under MARKET_LOGIN_CODE, which reloads
                // state.
                startActivityForResult(intent, MARKET_LOGIN_CODE);

                break;
            case R.id.ac_fenxiang:
                // On API 23 and above, sharing waits for the storage permission result; request
                // code 8 here must match the check in onRequestPermissionsResult. Older versions
                // share at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 8;
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    //验证是否许可权限
                    this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
                showShare();

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 8 with the first permission granted starts sharing; a denial does
        // nothing visible.
        if (requestCode == 8) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showShare();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Kept as a field so the anonymous share callback can reach the same instance.
     */
    OnekeyShare oks;

    /**
     * Title, link, text and site link are all built from the Intent's "title" and "newsid" extras,
     * and the image is read from a local file path. The storage permission flow in onClick runs
     * before this on newer API levels.
     */
    private void showShare() {
        oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(intent.getStringExtra("title"));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://news.pricenews.example/m" + intent.getStringExtra("newsid") + ".html");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/logo" + ".png");
        // text是分享文本
        oks.setText(intent.getStringExtra("title") + "http://news.pricenews.example/m" + intent.getStringExtra("newsid") + ".html");
        oks.setUrl("http://news.pricenews.example/m" + intent.getStringExtra("newsid") + ".html");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://news.pricenews.example/m" + intent.getStringExtra("newsid") + ".html");
        // 设置自定义的外部回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                // Only for the platform whose name matches this check, a remote image is set and
                // the share type is changed to the fixed value 4; every other platform uses the
                // defaults set above.
                if (Wework.NAME.equals(platform.getName())) {
                    oks.setImageUrl("http://www.pricenews.example/_v2images/zsgzj_fx_logo.jpg");
                    paramsToShare.setShareType(4);
                }

            }
        });

        // 启动分享GUI
        oks.show(this);
    }


    /**
     * Sends the query with the given code (empty, or the check code from onRead) on the IO
     * scheduler and delivers results on the main thread. The subscription is stored in
     * netSubscription so unsubcrible and onDestroy can cancel it.
     */
    private void getMaketDetails(String cityName, String pzIds, String keyword, String date, String code) {
        netSubscription = NetWork.getMaketDetails(this).getMaketDetails(paramFactory.createGetMaketDetails(cityName, pzIds,
                keyword, date, code)).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public void call() {

            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<MaketListDetails>() {
            @Override
            public void onCompleted() {
                // The loading dialog is closed on both completion and error, so a dialog opened
                // before this load is cleared either way.
                loadingDialogUtil.cancelDialog();
                Log.e("TAG", "成功");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                MaketListLevel3Activity.this.getWindow().getDecorView();
                loadingDialogUtil.cancelDialog();
                Log.e("TAG2222", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MaketListDetails maketListResults) {
                Log.e("MaketListDetails", maketListResults.toString());
                // Only a response with a row list updates the screen: it fills the phone text,
                // enables screening, shows the share button and records the channel id before the
                // list is drawn.
                if (maketListResults.getHangQingInfos() != null) {
                    tv_tel.setText(maketListResults.getTelNo());
                    shaixuan.setEnabled(true);
                    fenxiang.setVisibility(View.VISIBLE);
                    channelId = maketListResults.getChannelId();

                    // The snapshot is saved before the list is drawn, so the screening page and
                    // shaiXuan see the same rows that are displayed.
                    Gson gson = new Gson();
                    String json = gson.toJson(maketListResults);
                    myShared.saveInfo(json, "maketListResults");
                    MaketListLevel3Activity.this.maketListResults = maketListResults;
                    showMaketListDetails();
                }
                // A failed response disables screening and shows the server message; error "101"
                // triggers the purchase check again, which can lead back here through onRead.
                if (maketListResults.getSuccess() == 0) {
                    shaixuan.setEnabled(false);
                    Toast.makeText(MaketListLevel3Activity.this, maketListResults.getMessage(), Toast.LENGTH_SHORT).show();
                    if (maketListResults.getErrNo().equals("101")) {
                        //购买
                        try {
                            getIsPurchase();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * HasDingYue "1" shows 退订 and "0" shows 定制; any other value leaves the text as it was. This
     * text must be set before init, which derives mode from it.
     */
    private void showMaketListDetails() {
        if (maketListResults.getHasDingYue().equals("1")) {
            dinzhi.setText("退订");
        } else if (maketListResults.getHasDingYue().equals("0")) {
            dinzhi.setText("定制");
        }

        if (maketListResults != null) {
            // When a spec header title is present, the first header column takes layout weight 2
            // and the second is hidden, so one centred title spans both columns.
            if (!maketListResults.getGuiGeTitle().equals("")) {
                guigetitle1.setText(maketListResults.getGuiGeTitle());
                LinearLayout.LayoutParams textview1Params = new LinearLayout.LayoutParams
                        (0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                guigetitle1.setLayoutParams(textview1Params);
                guigetitle1.setGravity(Gravity.CENTER);
                guigetitle2.setVisibility(View.GONE);

            }

            hangQingInfosBeanList = maketListResults;
            maketListThreeAdapter = new MaketListViewAdapterThree(this, hangQingInfosBeanList);
            maketListThreeAdapter.setmOnClickListener(new MaketListViewAdapterThree.click() {

                @Override
                public void myonClick(int location) {
                    // A row whose DingYuedSms is "0" gets a subscribe request (DinYue "1"); any
                    // other value gets an unsubscribe request (DinYue "2").
                    if (hangQingInfosBeanList.getHangQingInfos().get(location).getDingYuedSms().equals("0")) {
                        DinYue = "1";
                        dingYueSMS(location, maketListResults);
                    } else {
                        DinYue = "2";
                        dingYueSMS(location, maketListResults);
                    }
                }
            });
            // The adapter receives the current "isFree" extra, which onRead and isNeedCharge may
            // have rewritten.
            maketListThreeAdapter.setNedPay(intent.getStringExtra("isFree"));
            listView.setAdapter(maketListThreeAdapter);
            maketListThreeAdapter.notifyDataSetChanged();

            cityid = maketListResults.getCityid();

        }

        // Called last because init reads the toggle text set above and attaches a callback to
        // maketListThreeAdapter, which must exist by then.
        init(maketListResults.getCity(), maketListResults.getPinZhongid(), maketListResults.getIsimport());
    }

    /**
     * Shows the loading dialog and cancels any running request, then sends the row's name,
     * material, spec, factory and remark along with cityid, DinYue and the spec title. On success
     * the row flag is set ("1" after subscribing, "0" after unsubscribing) and the whole list is
     * reloaded from the server. The server message is shown whether or not the request succeeded.
     */
    private void dingYueSMS(int i, MaketListDetails details) {
        loadingDialogUtil.initShowDialog(this);
        unsubcrible();
        netSubscription = NetWork.getSMSApi(this).getDuanXinDingYue(paramFactory.createDinYue(details.getHangQingInfos().get(i).getPinMing(),
                details.getHangQingInfos().get(i).getCaiZhi(), details.getHangQingInfos().get(i).getGuiGe(),
                details.getHangQingInfos().get(i).getFactory(), cityid, details.getHangQingInfos().get(i).getRemark(),
                DinYue, details.getGuiGeTitle())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResults>() {
            @Override
            public void onCompleted() {
                Log.e("TAG", "成功");
            }

            @Override
            public void onError(Throwable e) {
                loadingDialogUtil.cancelDialog();
                MaketListLevel3Activity.this.getWindow().getDecorView();
                Log.e("TAG2222", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseResults baseResults) {
                if (baseResults.getSuccess() == 1) {
                    if (DinYue.equals("1")) {
                        details.getHangQingInfos().get(i).setDingYuedSms("1");
                    } else if (DinYue.equals("2")) {
                        details.getHangQingInfos().get(i).setDingYuedSms("0");
                    }
                    getMaketDetails(intent.getStringExtra("cityname"), intent.getStringExtra("pz_ids"),
                            intent.getStringExtra("title"), intent.getStringExtra("date"), "");
                }
                // Redraws right away so the flipped flag is visible before the reload finishes.
                maketListThreeAdapter.notifyDataSetChanged();
                Toast.makeText(MaketListLevel3Activity.this, baseResults.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialogUtil.cancelDialog();
            }
        });

    }

    /**
     * Maps the toggle text to a request mode: 定制 becomes "1" and 退订 becomes "3", and any other
     * text keeps the previous mode. It also wires the toggle to the confirm dialog and the
     * adapter's phone callback to callTel.
     */
    private void init(final String city, final String pinzhong, final String isImport) {
        if (dinzhi.getText().toString().equals("定制")) {
            mode = "1";
        } else if (dinzhi.getText().toString().equals("退订")) {
            mode = "3";
        }
        dinzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(city, pinzhong, isImport);
                dialogBuilder.show();
            }

        });
        maketListThreeAdapter.clickCallTel(new MaketListViewAdapterThree.clickCallTel() {

            @Override
            public void click_CallTel(String url) {
                callTel(url);
            }
        });
    }


    /**
     * Builds the confirm dialog from the current toggle text each time it is opened, so the title
     * and message match the action about to be sent. The message view is looked up after
     * setCustomView because it lives in that custom layout. Confirm sends the mode field as it
     * stands at click time, then closes the dialog.
     */
    private void showDialog(final String city, final String pinzhong, final String isImport) {
        dialogBuilder.withTitle((CharSequence) ("是否" + dinzhi.getText().toString()))
                .withTitleColor("#FFFFFF").withDividerColor("#FFFFFF")
                .withMessage((CharSequence) null)
                .withDialogColor("#000000").withIcon(getResources().getDrawable(R.drawable.logo))
                .withDuration(700)
                .withButton1Text((CharSequence) "取消")
                .withButton2Text((CharSequence) "确认")
                .isCancelableOnTouchOutside(false)
                .setCustomView(R.layout.maket_list_level_three_dialog, this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendDingZhi(mode, city, pinzhong, isImport);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogBuilder.dismiss();
            }
        });
        final TextView textView = (TextView) dialogBuilder.findViewById(R.id.maket_three_dialog_tv);
        textView.setText("您是否" + dinzhi.getText().toString() + "," + maket_detail_title.getText());
    }

    /**
     * The parameter named mode shadows the field, so the success branch writes the field through
     * the activity reference. For example, sending "1" sets the field to "3" and the text to 退订,
     * and sending "3" sets it back to "1" and 定制. A failed result leaves both unchanged but still
     * shows the server message.
     */
    private void sendDingZhi(final String mode, final String city, String pinzhong, String isImport) throws JSONException {
        loadingDialogUtil.initShowDialog(MaketListLevel3Activity.this);

        unsubcrible();

        netSubscription = NetWork.getisDinzhi(this).getDingZhi(paramFactory.createDingZhi(mode, city, pinzhong, channelId, isImport))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onCompleted() {

                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialogUtil.cancelDialog();
                        MaketListLevel3Activity.this.getWindow().getDecorView();
                        Log.e("TAG2222", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResults baseResults) {

                        if (baseResults.getSuccess() == 1) {
                            if (mode.equals("1")) {
                                MaketListLevel3Activity.this.mode = "3";
                                dinzhi.setText("退订");
                            } else if (mode.equals("3")) {
                                MaketListLevel3Activity.this.mode = "1";
                                dinzhi.setText("定制");
                            }
                        }
                        loadingDialogUtil.cancelDialog();
                        Toast.makeText(MaketListLevel3Activity.this, baseResults.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.tv_tel)
    public void call(View view) {
        // Dials whatever number the header shows, which onNext sets from the response's phone
        // field.
        callTel(tv_tel.getText().toString());
    }

    private void callTel(final String phone) {

        // If b is set, the dialer opens on "tel:" plus the number. ACTION_DIAL only fills in the
        // number and does not place the call. Otherwise a permission message is shown.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object result) {
                handleResult((com.tbruyelle.rxpermissions.Permission) result);
            }

            public void handleResult(com.tbruyelle.rxpermissions.Permission permissionResult) {
                // A rationale case and a permanent denial both show the same permission message;
                // any exception from opening the dialer is only printed.
                if (permissionResult.granted) {
                    try {
                        Uri uri = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (permissionResult.shouldShowRequestPermissionRationale) {
                    ToastUtil.showMsg_By_String(MaketListLevel3Activity.this, getResources().getString(R.string.permission_info), 1);
                } else {
                    ToastUtil.showMsg_By_String(MaketListLevel3Activity.this, getResources().getString(R.string.permission_info), 1);
                }
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-filtering runs when the item is free, has no "isFree" extra, or no user is logged in.
        // After a purchase onRead sets the extra to "1", so the item then qualifies.
        if (intent.getStringExtra("isFree") == null || (intent.getStringExtra("isFree").equals("1")) || App.GUID == null) {
            shaiXuan();
        }
    }

    /**
     * Parses the stored snapshot twice to get two separate object graphs: one row list is walked
     * as the source while the other is cleared and refilled with matches. A row is kept only if,
     * for every non-empty selection list, it equals at least one value in that list. For example,
     * with names [A, B] and materials [X], rows A/X and B/X are kept while A/Y and C/X are
     * dropped. If no snapshot is stored, the list on screen is left unchanged.
     */
    private void shaiXuan() {
        Gson gson = new Gson();

        if (myShared.getInfo("maketListResults") != null) {
            final MaketListDetails maketListResult = gson.fromJson((String) myShared.getInfo("maketListResults"),
                    MaketListDetails.class);
            final MaketListDetails maketListResultSize = gson.fromJson(
                    (String) myShared.getInfo("maketListResults"), MaketListDetails.class);

            List<MaketListDetails.HangQingInfosBean> hangQingInfosBeen = maketListResult.getHangQingInfos();
            List<MaketListDetails.HangQingInfosBean> hangQingInfoList = maketListResultSize.getHangQingInfos();

            Map<String, List<String>> hashMap = new HashMap<>();
            if (ScreeningActivity.pm != null) {
                hashMap.put("PinMing", ScreeningActivity.pm);
            }
            if (ScreeningActivity.cz != null) {
                hashMap.put("CaiZhi", ScreeningActivity.cz);
            }
            if (ScreeningActivity.gg != null) {
                hashMap.put("GuiGe", ScreeningActivity.gg);
            }
            if (ScreeningActivity.cj != null) {
                hashMap.put("ChangJia", ScreeningActivity.cj);
            }


            if (hangQingInfoList != null) {
                hangQingInfoList.clear();
            }

            for (MaketListDetails.HangQingInfosBean lb : hangQingInfosBeen) {

                boolean isTrue = true;

                Set<Map.Entry<String, List<String>>> entrySet = hashMap.entrySet();
                for (Map.Entry<String, List<String>> me : entrySet) {

                    // A key whose selection list is empty adds no condition.
                    if (me == null || me.getValue().size() <= 0) {
                        continue;
                    }

                    for (String name : me.getValue()) {
                        if (me.getKey().equals("PinMing")) {
                            if (lb.getPinMing().equals(name)) {
                                isTrue = true;
                                break;
                            } else {
                                isTrue = false;
                            }
                        } else if (me.getKey().equals("CaiZhi")) {
                            if (lb.getCaiZhi().equals(name)) {
                                isTrue = true;
                                break;
                            } else {
                                isTrue = false;
                            }
                        } else if (me.getKey().equals("GuiGe")) {
                            if (lb.getGuiGe().equals(name)) {
                                isTrue = true;
                                break;
                            } else {
                                isTrue = false;
                            }
                        } else if (me.getKey().equals("ChangJia")) {
                            if (lb.getFactory().equals(name)) {
                                isTrue = true;
                                break;
                            } else {
                                isTrue = false;
                            }
                        }
                    }

                    // Once a row fails one key, the remaining keys are skipped and the row is
                    // dropped.
                    if (!isTrue) {
                        break;
                    }
                }

                if (isTrue) {
                    hangQingInfoList.add(lb);
                }
            }


            Log.e("maketListResultSize=", maketListResultSize.getHangQingInfos().size() + "");
            final MaketListDetails maketList = maketListResultSize;
            // The new adapter and its row click handler both use the filtered copy, so row
            // positions passed to dingYueSMS match the rows on screen.
            maketListThreeAdapter = new MaketListViewAdapterThree(this, maketList);
            listView.setAdapter(maketListThreeAdapter);
            maketListThreeAdapter.setmOnClickListener(new MaketListViewAdapterThree.click() {

                @Override
                public void myonClick(int location) {
                    if (maketList.getHangQingInfos().get(location).getDingYuedSms().equals("0")) {
                        DinYue = "1";
                        dingYueSMS(location, maketList);
                    } else {
                        DinYue = "2";
                        dingYueSMS(location, maketList);
                    }
                }
            });
            maketListThreeAdapter.clickCallTel(new MaketListViewAdapterThree.clickCallTel() {

                @Override
                public void click_CallTel(String url) {
                    callTel(url);
                }
            });
            maketListThreeAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Cancels any pending request, deletes the snapshot, and clears ScreeningActivity's static
     * selections so the next opening of this screen starts unfiltered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netSubscription != null && !netSubscription.isUnsubscribed()) {
            netSubscription.unsubscribe();
        }
        if (myShared != null) {
            myShared.deleteInfo("maketListResults");
        }
        ScreeningActivity.pm = null;
        ScreeningActivity.cz = null;
        ScreeningActivity.gg = null;
        ScreeningActivity.cj = null;
        ScreeningActivity.myBoo1 = null;
        ScreeningActivity.myBoo2 = null;
        ScreeningActivity.myBoo3 = null;
        ScreeningActivity.myBoo4 = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 250 with result 1 is only logged.
        if (resultCode == 1 && requestCode == 250) {
            Log.e("11", "22");

        } else if (requestCode == 4017 && resultCode == 1987 && data != null) {
            // The payment result comes back as a parcelable under "pay_result". In both the cancel
            // branch and the error branch a message is shown and the activity finishes, and the
            // error message includes the returned code.
            FuQianLaResult retResult = data.getParcelableExtra("pay_result");
            if (retResult.payCode.equals("9000")) {//支付成功
                onRead(null);
            } else if (retResult.payCode.equals("6001")) {//取消支付
                ToastUtil.showMsg_By_String(this, "", Toast.LENGTH_SHORT);
                this.finish();
            } else {//其他情况
                ToastUtil.showMsg_By_String(this, "支付错误[" + retResult.payCode + "]请联系相关人员", Toast.LENGTH_SHORT);
                this.finish();
            }
        } else if (requestCode == MARKET_LOGIN_CODE) {//登录返回后刷新状态
            initOne();
            initTextcoloc();
            try {
                isNeedCharge(intent.getStringExtra("newsid"), "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Purchase callback: reloads the list with the given check code, or with an empty code when it
     * is null, as on the success branch of a payment. It then sets "isFree" to "1" so onRestart
     * treats the item as free from now on.
     */
    @Override
    public void onRead(String checkCode) {

        if (checkCode != null) {
            getMaketDetails(intent.getStringExtra("cityname"), intent.getStringExtra("pz_ids"),
                    intent.getStringExtra("title"), intent.getStringExtra("date"), checkCode);

        } else {
            getMaketDetails(intent.getStringExtra("cityname"), intent.getStringExtra("pz_ids"),
                    intent.getStringExtra("title"), intent.getStringExtra("date"), "");
        }
        intent.putExtra("isFree", "1");
    }

    /**
     * Asks whether the item with this id and type is free. The answer replaces the "isFree" extra,
     * and "0" with a logged-in user leads to the purchase check while any other answer loads the
     * list directly. The request is built lazily from the Retrofit instance against
     * ProjectConfig.BASEURL with the progress indicator on. Errors go only to the base subscriber.
     */
    private void isNeedCharge(final String newsId, final String type) throws JSONException {

        netlib.rx.http.listener.ApiSubscriber<IsFreeResults> mResultSubscriber = new netlib.rx.http.listener.ApiSubscriber<IsFreeResults>() {
            @Override
            public void onNext(IsFreeResults isFreeResults) {
                intent.putExtra("isFree", isFreeResults.getIsFree());
                if (isFreeResults.getIsFree().equals("0") && App.GUID != null) {
                    try {
                        getIsPurchase();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    getMaketDetails(intent.getStringExtra("cityname"), intent.getStringExtra("pz_ids"),
                            intent.getStringExtra("title"), intent.getStringExtra("date"), "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        netlib.rx.http.ApiExecutor ChargeRequest = new netlib.rx.http.ApiExecutor(mResultSubscriber, this);

        netlib.rx.http.api.ApiRequest request = new netlib.rx.http.api.ApiRequest() {
            @Override
            public rx.Observable getObservable(Retrofit retrofit) throws JSONException {
                IsFreeApi isFreeApi = retrofit.create(IsFreeApi.class);
                ParamFactory paramFactory = ParamFactory.createFratory();
                return isFreeApi.isFree(paramFactory.creaIsFree(newsId, type));
            }
        };
        chargeApi = request;
        chargeApi.setBaseUrl(ProjectConfig.BASEURL);
        chargeApi.setShwoPd(true);
        ChargeRequest.execute(chargeApi);
    }

}
