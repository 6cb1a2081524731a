/*
 * Searches SMS packages and lists the results page by page in a pull-to-refresh list. A search
 * runs from the text typed in the search box, or runs at once when the activity is opened with
 * searchType 7 and var, city and fact extras. Each request goes through
 * MessagePresenterImp.getMessagePackage with the current type, text, filters, page and mode. The
 * presenter answers through showMessagePackage, or otherwise through showMsg, and both adjust
 * currentPage and the list's loading state. Subscribing may pass through LoginActivity, whose
 * result then resubmits the subscription.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.AdapterMessagePackage;
import cn.bravidor.handinfo.base.contact.SmsSearchContact;
import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.fragment.presenter.MessagePresenterImp;
import cn.bravidor.handinfo.view.MyRecycleView;
import cn.bravidor.handinfo.view.RecyclerViewDividerItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class SmsSearchActivity extends BaseActivity implements SmsSearchContact.View{

    public static final String BUNDLE_SEARCH_TYPE = "searchType";
    public static final String BUNDLE_VAR = "var";
    public static final String BUNDLE_CITY = "city";
    public static final String BUNDLE_FACT = "fact";
    public static final int TYPE_SEARCH = 1;
    /**
     * Only this type triggers a query on open; typing a new search switches back to TYPE_SEARCH.
     */
    public static final int TYPE_ADVANCE_SEARCH = 7;
    @BindView(R.id.recyclerView)
    MyRecycleView mRecyclerView;
    @BindView(R.id.returntop)
    ImageButton returntop;
    @BindView(R.id.et_message_search)
    EditText etMessageSearch;
    private static final String TAG = "SmsSearchActivity";
    private MessagePresenterImp messagePresenter;
    private AdapterMessagePackage mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number sent with each request, starting at 1; page 1 replaces the list and later pages
     * append to it.
     */
    private int currentPage = 1;
    /**
     * True only between onLoadMore and its reply, so showMsg knows whether a page was advanced and
     * must be stepped back.
     */
    private boolean loadingMore = false;
    private Bundle data;
    private int currentSearchType;
    /**
     * Advanced filters stay empty for a plain search, but once loaded they are still sent with
     * later typed searches.
     */
    private String vars="";
    private String citys="";
    private String facts="";
    /**
     * Read from the "sms_mode" extra, default 0, and passed to both the adapter and every request.
     */
    private int sms_mode=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search_layout);
        ButterKnife.bind(this);
        _init();
    }

    private void _init() {
        messagePresenter = new MessagePresenterImp();
        messagePresenter.attachView(this);
        data = getIntent().getExtras();
        // Without extras both values fall back to defaults; type 7 can only come from extras, so
        // _initData never reads a null bundle.
        sms_mode = data!=null? data.getInt("sms_mode"):0;
        currentSearchType = data!=null? data.getInt(BUNDLE_SEARCH_TYPE,TYPE_SEARCH):TYPE_SEARCH;
        _initView();
        _initData();
    }
    private void _initView() {
        _initRecycleView();
        etMessageSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Action 1 is ACTION_UP, so releasing any key starts a search, as does any Enter
                // or Search key event, and the event is then consumed.
                if (1 == event.getAction() || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    closeSoftKeybord();
                    // A new search restarts at page 1 in plain mode, ending any advanced search.
                    currentPage = 1;
                    currentSearchType = TYPE_SEARCH;
                    getSmsData();
                    return true;
                }
                return false;
            }
        });
    }
    //初始化RecycleView
    private void _initRecycleView() {
        mAdapter = new AdapterMessagePackage(this, messagePresenter);
        mAdapter.setSms_mode(sms_mode);
        mAdapter.IsTypeTitle(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDividerItemDecoration(this, 0));
        mRecyclerView.setReturnTopView(returntop);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Load-more starts off; dataComplete turns it on only after a reply of exactly 30 items.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                currentPage = 1;
                getSmsData();
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. An empty reply steps it back in
                // dataComplete, and a failed one in showMsg.
                currentPage++;
                loadingMore = true;
                getSmsData();
            }
        });
    }
    private void _initData() {
        // A plain search waits for input, while an advanced search queries as soon as the screen
        // opens.
        if(currentSearchType== SmsSearchActivity.TYPE_ADVANCE_SEARCH) {
            vars = data.getString("var","");
            citys = data.getString("city","");
            facts = data.getString("fact","");
            getSmsData();
        }
    }
    @Override
    public void showMsg(String msg) {
        // Reverts the page that onLoadMore advanced, so a retry asks for the same page again.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore = false;
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }
    //获取短信网数据
    private void getSmsData(){
        // The box text is read at request time, so a load-more uses whatever the box holds now,
        // even if it was edited after the search.
        messagePresenter.getMessagePackage(currentSearchType, etMessageSearch.getText().toString(),vars,citys,facts,currentPage,sms_mode);
    }
    @Override
    public void showMessagePackage(int type,List<SMSPackageResults.SmsListsBean> sms) {
        loadingMore = false;
        // A non-empty page 1 replaces the list and later pages append to it; an empty page 1
        // clears the list, and an empty later page leaves it unchanged.
        if (sms.size() > 0) {
            if (currentPage == 1) {
                mAdapter.setData(type,sms);
            } else {
                mAdapter.setMoreData(sms);
            }
        }else if(sms.size()==0&&currentPage==1){
            mAdapter.setData(type,sms);
        }
        dataComplete(sms);
    }
    //页面加载时的操作
    private void dataComplete(List<SMSPackageResults.SmsListsBean> list) {
        //更新之后加载条复位和没有更多条目
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // A reply of 30 items enables load-more, 16 to 29 marks no more, and 1 to 14 disables
        // load-more. An empty reply also steps the page back, so an empty page 3 sets currentPage
        // to 2. A reply of exactly 15 matches no branch and leaves the state as it was.
        if (list.size() < 30 && list.size() > 15) {
            mRecyclerView.setNoMore(true);
        } else if (list.size() < 15 && list.size() > 0) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else if (list.size() == 0) {
            if (currentPage != 1) {
                currentPage--;
            }
            mRecyclerView.setLoadingMoreEnabled(false);
        }else if (list.size() == 30) {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }
    @Override
    public void showHasSubscribe() {
        mAdapter.setSubscribed();
    }
    @Override
    public void validateLogin(int type,Bundle b) {
        // Sends the caller's bundle to LoginActivity with the caller's type as the request code;
        // onActivityResult handles the reply.
        Intent i = new Intent();
        i.setClass(this,LoginActivity.class);
        i.putExtras(b);
        startActivityForResult(i,type);
    }
    @Override
    public void showAdView(AdResults adv) {

    }
    //关闭键盘
    private void closeSoftKeybord(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etMessageSearch.getWindowToken(),0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled; for request 1013 the returned smstype and smsId resubmit
        // the subscription.
        if(resultCode==1){
            Bundle b = data.getExtras();
            switch (requestCode){
                case 1013:
                    messagePresenter.setSMSSubscribe(b.getInt("smstype"),b.getString("smsId"));
                    break;
            }
        }
    }
}
