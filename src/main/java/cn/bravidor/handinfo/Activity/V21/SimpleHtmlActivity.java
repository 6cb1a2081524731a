/*
 * Shows a server page in a WebView and picks which page from the urlType extra: 1, the default, is
 * the share page, and 2 is the error-report page. _init sets the title, configures the WebView
 * with JavaScript, DOM storage, a JS bridge and a file-chooser client, and then setUrl loads the
 * URL. When the page asks for a file, the chooser client stores the pending ValueCallback and
 * opens an image picker. onActivityResult later gives the picked image, or null, to whichever
 * callback is pending and clears it so each request is answered once.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 用来显示简单html页面的Activity
 */
public class SimpleHtmlActivity extends BaseActivity {
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.webView)
    WebView webView;

    private static final String TAG = "SimpleHtmlActivity";
    private BasePresenter mPresenter;

    /**
     * Callback for the single-Uri chooser path; it is set by openFileChooser and cleared once
     * answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback for the Uri-array chooser path; it is set by onShowFileChooser and cleared once
     * answered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Request code of the image picker; onActivityResult matches on it.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final int REQUEST_SELECT_FILE = 100;
    // 两个种类的取值
    public static final String URL_TYPE = "urlType";
    /**
     * Values of the URL_TYPE extra; 1 is also used when the extra is absent.
     */
    public static final int URL_TYPE_1 = 1;//分享页面
    public static final int URL_TYPE_2 = 2;//报错页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_html);
        ButterKnife.bind(this);
        try {
            _init();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void _init() throws PackageManager.NameNotFoundException {
        // Set to the share title first; setUrl changes it to the error title for type 2.
        titleName.setText(getResources().getString(R.string.menu_share));
        _initWebView();
        setUrl();
    }

    private void _initWebView() {
        mPresenter = new BasePresenter(this);
        JsShareBridge jsShareBridge = new JsShareBridge();
        // 和js交互绑定
        webView.addJavascriptInterface(jsShareBridge, "friendObj");
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.requestFocus(View.FOCUS_DOWN);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 选择文件
        webView.setWebChromeClient(new WebChromeClient(){

            // For Android < 5.0
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the chooser is handled here and that the
                // callback will be answered in onActivityResult.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }
    // 打开图片选择
    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image MIME types are offered, and only openable content is listed.
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void setUrl() throws PackageManager.NameNotFoundException {
        // For type 1 the final URL is BASEURL +
        // "index.php?view=GetShareAppToFriendURL&mod=system&Mode=2&SignCS=" + App.SIGNCS +
        // "&Type=6&GUID=" + App.GUID.
        String url = ProjectConfig.BASEURL+"index.php?";

        switch (getIntent().getIntExtra(URL_TYPE, 1)){
            case URL_TYPE_1:
                url += "view=GetShareAppToFriendURL&mod=system&Mode=2";
                titleName.setText(getResources().getString(R.string.menu_share));
                break;
            case URL_TYPE_2:
                // Throws NameNotFoundException if the app's own package is not found, and onCreate
                // only prints it, so nothing is loaded.
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                url += "view=SubmitError&mod=system&Version="+version+"&OS="+"Android "+ App.device.getSystemVersion();
                titleName.setText(getResources().getString(R.string.menu_error));
                break;
            // Any other type adds no view parameters, so only the shared SignCS, Type and GUID
            // suffix follows the question mark.
            default:break;
        }
        url+="&SignCS="+ App.SIGNCS+"&Type="+6+"&GUID="+App.GUID;
        Log.e(TAG, "setUrl: "+url );
        webView.loadUrl(url);
    }

    class JsShareBridge {

        @JavascriptInterface
        public void Share(String title) {
            // The page's title is the share content, and the share-menu string is the share
            // dialog's heading.
            mPresenter.showOrdShare(title, getResources().getString(R.string.menu_share));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                // Ignores the result when no chooser request is pending.
                if (null == uploadMessage && null == uploadMessageAboveL) return;
                // A cancelled or failed pick, or one with no data, gives null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                // The array callback goes first; the single-Uri callback is used only when the
                // array callback is absent.
                if(uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                }else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }


    }

    //5.0以上
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-selection comes as ClipData, with one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When a data string is present it replaces the ClipData array; for example, two
                // clip items plus a data string give a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null, sent on cancel or when no data is returned, still answers the callback; clearing
        // the field afterwards lets a later chooser request be stored.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

}
