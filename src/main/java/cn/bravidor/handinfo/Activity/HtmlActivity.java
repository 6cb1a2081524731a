/*
 * Shows HTML content in a fragment for several page types, chosen by the HTMLTYPE int extra, with
 * an optional news header, favorite toggle, share button and purchase check. Every fragment is
 * built from the bundle read in init, so later puts into it reach the next fragment instance.
 * Non-news pages load the fragment in onCreate, and every page loads it again in onResume after
 * the purchase check. Payment results and onRead trigger further reloads, each replacing the
 * previous fragment. Favorite changes are sent to the server, and the checkbox reverts if the call
 * fails.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.fragment.HtmlFragment;
import cn.bravidor.handinfo.fragment.presenter.PayPresenter;
import cn.bravidor.handinfo.network.api.ShouCangApi;
import cn.bravidor.handinfo.tools.ToastUtil;

import com.fuqianla.paysdk.bean.FuQianLaResult;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public class HtmlActivity extends BaseActivity implements PayPresenter.NewsStatusListenser {
    /**
     * 获取Html内容
     */
    public static final String URLFLAG = "url";
    //标题
    public static final String TITLE = "title";
    /**
     * NEEDPAY holds "0" when a purchase check is wanted.
     */
    public static final String NEEDPAY = "needPay";
    public static final String NEWSID = "newsId";
    public static final String NEWSTITLE = "newsTitle";
    public static final String NAME = "titelname";
    public static final String KEY_NEWS = "news";
    public static final String BUNDLE_FLAT_SHOUCANG = "shoucang";
    public static final String BUNDLE_FLAT_CHECKCODE = "checkcode";
    private static final String TAG="HtmlActivity";
    @BindView(R.id.tv_newstitle)
    TextView tvNewstitle;
    @BindView(R.id.tv_newsdate)
    TextView tvNewsdate;
    @BindView(R.id.iv_shoucang)
    CheckBox cbShoucang;
    @BindView(R.id.title_login_logout)
    ImageView titleLoginLogout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ac_fenxiang)
    ImageButton ac_fenxiang;
    HtmlFragment fragment;
    /**
     * Read from the KEY_NEWS extra; the news-page paths dereference it.
     */
    private News news;
    private Bundle bundle;
    private PayPresenter mPresenter;
    private String needPay;

    public static final String SHAREURL="shareurl";//分享的Url
    public static final String SHARETITLE="shareTitle";//分享的消息
    public static final String LOGO_URL= "logoUrl";
    public static final String SHARE_DESC= "shareDesc";
    public static final String SHARE_WX_TITLE="shareWxTitle";
    public static final String HTMLTYPE="htmlType";
    /**
     * Values for the HTMLTYPE extra. A missing extra reads as 0, which matches none of them, so
     * such pages take the default branches.
     */
    public static final int HTMLTYPE_NEWS=1;
    public static final int HTMLTYPE_ORD=2;
    public static final int HTMLTYPE_AD=3;
    public static final int HTMLTYPE_DATA_CENTER=4;
    public static final int HTMLTYPE_HANGQINGMAP=5;
    public static final int HTMLTYPE_PRICEHUIZONG=6;//价格汇总
    public static final int HTMLTYPE_GONGHUOSHANG=7;//供货商

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_html);
        ButterKnife.bind(this);
        // A JSONException from init is only logged, and the activity goes on with whatever init
        // had set before the throw.
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void init() throws JSONException {


        // The extras must be present, since every later step reads from this bundle.
        bundle = getIntent().getExtras();
        mPresenter = new PayPresenter(this);
        mPresenter.setNewsStatusListenser(this);
        // Defaults to "-1", so pages without this extra skip the purchase check in _initPayMent.
        needPay = bundle.getString(NEEDPAY, "-1");
        news = (News) bundle.getSerializable(KEY_NEWS);
        _initPageType();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set in onStart, so it is applied again each time the activity becomes
        // visible.
        _initTitle();
    }
    private void _initTitle(){

        // Ad pages use the TITLE extra. News pages pick a title by news type: type "1" gets the
        // first string and any other type the second. Other pages set a title only when TITLE is
        // present.
        if(bundle.getInt(HTMLTYPE)==HTMLTYPE_AD){
            String title=bundle.getString(TITLE);
            tv_title.setText(title);
        }else if(bundle.getInt(HTMLTYPE)==HTMLTYPE_NEWS){
            // Puts the news type into the bundle so that the fragment created later sees it.
            bundle.putString("hq_type",news.getType());
            if(news.getType().equals("1")){
                //资讯
                tv_title.setText(getResources().getString(R.string.zixundetail));
                _initNewsTitle();
            }else{
                tv_title.setText(getResources().getString(R.string.hangqingdetail));
                _initNewsTitle();
            }
        }
        else {
            if(bundle.getString(TITLE)!=null){
                tv_title.setText(bundle.getString(TITLE));
            }
        }


    }
    private void _initNewsTitle(){
        llTitle.setVisibility(View.VISIBLE);
        tvNewstitle.setText(news.getNtitle());
        tvNewsdate.setText(news.getNdate());
        // With no GUID the favorite box is hidden and the login icon shown; with one, the favorite
        // state is taken from the extras.
        if(App.GUID==null){
            cbShoucang.setVisibility(View.GONE);
            titleLoginLogout.setVisibility(View.VISIBLE);
        }else{
            cbShoucang.setVisibility(View.VISIBLE);
            titleLoginLogout.setVisibility(View.GONE);
            setShouCang();
        }

    }
    private void setShouCang(){
        // The SHOUCANG extra must be present here: "1" checks the box and any other value unchecks
        // it.
        if(bundle.getString(BUNDLE_FLAT_SHOUCANG).equals("1")){
            cbShoucang.setChecked(true);
        }else{
            cbShoucang.setChecked(false);
        }
        // This is a click listener, not a change listener, so the setChecked calls here and on
        // revert do not send another request.
        cbShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setShouCang(cbShoucang.isChecked(),news);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void _initPageType() throws JSONException {
        // News pages defer loading to onResume; every other type loads here and then loads again
        // in onResume.
        switch (bundle.getInt(HTMLTYPE)) {
            case HTMLTYPE_NEWS:
                //资讯类在 onResume 中加载
                break;
            default:
                _initFragment();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            _initPayMent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _initPayMent() throws JSONException{

        // The check runs only for "0" and a logged-in user. The fragment loads either way, and
        // onRead, when it is called, reloads it.
        if (needPay.equals("0")) {//需要查询本内容是否购买,://一次付费检查此内容是否支付过.
            if (App.GUID != null) {
                mPresenter.IsNewsHasPurchased(news);//查询是否已购买

            }
        }
        _initFragment();//加载正常
    }

    private void _initFragment() {
        // Share setup runs before each fragment load, so the button's listener is reset every
        // time.
        _initShare();
        // Built from the shared bundle, so it reflects every value put into it so far.
        fragment = HtmlFragment.newInstance(bundle);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.html_content, fragment);//直接加載 HTMLfragment 不需要adapter
        // Allows state loss because this runs from onResume, onActivityResult and listener
        // callbacks, possibly after the state has been saved.
        t.commitAllowingStateLoss();

    }

    private void _initShare(){
        // Only news, price-summary, market-map and supplier pages show the share button; other
        // types leave it as the layout has it.
        if(bundle.getInt(HTMLTYPE)==HTMLTYPE_NEWS){
            ac_fenxiang.setVisibility(View.VISIBLE);
            ac_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.showShare((News)bundle.getSerializable(KEY_NEWS));
                }
            });
        }else if(bundle.getInt(HTMLTYPE)==HTMLTYPE_PRICEHUIZONG){
            ac_fenxiang.setVisibility(View.VISIBLE);
            ac_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.showOrdShare(bundle.getString(SHAREURL),
                            bundle.getString(SHARETITLE));
                }
            });
        }else if(bundle.getInt(HTMLTYPE)==HTMLTYPE_HANGQINGMAP){
            ac_fenxiang.setVisibility(View.VISIBLE);
            ac_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map page shares a fixed URL and title instead of values from the extras.
                    mPresenter.showOrdShare("http://news.portal.example/wap/portal_new/dynamic_view/marketdata/marketmap.php?view=wapmarketmap&channel=dt","行情地图");

                }
            });
        }else if(bundle.getInt(HTMLTYPE)==HTMLTYPE_GONGHUOSHANG){
            ac_fenxiang.setVisibility(View.VISIBLE);
            ac_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Supplier pages share the URLFLAG page URL with the SHARE_WX_TITLE, LOGO_URL
                    // and SHARE_DESC extras.
                    mPresenter.showOrdShare(bundle.getString(URLFLAG), bundle.getString(SHARE_WX_TITLE),bundle.getString(LOGO_URL),bundle.getString(SHARE_DESC));

                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay result is read only for this exact pair of request and result codes with
        // non-null data. A success reloads the page; a cancel or any other code shows a toast and
        // closes the activity.
        if ((requestCode == 0x0fb1) && (resultCode == 0x07c3)) {
            if (data != null){
                FuQianLaResult result = data.getParcelableExtra("pay_result");
                if(result.payCode.equals("9000")){//支付成功
                    _initFragment();
                }else if (result.payCode.equals("6001")) {//用户取消支付
                    ToastUtil.showMsg_By_String(HtmlActivity.this,"您取消了支付",Toast.LENGTH_SHORT);
                    HtmlActivity.this.finish();

                }else {
                    ToastUtil.showMsg_By_String(HtmlActivity.this,"支付错误["+result.payCode+"]请联系相关人员",Toast.LENGTH_SHORT);
                    HtmlActivity.this.finish();
                }
            }

        }else if(resultCode==1){
            // A result code of 1 reloads the page whatever the request code.
            _initFragment();
        }
    }

    @Override
    public void onRead(String checkCode) {
        // A null check code leaves any earlier one in the bundle. Either way NEEDPAY is set to "1"
        // in the bundle before the reload, so the new fragment sees the content as paid.
        if(checkCode!=null){
            bundle.putString(BUNDLE_FLAT_CHECKCODE, checkCode);//设置主页的验证码
            Log.e(TAG,"onRead 接收到的验证码"+checkCode);
        }
        bundle.putString(NEEDPAY, "1");
        _initFragment();
    }

    /**
     * Sends an add or remove favorite request depending on isChecked, the box state after the
     * click. A non-success reply or an error sets the box back to !isChecked, restoring the state
     * from before the click. On any reply the server message is shown.
     */
    public void setShouCang(final boolean isChecked, final News news) throws JSONException{
        ApiSubscriber callback=new ApiSubscriber<BaseResults>() {

            @Override
            public void onNext(BaseResults baseResults) {
                if(baseResults.getSuccess()!=1){
                    cbShoucang.setChecked(!isChecked);
                }
                ToastUtil.showMsg_By_String(HtmlActivity.this,baseResults.getMessage(),Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cbShoucang.setChecked(!isChecked);
            }

        };
        ApiExecutor call=new ApiExecutor(callback,this);
        // Both branches share the callback; only the API method and the parameter builder differ.
        if(isChecked){
            call.execute(new ApiRequest() {
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    ShouCangApi api=retrofit.create(ShouCangApi.class);
                    return api.setShouCang(ParamFactory.createFratory()
                    .createShouCang(news));
                }
            });
        }else{
            call.execute(new ApiRequest() {
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    ShouCangApi api=retrofit.create(ShouCangApi.class);
                    return api.cancelShouCang(ParamFactory.createFratory()
                            .createCancelShouCang(news));
                }
            });
        }
    }

}
