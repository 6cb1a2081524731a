/*
 * Shows ten price-index pages as scrollable tabs over a ViewPager. getFragments builds one
 * HtmlFragment per title, each with a URL whose IndexCode is the tab index plus one, plus a GUID
 * parameter when App.GUID is set. init then wires these fragments and the titles into the pager
 * adapter and tab layout.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.SimpleFragmentPagerAdapter;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.fragment.HtmlFragment;

public class JiaGeZhiShuActivity extends BaseActivity {
    private static final String TAG = "JiaGeZhiShuActivity";

    /**
     * Order fixes the IndexCode: the first title maps to 1 and the tenth to 10.
     */
    private static final String[] datas = {"钢材", "铁矿石", "钢坯", "煤炭", "焦炭", "废钢", "铁合金", "有色金属", "水泥", "全球钢材"};

    private Bundle data;
    private SimpleFragmentPagerAdapter fpAdapter;

    @BindView(R.id.tab_menu_layout)
    protected TabLayout tabMenuLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiagezhishu);
        ButterKnife.bind(this);

        init(datas, 1);
    }


    /**
     * getFragments is sized by datas, not by titles, so callers must pass titles of the same
     * length for tabs and pages to line up.
     */
    protected void init(String[] titles, int flag) {
        fpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, titles, getFragments());
        fpAdapter.setFlag(flag);
        viewpager.setAdapter(fpAdapter);
        tabMenuLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabMenuLayout.setVisibility(View.VISIBLE);
        tabMenuLayout.setupWithViewPager(viewpager);
        tabMenuLayout.setTabsFromPagerAdapter(fpAdapter);

    }

    private Fragment[] getFragments() {
        Fragment[] fragments = new Fragment[datas.length];
        for (int i = 0; i < datas.length; i++) {
            // Each fragment gets its own Bundle. The field only holds the one being built.
            data = new Bundle();
            String url = ProjectConfig.BASEURL + "index.php?mod=shpi&SignCS=" + App.SIGNCS + "&action=GetShpiHtml&IndexCode="+(i+1);
            // Without a GUID the parameter is left off entirely.
            if (App.GUID != null)
                url = url + "&GUID=" + App.GUID;
            data.putInt("htmlType", 2);//是否加载特定类型的页面
            data.putString("url", url);
            Fragment fragment = new HtmlFragment();
            fragment.setArguments(data);
            fragments[i] = fragment;
        }
        return fragments;
    }


}
