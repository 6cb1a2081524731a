/*
 * Shows a server-built business HTML page in a WebView whose URL carries App.SIGNCS and the
 * current App.GUID. Pull-to-refresh reloads the page, and the back key walks the WebView history
 * before leaving the fragment. After a successful login result, or after a confirmed logout, the
 * URL is rebuilt with the new GUID and loaded again. BusinessWebViewClient takes over every link:
 * it either places a phone call, asking for CALL_PHONE at runtime with request code 111, or
 * reloads the link in this WebView with a flag appended. The uri field carries the number to dial
 * from the link handler to onRequestPermissionsResult.
 */
package cn.bravidor.handinfo.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import java.io.UnsupportedEncodingException;

public class BusinessFragmemt extends MainFragment {

    private static final String TAG = "BusinessFragmemt";
    @BindView(R.id.business_webview)
    WebView webView;
    protected ImageView iv_Login_Logout;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;


    /**
     * The URL is built when the fragment is created, so it holds the GUID current at that moment.
     * Java concatenation turns a null GUID into the text "null", so a logged-out URL ends in
     * "&GUID=null".
     */
    private String URL = ProjectConfig.BASEURL + "index.php?&mod=business&action=GetBusinessHtml&SignCS=" + App.SIGNCS + "&GUID=" + App.GUID;
    private Uri uri;
    private ImageView login_img;

    private BasePresenter mPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() must run after ButterKnife.bind, because it uses the bound webView and
        // swipe_container.
        View view = inflater.inflate(R.layout.fragment_business, null);
        ButterKnife.bind(this, view);
        init();
        mPresenter = new BasePresenter(this);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // appBarLayout is inherited from MainFragment; this page makes it visible every time it
        // starts.
        appBarLayout.setVisibility(View.VISIBLE);

    }
    private void init() {
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        Log.e("url", URL);
        //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(URL);
        webView.setWebViewClient(new BusinessWebViewClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
                                     @Override
                                     public boolean onKey(View v, int keyCode, KeyEvent event) {
                                         // Only ACTION_DOWN is acted on, so one press does not go
                                         // back twice (down plus up). Returning false when there
                                         // is no history lets the host handle the back key.
                                         if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                             if ((keyCode == KeyEvent.KEYCODE_BACK)) {//表示按返回键 时的操作
                                                 //后退
                                                 if (webView.canGoBack()) { //表示按返回键时的操作
                                                     webView.goBack();
                                                     return true; //已处理

                                                 }
                                             }
                                         }
                                         return false;
                                     }
                                 }
        );
        swipe_container.setColorSchemeColors(Color.RED);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, so the reload runs with no refresh indicator.
                swipe_container.setRefreshing(false);
                webView.reload();
            }
        });
        // Network images are allowed here; the zoom and viewport settings repeat the ones set
        // earlier in this method.
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDefaultTextEncodingName("");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("resultCode==", resultCode + "");
        // The page reloads only for request code 1001 with result code 1. Rebuilding URL picks up
        // the App.GUID that the login flow has just set.
        if (requestCode == 1001 && resultCode == 1) {
            //登录传GUID 注销不传GUID
            URL = ProjectConfig.BASEURL + "index.php?&mod=business&action=GetBusinessHtml&SignCS=" + App.SIGNCS + "&GUID=" + App.GUID;
            webView.loadUrl(URL);
            Log.e("url", URL);
        }
    }
    protected void initLogoutDialog() {
        // Only the positive button logs out; the negative button has no listener and just closes
        // the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.logout_sure)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    initLogout();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void initLogout() throws UnsupportedEncodingException {
        // Logout clears the GUID in two places: in the "currentUser" object stored in the
        // "shareCurrent" preferences, and in App.GUID. Clearing App.GUID is what makes
        // BaseFragment.setNeedLogin treat the user as logged out.
        SharedPreferencesTools spt = SharedPreferencesTools.newInstance(getActivity(), "shareCurrent");
        UserResult log = (UserResult) spt.getInfo("currentUser");
        log.GUID = null;
        spt.saveInfo(log, "currentUser");
        App.GUID = null;
        // The login icon is only updated when login_img has been set; otherwise this step is
        // skipped.
        if (login_img != null) {
            login_img.setBackground(getResources().getDrawable(R.drawable.ic_login));
        }

        //注销传GUID为空
        URL = ProjectConfig.BASEURL + "index.php?&mod=business&action=GetBusinessHtml&SignCS=" + App.SIGNCS + "&GUID=" + App.GUID;
        // Reloading with the cleared GUID shows the logged-out version of the page.
        webView.loadUrl(URL);
        Log.e("url", URL);
    }
    private class BusinessWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回true表示由本应用处理该链接，不交给系统浏览器
            if (url.contains("")) {
                int index = url.lastIndexOf("");
                String number = url.substring(index + "".length());
                uri = Uri.parse("" + number);
                // From API 23, CALL_PHONE must be granted at runtime. If it is missing, the
                // request uses code 111, and the call is made later in onRequestPermissionsResult
                // with the saved uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断版本，6.0以上需要动态申请权限
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
            } else {
                //缺少此处则在跳入一个网页的时候默认跳系统浏览器打开
                Log.e(TAG, url + "&fromapp=1");
                view.loadUrl(url + "&fromapp=1");
            }
            // Returning true for every URL stops the WebView from navigating by itself, so every
            // link goes through one of the two branches above.
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // The call is made only if the first result is a grant. An empty grantResults
                // array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
