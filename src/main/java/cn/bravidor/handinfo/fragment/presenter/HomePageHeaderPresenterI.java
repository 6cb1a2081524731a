/*
 * Builds the home page header: a paged grid of eight shortcut menu items that open activities when
 * clicked, and a strip of price index figures fetched from the server. The caller first passes the
 * header view to setZhiShuValue so the title and container views are bound, then calls
 * refreshData. The index request's success and error handlers both go on to getAdsData, so the ads
 * request runs whether or not the index loads. Each index entry becomes HTML text built by
 * setSymbol, which adds an arrow and a colour from the change against the previous value. Every
 * menu click reuses the one intent field.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.CloudActivity;
import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.HuiLvGuShiActivity;
import cn.bravidor.handinfo.Activity.JiaGeZhiShuActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.Activity.PriceHuiZongActivity;
import cn.bravidor.handinfo.Activity.QiHuoShiChangActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.PriceZhiShu;
import cn.bravidor.handinfo.bean.PriceZhiShuResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.HomePageApi;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.ApiExecutor;
import netlib.rx.http.listener.ApiSubscriber;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * 首页的针对其他View的处理 如：用于滚动广告button ，submenu,最新价格，家底指数
 */

public class HomePageHeaderPresenterI extends BasePresenter {
    /**
     * One Intent is reused for every menu click; setClass replaces the target each time, but
     * extras put by an earlier click stay on it.
     */
    Intent intent = new Intent();
    /**
     * Set only by the RxFragment constructor; jumpSMS starts login through it, so the login path
     * needs this constructor.
     */
    private RxFragment fragment;
    private TextView tv_zhishuTitle;
    private TextView tv_zhishuTitle2;
    private LinearLayout ll_zhishuView;
    /**
     * Rebuilt on every refresh by getZhiShuData.
     */
    private ApiRequest zhishuApi;
    /**
     * Maps the pinZhong code of an index entry to the product label shown in its child item; a
     * code not in the map gives a null label.
     */
    private static Map<String, String> pzMap = new HashMap<>();

    static {
        pzMap.put("1", "钢材");
        pzMap.put("2", "螺纹钢");
        pzMap.put("3", "热轧板卷");
        pzMap.put("4", "进口矿");
        pzMap.put("5", "焦炭");
    }

    public HomePageHeaderPresenterI(RxAppCompatActivity mContext) {

        super(mContext);

    }

    public HomePageHeaderPresenterI(RxFragment mFragment) {
        super(mFragment);
        this.fragment = mFragment;
    }

