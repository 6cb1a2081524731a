/*
 * Computes a steel product's theoretical weight (llzl) and, from an entered weighed weight, a
 * percentage difference against it. The top spinner picks one of twelve variety codes, and show()
 * re-labels and re-shows the rows and clears every input. For table-based varieties, show() also
 * fills cascading detail spinners from Lzhs_Config maps; the last spinner's selection parses a
 * leaf value into Mi_ZhongObj. The button calls panDuan, which validates the inputs for
 * current_varieties and computes llzl, either as Mi_ZhongObj × length × count or from a fixed
 * formula. It shows llzl rounded to three decimals and then calls fuCha for the percentage.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.config.Lzhs_Config;
import cn.bravidor.handinfo.view.AdsView;

import java.math.BigDecimal;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every variety method reuses the same four detail spinners and the shared arr_adapter field and
 * installs new listeners on them, so only the listeners from the latest show() call are in effect.
 */
public class LiZhongHuanSuanActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields during onCreate; panDuan reads et1 to et4 by position, so
     * what each input means depends on the current variety.
     */
    @BindView(R.id.lzhs_et1)
    EditText lzhs_et1;
    @BindView(R.id.lzhs_et2)
    EditText lzhs_et2;
    @BindView(R.id.lzhs_et3)
    EditText lzhs_et3;
    @BindView(R.id.lzhs_et4)
    EditText lzhs_et4;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.spinner3)
    Spinner spinner3;
    @BindView(R.id.spinner4)
    Spinner spinner4;
    @BindView(R.id.jisuan)
    Button jisuan;
    /**
     * Shows llzl with exactly three decimals; fuCha checks that it is non-empty before computing
     * the percentage.
     */
    @BindView(R.id.llzl_tv)
    TextView llzl_tv;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipe_refresh_widget;
    /**
     * Editable field for the weighed weight, which fuCha divides by llzl.
     */
    @BindView(R.id.gbzl_tv)
    EditText gbzl_tv;
    /**
     * Receives the percentage from fuCha, formatted with two decimals.
     */
    @BindView(R.id.jsfc_tv)
    TextView jsfc_tv;

    /**
     * Captions rewritten by each variety method: tv1 to tv4 label the selector rows in spinner
     * order, and tv5 to tv8 label the number inputs in the order panDuan reads et1 to et4.
     */
    @BindView(R.id.lzhs_tv1)
    TextView lzhs_tv1;
    @BindView(R.id.lzhs_tv2)
    TextView lzhs_tv2;
    @BindView(R.id.lzhs_tv3)
    TextView lzhs_tv3;
    @BindView(R.id.lzhs_tv4)
    TextView lzhs_tv4;
    @BindView(R.id.lzhs_tv5)
    TextView lzhs_tv5;
    @BindView(R.id.lzhs_tv6)
    TextView lzhs_tv6;
    @BindView(R.id.lzhs_tv7)
    TextView lzhs_tv7;
    @BindView(R.id.lzhs_tv8)
    TextView lzhs_tv8;

    /**
     * Row containers that the variety methods switch between VISIBLE and GONE, so only the rows
     * the current variety uses are shown.
     */
    @BindView(R.id.lzhs_layout1)
    LinearLayout lzhs_layout1;
    @BindView(R.id.lzhs_layout2)
    LinearLayout lzhs_layout2;
    @BindView(R.id.lzhs_layout3)
    LinearLayout lzhs_layout3;
    @BindView(R.id.lzhs_layout4)
    LinearLayout lzhs_layout4;
    @BindView(R.id.lzhs_layout5)
    LinearLayout lzhs_layout5;
    @BindView(R.id.lzhs_layout6)
    LinearLayout lzhs_layout6;
    @BindView(R.id.lzhs_layout7)
    LinearLayout lzhs_layout7;
    @BindView(R.id.lzhs_layout8)
    LinearLayout lzhs_layout8;

    /**
     * Banner loaded once in init and again on each pull-to-refresh.
     */
    @BindView(R.id.convenientBanner)
    AdsView ads;

    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * One adapter field, reassigned whenever any spinner gets new items; each spinner keeps the
     * adapter it was given, so reassigning this field does not change spinners already set.
     */
    private ArrayAdapter<String> arr_adapter;
    /**
     * Variety names in the order getMapData read them from varieties; positions in the top spinner
     * index this list.
     */
    List<String> pz_datas;
    /**
     * Maps the codes 1 to 12, which show and panDuan switch on, to the names listed in the top
     * spinner. Names must stay unique, because a selection is mapped back to its code by comparing
     * names.
     */
    private Map<Integer, String> varieties;
    /**
     * Stays 0 until the top spinner reports a selection; while it is 0, panDuan matches no case
     * and the button does nothing.
     */
    private int current_varieties;//当前选中品种
    /**
     * Parsed from the leaf value of the last detail spinner's selection. It starts at 0.0 and is
     * not reset on a variety change, so it keeps the old value until the new cascade reaches its
     * last spinner.
     */
    private double Mi_ZhongObj;//选择对象的密重

    List<String> GangGui_datas;//规格列表
    List<String> LWGlist;//罗纹钢
    List<String> BK_list;//边宽列表
    List<String> BH_list;//边宽对应边厚
    private HashMap<String, String> DBJGMap_BH_item;//所选边宽下的边厚与密重
    /**
     * Sorted first-level keys of BDBJGMap, shown in spinner1 for variety 4.
     */
    private List<String> CB_list;
    private List<String> DB_list;
    /**
     * Inner map of BDBJGMap for the chosen spinner1 key; its keys fill spinner2.
     */
    private Map<String, Map> db_Map;
    private List<String> BH_list2;//短边对应边厚
    /**
     * Keys of HWB_Map for variety 12, in Chinese-collator order.
     */
    List<String> hwb_datas;
    /**
     * Keys of GZG_Map for variety 6, in Chinese-collator order.
     */
    private List<String> gzg_datas;
    /**
     * Sorted keys of map_width, shown in spinner2 for variety 7.
     */
    private List<String> width_list;
    /**
     * Keys of map_fbh shown in spinner3 for variety 7; they are not sorted, so they keep the map's
     * iteration order.
     */
    private List<String> fbh_list;
    /**
     * Keys of map_yyh shown in spinner4 for variety 7, also unsorted.
     */
    private List<String> yyh_list;
    /**
     * HXG_Map entry for the chosen spinner1 key; spinner2's listener looks its selection up here.
     */
    Map<String, Map> map_width;
    /**
     * Sorted first-level keys of HXG_Map, shown in spinner1 for variety 7.
     */
    private List<String> heigth_list;
    /**
     * Entry of map_width for the chosen spinner2 key; spinner3's listener looks its selection up
     * here.
     */
    Map<String, Map> map_fbh;
    /**
     * Leaf map for variety 7; the value under the chosen spinner4 key is parsed into Mi_ZhongObj.
     */
    Map<String, String> map_yyh;
    /**
     * Leaf map for variety 4, chosen by spinner2; the value under the chosen spinner3 key is
     * parsed into Mi_ZhongObj.
     */
    Map<String, String> BH_MZ_Map;
    /**
     * Spinner1 key last chosen for variety 4; spinner2's listener tests it for the nested-map
     * special case.
     */
    private String curr_cb;
    /**
     * Keys of CG_Map for variety 5, ordered by paixu2.
     */
    List<String> cg_data;

    /**
     * Kept unrounded: fuCha divides by this value, not by the three-decimal text shown in llzl_tv.
     */
    double llzl;//理论重量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must come before init, because
        // init uses the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lizhonghuansuan);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Pull-to-refresh only reloads the banner: the refresh indicator is stopped at once and no
        // calculator state changes.
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_widget.setRefreshing(false);
                ads.getAdPic("1","9");
            }
        });
        ads.getAdPic("1", "9");
        varieties = new HashMap<>();
        varieties.put(1, "圆钢");
        varieties.put(2, "螺纹钢");
        varieties.put(3, "等边角钢");
        varieties.put(4, "不等边角钢");
        varieties.put(5, "槽钢");
        varieties.put(6, "工字钢");
        varieties.put(7, "H型钢");
        varieties.put(8, "钢轨");
        varieties.put(9, "无缝钢管");
        varieties.put(10, "焊管");
        varieties.put(11, "钢板");
        varieties.put(12, "花纹板");
        // Numeric keyboards with a decimal flag limit entry to digits and a decimal point, which
        // is why panDuan checks only for empty text, a lone "." and the exact text "0".
        lzhs_et1.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        lzhs_et2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        lzhs_et3.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        lzhs_et4.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        gbzl_tv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // initSpinner must run after varieties is filled, because it builds the top spinner's
        // items from that map.
        initSpinner();
        initClick();
    }

    private void initSpinner() {
        pz_datas = new ArrayList<>();
        // The list comes from the map's values, so its order is the map's iteration order, not the
        // numeric codes.
        pz_datas = getMapData(varieties, "value");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pz_datas);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        spinner.setSelection(0);
        arr_adapter.notifyDataSetChanged();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen name back to its code by scanning every entry; with unique names
                // exactly one entry matches.
                for (Map.Entry<Integer, String> entry : varieties.entrySet()) {
                    if (entry.getValue().equals(pz_datas.get(position))) {
                        current_varieties = entry.getKey();
                    }
                }
                // Runs for every reported selection, including the first one, so the screen is
                // reconfigured and all inputs are cleared each time.
                show(current_varieties);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Dispatches on the variety code; codes outside 1 to 12 do nothing. Each target sets
     * visibility and labels and clears the inputs; the table-based ones also install fresh spinner
     * items and listeners.
     */
    private void show(int current_varieties) {
        switch (current_varieties) {
            case 1:
                yuanGang();
                break;
            case 2:
                luoWenGang();
                break;
            case 3:
                dengBianJiaoGang();
                break;
            case 4:
                buDengBianJiaoGang();
                break;
            case 5:
                caoGang();
                break;
            case 6:
                gongZiGang();
                break;
            case 7:
                H_XingGang();
                break;
            case 8:
                gangGui();
                break;
            case 9:
                wuFengGangGuan();
                break;
            case 10:
                hanGuan();
                break;
            case 11:
                gangBan();
                break;
            case 12:
                huaWenBan();
                break;
        }
    }


    private void initClick() {
        jisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panDuan();
            }
        });
    }

    /**
     * Stops at the first failing check with a toast and computes nothing. Otherwise it writes
     * llzl, shows it rounded, and then calls fuCha. Checks compare raw text only, so empty text, a
     * lone "." and the exact text "0" are the cases caught.
     */
    private void panDuan() {
        // Varieties 4, 5 and 7 take length and count from et1 and et2 and multiply them by
        // Mi_ZhongObj; they differ only in how many cascade levels feed Mi_ZhongObj.
        switch (current_varieties) {
            case 4:
            case 5:
            case 7:
                //不等边角钢，槽钢，H型钢
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "支数不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "支数不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") ||
                        lzhs_et2.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else {
                    if (lzhs_et1.getText().toString().equals(".") ||
                            lzhs_et2.getText().toString().equals(".")) {
                        Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        // Weight = Mi_ZhongObj × length × count / 1000. Example: Mi_ZhongObj 2.0,
                        // length 9, count 50 gives 900 / 1000 = 0.9, shown as "0.900".
                        llzl = Mi_ZhongObj *
                                Double.parseDouble(lzhs_et1.getText().toString()) *
                                Double.parseDouble(lzhs_et2.getText().toString())
                                / 1000;
                        try {
                            // new BigDecimal(double) takes the exact binary value of llzl, and
                            // setScale rounds it HALF_UP to three places; a NaN or infinite llzl
                            // makes the constructor throw NumberFormatException, which the catch
                            // only prints.
                            BigDecimal b = new BigDecimal(llzl);
                            double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                            // roundByScale pads to exactly three decimals, so 0.9 becomes "0.900".
                            llzl_tv.setText(roundByScale(rounded, 3) + "");
                            // fuCha runs only after a result is shown, so it always uses the llzl
                            // computed just above.
                            fuCha();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Round bar uses no table value: diameter, length and count come from et1 to et3, and
            // the factors are fixed.
            case 1:
                //圆钢
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "直径不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("")) {
                    Toast.makeText(this, "支数不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "直径不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("0")) {
                    Toast.makeText(this, "支数不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else {
                    // Evaluated left to right, d / 2 * d / 2 is d² / 4, and * 1000 / 1000 cancels
                    // out. Example: diameter 20, length 6, count 10 gives 100 × 3.14 = 314, × 7.85
                    // / 1000 = 2.4649, × 6 × 10 = 147.894, / 1000 = 0.147894, shown as "0.148".
                    try {
                        /* 理论重量（吨）=（直径/2）X（直径/2）X3.14X7.85/1000X长度X支数/1000 */
                        llzl = Double.parseDouble(lzhs_et1.getText().toString()) / 2 *
                                Double.parseDouble(lzhs_et1.getText().toString()) / 2 * 3.14 * 1000 / 1000 * 7.85 / 1000 *
                                Double.parseDouble(lzhs_et2.getText().toString()) *
                                Double.parseDouble(lzhs_et3.getText().toString()) / 1000;
                        BigDecimal b = new BigDecimal(llzl);
                        double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                        llzl_tv.setText(roundByScale(rounded, 3) + "");
                        fuCha();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            case 12:
                //花纹板
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "宽度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("")) {
                    Toast.makeText(this, "数量不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "宽度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("0")) {
                    Toast.makeText(this, "数量不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        /*
                         * 计算方法：长度*宽度*数量*H*0.001*0.001*0.001
                         * H:所选规格的密重*/
                        double d = Mi_ZhongObj;
                        // Length and width carry millimetre labels, so / 1000000 turns their
                        // product into square metres. Example: 2000 × 1000 / 1000000 = 2, × 50
                        // from spinner1 = 100, / 1000 = 0.1, × 3 sheets = 0.3, shown as "0.300".
                        llzl = Double.parseDouble(lzhs_et1.getText().toString()) *
                                Double.parseDouble(lzhs_et2.getText().toString()) / 1000000 *
                                d / 1000 *
                                Double.parseDouble(lzhs_et3.getText().toString());
                        BigDecimal b = new BigDecimal(llzl);
                        double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

                        llzl_tv.setText(roundByScale(rounded, 3) + "");

                        fuCha();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Varieties 2, 3, 6 and 8 use length and count with Mi_ZhongObj in the same way as the
            // 4, 5, 7 branch, so the result for equal inputs is the same.
            case 2:
            case 3:
            case 6:
            case 8:
                //螺纹钢，等边角钢，工字钢，钢轨
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "支数不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "支数不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else {
                    if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".")) {
                        Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        llzl = Mi_ZhongObj *
                                Double.parseDouble(lzhs_et1.getText().toString()) *
                                Double.parseDouble(lzhs_et2.getText().toString())
                                / 1000;
                        try {
                            BigDecimal b = new BigDecimal(llzl);
                            double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                            llzl_tv.setText(roundByScale(rounded, 3) + "");
                            fuCha();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Seamless pipe needs four inputs: outer diameter, wall, length and count, read from
            // et1 to et4.
            case 9:
                //无缝钢管
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "公称外径不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "公称壁厚不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("")) {
                    Toast.makeText(this, "支数不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".") || lzhs_et4.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "公称直径不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "公称壁厚不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("0")) {
                    Toast.makeText(this, "支数不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Weight = (outer − wall) × 24.649 × wall / 1000 × length × count / 1000.
                        // Example: 60, 4, 6, 2 gives 56 × 24.649 = 1380.344, × 4 = 5521.376, /
                        // 1000 = 5.521376, × 6 × 2 = 66.256512, / 1000 ≈ 0.0663, shown as "0.066".
                        double d = 24.649;
                        double i = 1000;
                        llzl = (((Double.parseDouble(lzhs_et1.getText().toString()) - Double.parseDouble(lzhs_et2.getText().toString())) * d
                                * Double.parseDouble(lzhs_et2.getText().toString()) / i *
                                Double.parseDouble(lzhs_et3.getText().toString()) * Double.parseDouble(lzhs_et4.getText().toString())) / i);

                        BigDecimal b = new BigDecimal(llzl);
                        double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                        llzl_tv.setText(roundByScale(rounded, 3) + "");
                        fuCha();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 10:
                //焊管
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "公称外径不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "公称壁厚不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("")) {
                    Toast.makeText(this, "支数不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".") || lzhs_et4.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "公称外径不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "公称壁厚不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("0")) {
                    Toast.makeText(this, "支数不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    // Same shape as the seamless case, with 24.6615 as the factor. Example: 100,
                    // 5, 6, 10 gives 95 × 24.6615 × 5 = 11714.2125, then / 1000 × 60 =
                    // 702.85275, then / 1000 ≈ 0.70285, shown as "0.703".
                    try {
                        double d = 24.6615;
                        double i = 1000;
                        llzl = (((Double.parseDouble(lzhs_et1.getText().toString()) - Double.parseDouble(lzhs_et2.getText().toString())) * d
                                * Double.parseDouble(lzhs_et2.getText().toString()) / i *
                                Double.parseDouble(lzhs_et3.getText().toString()) * Double.parseDouble(lzhs_et4.getText().toString())) / i);
                        BigDecimal b = new BigDecimal(llzl);
                        double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                        llzl_tv.setText(roundByScale(rounded, 3) + "");
                        fuCha();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Plate weight needs thickness, length, width and count from et1 to et4, with no
            // spinner value.
            case 11:
                //钢板
                if (lzhs_et1.getText().toString().equals("")) {
                    Toast.makeText(this, "厚度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("")) {
                    Toast.makeText(this, "长度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("")) {
                    Toast.makeText(this, "宽度不能为空", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("")) {
                    Toast.makeText(this, "数量不能为空 ", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals(".") || lzhs_et2.getText().toString().equals(".") || lzhs_et3.getText().toString().equals(".") || lzhs_et4.getText().toString().equals(".")) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et1.getText().toString().equals("0")) {
                    Toast.makeText(this, "厚度不能为0 ", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et2.getText().toString().equals("0")) {
                    Toast.makeText(this, "长度不能为0 ", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et3.getText().toString().equals("0")) {
                    Toast.makeText(this, "宽度不能为0 ", Toast.LENGTH_SHORT).show();
                } else if (lzhs_et4.getText().toString().equals("0")) {
                    Toast.makeText(this, "数量不能为0 ", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Thickness × 7.85 × (length × width / 1000000) × count / 1000. Example:
                        // 10, 2000, 1000, 5 gives 78.5 × 2 = 157, × 5 = 785, / 1000 = 0.785, shown
                        // as "0.785".
                        llzl = (Double.parseDouble(lzhs_et1.getText().toString()) * 7.85 *
                                ((Double.parseDouble(lzhs_et2.getText().toString()) * Double.parseDouble(lzhs_et3.getText().toString())) / 1000000) *
                                Double.parseDouble(lzhs_et4.getText().toString())) / 1000;

                        BigDecimal b = new BigDecimal(llzl);
                        double rounded = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                        llzl_tv.setText(roundByScale(rounded, 3) + "");
                        fuCha();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Called only from panDuan right after llzl_tv is filled, so the first check passes there. An
     * empty weighed field only raises a toast, and the computed weight stays shown with no
     * percentage.
     */
    private void fuCha() {
        if (llzl_tv.getText().toString().equals("")) {
            Toast.makeText(this, "请先计算理论重量", Toast.LENGTH_SHORT).show();
        } else if (gbzl_tv.getText().toString().equals("")) {
            Toast.makeText(this, "请输入过磅重量", Toast.LENGTH_SHORT).show();
        }else if (gbzl_tv.getText().toString().equals(".")) {
            Toast.makeText(this, "请输入正确的过磅重量", Toast.LENGTH_SHORT).show();
        }else if (gbzl_tv.getText().toString().equals("0")) {
            Toast.makeText(this, "过磅重量不能为0", Toast.LENGTH_SHORT).show();
        } else if (gbzl_tv.getText().toString().equals(".") || gbzl_tv.getText().equals("0")) {
        } else {
            try {
                // Percentage by which the weighed weight exceeds llzl, negative when it falls
                // short. Example: weighed 0.95 against llzl 0.9 gives 0.95 / 0.9 × 100 = 105.555…,
                // minus 100 = 5.555…, rounded HALF_UP to 5.56.
                double tempValue = (Double.parseDouble(gbzl_tv.getText().toString()) / llzl) * 100 - 100;
                BigDecimal bb = new BigDecimal(tempValue);
                tempValue = bb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                jsfc_tv.setText(roundByScale(tempValue, 2) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 圆钢
     */
    private void yuanGang() {
        // Only three input rows are shown, because panDuan's round-bar formula needs no spinner
        // value.
        lzhs_layout1.setVisibility(View.GONE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.VISIBLE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv5.setText("直径(毫米)");
        lzhs_tv6.setText("长度(米)");
        lzhs_tv7.setText("支数(支)");
        // Clearing after relabelling keeps old numbers from being read under new meanings, and it
        // blanks the previous result and percentage.
        clearEditext();
    }

    /**
     * 罗纹钢
     */
    private void luoWenGang() {
        // One-level table: spinner1 lists LWGMap keys, and its selection stores the parsed value
        // in Mi_ZhongObj.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("公称直径(毫米)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        LWGlist = new ArrayList<>();
        // Keys come back in map order; paiXu then orders them by number.
        LWGlist = getMapData(Lzhs_Config.LWGMap, "key");
        paiXu(LWGlist);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LWGlist);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        arr_adapter.notifyDataSetChanged();
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list was built from the same map, so the key is present; Double.parseDouble
                // requires its value to be numeric text.
                Mi_ZhongObj = Double.parseDouble(Lzhs_Config.LWGMap.get(LWGlist.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 等边角钢
     */
    private void dengBianJiaoGang() {
        // Two-level cascade: spinner1 picks a DBJGMap key, whose inner map fills spinner2, and
        // spinner2's choice sets Mi_ZhongObj from that inner map.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.VISIBLE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("边宽(毫米)");
        lzhs_tv2.setText("边厚(毫米)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        BK_list = new ArrayList<>();
        BH_list = new ArrayList<>();
        DBJGMap_BH_item = new HashMap<>();
        BK_list = getMapData(Lzhs_Config.DBJGMap, "key");
        paiXu(BK_list);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BK_list);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        arr_adapter.notifyDataSetChanged();
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // DBJGMap_BH_item must be replaced before spinner2 reports a selection, because
                // spinner2's listener looks the thickness up in this field.
                DBJGMap_BH_item = Lzhs_Config.DBJGMap.get(BK_list.get(position));
                if (BH_list.size() > 0) {
                    BH_list.clear();
                }
                BH_list = getMapData(DBJGMap_BH_item, "key");
                paiXu(BH_list);
                // Mi_ZhongObj changes only when spinner2 reports a selection from these new items.
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, BH_list);
                spinner2.setAdapter(arr_adapter);
                spinner2.setSelection(0);
                arr_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BH_list and DBJGMap_BH_item come from the same spinner1 choice, so a position in
                // BH_list indexes a key of that map.
                Mi_ZhongObj = Double.parseDouble(DBJGMap_BH_item.get(BH_list.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 不等边角钢
     */
    private void buDengBianJiaoGang() {
        // Three-level cascade over BDBJGMap: a spinner1 key picks the inner map for spinner2,
        // spinner2 picks the thickness map for spinner3, and spinner3's choice sets Mi_ZhongObj.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.VISIBLE);
        lzhs_layout3.setVisibility(View.VISIBLE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("长边(毫米)");
        lzhs_tv2.setText("短边(毫米)");
        lzhs_tv3.setText("边厚(毫米)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        db_Map = new HashMap<>();
        CB_list = new ArrayList<>();
        DB_list = new ArrayList<>();
        BH_list2 = new ArrayList<>();
        CB_list = getMapData(Lzhs_Config.BDBJGMap, "key");
        paiXu(CB_list);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CB_list);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        arr_adapter.notifyDataSetChanged();
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded so that spinner2's listener can tell which spinner1 key its items came
                // from.
                curr_cb = CB_list.get(position);
                if (DB_list.size() > 0) {
                    DB_list.clear();
                }
                db_Map = Lzhs_Config.BDBJGMap.get(CB_list.get(position));
                DB_list = getMapData(db_Map, "key");
                paiXu(DB_list);
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, DB_list);
                spinner2.setAdapter(arr_adapter);
                spinner2.setSelection(0);
                arr_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the spinner1 key is "100" and the short side is "63" or "80", the entry
                // under the short side is itself a map keyed again by that short side, so the
                // thickness map sits one level deeper. Every other pair maps straight to the
                // thickness map.
                if (curr_cb.equals("100") && DB_list.get(position).equals("63")) {
                    Map db_63 = db_Map.get(DB_list.get(position));
                    BH_MZ_Map = (Map) db_63.get("63");
                } else if (curr_cb.equals("100") && DB_list.get(position).equals("80")) {
                    Map db_80 = db_Map.get(DB_list.get(position));
                    BH_MZ_Map = (Map) db_80.get("80");
                } else {
                    BH_MZ_Map = db_Map.get(DB_list.get(position));
                }
                BH_list2 = getMapData(BH_MZ_Map, "key");
                paiXu(BH_list2);
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, BH_list2);
                spinner3.setAdapter(arr_adapter);
                spinner3.setSelection(0);
                arr_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BH_MZ_Map and BH_list2 both come from the last spinner2 selection, so positions
                // here index keys of that map.
                Mi_ZhongObj = Double.parseDouble(BH_MZ_Map.get(BH_list2.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 槽钢
     */
    private void caoGang() {
        // One-level table over CG_Map; unlike most lists here, it is ordered by paixu2, not paiXu.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("规格(#)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        cg_data = new ArrayList<>();
        cg_data = getMapData(Lzhs_Config.CG_Map, "key");
        // paixu2 with type 2 treats a trailing lowercase letter as a suffix and orders by the
        // number in front of it. It rewrites cg_data in place.
        paixu2(cg_data, 2);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cg_data);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection parses the CG_Map value for the chosen key into Mi_ZhongObj.
                Mi_ZhongObj = Double.parseDouble(Lzhs_Config.CG_Map.get(cg_data.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 工字钢
     */
    private void gongZiGang() {
        // One-level table over GZG_Map; spinner1's choice sets Mi_ZhongObj.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("规格(#)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        gzg_datas = new ArrayList<>();
        gzg_datas = getMapData(Lzhs_Config.GZG_Map, "key");
        // A Chinese-locale Collator compares the text, not the numbers, so "10" sorts before "8".
        Collections.sort(gzg_datas, Collator.getInstance(Locale.CHINA));
        arr_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gzg_datas);
        spinner1.setAdapter(arr_adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Mi_ZhongObj = Double.parseDouble(Lzhs_Config.GZG_Map.get(gzg_datas.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * H型钢
     */
    private void H_XingGang() {
        // Four-level cascade over HXG_Map: each spinner's choice picks the inner map whose keys
        // fill the next spinner, and spinner4's choice parses the leaf value into Mi_ZhongObj.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.VISIBLE);
        lzhs_layout3.setVisibility(View.VISIBLE);
        lzhs_layout4.setVisibility(View.VISIBLE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("高度(毫米)");
        lzhs_tv2.setText("宽度(毫米)");
        lzhs_tv3.setText("腹板厚(毫米)");
        lzhs_tv4.setText("翼缘厚(毫米)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        heigth_list = new ArrayList<>();
        width_list = new ArrayList<>();
        fbh_list = new ArrayList<>();
        yyh_list = new ArrayList<>();
        heigth_list = getMapData(Lzhs_Config.HXG_Map, "key");
        paiXu(heigth_list);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, heigth_list);
        spinner1.setAdapter(arr_adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (width_list.size() > 0) {
                    width_list.clear();
                }
                // map_width must be set before spinner2 reports a selection, because its listener
                // reads this field.
                map_width = Lzhs_Config.HXG_Map.get(heigth_list.get(position));
                width_list = getMapData(map_width, "key");
                paiXu(width_list);
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, width_list);
                spinner2.setAdapter(arr_adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                map_fbh = map_width.get(width_list.get(position));
                // Only heigth_list and width_list are sorted; fbh_list and yyh_list keep their
                // maps' iteration order.
                fbh_list = getMapData(map_fbh, "key");
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, fbh_list);
                spinner3.setAdapter(arr_adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                map_yyh = map_fbh.get(fbh_list.get(position));
                yyh_list = getMapData(map_yyh, "key");
                arr_adapter = new ArrayAdapter<String>(LiZhongHuanSuanActivity.this, android.R.layout.simple_spinner_item, yyh_list);
                spinner4.setAdapter(arr_adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // map_yyh and yyh_list come from the same spinner3 choice, so the position indexes
                // a key of that map.
                Mi_ZhongObj = Double.parseDouble(map_yyh.get(yyh_list.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 钢轨
     */
    private void gangGui() {
        // One-level table over GangGui_Map, ordered numerically; spinner1's choice sets
        // Mi_ZhongObj.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.GONE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("规格(千克/米)");
        lzhs_tv5.setText("长度(米)");
        lzhs_tv6.setText("支数(支)");
        clearEditext();
        GangGui_datas = new ArrayList<>();
        GangGui_datas = getMapData(Lzhs_Config.GangGui_Map, "key");
        paiXu(GangGui_datas);
        paiXu(GangGui_datas);
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GangGui_datas);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Mi_ZhongObj = Double.parseDouble(Lzhs_Config.GangGui_Map.get(GangGui_datas.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 无缝钢管
     */
    private void wuFengGangGuan() {
        // Formula-only variety: the four input rows are shown, no spinner is used, and panDuan
        // applies its fixed factor.
        lzhs_layout1.setVisibility(View.GONE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.VISIBLE);
        lzhs_layout8.setVisibility(View.VISIBLE);
        lzhs_tv5.setText("公称外径(毫米)");
        lzhs_tv6.setText("公称壁厚(毫米)");
        lzhs_tv7.setText("长度(米)");
        lzhs_tv8.setText("支数(支)");
        clearEditext();
    }

    /**
     * 焊管
     */
    private void hanGuan() {
        // Same rows and labels as the seamless case; only the factor in panDuan differs.
        lzhs_layout1.setVisibility(View.GONE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.VISIBLE);
        lzhs_layout8.setVisibility(View.VISIBLE);
        lzhs_tv5.setText("公称外径(毫米)");
        lzhs_tv6.setText("公称壁厚(毫米)");
        lzhs_tv7.setText("长度(米)");
        lzhs_tv8.setText("支数(支)");
        clearEditext();
    }

    /**
     * 钢板
     */
    private void gangBan() {
        // Plate weight uses a fixed factor in panDuan, so only the four input rows are shown.
        lzhs_layout1.setVisibility(View.GONE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.VISIBLE);
        lzhs_layout8.setVisibility(View.VISIBLE);
        lzhs_tv5.setText("厚度(毫米)");
        lzhs_tv6.setText("长度(毫米)");
        lzhs_tv7.setText("宽度(毫米)");
        lzhs_tv8.setText("数量(张)");
        clearEditext();
    }

    /**
     * 花纹板
     */
    private void huaWenBan() {
        // Thickness is picked from HWB_Map in spinner1, and its parsed value becomes Mi_ZhongObj
        // for the case 12 formula; length, width and count come from et1 to et3.
        lzhs_layout1.setVisibility(View.VISIBLE);
        lzhs_layout2.setVisibility(View.GONE);
        lzhs_layout3.setVisibility(View.GONE);
        lzhs_layout4.setVisibility(View.GONE);
        lzhs_layout5.setVisibility(View.VISIBLE);
        lzhs_layout6.setVisibility(View.VISIBLE);
        lzhs_layout7.setVisibility(View.VISIBLE);
        lzhs_layout8.setVisibility(View.GONE);
        lzhs_tv1.setText("厚度(毫米)");
        lzhs_tv5.setText("长度(毫米)");
        lzhs_tv6.setText("宽度(毫米)");
        lzhs_tv7.setText("数量(张)");
        clearEditext();
        hwb_datas = new ArrayList<>();
        hwb_datas = getMapData(Lzhs_Config.HWB_Map, "key");
        // Collator order compares text, so numeric keys of different lengths do not follow numeric
        // order.
        Collections.sort(hwb_datas, Collator.getInstance(Locale.CHINA));
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hwb_datas);
        spinner1.setAdapter(arr_adapter);
        spinner1.setSelection(0);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Mi_ZhongObj = Double.parseDouble(Lzhs_Config.HWB_Map.get(hwb_datas.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sorts in place in ascending order. Each element must leave a parseable float once ASCII
     * letters are removed, or the sort throws NumberFormatException.
     */
    private void paiXu(List<String> list) {
        Collections.sort(list, new NumericStringComparator(false));
        System.out.println(list);
    }

    /**
     * The weighed weight is cleared too, so it must be entered again after every variety change.
     */
    private void clearEditext() {
        lzhs_et1.setText("");
        lzhs_et2.setText("");
        lzhs_et3.setText("");
        lzhs_et4.setText("");
        llzl_tv.setText("");
        gbzl_tv.setText("");
        jsfc_tv.setText("");
    }


    /**
     * Copies a raw map's keys or values into a new list in the map's iteration order. A null map
     * gives null, and any type other than "key" or "value" gives an empty list. Entries must be
     * Strings, or the cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private List<String> getMapData(Map map, String type) {
        List<String> data = null;
        if (map != null) {
            data = new ArrayList<>();
            Set entrySet = map.entrySet();
            for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (type.equals("key")) {
                    data.add((String) entry.getKey());
                } else if (type.equals("value")) {
                    data.add((String) entry.getValue());
                }
            }
        }

        return data;
    }


    /**
     * 按数值从小到大排序；数值相同时，不带字母后缀的排在前面，都带字母后缀的按字母从小到大排序。
     *
     * @param list 待排序的规格列表，排序结果写回该列表
     * @param type 1 为大写字母后缀，2 为小写字母后缀
     * @return 排序后的列表
     */
    private List<String> paixu2(List<String> list, int type) {
        int min = 0;
        int max = 0;
        // 65–90 and 97–122 are the char codes of 'A'–'Z' and 'a'–'z'; for any other type both stay
        // 0, so no suffix is detected.
        if (type == 1) {
            min = 65;
            max = 90;
        } else if (type == 2) {
            min = 97;
            max = 122;
        }
        double tempA = 0.0;
        double tempB = 0.0;
        boolean hasAorB = false;
        boolean hasAorB2 = false;

        String tempS = "";
        // Works on an array copy and writes it back at the end, so the caller's list is reordered
        // in place.
        String[] arr_str = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            arr_str[i] = list.get(i);
        }

        // Bubble sort: pass j carries the largest remaining item to index length − j − 1.
        for (int j = 0; j < arr_str.length - 1; j++) {
            for (int i = 0; i < arr_str.length - j - 1; i++) {
                hasAorB = false;
                hasAorB2 = false;
                // Each element must be non-empty, and once a trailing suffix letter is removed,
                // the rest must parse as a double.
                if (arr_str[i].toCharArray()[(arr_str[i].length() - 1)] >= min && arr_str[i].toCharArray()[(arr_str[i].length() - 1)] <= max) {
                    tempA = Double.parseDouble(arr_str[i].substring(0, arr_str[i].length() - 1));
                    hasAorB = true;
                } else {
                    tempA = Double.parseDouble(arr_str[i]);
                }
                if (arr_str[i + 1].toCharArray()[(arr_str[i + 1].length() - 1)] >= min && arr_str[i + 1].toCharArray()[(arr_str[i + 1].length() - 1)] <= max) {
                    tempB = Double.parseDouble(arr_str[i + 1].substring(0, arr_str[i + 1].length() - 1));
                    hasAorB2 = true;
                } else {
                    tempB = Double.parseDouble(arr_str[i + 1]);
                }
                // A larger number on the left is swapped right, giving ascending numeric order.
                if (tempA > tempB) {
                    tempS = arr_str[i];
                    arr_str[i] = arr_str[i + 1];
                    arr_str[i + 1] = tempS;
                } else if (tempA == tempB) {
                    if (hasAorB && hasAorB2) {
                        if (arr_str[i].toCharArray()[arr_str[i].length() - 1] > arr_str[i + 1].toCharArray()[arr_str[i + 1].length() - 1]) {
                            tempS = arr_str[i];
                            arr_str[i] = arr_str[i + 1];
                            arr_str[i + 1] = tempS;
                        }
                    } else if (!hasAorB && hasAorB2) {
                        tempS = arr_str[i];
                        arr_str[i] = arr_str[i + 1];
                        arr_str[i + 1] = tempS;
                    }
                }
            }
        }
        // The list is refilled from the array, so callers can ignore the return value.
        list.clear();
        for (int i = 0; i < arr_str.length; i++) {
            list.add(arr_str[i]);
        }

        return list;
    }

    /**
     * Raw Comparator over Strings that orders by numeric value first; descending negates every
     * result.
     */
    static class NumericStringComparator implements Comparator {
        private boolean descending;

        public NumericStringComparator(boolean b) {
            this.descending = b;
        }

        @Override
        public int compare(Object str1, Object str2) {

            return compareValues((String) str1, (String) str2);
        }

        public int compareValues(String s1, String s2) {
            // Removes ASCII letters before parsing. For example, "12a" and "12" both reduce to 12,
            // while "8" against "10" compares 8 < 10, so "8" comes first.
            String digits1 = s1.replaceAll("[a-zA-Z]", "");
            String digits2 = s2.replaceAll("[a-zA-Z]", "");
            int val = 0;

            // Text left with other characters, or empty text, throws NumberFormatException, which
            // aborts the whole Collections.sort call.
            float f1 = Float.parseFloat(digits1);
            float f2 = Float.parseFloat(digits2);

            if (f1 > f2) {
                val = 1;
            } else if (f1 < f2) {
                val = -1;
            }

            // numerically the same, fall back to comparing the original text
            if (val == 0) {
                val = s1.compareTo(s2);
            }
            if (descending) {
                val *= -1; // invert the comparison value as necessary
            }

            return val;
        }
    }

    /**
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String roundByScale(double v, int scale) {
        // A negative scale is rejected. Scale 0 uses the pattern "0"; otherwise the pattern is
        // "0." plus scale zeros, so 3 gives "0.000" and 0.9 prints as "0.900".
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        String form = "0";
        String value;
        if (scale == 0) {
            // DecimalFormat rounds HALF_EVEN by default and uses the default locale's symbols, so
            // the decimal separator may not be "."; callers round HALF_UP first, so here it mostly
            // pads zeros.
            value = new DecimalFormat(form).format(v);
        } else {
            form = "0.";
            for (int i = 0; i < scale; i++) {
                form = form + "0";
            }
            value = new DecimalFormat(form).format(v);
        }
        return value;
    }
}
