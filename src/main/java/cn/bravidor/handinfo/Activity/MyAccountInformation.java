/*
 * Shows the signed-in user's account details from a UserResult stored under "currentUser" in the
 * "shareCurrent" preferences. Text fields are filled first, some after decoding, then one row is
 * revealed for each product whose expiry date is non-empty. Unless the app name contains
 * "cn.bravidor.sms" or the user's mid is "1", the prepaid balance and any coupons are fetched over
 * the network. Each coupon is then added to base_ll as a new row built in code.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.PrePayInfo;
import cn.bravidor.handinfo.bean.UserInfo;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 类说明：我的信息类
 */

public class MyAccountInformation extends BaseActivity {


    @BindView(R.id.truename)
    TextView truename;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.comName)
    TextView comName;
    @BindView(R.id.zhucenumber)
    TextView zhucenumber;
    @BindView(R.id.overduedate)
    TextView overduedate;
    @BindView(R.id.adminName)
    TextView adminName;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.ll_yue)
    LinearLayout ll_yue;
    @BindView(R.id.tv_msgoverduedate)
    TextView tvMsgoverduedate;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tv_gc)
    TextView tvGc;
    @BindView(R.id.ll_gc)
    LinearLayout llGc;
    @BindView(R.id.tv_lloverduedate)
    TextView tvLloverduedate;
    @BindView(R.id.ll_luliao)
    LinearLayout llLuliao;
    @BindView(R.id.tv_ysoverduedate)
    TextView tvYsoverduedate;
    @BindView(R.id.ll_ys)
    LinearLayout llYs;
    @BindView(R.id.tv_mjoverduedate)
    TextView tvMjoverduedate;
    @BindView(R.id.ll_mj)
    LinearLayout llMj;
    @BindView(R.id.tv_thjoverduedate)
    TextView tvThjoverduedate;
    @BindView(R.id.ll_thj)
    LinearLayout llThj;
    @BindView(R.id.tv_bxoverduedate)
    TextView tvBxoverduedate;
    @BindView(R.id.ll_bx)
    LinearLayout llBx;
    @BindView(R.id.tv_hgoverduedate)
    TextView tvHgoverduedate;
    @BindView(R.id.ll_hg)
    LinearLayout llHg;
    @BindView(R.id.tv_snoverduedate)
    TextView tvSnoverduedate;
    @BindView(R.id.ll_sn)
    LinearLayout llSn;
    @BindView(R.id.base_ll)
    LinearLayout base_ll;

    /**
     * Cached user read in init; it must be non-null with a userInfo, or init fails while
     * dereferencing it.
     */
    private UserResult userResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_information);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(this, "shareCurrent");
        userResult = (UserResult) tools.getInfo("currentUser");
        // The four decoded fields share one try, so an encoding failure on one skips those after
        // it and leaves them at their layout text.
        try {
            truename.setText(CommonTools.decode2String(userResult.userInfo.getTrueName()));
            comName.setText(CommonTools.decode2String(userResult.userInfo.getComName()));
            adminName.setText(CommonTools.decode2String(userResult.userInfo.getAdminName()));
            user_name.setText(CommonTools.decode2String(userResult.userInfo.getUserName()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Mobile number and expiry date are set without CommonTools.decode2String, unlike the
        // fields above.
        zhucenumber.setText(userResult.userInfo.getMobileNumber());
        overduedate.setText(userResult.userInfo.getExpiredDate());

        // Fills the per-product expiry rows before the balance request starts.
        showOverDate(userResult.userInfo);

        // 短信版或根级用户不显示余额
        if (App.applicationName.contains("cn.bravidor.sms") || userResult.userInfo.getMid().equals("1")) {
            // When the balance row is hidden, no balance request is made, so no coupon rows are
            // added either.
            ll_yue.setVisibility(View.GONE);
        } else {
            ll_yue.setVisibility(View.VISIBLE);
            getYuE();
        }
    }

    /**
     * Each product row is only ever made visible here and never hidden, so a row with an empty or
     * null date keeps the visibility set in the layout XML.
     */
    private void showOverDate(UserInfo info) {
        if(!TextUtils.isEmpty(info.getGcExpireDate())){
            llGc.setVisibility(View.VISIBLE);
            tvGc.setText(info.getGcExpireDate());
        }
        if(!TextUtils.isEmpty(info.getLlExpireDate())){
            llLuliao.setVisibility(View.VISIBLE);
            tvLloverduedate.setText(info.getLlExpireDate());
        }
        if(!TextUtils.isEmpty(info.getYsExireDate())){
            llYs.setVisibility(View.VISIBLE);
            tvYsoverduedate.setText(info.getYsExireDate());
        }
        if(!TextUtils.isEmpty(info.getMjExpireDate())){
            llMj.setVisibility(View.VISIBLE);
            tvMjoverduedate.setText(info.getMjExpireDate());
        }
        if(!TextUtils.isEmpty(info.getThjExpireDate())){
            llThj.setVisibility(View.VISIBLE);
            tvThjoverduedate.setText(info.getThjExpireDate());
        }
        if(!TextUtils.isEmpty(info.getBxExpireDate())){
            llBx.setVisibility(View.VISIBLE);
            tvBxoverduedate.setText(info.getBxExpireDate());
        }
        if(!TextUtils.isEmpty(info.getHgExpireDate())){
            llHg.setVisibility(View.VISIBLE);
            tvHgoverduedate.setText(info.getHgExpireDate());
        }
        if(!TextUtils.isEmpty(info.getSnExpireDate())){
            llSn.setVisibility(View.VISIBLE);
            tvSnoverduedate.setText(info.getSnExpireDate());
        }
        // The SMS expiry uses getSmsExpiredDate, which is a different getter from overduedate's
        // getExpiredDate.
        if(!TextUtils.isEmpty(info.getSmsExpiredDate())) {
            llMsg.setVisibility(View.VISIBLE);
            tvMsgoverduedate.setText(info.getSmsExpiredDate());
        }
    }


    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, because
     * onNext touches views.
     */
    private void getYuE() {

        netSubscription = NetWork.getPayMentApi(this)
                .GetPrePayShenYu(paramFactory.createPrePayShenYu())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrePayInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PrePayInfo prePayInfo) {
                        // The balance is shown with "元" appended, e.g. 12.5 becomes "12.5元".
                        yue.setText(prePayInfo.getPrePayInfo().getPrePayShenYu() + "元");

                        // A null or empty coupon list adds no rows.
                        if (prePayInfo.getPrePayInfo().getYouHuiQuans() != null && prePayInfo.getPrePayInfo().getYouHuiQuans().size() != 0) {
                            addYouHuiQuanViews(prePayInfo.getPrePayInfo().getYouHuiQuans());
                        }

                    }
                });

        // The subscription is handed to addSubscription from the base class so that it is tracked
        // together with the activity's other subscriptions.
        addSubscription(netSubscription);
    }

    /**
     * Appends one horizontal row per coupon in list order, each holding a label, the amount with
     * "元", the label "有效期:" and the expiry text. Labels count from 1, so index 0 is labelled
     * "优惠券金额1:".
     */
    private void addYouHuiQuanViews(List<PrePayInfo.YouHuiQuanBean> youHuiQuans) {
        LinearLayout mainLinearLayout;
        TextView jine, money, youxiaoqi, alt;

        for (int i = 0; i < youHuiQuans.size(); i++) {
            mainLinearLayout = new LinearLayout(MyAccountInformation.this);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // View.setPadding takes raw pixels, so the 16 px inset gets smaller on screen as
            // density rises.
            mainLinearLayout.setPadding(16, 16, 16, 16);

            alt = new TextView(MyAccountInformation.this);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alt.setLayoutParams(layoutParams1);
            alt.setText("优惠券金额" + (i + 1) + ":");
            // TextView.setTextSize(float) is read as sp, so 16 here follows the user's font scale.
            alt.setTextSize(16);

            money = new TextView(MyAccountInformation.this);
            ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            money.setLayoutParams(layoutParams2);
            money.setText(youHuiQuans.get(i).getMoney() + "元");
            money.setTextSize(16);

            jine = new TextView(MyAccountInformation.this);
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            jine.setLayoutParams(layoutParams3);
            jine.setText("有效期:");
            jine.setTextSize(16);
            // A 10 px left padding separates the label from the amount before it.
            jine.setPadding(10, 0, 0, 0);

            youxiaoqi = new TextView(MyAccountInformation.this);
            ViewGroup.LayoutParams layoutParams4 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            youxiaoqi.setLayoutParams(layoutParams4);
            youxiaoqi.setText(youHuiQuans.get(i).getExpire());
            youxiaoqi.setTextSize(16);

            mainLinearLayout.addView(alt);
            mainLinearLayout.addView(money);
            mainLinearLayout.addView(jine);
            mainLinearLayout.addView(youxiaoqi);

            // Rows are appended after base_ll's existing children, so each call adds more rows
            // without removing earlier ones.
            base_ll.addView(mainLinearLayout);

        }
    }


}