    @Override
    public void setMenuValue(MenuViewPager menuViewPager) {
        List<MenuBean> menuBeanList;
        menuBeanList = new ArrayList<>();
        // The numbers 1 to 8 given to each MenuBean are the ids onMenuClick switches on, so this
        // order and numbering must stay in step with that switch.
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.jiagezhishu), R.drawable.ic_homepage_menu, 1));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.hangqingmap), R.drawable.ic_homepage_menu2, 2));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.jiagehuizong), R.drawable.ic_homepage_menu3, 3));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.gangchangmap), R.drawable.ic_homepage_menu4, 4));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.shujucenter), R.drawable.ic_homepage_menu5, 5));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.message_taocan), R.drawable.ic_message, 6));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.qihuomarket), R.drawable.ic_homepage_menu6, 7));
        menuBeanList.add(new MenuBean(mContext.getResources().getString(R.string.huilvgushi), R.drawable.ic_homepage_menu7, 8));

        MenuView menus = new MenuView(mContext);
        // Menu clicks come back to this presenter's onMenuClick.
        menus.setOnMenuItemClickListenser(this);
        List<View> viewList = null;
        // On tablets getViews also receives the counts 8 and 1; phones use the overload without
        // them.
        if (App.isPad()) {
            viewList = menus.getViews(menuBeanList, 8, 1, menuViewPager);
        } else {
            viewList = menus.getViews(menuBeanList, menuViewPager);
        }

        MenuPagerAdapter adapter = new MenuPagerAdapter(mContext, viewList);
        menuViewPager.setAdapter(adapter);
    }

    /**
     * Only binds views and must run before refreshData, because initZhiShu writes into these
     * fields when the response arrives.
     */
    public void setZhiShuValue(View view) throws JSONException {
        tv_zhishuTitle = (TextView) view.findViewById(R.id.zhishuTitle);
        tv_zhishuTitle2 = (TextView) view.findViewById(R.id.zhishuTitle2);
        ll_zhishuView = (LinearLayout) view.findViewById(R.id.zhishuView);
    }

    /**
     * Starts only the index request; ads load afterwards from its callback.
     */
    public void refreshData() throws JSONException {
        getZhiShuData();

    }

    private void getZhiShuData() throws JSONException {
        // Both branches chain to getAdsData, so the ads request starts only after the index
        // request finishes, whatever its outcome.
        ApiSubscriber<PriceZhiShuResults> callBack = new ApiSubscriber<PriceZhiShuResults>() {
            @Override
            public void onNext(PriceZhiShuResults model) {
                initZhiShu(model.zhiShus);

                try {
                    getAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();

                try {
                    getAdsData();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        };
        ApiExecutor apiExecutor = new ApiExecutor(callBack, mFragment);
        // Retrofit creates the HomePageApi proxy; the request parameters come from ParamFactory
        // and the request goes to ProjectConfig.BASEURL.
        zhishuApi = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                HomePageApi ai = retrofit.create(HomePageApi.class);
                return ai.getShpiInfo(ParamFactory.createFratory().createGetShpiInfo());
            }
        };
        zhishuApi.setBaseUrl(ProjectConfig.BASEURL);
        apiExecutor.executeForFragment(zhishuApi);

    }

    /**
     * Clears the container, then walks the list. Entry 0 fills the title line with date, points
     * and price. Entry 3 keeps two decimals and uses the dollar unit. Every other entry is rounded
     * to whole numbers with the yuan unit. Example: a list of five gives the title line plus four
     * child items.
     */
    private void initZhiShu(List<PriceZhiShu> zhishuResults) {
        ll_zhishuView.removeAllViewsInLayout();
        if (ll_zhishuView.getChildCount() == 0) {
            for (int i = 0; i < zhishuResults.size(); i++) {
                PriceZhiShu priceZhiShu = zhishuResults.get(i);
                if (i == 0) {
                    // Points keep two decimals while the price is rounded; e.g. point 120.5
                    // against an old index of 120.0 shows 120.50 followed by ↑0.50 in #ff0000.
                    tv_zhishuTitle2.setText(Html.fromHtml(priceZhiShu.getDate() + "&nbsp;&nbsp;" + setSymbol(priceZhiShu.getPoint() - priceZhiShu.getOldIndex(), true, priceZhiShu.getPoint(), "&nbsp;点&nbsp;") + "&nbsp;&nbsp;" + setSymbol(priceZhiShu.getPrice() - priceZhiShu.getOldPrice(), false, priceZhiShu.getPrice(), "&nbsp;元&nbsp;")));
                } else if (i == 3) {
                    initChildZhiShu(priceZhiShu, ll_zhishuView, "&nbsp;点", "&nbsp;美元", true);
                } else {
                    initChildZhiShu(priceZhiShu, ll_zhishuView, "&nbsp;点", "&nbsp;元", false);
                }
            }
        }
    }

    private void initChildZhiShu(PriceZhiShu priceZhiShu, ViewGroup viewGroup, String pointName, String priceName, boolean isFormate) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_hompage_item_zhishu, null);
        // Zero width with weight 1 makes all child items share the row width equally.
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.colorLine));
        // A divider one pixel wide follows every child, the last one included.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(childView, ll_params);
        viewGroup.addView(line, line_params);
        setItemZhiShuValue(childView, priceZhiShu, pointName, priceName, isFormate);
    }

    /**
     * The point text always keeps two decimals; only the price text follows isFormate.
     */
    private void setItemZhiShuValue(View contentView, PriceZhiShu priceZhiShu, String pointName, String priceName, boolean isFormate) {
        ((TextView) contentView.findViewById(R.id.pingming)).setText(pzMap.get(priceZhiShu.getPinZhong()));
        String pointStr = setSymbol(priceZhiShu.getPoint() - priceZhiShu.getOldIndex(), true, priceZhiShu.getPoint(), pointName);
        ((TextView) contentView.findViewById(R.id.point)).setText(Html.fromHtml(pointStr));
        String priceStr = setSymbol(priceZhiShu.getPrice() - priceZhiShu.getOldPrice(), isFormate, priceZhiShu.getPrice(), priceName);
        ((TextView) contentView.findViewById(R.id.price)).setText(Html.fromHtml(priceStr));
    }

    /**
     * i is the change and str the current value. A negative change shows the value, then ↓ and the
     * absolute change, both in #497D11. A positive change shows the value, then ↑ and the change,
     * both in #ff0000. Zero shows the plain value and a dash. With isFormate true the pattern is
     * #0.00, otherwise Math.round. Example: i = -3.456 and str = 98.2 give 98.20 ↓3.46 when true,
     * and 98 ↓3 when false. A NaN change matches no branch and null is returned.
     */
    private String setSymbol(double i, boolean isFormate, double str, String priceName) {
        String str2 = null;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (isFormate) {
            if (i < 0) {
                str2 = "<font color=\"#497D11\">" + decimalFormat.format(str) + "</font>" + priceName + "<font color=\"#497D11\">↓" + decimalFormat.format(0 - i) + "</font>";
            } else if (i > 0) {
                str2 = "<font color=\"#ff0000\">" + decimalFormat.format(str) + "</font>" + priceName + "<font color=\"#ff0000\">↑" + decimalFormat.format(i) + "</font>";
            } else if (i == 0) {
                str2 = decimalFormat.format(str) + priceName + "&nbsp;&nbsp;-";
            }
        } else {
            if (i < 0) {
                str2 = "<font color=\"#497D11\">" + Math.round(str) + "</font>" + priceName + "<font color=\"#497D11\">↓" + Math.round(0 - i) + "</font>";
            } else if (i > 0) {
                str2 = "<font color=\"#ff0000\">" + Math.round(str) + "</font>" + priceName + "<font color=\"#ff0000\">↑" + Math.round(i) + "</font>";
            } else if (i == 0) {
                str2 = Math.round(str) + priceName + "&nbsp;&nbsp;-";
            }
        }


        return str2;
    }

    /**
     * Switches on the position set in setMenuValue. Cases 2 and 5 open HtmlActivity with a url
     * from getUrl plus htmlType and title extras. Case 3 passes PageType 1.
     */
    @Override
    public void onMenuClick(MenuBean menuBean) {
        Log.e("HeaderPresenterI", menuBean.toString());
        int menuID = menuBean.getPoistion();
        Bundle bundle = new Bundle();
        switch (menuID) {
            case 1:
                intent.setClass(mContext, JiaGeZhiShuActivity.class);
                break;
            case 2:
                bundle.putString("url", getUrl(2, null));
                bundle.putInt("htmlType", 5);
                bundle.putString("title", mContext.getResources().getString(R.string.hangqingmap));
                intent.putExtras(bundle);
                intent.setClass(mContext, HtmlActivity.class);
                break;
            case 3:
                intent.setClass(mContext, PriceHuiZongActivity.class);
                intent.putExtra("PageType", 1);
                break;
            case 4:
                intent.setClass(mContext, CloudActivity.class);
                break;
            case 5:
                bundle.putString("url", getUrl(5, null));
                bundle.putInt("htmlType", 4);
                bundle.putString("title", mContext.getResources().getString(R.string.shujucenter));
                intent.putExtras(bundle);
                intent.setClass(mContext, HtmlActivity.class);
                break;
            case 6:
                jumpSMS();
                break;
            case 7:
                intent.setClass(mContext, QiHuoShiChangActivity.class);
                break;
            case 8:
                intent.setClass(mContext, HuiLvGuShiActivity.class);
                break;

        }
        // Id 6 is skipped because jumpSMS either starts its own activity or only shows a toast.
        if (menuID != 6)
            mContext.startActivity(intent);
    }

    public void jumpSMS() {

        // A null GUID means no login: LoginActivity is started from the fragment with request code
        // 1013, so the result returns to that fragment.
        if (App.GUID == null) {
            intent.setClass(mContext, LoginActivity.class);
            fragment.startActivityForResult(intent, 1013);
        } else {
            SharedPreferencesTools tools = SharedPreferencesTools.newInstance(mContext, "shareCurrent");
            // When the preferences tool is null, nothing happens at all.
            if (tools != null) {
                UserResult result = (UserResult) tools.getInfo("currentUser");
                // The package screen opens only when a stored current user exists and neither its
                // mid nor its userType equals "1"; otherwise a toast says there is no SMS package.
                if (result != null && !result.userInfo.getMid().equals("1") && !(result.userInfo.getUserType().equals("1"))) {
                    intent.setClass(mContext, MessageTaoCanActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showMsg_By_String(mContext, "您当前没有短信套餐", Toast.LENGTH_LONG);
                }


            }
        }
    }
}
