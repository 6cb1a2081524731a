/*
 * Loads the recharge agreement as encoded HTML from the payment API, decodes it and shows it in a
 * web view. onNext stores the HTML in htmlData and onCompleted renders it, so rendering depends on
 * onNext having run first. Tapping agree opens ReChargeActivity and closes this screen. Tapping
 * cancel shows a toast and closes it.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyWebView;

import rx.Subscriber;

import java.io.UnsupportedEncodingException;

/**
 * 充值协议Activity
 */
public class RechargeProtocolActivity extends BaseActivity {
    @BindView(R.id.webView)
    MyWebView webView;
    private String htmlData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_protocol);
        ButterKnife.bind(this);
        // The request starts right after binding, because showProtocol needs webView to be bound.
        _init();
    }

    // 获取充值协议，后台线程请求，主线程回调
    private void _init() {
        // The subscription is also passed to addSubscription, the inherited helper that tracks it.
        netSubscription = NetWork.getPayMentApi(this).GetChongZhiAgreement(paramFactory.createChongZhiAgreement())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onCompleted() {
                        try {
                            // A decoding failure is only printed, and the page stays blank.
                            showProtocol(htmlData);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On a network failure the user gets a toast and the page stays empty.
                        ToastUtil.showMsg_By_String(RechargeProtocolActivity.this, "充值协议加载失败", 0);
                    }

                    @Override
                    public void onNext(BaseResults baseResults) {
                        htmlData = baseResults.ChongZhiAgreementHtml;
                    }
                });

        addSubscription(netSubscription);

    }

    /**
     * decode2String turns the server string into HTML and can throw UnsupportedEncodingException,
     * which this method passes on to its caller.
     */
    private void showProtocol(String htmlData) throws UnsupportedEncodingException {
        String content;
        content = CommonTools.decode2String(htmlData);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF -8");
        // The encoding argument tells the WebView to read the content as UTF-8.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @OnClick({R.id.tv_agree, R.id.tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                Intent intent = new Intent();
                // Opens the recharge screen and then finishes, so Back does not return to the
                // agreement.
                intent.setClass(RechargeProtocolActivity.this, ReChargeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_cancel:
                ToastUtil.showMsg_By_String(this, getResources().getString(R.string.toast_cancel), 0);
                finish();
                break;
        }

    }
}
