/*
 * Shared presenter logic for the app's screens: loading the ad banner, sharing through ShareSDK's
 * OnekeyShare, status-bar styling, opening news or market detail pages and requesting phone
 * verification codes. A presenter is built around either an activity or a fragment, and most
 * methods pick fragment-based execution and navigation when mFragment is set, falling back to the
 * activity otherwise. Detail navigation is a two-step chain: readNewsDetail or readHangQingDetail
 * asks the server through isNeedCharge, and its callback routes to goHtmlPage or
 * goThirdLevelMarketPage. Code requests are also chained: getCheckCode fetches a token, then
 * getCheckCodeByToken uses it and, on success, starts initCountTime.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wework.Wework;
import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.IsFreeResults;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.impl.AdsLoadCompleteListenser;
import cn.bravidor.handinfo.network.YanZhengMaApi;
import cn.bravidor.handinfo.network.api.HomePageApi;
import cn.bravidor.handinfo.network.api.IsFreeApi;
import cn.bravidor.handinfo.tools.EncryptionUtil;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;
import cn.bravidor.handinfo.config.Config;

import com.mob.MobSDK;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * Implements the presenter contract plus the menu click callback; the menu hooks are empty here so
 * subclasses can override them.
 */
public class BasePresenter implements IBasePresenter,MenuView.OnMenuItemClickListenser {

    /**
     * Type selectors passed to getUrl; each value picks a different mod/action query.
     */
    protected static final int NEWSTYPE = 1;
    protected static final int HANGQINGMAP = 2;
    protected static final int DATACENTER = 5;

    /**
     * Ends with "index.php?" so getUrl can append query parameters directly, starting with "mod=".
     */
    public static final String BASEURL = ProjectConfig.BASEURL + "index.php?";

    /**
     * One second in milliseconds; initCountTime uses it both as the tick interval and, times 60,
     * as the total countdown length.
     */
    private static final long TIME = 1000;
    /**
     * Holds the most recently started countdown; each initCountTime call replaces it.
     */
    private CountDownTimer cdt;
    /**
     * Always set: the activity passed in, or the fragment's host activity.
     */
    protected RxAppCompatActivity mContext;
    /**
     * Null when the presenter was built from an activity; many methods branch on this to decide
     * where to execute requests and start activities.
     */
    protected RxFragment mFragment;
    protected AdsView adView;

    /**
     * Menu ids read lazily by the ad request in getAdsData, so setAdView must assign them before
     * the request runs.
     */
    protected String MainMenuId;
    protected String SubMenuId;

    /**
     * Filled with the server's CheckCode once getCheckCodeByToken gets a success response; stays
     * null until then.
     */
    protected String checkCode = null;
    /**
     * Request built by isNeedCharge; it is replaced on every call.
     */
    private ApiRequest chargeApi;

    public BasePresenter(RxAppCompatActivity activity){
        this.mContext = activity;
    }

    public BasePresenter(RxFragment fragment) {
        this.mFragment = fragment;
        // getActivity() returns null when the fragment is not attached, so this constructor should
        // run after attachment or mContext will be null.
        this.mContext = (RxAppCompatActivity) mFragment.getActivity();
    }

    @Override
    public void setMenuValue(MenuViewPager menuViewPager) {
    }

