/*
 * Shows a four-column grid of selectable tags for varieties, cities and factories loaded from the
 * server, and on confirm passes the chosen ones on to SmsSearchActivity. _init reads sms_mode,
 * starts the request and sets up the grid. When a response arrives, setTagData flattens it into
 * tagBeanList with header rows, and both the span lookup and the adapter read that list.
 * getAdvanceSmsData then reads the adapter's selections by type and builds the intent extras.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.activity.TagAdapter;
import cn.bravidor.handinfo.bean.TagResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;

import com.google.gson.Gson;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class SmsAdvancedSearchActivity extends BaseActivity {

    private final static String TAG = "SmsAdvancedSearchActivi";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.info)
    TextView info;
    private GridLayoutManager layoutManage;
    /**
     * Flat list shown by the grid; it is null until the first successful response, and each
     * setTagData call replaces it as a whole.
     */
    private List<TagResults.TagBean> tagBeanList;
    private TagAdapter tagAdapter;
    /**
     * Mode taken from the launching intent's extras and forwarded unchanged to SmsSearchActivity.
     */
    private int sms_mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_advance_search_layout);
        ButterKnife.bind(this);
        try {
            _init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void _init() throws JSONException {
        // getExtras() must be non-null here; if the sms_mode key is missing, Bundle.getInt gives
        // 0.
        sms_mode =getIntent().getExtras().getInt("sms_mode");
        // Requests the whole tag set with area id "0".
        getSmsVarsFactsCities("0");
        layoutManage = new GridLayoutManager(this, 4);
        tagAdapter = new TagAdapter(this);
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setAdapter(tagAdapter);
        // Rows whose id is a header marker (-1, -2, -3) or the area marker 0 span all four
        // columns, and every other row takes one cell, so four ordinary tags share a row. For
        // example, a city header with id "-2" returns 4 and a sub-city with a server id returns 1.
        layoutManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //在这里，如果发现这个元素是我们自己设置的标题头，那么就占4格，不然就占1个
                TagResults.TagBean bean = tagBeanList.get(position);
                if (bean.getId().equals("-3") || bean.getId().equals("-1") || bean.getId().equals("-2") || bean.getId().equals("0")) {
                    return layoutManage.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    public void showChoosePingZhong(String name) {
        info.setText(name);
    }

    //获取所有品种/city/钢厂
    private void getSmsVarsFactsCities(final String areaId) throws JSONException {
        netlib.rx.http.listener.ApiSubscriber<TagResults> listener = new netlib.rx.http.listener.ApiSubscriber<TagResults>() {

            @Override
            public void onNext(TagResults msg) {
                // Only a response with success 1 rebuilds the list; any other value leaves the
                // grid as it was.
                if (msg.getSuccess() == 1) {
                    setTagData(msg);
                    Log.e(TAG, "onNext: sss");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // Builds the Retrofit call from ParamFactory with the captured areaId; the executor runs
        // it against BASEURL and hands the result to listener.
        netlib.rx.http.api.ApiRequest request = new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit
                        .create(IndexApi.class)
                        .getSmsVarsFactsCities(ParamFactory.createFratory().createSmsVarsFactsCities(areaId));

            }
        };
        request.setBaseUrl(ProjectConfig.BASEURL);
        new netlib.rx.http.ApiExecutor(listener, this).execute(request);
    }

    /**
     * Entries are added in this order: varieties header (id -1), varieties with type -1, cities
     * header (-2), then for each area an area row (id 0, isMain 1) followed by its sub-cities
     * (isMain 0), then the factories header (-3) and factories laid out the same way with type -3.
     * For example, 2 varieties, one area with 3 sub-cities and no factories give 1+2+1+1+3+1 = 9
     * entries.
     */
    private void setTagData(TagResults msg) {
        tagBeanList = new ArrayList<>();

        TagResults.TagBean varBean = new TagResults.TagBean();
        varBean.setId("-1");
        varBean.setName(getResources().getString(R.string.text_sms_advance_choonse_pinzhong));
        tagBeanList.add(varBean);

        //vars
        for (int i = 0; i < msg.getVars().size(); i++) {
            TagResults.VarsBean varsBean = msg.getVars().get(i);

            TagResults.TagBean bean = new TagResults.TagBean();
            bean.setType(-1);
            bean.setId(varsBean.getId());
            bean.setName(varsBean.getName());
            bean.setIsMain(varsBean.getIsMain());
            tagBeanList.add(bean);
        }

        //cities
        TagResults.TagBean cityBean = new TagResults.TagBean();
        cityBean.setId("-2");
        cityBean.setName(getResources().getString(R.string.text_sms_advance_choonse_city));
        tagBeanList.add(cityBean);

        for (int i = 0; i < msg.getCities().size(); i++) {
            TagResults.CitiesBean citiesBean = msg.getCities().get(i);
            //城市
            TagResults.TagBean tagArea = new TagResults.TagBean();
            // Area rows reuse id "0", which is not a server id, so that the span lookup stretches
            // them across the whole row.
            tagArea.setId("0");
            tagArea.setName(citiesBean.getArea());
            tagArea.setType(-2);
            tagArea.setIsMain(1);
            tagBeanList.add(tagArea);

            //城市下面的地级市
            for (int j = 0; j < citiesBean.getList().size(); j++) {
                TagResults.CitiesBean.ListBean listBean = citiesBean.getList().get(j);


                TagResults.TagBean tagBean = new TagResults.TagBean();
                tagBean.setName(listBean.getName());
                tagBean.setId(listBean.getId());
                tagBean.setType(-2);
                tagBean.setIsMain(0);
                tagBeanList.add(tagBean);
            }
        }
        //facts
        TagResults.TagBean factBean = new TagResults.TagBean();
        factBean.setId("-3");
        factBean.setName(getResources().getString(R.string.text_sms_advance_choonse_fcat));
        tagBeanList.add(factBean);

        for (int i = 0; i < msg.getFacts().size(); i++) {
            TagResults.FactsBean factsBean = msg.getFacts().get(i);

            TagResults.TagBean tagArea = new TagResults.TagBean();
            tagArea.setType(-3);
            tagArea.setName(factsBean.getArea());
            tagArea.setIsMain(1);
            tagArea.setId("0");
            tagBeanList.add(tagArea);
            for (int j = 0; j < factsBean.getList().size(); j++) {

                TagResults.FactsBean.ListBeanX listBeanX = factsBean.getList().get(j);

                TagResults.TagBean tagBean = new TagResults.TagBean();
                tagBean.setName(listBeanX.getName());
                tagBean.setId(listBeanX.getId());
                tagBean.setType(-3);
                tagBean.setIsMain(0);
                tagBeanList.add(tagBean);


            }
        }
        // The list is handed to the adapter only once it is complete.
        tagAdapter.setData(tagBeanList);

    }

    @OnClick(R.id.info_sure)
    public void getAdvanceSmsData(View view) {
/*
* 品种 城市 钢厂选择的数据
* searchType 钢厂，城市，品种 都是7
* */

        Gson gson = new Gson();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        try {
                // Type -1 maps to the key var, -3 to fact and -2 to city. Only the first selected
                // bean of each type is sent, serialized by Gson and wrapped in a one-element JSON
                // array string, and a type with nothing selected adds no key.
                if (!tagAdapter.getSelectList(-1).isEmpty()) {
                    JSONArray resultArray = new JSONArray();
                    JSONObject objectVar = new JSONObject(gson.toJson(tagAdapter.getSelectList(-1).get(0)));
                    resultArray.put(objectVar);
                    bundle.putString("var", resultArray.toString());
                }
                if (!tagAdapter.getSelectList(-3).isEmpty()) {
                    JSONArray resultArray = new JSONArray();
                    JSONObject objectVar = new JSONObject(gson.toJson(tagAdapter.getSelectList(-3).get(0)));
                    resultArray.put(objectVar);
                    bundle.putString("fact", resultArray.toString());
                }
                if (!tagAdapter.getSelectList(-2).isEmpty()) {
                    JSONArray resultArray = new JSONArray();
                    JSONObject objectVar = new JSONObject(gson.toJson(tagAdapter.getSelectList(-2).get(0)));
                    resultArray.put(objectVar);
                    bundle.putString("city", resultArray.toString());
                }

                // searchType is always 7 for this screen.
                bundle.putInt("searchType", 7);
                bundle.putInt("sms_mode",sms_mode);
                intent.putExtras(bundle);
                intent.setClass(this, SmsSearchActivity.class);
                startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //测试数据有多行不同的类型
    private void test() {
        // Builds 100 rows: headers with ids -1, -2 and -3 at indexes 0, 30 and 60, varieties at
        // 1–29, cities at 31–59 and factories at 61–99, each of them with its index as id.
        for (int i = 0; i < 100; i++) {
            TagResults.TagBean bean = new TagResults.TagBean();
            if (i == 0) {
                bean.setId("-1");
                bean.setName("我是大标题");
            } else if (i == 30) {
                bean.setId("-2");
                bean.setName("我是大标题2");
            } else if (i == 60) {
                bean.setId("-3");
                bean.setName("我是大标题3");
            } else {
                if (i < 30) {
                    bean.setType(-1);
                    bean.setName("品种" + i);
                } else if (i < 60 && i >= 30) {
                    bean.setType(-2);
                    bean.setName("城市" + i);
                } else {
                    bean.setType(-3);
                    bean.setName("钢厂" + i);
                }
                bean.setId(i + "");
            }
            tagBeanList.add(bean);
        }
    }
}
