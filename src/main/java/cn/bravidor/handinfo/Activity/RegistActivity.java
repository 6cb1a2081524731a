/*
 * Registers a user from a phone number, a password entered twice, a real name and up to three
 * followed channels. The "type" extra picks the registration type sent to the server and the
 * button text: "2" gives "4", any other value gives "3", and no extras gives "0". Grid taps toggle
 * channels in the static select_pd_arr map. The register button joins the map's keys, checks the
 * passwords and sends the request. A successful reply opens LoginActivity pre-filled with the
 * credentials.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.ConcernChannelsAdapter;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyGridView;

import rx.functions.Func1;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity {
    private static final String TAG = RegistActivity.class.getSimpleName();
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.regist)
    Button regist;
    @BindView(R.id.psw2)
    EditText psw2;
    @BindView(R.id.truename)
    EditText truename;
    @BindView(R.id.channel_gridview)
    MyGridView gridView;
    private ConcernChannelsAdapter adapter;
    private TextView tv;
    private Bundle mBundle;
    /**
     * The map is static, so every instance shares it and it is never cleared here. Keys are
     * channel ids looked up in GUANZHU_PINDAOMAP and values are the channel labels.
     */
    public static Map<String, String> select_pd_arr = new HashMap<String, String>();
    private String RegisterType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);

        _init();


    }

    private void _init() {
        mBundle = getIntent().getExtras();
        // Only a non-null "type" switches to third-party binding. When there are no extras,
        // mBundle becomes an empty bundle, so the unionid, openid and third_login_username values
        // sent later are null.
        if (mBundle != null && mBundle.getString("type") != null) {
            if (mBundle.getString("type").equals("2")) {
                regist.setText(getResources().getString(R.string.qq_bind_regist));
                RegisterType = "4";
            } else {
                RegisterType = "3";
                regist.setText(getResources().getString(R.string.wx_bind_regist));
            }
        } else {
            mBundle = new Bundle();
            RegisterType = "0";
        }
        adapter = new ConcernChannelsAdapter(this, Config.GUANZHU_PINDAO_ARRAY);
        gridView.setAdapter(adapter);
        // 启用gridview监听事件
        _initGridViewOnclick();
    }

    /**
     * gridview点击事件
     */
    private void _initGridViewOnclick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv = (TextView) view.findViewById(R.id.market_gv_tv);
                int redColor = Color.parseColor("#65B0E9");
                int grayColor = Color.parseColor("#ececec");
                // Tag 0 means the tile is unselected and 1 means selected. A fourth pick while
                // three are held only shows a toast, and the background is redrawn in gray.
                if (view.getTag().equals(0)) {
                    if (select_pd_arr.size() < 3) {
                        select_pd_arr.put(Config.GUANZHU_PINDAOMAP.get(tv.getText().toString()), tv.getText().toString());
                        view.setTag(1);
                        // A selected tile is filled with the same blue as its stroke, with white
                        // text. A deselected tile goes back to light gray with black text.
                        grayColor = Color.parseColor("#65B0E9");
                        tv.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        ToastUtil.showMsg_By_String(RegistActivity.this, "关注频道最多不能超过3个！", 0);
                    }
                } else if (view.getTag().equals(1)) {
                    grayColor = Color.parseColor("#ececec");
                    view.setTag(0);
                    select_pd_arr.remove(Config.GUANZHU_PINDAOMAP.get(tv.getText()
                            .toString()));
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));

                }
                // The background is rebuilt on every tap, with the fill for the current state, a
                // corner radius of 30 and a 3-pixel blue stroke.
                GradientDrawable marketDrawable = new GradientDrawable();
                marketDrawable.setColor(grayColor);
                marketDrawable.setCornerRadius(30);
                marketDrawable.setStroke(3, redColor);
                tv.setBackgroundDrawable(marketDrawable);
            }
        });
    }

    // 注册用户
    @OnClick(R.id.regist)
    public void onClick() {
        // Joins the selected ids with commas, so keys k1 and k2 give "k1,k2" and no selection
        // gives "". The order follows HashMap iteration, not the order of the taps.
        String GontentIDS = "";
        for (String key : select_pd_arr.keySet()) {
            if (!GontentIDS.equals("")) {
                GontentIDS += "," + key;
            } else {
                GontentIDS = key;
            }
        }
        // Both trimmed passwords must be non-empty and equal, and an empty password also gets the
        // mismatch toast. The untrimmed first password is what gets sent.
        if (psw.getText().toString().trim().length() > 0 && psw.getText().toString().trim().equals(psw2.getText().toString().trim())) {
            // 后台线程请求，主线程回调
            netSubscription = NetWork.getLoginApi(this)
                    .doRegister(paramFactory.createRegister(phone.getText().toString(), psw.getText().toString(), truename.getText().toString(), RegisterType, mBundle.getString("unionid"), mBundle.getString("openid"), mBundle.getString("third_login_username"), GontentIDS))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            loading.show(getResources().getString(R.string.loading));
                        }
                    })
                    .filter(new Func1() {
                        @Override
                        public Boolean call(Object object) {
                            UserResult result = (UserResult) object;
                            return parseRegisterResult(result);
                        }

                        public Boolean parseRegisterResult(UserResult result) {
                            Boolean bo = false;
                            if (result.getSuccess() == 1) {
                                bo = true;
                            } else {
                                bo = false;
                            }
                            try {
                                msg = CommonTools.decode2String(result
                                        .getMessage());
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            return bo;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object result) {
                            UserResult getobject = (UserResult) result;
                            goToLogin(getobject);
                        }

                        public void goToLogin(UserResult getobject) {
                            Intent datas = new Intent(RegistActivity.this, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1001");
                            bundle.putString("userName", phone.getText().toString());
                            bundle.putString("psw", psw.getText().toString());
                            datas.putExtras(bundle);
                            startActivity(datas);
                            finish();
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            // A network error only prints the stack trace and hides the loader. No
                            // toast is shown.
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            throwable.printStackTrace();
                            loading.cancel();
                        }
                    }, new rx.functions.Action0() {
                        // The completion runs after both success and rejection, showing the
                        // decoded server message and hiding the loader.
                        @Override
                        public void call() {
                            ToastUtil.showMsg_By_String(RegistActivity.this, msg, 0);
                            loading.cancel();
                        }
                    });
            // Tracks the subscription through the inherited addSubscription helper.
            addSubscription(netSubscription);
        } else {
            ToastUtil.showMsg_By_String(this, "两次输入的密码不一样", 0);
        }

    }
}
