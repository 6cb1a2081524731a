/*
 * Shows a web page in a WebView, building its address from the fragment arguments and the login
 * state before loading it. onCreateView and onStart both run _initAll. _initAll first sets up the
 * WebView, the pull-to-refresh handler and the WebView clients, then reads the arguments.
 * _initData adds query parameters by htmlType and either only logs, for type 0, or ends in
 * loadHtml, which adds the GUID and loads the page. Type 1 also shows a comment bar and font
 * buttons whose text zoom is saved under "fongSize". The WebChromeClient either shows the progress
 * dialog or finishes the pull-to-refresh, and onDestroyView destroys the WebView after a delay.
 */
package cn.bravidor.handinfo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.PingJiaActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * 用来加载HTML文本的Fragment
 */
public class HtmlFragment extends BaseFragment {
    /**
     * Key under which mNews is passed to PingJiaActivity when the comment hint is tapped.
     */
    public static final String NEWSINFO_FLAG = "newsInfo";
    /**
     * htmlType value that adds mode and loginStatus to the address, reads the "news" argument and
     * shows the comment bar and font buttons.
     */
    public static final int NEEDPAY = 1; //需要积分
    /**
     * Default htmlType; with it _initHtmlType only logs and no page is loaded.
     */
    public static final int NO_NEEDPAY = 0;  //不需要积分
    public static final String TAG = "HtmlFragment";
    @BindView(R.id.ll_pinglun)
    LinearLayout ll_pinglun;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.fragment_rotate_header_with_text_view_frame)
    PtrClassicFrameLayout fragmentRotateHeaderWithTextViewFrame;
    @BindView(R.id.ll_zoom)
    LinearLayout llZoom;
    @BindView(R.id.pingjia)
    TextView pingjia;
    /**
     * Arguments kept for later reads by setUrl, _initHtmlType and onViewClicked.
     */
    private Bundle mBundle;
    /**
     * Address being loaded; reset from the "url" argument in _initData, grown by appended
     * parameters, and replaced by filterUrl when a link is followed.
     */
    private String origin_url = null;
    private BasePresenter mPresenter;
    private News mNews;
    private int mHtmlType;
    /**
     * Call address built in shouldOverrideUrlLoading.
     */
    private Uri uri;
    /**
     * 加载页面时弹出的提示
     */
    private ProgressDialog pd;
    /**
     * 是否刷新
     */
    private boolean isRefresh = false;
    private WebSettings settings;
    private boolean isLoadUrl = false;
    /**
     * Posts the delayed WebView destroy in onDestroyView.
     */
    private Handler mHandler = new Handler();

    /**
     * 用传入的参数构造该Fragment
     */
    public static HtmlFragment newInstance(Bundle args) {
        HtmlFragment fragment = new HtmlFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 根据传入的地址和是否需要积分创建该对象
     * @param mString_Url 传入的地址
     * @param needPay 是否需要付费
     * @return
     */
    public static HtmlFragment newInstance(String mString_Url,  int needPay,String typeButton) {
        Bundle args = new Bundle();
        HtmlFragment fragment = new HtmlFragment();
        // Stored with putSerializable but read back by getString in _initData, which still works
        // because the value is a String.
        args.putSerializable("url", mString_Url);
        // needPay is kept as text, so 1 becomes "1"; no htmlType is put here, so _initData reads
        // NO_NEEDPAY.
        args.putString("needPay", needPay + "");
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiagezhishu, null);
        ButterKnife.bind(this, view);
        // Setup errors are only printed; the view is returned either way.
        try {
            _initAll();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getArguments();
        return view;
    }

    /**
     * _initWebView must run first: _initAssessment, reached through _initData, uses the settings
     * field it fills.
     */
    private void _initAll() throws JSONException, UnsupportedEncodingException {
        //初始化webView
        _initWebView();
        _initData();
    }

    /**
     * 初始化数据
     *
     * @throws JSONException
     * @throws UnsupportedEncodingException
     */
    private void _initData() throws JSONException, UnsupportedEncodingException {
        mBundle = getArguments();
        mHtmlType = mBundle.getInt("htmlType", NO_NEEDPAY); //htmlType进行处理
        // Type 5 turns pull-to-refresh off; every other type turns it on.
        if (mHtmlType == 5) {
            fragmentRotateHeaderWithTextViewFrame.setEnabled(false);
        } else {
            fragmentRotateHeaderWithTextViewFrame.setEnabled(true);
        }
        if (mHtmlType == 0) {
            Log.e(TAG, "htmltype得值没有设置");
        }
        origin_url = mBundle.getString("url");
        // For type 1, "…?id=7" becomes "…?id=7&mode=2"; the leading & means the address is
        // expected to carry a query already.
        if (mHtmlType == 1) {
            origin_url += "&mode=2";
        }
        //跟评论相关的
        _initAssessment();
        _initHtmlType(mHtmlType);
    }

    /**
     * Adds MobileCheckCode only when a "checkcode" argument exists; reached only on the NEEDPAY
     * path.
     */
    private void setUrl() {
        if (mBundle.getString("checkcode") != null) {
            origin_url += "&MobileCheckCode=" + (mBundle.getString("checkcode"));
        }
    }

    private void _initHtmlType(int mHtmlType) throws JSONException {
        switch (mHtmlType) {
            case NO_NEEDPAY:
                Log.e(TAG, "htmltype得值没有设置");
                break;

            case NEEDPAY://根据登录状态和是否需要积分设置loginStatus
                // Logged in and needPay anything but "0" (a missing value reads as "-1") gives
                // loginStatus=1; any other case gives 0.
                if ((App.GUID != null) && !((mBundle.getString("needPay", "-1")).equals("0"))) {

                    origin_url += "&loginStatus=1";
                } else {

                    origin_url += "&loginStatus=0";
                }
                _initNewsHmtlType();
            // The NEEDPAY case has no break, so it falls through and loads as well.
            default:
                loadHtml();
                break;
        }
    }

    /**
     * 关于这条新闻的初始化
     *
     * @throws JSONException
     */
    private void _initNewsHmtlType() throws JSONException {
        //拿到传过来的值
        mNews = (News) mBundle.getSerializable("news");
        // mNews is later handed to PingJiaActivity by onViewClicked.
        Log.d(TAG, mNews.toString() + "===" + mHtmlType + "=====" + origin_url);
        setUrl();

    }

    /**
     * Type 1 shows the comment bar and font buttons and restores the saved zoom; all other types
     * hide them and reset zoom to 100.
     */
    private void _initAssessment() throws UnsupportedEncodingException {
        if (mHtmlType == 1) {
            ll_pinglun.setVisibility(View.VISIBLE);
            llZoom.setVisibility(View.VISIBLE);
            setPingLunInfo();
            // Same key that onViewClicked writes; the stored value is cast to Integer.
            Object fontIndex = SharedPreferencesTools.newInstance(getActivity(), "phoneInfo").getInfo("fongSize");
            if (fontIndex != null) {
                settings.setTextZoom((Integer) fontIndex);
            }
        } else {
            ll_pinglun.setVisibility(View.GONE);
            llZoom.setVisibility(View.GONE);
            settings.setTextZoom(100);
        }
    }

    /**
     * The hint gets an empty name when logged out; otherwise it gets the decoded company name of
     * the user saved under "currentUser".
     */
    private void setPingLunInfo() throws UnsupportedEncodingException {
        if (App.GUID == null) {
            pingjia.setText(getResources().getString(R.string.hint_pingjia, ""));
        } else {
            UserResult user = (UserResult) SharedPreferencesTools.newInstance(getActivity(), "shareCurrent").getInfo("currentUser");
            pingjia.setText(getResources().getString(R.string.hint_pingjia, CommonTools.decode2String(user.userInfo.getComName())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + mHtmlType);
        // Type 4 pages load again on every resume, on top of the load started from onStart.
        if (mHtmlType == 4) {
            loadHtml();
        }
    }

    private void loadHtml() {
        _initProgressDialog();
        // Type 3 gets no GUID; for other types a logged-in user adds "&GUID=" plus App.GUID after
        // the parameters added earlier.
        if (App.GUID != null && mHtmlType != 3) {
            origin_url += "&GUID=" + App.GUID;
        }
        webView.loadUrl(origin_url);

    }

    /**
     * Only creates and configures the dialog; onProgressChanged shows and dismisses it.
     */
    private void _initProgressDialog() {
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(getActivity().getResources().getString(R.string.loading));
    }

    /**
     * 初始化Webview,以及对其进行设置
     */
    private void _initWebView() {
        fragmentRotateHeaderWithTextViewFrame.setLastUpdateTimeRelateObject(this);
        fragmentRotateHeaderWithTextViewFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {

                // Makes onProgressChanged end the refresh header instead of using the dialog.
                isRefresh = true;
                loadHtml();
            }

            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only at the top, so a pull starts a refresh
                // only when the page is scrolled fully up.
                return !content.canScrollVertically(-1);
            }

        });


        settings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互 需要启用某些设置

        settings.setJavaScriptEnabled(true);
        //可以读取图片
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(false);//不使用缓存
        settings.setDefaultTextEncodingName("");
        // Only above API 21, so API 21 itself keeps the WebView's default mixed-content mode.
        if (Build.VERSION.SDK_INT > 21){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //KEYCODE_BACK返回上一页
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; up events return false and pass on.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Back steps through WebView history first; with no history it finishes the
                // activity and still returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Each SSL error cancels the load, so pages with certificate errors are not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A fixed load-more address opens LoginActivity instead of loading.
                if (url.equals("http://mobileapp.example/v1.4/dianjiloadmore")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else if (url.contains("")) {
                    // The text after the last marker becomes the call uri; on API 23 and up
                    // CALL_PHONE is requested if missing, otherwise the call starts at once.
                    int i = url.lastIndexOf("");
                    String s = url.substring(i + ("").length());
                    uri = Uri.parse("" + s);

                    //Android 23 api之后的要动态处理权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.CALL_PHONE");
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        if (checkCallPhonePermission != 0) {
                            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.CALL_PHONE"}, 111);
                        } else {
                            Intent it = new Intent(Intent.ACTION_CALL, uri);
                            getActivity().startActivity(it);
                        }
                    } else {
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        getActivity().startActivity(it);
                    }
                } else {
                    Log.e(TAG, origin_url);
                    // The followed address replaces origin_url, so a later pull-to-refresh reloads
                    // this page through loadHtml.
                    origin_url = filterUrl(url);
                    view.loadUrl(origin_url);
                }
                // Returning true for every link means each branch above decides what happens, not
                // the WebView.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the refresh header or the dialog is closed, depending on how the load
                // began.
                if (newProgress == 100) {
                    if (isRefresh) {
                        fragmentRotateHeaderWithTextViewFrame.refreshComplete();
                    } else {
                        pd.dismiss();
                    }
                } else {
                    if (!isRefresh) {
                        // The dialog shows only while the fragment is resumed, and isShowing
                        // avoids repeated show calls as progress climbs.
                        if (!pd.isShowing() && isResumed()) {
                            pd.show();
                        }
                    }

                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Swaps WebView's private mZoomButtonsController for one whose zoom controls are
            // hidden; reflection failures are only printed.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网址的处理和各个参数的判定
     *
     * @param url
     * @return
     */
    private String filterUrl(String url) {
        // Adds fromapp=1 once to news wap addresses, with & after an existing query and ?
        // otherwise: "…/wap/a" becomes "…/wap/a?fromapp=1".
        if (url.contains("news.example/wap")) {
            if (url.contains("?") && !url.contains("fromapp=1")) {
                url += ("&fromapp=1");
            } else if (!url.contains("?") && !url.contains("fromapp=1")) {
                url += ("?fromapp=1");
            }
        }
        if (App.GUID == null) {
            url.replaceAll("loginStatus=", "loginStatus=0");
        } else {
            url.replaceAll("loginStatus=", "loginStatus=1");
        }
        Log.e("", url);
        return url;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Setup runs again on each start; origin_url is reset from the "url" argument, so a
            // page followed through a link is replaced by the original address.
            _initAll();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // netSubscription comes from BaseFragment; a live subscription is ended when the fragment
        // stops.
        if (netSubscription != null && !netSubscription.isUnsubscribed()) {
            netSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.pingjia,R.id.btnFD, R.id.btnSX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFD:
                // Grows by 10 while zoom is at most 200, so 200 steps to 210 and only then does
                // the limit toast show; the value is saved for _initAssessment.
                if (settings.getTextZoom() <= 200) {
                    settings.setTextZoom(settings.getTextZoom() + 10);
                    SharedPreferencesTools.newInstance(getActivity(), "phoneInfo").saveInfo(settings.getTextZoom(), "fongSize");
                } else {
                    ToastUtil.showMsg_By_String(getActivity(), "字体已经最大了,不能再放大了", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btnSX:
                // Shrinks by 10 while above 100; at 100 the toast shows instead.
                if (settings.getTextZoom() > 100) {
                    settings.setTextZoom(settings.getTextZoom() - 10);
                    SharedPreferencesTools.newInstance(getActivity(), "phoneInfo").saveInfo(settings.getTextZoom(), "fongSize");
                } else {
                    ToastUtil.showMsg_By_String(getActivity(), "字体已经最小了,不能再缩小了", Toast.LENGTH_SHORT);
                }
                break;
            //PingJiaActivity
            case R.id.pingjia:
                Intent intent = new Intent();
                intent.setClass(getActivity(), PingJiaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(NEWSINFO_FLAG, mNews);
                // needPay is passed on as read, defaulting to "-1".
                bundle.putString("needPay", mBundle.getString("needPay", "-1"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pd != null) {
            pd.cancel();
        }
        if (webView != null) {
            // The view is hidden at once, and destroy waits for the zoom-controls timeout posted
            // on mHandler.
            webView.setVisibility(View.GONE);
            long time= ViewConfiguration.getZoomControlsTimeout();
            Log.i("time==", time+"");
            //等缩放控件超时后再销毁webView
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "");
                    webView.destroy();
                }
            }, time);
        }
    }
}
