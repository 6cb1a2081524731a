/*
 * Hosts a customization screen that shows either the market-quote fragment or the information
 * fragment, chosen by the string extra under TYPE, and sets the matching title.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.NewHangQingFragment;
import cn.bravidor.handinfo.fragment.NewInformationFragment;

public class QuDingZhiInfoAndMakertActivity extends BaseActivity {

    public  static final String TYPE="type";
    public static final String TYPE_MARKEY="1";
    public static final String TYPE_INFO="2";

    private Intent intent;
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qudinzhi_info_and_makert);
        ButterKnife.bind(QuDingZhiInfoAndMakertActivity.this);
        init();
    }

    private void init() {
        String title = null;
        tv_title=(TextView)findViewById(R.id.titleName);
        intent=getIntent();
        fragmentManager=getSupportFragmentManager();
        Bundle bundle=new Bundle();
        Fragment fragment = null;
        // The TYPE extra must be present and equal to TYPE_MARKEY or TYPE_INFO. The first gives
        // NewHangQingFragment with marketType 1 and the title 行情定制 (market customization). The
        // second gives NewInformationFragment with adaptertype 2 and the title 资讯定制 (information
        // customization).
        if(intent.getStringExtra(TYPE).equals(TYPE_MARKEY)){
            bundle.putInt("marketType",1);
            fragment=new NewHangQingFragment();
            title="行情定制";

        }else if(intent.getStringExtra(TYPE).equals(TYPE_INFO)){
            title="资讯定制";
            bundle.putInt("adaptertype",2);
            fragment=new NewInformationFragment();
        }
        tv_title.setText(title);
        fragment.setArguments(bundle);
        // replace puts the fragment into qudinzhi_info_market, removing any fragment already shown
        // there.
        fragmentManager.beginTransaction().replace(R.id.qudinzhi_info_market,fragment).commit();
    }

}