    @Override
    public void setAdView(AdsView ad, String mainMenuId, String subMenuId) {
        // The ids and the view are stored before getAdsData because its request and callback read
        // these fields rather than taking parameters.
        this.MainMenuId  = mainMenuId;
        this.SubMenuId = subMenuId;
        this.adView = ad;
        try {
            getAdsData();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Executes through executeForFragment with mFragment, so it needs a presenter built from a
     * fragment; that fragment must also implement AdsLoadCompleteListenser, or the cast in onNext
     * fails with ClassCastException.
     */
    public void getAdsData() throws JSONException{
        ApiSubscriber<AdResults> callBack = new ApiSubscriber<AdResults>() {
            @Override
            public void onNext(AdResults AdResults) {
                // The view is filled first, then the fragment is notified with the same results.
                adView.setData(AdResults);
                ((AdsLoadCompleteListenser) mFragment).onAdsLoadComplete(AdResults);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only a short toast is shown; the ad view keeps whatever it had.
                ToastUtil.showMsg_By_String(mContext,"图片加载失败",Toast.LENGTH_SHORT);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // getObservable is invoked when the executor runs the request, so it reads the
                // menu ids current at that moment.
                return retrofit.create(HomePageApi.class).getAdvList(ParamFactory.createFratory().createGetAdvList(MainMenuId,SubMenuId));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        new ApiExecutor(callBack,mFragment).executeForFragment(apiRequest);
    }

    /**
     * 对新闻的分享
     * */
    public void showShare(News data) {
        // The page name starts with "n" when the news type is "1" and "m" for any other type; for
        // example newsid "123" with type "1" gives n123.html, with type "2" gives m123.html.
        String url = "http://news.sample-portal.example/" + (data.getType().equals("1")?"n":"m")+ data.getNewsid() + ".html";
        Log.e("分享的url",url);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(data.getNtitle());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/logo.png");
        // 增加网络图片
        oks.setImageUrl("http://www.sample-portal.example/_v2images/zsgzj_fx_logo.jpg");
        // The shared text is the title directly followed by the URL, with no separator.
        oks.setText(data.getNtitle() + url);
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // Applied per target platform at share time: only for Wework.NAME is the share type forced
        // to a web page; other platforms keep OnekeyShare's defaults.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wework.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
    /**
     * 分享指定的链接和标题
     * */
    public void showOrdShare(String url, String title) {
        // Same setup as showShare, but with a caller-supplied URL and title, the title doubling as
        // the text, and the fixed network image.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/logo.png");
        oks.setText(title);
        oks.setUrl(url);
        // 增加网络图片
        oks.setImageUrl("http://www.sample-portal.example/_v2images/zsgzj_fx_logo.jpg");
        // site是分享此内容的网站名称
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wework.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
    /**
     * 分享指定的链接、标题、图片和文字
     * */
    public void showOrdShare(String url, String title, String imageUrl, String text) {
        // Like the two-argument version, except the image URL and the text are supplied by the
        // caller.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/logo.png");
        oks.setText(text);
        oks.setUrl(url);
        // 增加网络图片
        oks.setImageUrl(imageUrl);
        // site是分享此内容的网站名称
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wework.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });

        // 启动分享GUI
        oks.show(MobSDK.getContext());

    }

    /**
     * 设置图片沉浸
     * */
    public void setHasAdsStuatsBar() {
        // Lollipop and later: content is laid out under the status bar and the bar itself is made
        // transparent so an ad image can show through.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mContext.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = mContext.getWindow();
            //沉浸式状态栏
            if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Adds an overlay view to the decor view; every call adds another one.
                setStutasBarColor(android.R.color.transparent);
            }
        }

    }
    /**
     * 设置非图片沉浸
     * */
    public void setUnHasAdsStuatsBar() {
        // Only acts on Lollipop and later; older versions keep whatever setHasAdsStuatsBar
        // applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().setStatusBarColor(mContext.getResources().getColor(R.color.colorPrimary));//修改状态栏颜色
            // View.VISIBLE equals 0, so this clears the fullscreen and stable layout flags set by
            // setHasAdsStuatsBar.
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        }
    }

    /**
     * 给状态栏设置颜色
     * */
    private void setStutasBarColor(int collor) {
        Window window = mContext.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // A plain view, exactly status-bar high and pinned to the top of the decor view, stands in
        // for the status bar background.
        View statusBarView = new View(window.getContext());
        // If the system dimension cannot be found this returns 0, and the overlay view has zero
        // height.
        int statusBarHeight = getStatusBarHeight(window.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(mContext.getResources().getColor(collor));
        decorView.addView(statusBarView);
        // The first child of the content frame is told not to fit system windows, so it is not
        // padded down below the translucent bar.
        ViewGroup rootView = (ViewGroup) mContext.findViewById(android.R.id.content);
        View rootChildView = rootView.getChildAt(0);
        if (rootChildView != null) {
            ViewCompat.setFitsSystemWindows(rootChildView, false);
        }
    }
    /**
     * 获取状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks the height up by name among the framework's resources; resourceId is 0 when there
        // is no match, which leaves the result at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /////////////////////逻辑处理部分//////////////////////////

    /**
     * 查看新闻详情
     * */
    public void readNewsDetail(News news)throws JSONException{
        // The news id and its own type are sent to the server to decide whether the detail can be
        // opened freely.
        isNeedCharge(news,news.getNewsid(),news.getType());
    }
    /**
     * 查看行情详情
     * */
    public void readHangQingDetail(CustomMaketBean maketBean) throws JSONException{
        // Market items are checked with type "2" regardless of their own fields.
        isNeedCharge(maketBean,maketBean.getNewsid(),"2");
    }
    /**
     * 判断是否需要登陆
     * @param target 查看详情的对象（News 或 CustomMaketBean）
     * @param id 进入详情的Id
     * @param type2 进入的详情id所对应的类型
     * @throws JSONException 抛给上一层处理
     * */
    private void isNeedCharge(final Object target, final String id, final String type2)throws JSONException{
        ApiSubscriber<IsFreeResults> callBack = new ApiSubscriber<IsFreeResults>() {
            @Override
            public void onNext(IsFreeResults results) {
                // Any target that is not a News is cast to CustomMaketBean, so only those two
                // types may be passed in.
                if(target instanceof News){
                    // htmlType 1 is passed for news, together with the server's favorited flag and
                    // message.
                    goHtmlPage((News)target,results.getIsFree(),1,results.getFavorited(),results.getMessage());
                }else{
                    goThirdLevelMarketPage((CustomMaketBean) target,results.getIsFree(),results.getMessage());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        chargeApi =  new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(IsFreeApi.class).isFree(ParamFactory.createFratory().creaIsFree(id,type2));
            }
        };
        chargeApi.setBaseUrl(ProjectConfig.BASEURL);
        // Turns on the request's progress display while the check runs.
        chargeApi.setShwoPd(true);

        // Executes through the fragment when there is one, otherwise through the activity,
        // matching the constructor that was used.
        if(mFragment!=null){
            new ApiExecutor(callBack,mFragment).executeForFragment(chargeApi);
        }else{
            new ApiExecutor(callBack,mContext).execute(chargeApi);
        }
    }

    /**
     * 跳转到HTML内容界面
     * @param news news的bean对象
     * @param isFree 是否需要会员登陆
     * @param htmlType 进入新闻的类型说明
     * @param shoucang 是否收藏的标志
     * @param message 是否需要登录的提示
     * */
    private void goHtmlPage(News news, String isFree, int htmlType, String shoucang, String message) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        // The page URL is built here with NEWSTYPE, so it carries the news id, SignCS, type and,
        // when present, App.GUID.
        bundle.putSerializable("url", getUrl(NEWSTYPE,news));
        bundle.putInt("htmlType",htmlType);
        bundle.putString("shoucang",shoucang);
        // HtmlActivity receives the server's isFree value under the key "needPay".
        bundle.putString("needPay",isFree);
        intent.putExtras(bundle);
        if(isFree.equals("1")||( App.GUID!= null||App.GUID == null)){
            intent.setClass(mContext, HtmlActivity.class);
            // Starting from the fragment keeps the launch tied to the fragment; otherwise the
            // activity starts it.
            if(mFragment!=null){
                mFragment.startActivity(intent);
            }else{
                mContext.startActivity(intent);
            }
        }else{
            intent.setClass(mContext, LoginActivity.class);
            // An isFree of "-1" asks for a confirmation dialog with the server message before
            // going to login; other values open login directly.
            if(isFree.equals("-1")){
                showDialog(intent,message);
            }else{
                if(mFragment!=null){
                    // Launched for a result so the caller can react when login returns, under
                    // REQUESTCODE_NEWS.
                    mFragment.startActivityForResult(intent, Config.REQUESTCODE_NEWS);
                }else{
                    mContext.startActivityForResult(intent, Config.REQUESTCODE_NEWS);
                }
            }
        }
    }

    /**
     * 跳转到MarketList3界面
     * @param customMaketBean maketListbean对象
     * @param isFree 是否需要会员登陆
     * @param message 是否需要登录的提示
     * */
    private void goThirdLevelMarketPage(CustomMaketBean customMaketBean, String isFree, String message) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("marketBean", customMaketBean);

        // MaketListLevel3Activity gets the market data as separate extras rather than as a bundle.
        intent.putExtra("cityname", customMaketBean.getCityname());
        intent.putExtra("pz_ids", customMaketBean.getPinZhongid());
        intent.putExtra("title", customMaketBean.getNtitle());
        intent.putExtra("date", customMaketBean.getNdate());
        intent.putExtra("newsid", customMaketBean.getNewsid());
        intent.putExtra("isFree", isFree);

        if(isFree.equals("1")||( App.GUID!= null||App.GUID == null)){
            intent.setClass(mContext, MaketListLevel3Activity.class);
            // Unlike goHtmlPage, this always starts from the activity, even when a fragment is
            // present.
            mContext.startActivity(intent);
        }else{
            intent.setClass(mContext, LoginActivity.class);
            if(isFree.equals("-1")){
                showDialog(intent,message);
            }else{
                // The login result for market items comes back to the activity under
                // REQUESTCODE_HANGQING.
                mContext.startActivityForResult(intent, Config.REQUESTCODE_HANGQING);
            }
        }
    }

    /**
     * 显示提示对话框
     * @param message 提示的消息
     * */
    private void showDialog(final Intent intent, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("限时免费信息提示")
                .setMessage(message).setIcon(R.drawable.fx_logo)
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("登陆后查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login is started for a result with REQUESTCODE_NEWS, from the fragment
                        // when one is set.
                        if(mFragment!=null){
                            mFragment.startActivityForResult(intent, Config.REQUESTCODE_NEWS);
                        }else{
                            mContext.startActivityForResult(intent, Config.REQUESTCODE_NEWS);
                        }
                    }
                }).create();

