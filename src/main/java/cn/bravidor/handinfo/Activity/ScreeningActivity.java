/*
 * Shows four multi-select grids of product name, material, spec and factory values and lets the
 * user pick filters from them. init parses a market list stored as JSON in SharedPreferences,
 * deduplicates each column with removeDuplicate and restores earlier confirmed flags.
 * gridViewItemOnClick copies the confirmed state into working flags and value lists, and item
 * clicks edit those copies. myClick wires the confirm button, which copies the working state back
 * into the static fields and closes the screen, and the clear button, which empties both. The
 * static fields are the shared state: they outlive each activity instance, so the next opening
 * shows the last confirmed selection.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.ScreeningGridViewAdapter;
import cn.bravidor.handinfo.bean.MaketListDetails;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

//筛选
public class ScreeningActivity extends BaseActivity {

    /**
     * Confirmed selection flags for the name, material, spec and factory grids, indexed by
     * position in the deduplicated value list; only the confirm and clear buttons replace them.
     */
    public static boolean[] myBoo1;
    public static boolean[] myBoo2;
    public static boolean[] myBoo3;
    public static boolean[] myBoo4;
    /**
     * Confirmed selected values, one list per grid; confirm replaces them with the working lists
     * and clear empties them.
     */
    public static List<String> pm;
    public static List<String> cz;
    public static List<String> gg;
    public static List<String> cj;//品名，材质，规格，厂家

    ArrayList<boolean[]> mybools2;
    /**
     * Market data parsed in init; its spec title decides whether the spec grid is built.
     */
    public MaketListDetails maketListResults;

    @BindView(R.id.ll_screening_gg)
    LinearLayout ll_screening_gg;
    @BindView(R.id.screening_pm_gv)
    GridView screening_pm_gv;
    @BindView(R.id.screening_cz_gv)
    GridView screening_cz_gv;
    @BindView(R.id.screening_gg_gv)
    GridView screening_gg_gv;
    @BindView(R.id.screening_cj_gv)
    GridView screening_cj_gv;
    @BindView(R.id.qr_sx_btn)
    Button qr_sx_btn;
    @BindView(R.id.qk_tj_btn)
    Button qk_tj_btn;
    @BindView(R.id.screening_cz)
    TextView screening_cz;

    private ScreeningGridViewAdapter myAdapter1, myAdapter2, myAdapter3, myAdapter4;
    /**
     * Working flags that item clicks edit; they start as clones of the confirmed flags, so toggles
     * have no effect on the static state unless confirm is pressed.
     */
    private boolean[] aBoolean1, aBoolean2, aBoolean3, aBoolean4;
    /**
     * Working selected values, rebuilt from the working flags on every click in the matching grid.
     */
    private List<String> pm_1, cz_1, gg_1, cj_1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_activity);
        ButterKnife.bind(this);
        // init needs the bound views, so it has to run after ButterKnife.bind.
        init();
    }


    private void init() {
        if (pm == null) {
            pm = new ArrayList<>();
        }
        if (cz == null) {
            cz = new ArrayList<>();
        }
        if (gg == null) {
            gg = new ArrayList<>();
        }
        if (cj == null) {
            cj = new ArrayList<>();
        }

        // A JSON string has to be stored under this key before the screen opens; it is read and
        // parsed with Gson on every creation.
        String maket = (String) SharedPreferencesTools.newInstance(this, "maketListResults").getInfo("maketListResults");

        maketListResults = new Gson().fromJson(maket, MaketListDetails.class);

        List<String> data1 = new ArrayList<>();//品名
        List<String> data2 = new ArrayList<>();//材质
        List<String> data3 = new ArrayList<>();//规格
        List<String> data4 = new ArrayList<>();//厂家

        // An empty spec title means the rows carry their own spec values, so the spec grid is
        // built; otherwise the spec section is hidden and data3 stays empty.
        if (maketListResults.getGuiGeTitle().equals("")) {
            for (int i = 0; i < maketListResults.getHangQingInfos().size(); i++) {
                data1.add(maketListResults.getHangQingInfos().get(i).getPinMing());
                data2.add(maketListResults.getHangQingInfos().get(i).getCaiZhi());
                data3.add(maketListResults.getHangQingInfos().get(i).getGuiGe());
                data4.add(maketListResults.getHangQingInfos().get(i).getFactory());
            }

            myAdapter2 = new ScreeningGridViewAdapter(this, 4);
            myAdapter2.setType(2);
            screening_cz_gv.setAdapter(myAdapter2);
            // removeDuplicate edits data2 in place, so the later size checks and the click
            // handlers all see the deduplicated list.
            myAdapter2.setData(removeDuplicate(data2));
            myAdapter2.clearMaxHeight();
            // Earlier flags are restored only when some material was confirmed and the stored
            // array still matches the current count of distinct values; for example, 3 stored
            // flags against 4 distinct values leaves the flags unset here.
            if (cz.size() != 0 && myBoo2.length == data2.size()) {
                myAdapter2.setBoolens(myBoo2);
            }

            myAdapter3 = new ScreeningGridViewAdapter(this, 4);
            myAdapter3.setType(2);
            myAdapter3.setData(removeDuplicate(data3));
            screening_gg_gv.setAdapter(myAdapter3);
            myAdapter3.clearMaxHeight();
            if (gg.size() != 0 && myBoo3.length == data3.size()) {
                myAdapter3.setBoolens(myBoo3);
            }
        } else {
            // With a spec title, the spec section is hidden and the title text is shown in the
            // screening_cz view.
            ll_screening_gg.setVisibility(View.GONE);
            screening_cz.setText(maketListResults.getGuiGeTitle());
            for (int i = 0; i < maketListResults.getHangQingInfos().size(); i++) {
                data1.add(maketListResults.getHangQingInfos().get(i).getPinMing());
                data2.add(maketListResults.getHangQingInfos().get(i).getCaiZhi());
                data4.add(maketListResults.getHangQingInfos().get(i).getFactory());
            }
            myAdapter2 = new ScreeningGridViewAdapter(this, 4);
            myAdapter2.setType(2);
            myAdapter2.setData(removeDuplicate(data2));
            screening_cz_gv.setAdapter(myAdapter2);
            myAdapter2.clearMaxHeight();
            myAdapter2 = new ScreeningGridViewAdapter(this, 4);
            myAdapter2.setType(2);
            screening_cz_gv.setAdapter(myAdapter2);
            myAdapter2.setData(removeDuplicate(data2));
            myAdapter2.clearMaxHeight();
            if (cz.size() != 0 && myBoo2.length == data2.size()) {
                myAdapter2.setBoolens(myBoo2);
            }
        }


        // The name and factory grids are built the same way in both branches.
        myAdapter1 = new ScreeningGridViewAdapter(this, 4);
        myAdapter1.setType(2);
        screening_pm_gv.setAdapter(myAdapter1);
        myAdapter1.setData(removeDuplicate(data1));
        myAdapter1.clearMaxHeight();
        if (pm.size() != 0 && myBoo1.length == data1.size()) {
            myAdapter1.setBoolens(myBoo1);
        }


        myAdapter4 = new ScreeningGridViewAdapter(this, 4);
        myAdapter4.setType(2);
        screening_cj_gv.setAdapter(myAdapter4);
        myAdapter4.setData(removeDuplicate(data4));
        myAdapter4.clearMaxHeight();
        if (cj.size() != 0 && myBoo4.length == data4.size()) {
            myAdapter4.setBoolens(myBoo4);
        }


        // Listeners are wired only after the lists are deduplicated, because the handlers index
        // the data lists by grid position.
        gridViewItemOnClick(data1, data2, data3, data4);

        myClick(data1, data2, data3, data4);
    }


    //品名，材质，规格，厂家,gridview条目点击事件
    private void gridViewItemOnClick(final List<String> data1, final List<String> data2, final List<String> data3, final List<String> data4) {
        ArrayList<boolean[]> mybools = new ArrayList<>();//品名，材质，规格，厂家
        mybools2 = new ArrayList<>();

        // Confirmed flags are reallocated, all false, when they are missing or sized for a
        // different value count, so clicks never index past their end; without a spec grid myBoo3
        // becomes length zero.
        if (myBoo1 == null || myBoo1.length != data1.size()) {
            myBoo1 = new boolean[data1.size()];
        }
        if (myBoo2 == null || myBoo2.length != data2.size()) {
            myBoo2 = new boolean[data2.size()];
        }
        if (myBoo3 == null || myBoo3.length != data3.size()) {
            myBoo3 = new boolean[data3.size()];
        }
        if (myBoo4 == null || myBoo4.length != data4.size()) {
            myBoo4 = new boolean[data4.size()];
        }

        aBoolean1 = new boolean[data1.size()];
        aBoolean2 = new boolean[data2.size()];
        aBoolean3 = new boolean[data3.size()];
        aBoolean4 = new boolean[data4.size()];

        pm_1 = new ArrayList<>();
        cz_1 = new ArrayList<>();
        gg_1 = new ArrayList<>();
        cj_1 = new ArrayList<>();
        mybools.add(myBoo1);
        mybools.add(myBoo2);
        mybools.add(myBoo3);
        mybools.add(myBoo4);

        mybools2.add(aBoolean1);
        mybools2.add(aBoolean2);
        mybools2.add(aBoolean3);
        mybools2.add(aBoolean4);

        //把myBools的值传给上面记录状态的aBoolean数组
        aBoolean1 = myBoo1.clone();
        aBoolean2 = myBoo2.clone();
        aBoolean3 = myBoo3.clone();
        aBoolean4 = myBoo4.clone();

        // The working lists start as copies of the confirmed values; together with the cloned
        // flags this keeps edits apart from the static state, so leaving without confirm discards
        // them.
        for (int i = 0; i < pm.size(); i++) {
            pm_1.add(pm.get(i));
        }
        for (int i = 0; i < cz.size(); i++) {
            cz_1.add(cz.get(i));
        }
        for (int i = 0; i < gg.size(); i++) {
            gg_1.add(gg.get(i));
        }
        for (int i = 0; i < cj.size(); i++) {
            cj_1.add(cj.get(i));
        }

        //品名gv点击事件
        screening_pm_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click flips one flag and rebuilds the working name list from all flags in
                // data order; for example, flags [true, false, true] over [A, B, C] give [A, C].
                aBoolean1[position] = !aBoolean1[position];
                if (pm_1 != null) {
                    pm_1.clear();
                }
                for (int i = 0; i < data1.size(); i++) {
                    if (aBoolean1[i]) {
                        pm_1.add(data1.get(i));
                    }
                    Log.e("boo", aBoolean1[i] + "");
                }
                myAdapter1.setBoolens(aBoolean1);
            }

        });
        //材质gv点击事件
        screening_cz_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same toggle-and-rebuild as the name grid, applied to materials.
                aBoolean2[position] = !aBoolean2[position];
                if (cz_1 != null) {
                    cz_1.clear();
                }
                for (int i = 0; i < data2.size(); i++) {
                    if (aBoolean2[i]) {
                        cz_1.add(data2.get(i));
                    }
                }
                myAdapter2.setBoolens(aBoolean2);
            }
        });
        //规格gv点击事件
        screening_gg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same toggle-and-rebuild for specs; this grid is only visible when the spec
                // title is empty.
                aBoolean3[position] = !aBoolean3[position];
                if (gg_1 != null) {
                    gg_1.clear();
                }
                for (int i = 0; i < data3.size(); i++) {
                    if (aBoolean3[i]) {
                        gg_1.add(data3.get(i));
                    }
                }
                myAdapter3.setBoolens(aBoolean3);
            }
        });
        //厂家gv点击事件
        screening_cj_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                aBoolean4[position] = !aBoolean4[position];
                if (cj_1 != null) {
                    cj_1.clear();
                }
                for (int i = 0; i < data4.size(); i++) {
                    if (aBoolean4[i]) {
                        cj_1.add(data4.get(i));
                    }
                }
                myAdapter4.setBoolens(aBoolean4);
            }
        });
    }


    //点击事件
    private void myClick(final List<String> data1, final List<String> data2, final List<String> data3, final List<String> data4) {
        qr_sx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The working flags are copied into the static fields only here, so each confirmed
                // array is separate from the arrays that clicks edit.
                myBoo1 = aBoolean1.clone();//确认之后才能赋值
                if (pm_1.size() >= 0) {
                    // The old confirmed list object is emptied, and the field then points at the
                    // working list itself rather than at a copy.
                    pm.clear();
                    pm = pm_1;
                }
                myBoo2 = aBoolean2.clone();
                if (cz_1.size() >= 0) {
                    cz.clear();
                    cz = cz_1;
                }
                myBoo3 = aBoolean3.clone();
                if (gg_1.size() >= 0) {
                    gg.clear();
                    gg = gg_1;
                }
                myBoo4 = aBoolean4.clone();
                if (cj_1.size() >= 0) {
                    cj.clear();
                    cj = cj_1;
                }
                // finish closes the screen, and the new selection stays in the static fields.
                finish();
            }
        });
        qk_tj_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the working and the confirmed values and resets every flag
                // array to all false, but it leaves the screen open.
                if (pm_1.size() > 0) {
                    pm_1.clear();
                }
                if (cz_1.size() > 0) {
                    cz_1.clear();
                }
                if (gg_1.size() > 0) {
                    gg_1.clear();
                }
                if (cj_1.size() > 0) {
                    cj_1.clear();
                }
                if (pm.size() > 0) {
                    pm.clear();
                }
                if (cz.size() > 0) {
                    cz.clear();
                }
                if (gg.size() > 0) {
                    gg.clear();
                }
                if (cj.size() > 0) {
                    cj.clear();
                }

                aBoolean1 = new boolean[data1.size()];
                aBoolean2 = new boolean[data2.size()];
                aBoolean3 = new boolean[data3.size()];
                aBoolean4 = new boolean[data4.size()];

                myBoo1 = new boolean[data1.size()];
                myAdapter1.setBoolens(myBoo1);

                myBoo2 = new boolean[data2.size()];
                myAdapter2.setBoolens(myBoo2);

                // myAdapter3 is only created when the spec title is empty. Otherwise it is null
                // and only the spec flags are reset here.
                myBoo3 = new boolean[data3.size()];
                if (myAdapter3 != null) {
                    myAdapter3.setBoolens(myBoo3);
                }

                myBoo4 = new boolean[data4.size()];
                myAdapter4.setBoolens(myBoo4);

            }
        });


    }


    //除去重复数据
    private List<String> removeDuplicate(List list) {
        // Deduplicates in place through a HashSet, so the result follows set iteration order, not
        // the source order; for example, [A, "", A, B] becomes A, B and the empty string, and the
        // empty string is then dropped, leaving two items.
        HashSet<String> h = new HashSet(list);
        list.clear();
        list.addAll(h);
        System.out.println(list);

        // 去除空值
        for (int i = 0; i < list.size(); i++) {
            System.out.println(list.size());
            // After deduplication at most one empty string can remain, so a single removal is
            // enough.
            if (list.get(i).equals("")) {
                list.remove(i);
                if (i == 0) {
                    i = 0;
                } else {
                    i--;
                }
            }
        }
        // Returns the same list object it was given.
        return list;
    }

}
