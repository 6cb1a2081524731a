/*
 * Screen for unbinding a phone number: the user enters a phone number, password and verification
 * code, and two buttons either request a code or submit the unbind. onClick checks the fields in a
 * fixed order and shows a hint for the first empty one, and calls out only when all fields needed
 * for that action are filled. jieBang sends the number, the code and an MD5 hash of the password
 * on an IO thread, handles the reply on the main thread, and closes the screen on success. Views
 * are injected by ButterKnife in onCreate, so onClick relies on bind having run.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.NetWorkTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import com.baidu.wallet.core.utils.Md5Utils;

import rx.Subscriber;

public class HelPunBundLingActivity extends BaseActivity {
    private static final  long TIME=1000;
    @BindView(R.id.btn_huoquyzm)
    TextView btn_huoquyzm;
    @BindView(R.id.btn_jiebang)
    TextView btn_jiebang;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.psw)
    EditText et_psw;
    @BindView(R.id.et_yzm)
    EditText et_yzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks up views in the inflated
        // content.
        setContentView(R.layout.zizhujiebang);//解绑界面
        ButterKnife.bind(this);


    }




    /**
     * Both buttons reach this method through the binding's debounced listener.
     */
    @OnClick({R.id.btn_huoquyzm, R.id.btn_jiebang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_huoquyzm://获取验证码
                // The phone number is checked before the password, and requesting a code needs
                // both but not the code field. For example, with the phone filled and the password
                // empty, only the password hint shows.
                if (number.getText().toString().equals("")){
                    ToastUtil.showMsg_By_String(this,getResources().getString(R.string.hint_shoujihao),Toast.LENGTH_SHORT);
                }else if (et_psw.getText().toString().equals("")){
                    ToastUtil.showMsg_By_String(this,getResources().getString(R.string.hint_inputmima),Toast.LENGTH_SHORT);
                }else if (!number.getText().toString().equals("")&&!et_psw.getText().toString().equals("")) {
                    getYZM(number.getText().toString(),btn_huoquyzm);
                }

                break;

            case R.id.btn_jiebang://解绑
                // Unbinding checks the phone, then the password, then the code, and stops at the
                // first empty one.
                if (number.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.hint_shoujihao),Toast.LENGTH_SHORT).show();
                }else if (et_psw.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.hint_inputmima),Toast.LENGTH_SHORT).show();
                }else if (et_yzm.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.info_inputcheckcode),Toast.LENGTH_SHORT).show();
                }else {
                    // The password is sent only as its MD5 hash; the number and the code are sent
                    // as typed.
                    jieBang(number.getText().toString(), et_yzm.getText().toString(), Md5Utils.toMD5(et_psw.getText().toString()));
                }


                break;
        }
    }

    private void jieBang(String number, String yanZhengma, String pwd) {
        // The resulting subscription is stored in netSubscription, replacing any value held there
        // before.
        netSubscription = NetWork.getYangZhngMaApi(this)
                .jieBang(paramFactory.creaJieBang(number, yanZhengma, pwd))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults baseResults) {
                        // Success is judged by an exact match on the server's message text, not by
                        // a status field. Any other message is shown and the screen stays open.
                        if (baseResults.getMessage().equals("解绑成功！")) {
                            Toast.makeText(HelPunBundLingActivity.this, baseResults.getMessage(), Toast.LENGTH_SHORT).show();
                            HelPunBundLingActivity.this.finish();
                        } else {
                            Toast.makeText(HelPunBundLingActivity.this, baseResults.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        Log.e("TAG","成功");

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures go to the shared handler together with the root view,
                        // and the screen stays open.
                        NetWorkTools.NetException(HelPunBundLingActivity.this, e, getWindow().getDecorView());

                    }
                });


    }

}