        builder.show();
    }

    //获取URL
    public String getUrl(int type, News news) {
        String url = null;
        // Unknown type values match no case and leave url as null.
        switch (type) {
            case NEWSTYPE:
                // Example: id "88", type "1" and SignCS "s" give BASEURL +
                // "mod=news&action=GetNewsOrMrhqHtml&id=88&SignCS=s&type=1", then "&GUID=…" is
                // added below when App.GUID is set.
                url = BASEURL + "mod=news&action=GetNewsOrMrhqHtml&id=" + news.getNewsid() + "&SignCS=" + App.SIGNCS +"&type="+news.getType();
                break;
            case HANGQINGMAP:
                url = BASEURL + "mod=marketmap&action=GetHangQingMapHtml&SignCS=" + App.SIGNCS + "&GUID=";
                break;
            case DATACENTER:
                url = BASEURL + "mod=marketdata&action=GetDataHtml&SignCS=" + App.SIGNCS ;
                break;
        }
        // The GUID is appended only when App.GUID is non-null; without it the URL carries no user
        // id value.
        if(App.GUID != null){
            url += "&GUID="+App.GUID;
        }
        Log.e("当前构建的url:", url);
        return url;
    }

    //menu事件响应
    @Override
    public void onMenuClick(MenuBean menuBean) {

    }

    /**
     * 初始化获取验证码的倒计时
     * @param button 显示倒计时的按钮
     * @param which 为0时倒计时结束后恢复按钮背景和文字颜色
     * */
    public void initCountTime(final TextView button, final int which) {

        // Counts 60 000 ms in 1 000 ms steps.
        cdt = new CountDownTimer(TIME * 60, TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left by integer division; for example 42 500 ms left shows
                // "42s后".
                button.setText(mContext.getResources().getString(R.string.info_resend,(millisUntilFinished / TIME)+"s后"));
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onFinish() {
                button.setText(mContext.getResources().getString(R.string.info_resend, ""));
                // Only which == 0 restores the blue background and white text; other values keep
                // the disabled-state colors set below.
                if(which == 0){
                    button.setBackground(mContext.getResources().getDrawable(R.drawable.corners_bg_blue));
                    button.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                }
                button.setGravity(Gravity.CENTER);
                // Re-enabled when time runs out, so another code can be requested.
                button.setEnabled(true);
            }
        };
        cdt.start();
        // A local copy ensures the detach listener cancels this timer, even after a later call has
        // replaced cdt.
        final CountDownTimer timer = cdt;
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking once the button leaves the window, so the timer no longer updates
                // a detached view; the listener then removes itself.
                timer.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        // Disabled for the countdown so repeated taps cannot request more codes.
        button.setEnabled(false);
        button.setBackgroundResource(R.color.colorBg);
        button.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
    }

    /**
     * 先获取token，再用token获取验证码
     * */
    public void getCheckCode(final String phone, final TextView timerButton) throws JSONException{
        ApiSubscriber<BaseResults> testCallback = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                // The second request starts only after the token arrives; there is no onError
                // override, so failures get only ApiSubscriber's default handling.
                getCheckCodeByToken(results.Token,phone,timerButton);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit
                        .create(YanZhengMaApi.class).GetToken(ParamFactory.createFratory().createGetToken());
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        // Runs through the fragment if present, otherwise the activity; with neither set, nothing
        // is sent.
        if(mFragment!=null) {
            new ApiExecutor(testCallback,mFragment).executeForFragment(apiRequest);
        }else if(mContext!=null){
            new ApiExecutor(testCallback,mContext).execute(apiRequest);
        }
    }

    /**
     * 通过token获取验证码
     * @param token 上一个方法获取到的token
     * */
    private void getCheckCodeByToken(final String token, final String phone, final TextView timerButton) {
        // A token stored in the "device" preferences, combined below with the server token.
        final String constToken = (String)SharedPreferencesTools.newInstance(mContext,"device").getInfo("constToken");
        ApiSubscriber<BaseResults> testCallback = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                // A success value of 1 starts a 60-second countdown on the button and keeps the
                // returned code; any other value only shows the server message.
                if(results.getSuccess() == 1){
                    initCountTime(timerButton, 0);
                    checkCode = results.CheckCode;
                }else{
                    ToastUtil.showMsg_By_String(mContext,results.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };

        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // The request token is the server token, followed by the MD5 of App.SIGNCS,
                // followed by the stored constant token.
                String timpToken = token + EncryptionUtil.md5(App.SIGNCS)+ constToken;
                return retrofit
                        .create(YanZhengMaApi.class).getYanZhengMa(ParamFactory.createFratory().createCheckCode(phone,timpToken));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        try {
            if(mFragment!=null) {
                new ApiExecutor(testCallback,mFragment).executeForFragment(apiRequest);
            }else if(mContext!=null){
                new ApiExecutor(testCallback,mContext).execute(apiRequest);
            }
        }catch (JSONException e){
            // A JSONException thrown while building the request is only printed; no callback runs
            // and the countdown is not started.
            e.printStackTrace();
        }
    }
}
