/*
 * Drives a news screen that pairs a menu of eleven boards with a scrollable TabLayout of column
 * tabs. A menu entry's position picks, by the same index, a channel id from channels and a title
 * array from columns, and the tabs are rebuilt from that array. Selecting a tab either asks the
 * registered ColumnChangerListenser to load news or, when the type given to
 * setColumValue(TabLayout,int) is 2, offers a dialog to customise that column. News requests go
 * through setNewsParamData: tab 0 goes to loadHotNews, and any other tab goes to loadNews with a
 * JSON array of Channelid/Columnid pairs. The tab, type, current channel, titles and tab position
 * are shared fields, so setColumnChangerListenser and setColumValue(TabLayout,int) must run before
 * refreshData, getMoreData or any tab selection.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.view.menu.MenuView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationPresent extends BasePresenter{
    private TabLayout       tab;
    /**
     * Mode flag copied from setColumValue(TabLayout,int). Only the value 2 is singled out: tab
     * selection then opens the customisation dialog instead of loading news, and refreshData calls
     * loadCuntom instead of setNewsParamData.
     */
    private int             Type;
    private ColumnChangerListenser listenser;
    /**
     * Tab titles per board, index 0 always 聚焦, which setNewsParamData routes to hot news. Each
     * later title's index is the post value that initChannelColumnVarietyIds switches on for the
     * matching channel, so inserting or reordering a title means renumbering that channel's cases.
     */
    private static final String[]COLUMN_GC={"聚焦","快讯","分析","调价","检修","库存","动态","参考"};
    private static final String[]COLUMN_TG={"聚焦","快讯","分析","调价","检修","动态","资源"};
    private static final String[]COLUMN_BX={"聚焦","快讯","分析","调价","库存","动态"};
    private static final String[]COLUMN_LL={"聚焦","快讯","分析", "调价", "库存","外盘", "装港",  "动态"};
    private static final String[]COLUMN_MJ={"聚焦","快讯","分析","调价","库存", "外盘",  "动态"};
    private static final String[]COLUMN_THJ={"聚焦","分析","调价", "库存", "外盘", "动态"};
    private static final String[]COLUMN_HW={"聚焦","国际行情","海外钢厂", "国际贸易", "国际统计"};
    private static final String[]COLUMN_YS={"聚焦","分析","调价","库存","外盘", "动态"};
    private static final String[]COLUMN_HG={"聚焦","分析","调价","拍卖","外盘", "动态"};
    private static final String[]COLUMN_SN={"聚焦","分析", "动态"};
    private static final String[]COLUMN_CJ={"聚焦","要闻","宏观","产经","访谈","钢之家动态"};

    /**
     * Parallel lists: index i of columns and index i of channels describe the same board, and
     * onMenuClick reaches both with the menu position minus 1.
     */
    private List<String[]>  columns=null;
    private List<String>  channels=null;
    /**
     * Channel id and title array of the board currently shown, set by setColumValue(int) and read
     * when requests or the customise dialog are built.
     */
    private  String         channel=null;
    private  String[]       column =   null;
    /**
     * Index of the selected tab. It stays -1 until the first onTabSelected, and refreshData and
     * getMoreData reuse it.
     */
    private  int            position = -1;

    /**
     * Holds the array from the latest initChannelColumnVarietyIds call; each call replaces it with
     * a new JSONArray.
     */
    private JSONArray       ChannelColumnVarietyIds;
    /**
     * Flag passed to loadNews, 0 or 1: setNewsParamData clears it and the 快讯 cases of
     * initChannelColumnVarietyIds set it to 1.
     */
    private  int             is_kx=0;
    public InformationPresent(RxFragment fargment) {
        super(fargment);
        this.columns=new ArrayList<>();
        this.channels=new ArrayList<>();
        // The order here must match the channels list below and the MenuBean positions 1 to 11 in
        // setMenuValue, because onMenuClick indexes both lists with position minus 1.
        this.columns.add(COLUMN_GC);
        this.columns.add(COLUMN_TG);
        this.columns.add(COLUMN_BX);
        this.columns.add(COLUMN_LL);
        this.columns.add(COLUMN_MJ);
        this.columns.add(COLUMN_THJ);
        this.columns.add(COLUMN_HW);
        this.columns.add(COLUMN_YS);
        this.columns.add(COLUMN_HG);
        this.columns.add(COLUMN_SN);
        this.columns.add(COLUMN_CJ);

        //板块对应的频道id
        this.channels.add("02");
        this.channels.add("12");
        this.channels.add("10");
        // Index 3 holds "04". setNewsParamData compares against this element to widen hot news to
        // both "03" and "04".
        this.channels.add("04");
        this.channels.add("11");
        this.channels.add("15");
        this.channels.add("16");
        this.channels.add("08");
        this.channels.add("17");
        this.channels.add("19");
        this.channels.add("01");

    }

    @Override
    public void setMenuValue(MenuViewPager menuViewPager) {
        // The third MenuBean argument is the 1-based position that onMenuClick later turns into a
        // list index. Entry 1 maps to index 0, which is COLUMN_GC and channel "02".
        List<MenuBean> menuBeen=new ArrayList<>();
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.gangcai),R.drawable.ic_menu_gangcai,1));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.tegang),R.drawable.ic_menu_tegang,2));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.buxiu),R.drawable.ic_menu_buxiu,3));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.luliao),R.drawable.ic_menu_luliao,4));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.meijiao),R.drawable.ic_menu_meijiao,5));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.tiehejin),R.drawable.ic_menu_tiehejin,6));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.haiwai),R.drawable.ic_menu_haiwai,7));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.youse),R.drawable.ic_menu_youse,8));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.huagong),R.drawable.ic_menu_huagong,9));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.shuini),R.drawable.ic_menu_shuini,10));
        menuBeen.add(new MenuBean(mContext.getResources().getString(R.string.caijing),R.drawable.ic_menu_caijing,11));
        MenuView view=new MenuView(mContext);
        view.isNeedChangeBg(true);
        // Registers this presenter as the click handler, so menu taps arrive at onMenuClick.
        view.setOnMenuItemClickListenser(this);
        List<View> views;
        // Pads pass 11 and 1 to MenuView.getViews, phones pass 6 and 2. The pages it returns
        // become the ViewPager's content through MenuPagerAdapter.
        if(App.isPad()) {
            views = view.getViews(menuBeen, 11, 1, menuViewPager);
        }else {
            views = view.getViews(menuBeen, 6, 2, menuViewPager);
        }
        MenuPagerAdapter adapter=new MenuPagerAdapter(mContext,views);
        menuViewPager.setAdapter(adapter);
    }

    /**
     * Must be set before any tab is selected or data is refreshed, because every handler calls
     * listenser without a null check.
     */
    public void setColumnChangerListenser(ColumnChangerListenser listener){
        this.listenser=listener;
    }
    /**
     * Callbacks through which the presenter hands work to the screen. setCustomeColunm receives a
     * chosen channel and column title, loadHotNews the channel ids of tab 0, and loadNews the
     * Channelid/Columnid array plus the is_kx flag. resetPage runs before switching board or tab,
     * and loadCuntom runs on refresh in mode 2.
     */
    public interface ColumnChangerListenser{
        void setCustomeColunm(String channel,String column);
        void loadHotNews(String[] channelid);
        void loadNews( JSONArray datas,int is_kx);
        void resetPage();
        void loadCuntom();
    }

    /**
     * Calls getAdsData first, then reloads for the current mode. In mode 2 the listener loads
     * customised content; otherwise the current tab is requested again using the shared position.
     */
    public void refreshData() throws JSONException {
        getAdsData();
        if(Type==2){
            listenser.loadCuntom();
        }else {
            setNewsParamData(position);
        }
    }
    /**
     * Requests the current tab again without calling resetPage. A tab switch calls resetPage
     * first, so the listener can tell a fresh load from a follow-up one.
     */
    public void getMoreData() throws JSONException {
        setNewsParamData(position);
    }

    /**
     * Stores the TabLayout and mode, then builds the tabs for board 0 and attaches the selection
     * listener; the order of these two steps differs by mode.
     */
    public void setColumValue(TabLayout tab, int type) {
        this.tab=tab;
        this.Type=type;
        this.tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // In mode 2 the tabs are built, with none selected, before the listener exists, so
        // building them opens no dialog.
        if(type==2) {
            setColumValue(0);
            _initTab();
        }else {
            // Otherwise the listener is attached first. When setColumValue(0) adds tab 0 with
            // setSelected true, onTabSelected fires, calls resetPage and loads hot news for
            // channel "02".
            _initTab();
            setColumValue(0);
        }
    }

    /**
     * Each call adds another listener to the same TabLayout, so setColumValue(TabLayout,int)
     * should run once per TabLayout, or each selection would be handled twice.
     */
    private void _initTab() {
        this.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Saved in the shared field so that refreshData, getMoreData and the customise
                // dialog all act on this tab.
                position=tab.getPosition();
                if(InformationPresent.this.Type==2) {
                    // Mode 2 opens the confirm dialog for this column. The indicator, made white
                    // in setColumValue(int), turns to the accent colour so the picked tab shows as
                    // selected only after the user taps it.
                    setCustomParam(position);
                    InformationPresent.this.tab.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
                }else {
                    try {
                        // The page is reset before the new tab's request. A JSONException from
                        // building the request is only printed, so the tab then loads nothing.
                        InformationPresent.this.listenser.resetPage();
                        setNewsParamData(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Switches the shown board: poistion must be 0 to 10, the index shared by columns and
     * channels, and the old tabs are removed before the new titles are added in array order.
     */
    private void setColumValue(int poistion) {
        channel=channels.get(poistion);
        column=columns.get(poistion);
        tab.removeAllTabs();

        tab.refreshDrawableState();
        if(Type==2) {
            // White hides the indicator in mode 2 until the first user selection recolours it.
            tab.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        for(int i=0;i<columns.get(poistion).length;i++){

            // Only tab 0 can be added as selected, and only outside mode 2. With the listener
            // attached, that selection starts the load; for example, menu position 4 gives index
            // 3, channel "04" and eight tabs, and selecting tab 0 calls loadHotNews with
            // {"03","04"}.
            if(i==0){
                if(Type!=2) {
                    tab.addTab(tab.newTab().setText(columns.get(poistion)[i]), i, true);
                }else {
                    tab.addTab(tab.newTab().setText(columns.get(poistion)[i]), i, false);
                }
            }else {
                tab.addTab(tab.newTab().setText(columns.get(poistion)[i]), i, false);
            }
        }
    }


    @Override
    public void onMenuClick(MenuBean bean) {
        this.listenser.resetPage();
        setColumValue(bean.getPoistion()-1);
    }

    /**
     * The title and the confirmed column both come from column[position], the title array of the
     * board shown when the dialog was built. channel is read only when the positive button is
     * pressed. Cancel passes a null listener, so it just closes the dialog.
     */
    private void setCustomParam(final int position){
        new AlertDialog.Builder(mContext).setTitle("是否定制当前频道 "+column[position])
                .setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InformationPresent.this.listenser.setCustomeColunm(channel,column[position]);
                    }
                }).setNegativeButton(mContext.getString(R.string.cancel),null).show();
    }

    /**
     * Clears is_kx first, so only a 快讯 case in the array builder can raise it for this request.
     */
    private void setNewsParamData(int position) throws JSONException {
        is_kx=0;
          // Tab 0 (聚焦) asks for hot news by channel id only; no column array is built for it.
          if(position==0){
              String[]ids;
              // Compares by value with the fourth channel, "04", whose board also covers channel
              // "03". Every other board sends its own single id.
              if(channel.equals(channels.get(3))){
                  ids=new String[]{"03","04"};
              }else {
                  ids=new String[]{channel};
              }
              this.listenser.loadHotNews(ids);
          }else {
              // Java evaluates arguments left to right, so the array is built, and is_kx possibly
              // set to 1, before is_kx is read. Example: channel "02", position 1 sends
              // [{Channelid 02, Columnid 053}, {Channelid 02}, {Channelid 02}] with is_kx 1.
              this.listenser.loadNews(initChannelColumnVarietyIds(channel,position),is_kx);
          }
        // Rebuilds the array only for the log. The inputs are unchanged, so the field and is_kx
        // end with the same values; on tab 0 this builds an array that was never sent.
        Log.e("当前数据:",initChannelColumnVarietyIds(channel,position).toString());
    }

    /**
     * 频道专栏多选对应
     * @param channel 频道id
     * @param    post 当前栏目的位置
     * @return 频道与栏目id的列表
     * @throws JSONException
     */
    private JSONArray initChannelColumnVarietyIds(String channel,int    post) throws JSONException {
        // Each branch appends all of its JSONObjects whatever the post, so objects a case leaves
        // unfilled are still sent, holding only Channelid. A post with no case, such as 0 or -1,
        // yields objects with Channelid alone. A channel matching no branch returns an empty
        // array.
        ChannelColumnVarietyIds =new JSONArray() ;
        if(channel.equals("02")){//钢材
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            // Case numbers are indices into COLUMN_GC. Cases 1 and 3 to 5 fill one object; cases 2
            // and 6 fill all three.
            switch (post){
                case 1://快讯
                    json.put("Columnid", "053");
                    is_kx=1;
                    break;
                case 2://分析
                    json.put("Columnid","076");
                    json2.put("Columnid","057");
                    json3.put("Columnid","058");
                    break;
                case 3:    //调价
                    json.put("Columnid","109");
                    break;
                case 4://检修
                    json.put("Columnid","115");
                    break;
                case 5://库存
                    json.put("Columnid","063");
                    break;
                case 6://动态
                    json.put("Columnid","106");
                    json2.put("Columnid","266");
                    json3.put("Columnid","107");
                    break;
                case 7://参考
                    // Replaces the Channelid set above, so this tab reads column 220 of channel
                    // "01": [{Channelid 01, Columnid 220}, {Channelid 02}, {Channelid 02}].
                    json.put("Channelid","01");
                    json.put("Columnid","220");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
        }else if(channel.equals("12")){//  特钢
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            switch (post){
                case 1://快讯
                    json.put("Columnid", "053");
                    is_kx=1;
                    break;
                case 2://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    break;
                case 3:    //调价
                    json.put("Columnid","109");
                    break;
                case 4://检修
                    json.put("Columnid","115");
                    break;
                case 5://动态
                    json.put("Columnid","107");
                    json2.put("Columnid","106");
                    break;
                case 6://资源
                    json.put("Columnid","239");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
        }else if(channel.equals("10")){  //不锈钢
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            json.put("Channelid","10");
            json2.put("Channelid","10");
            switch (post){
                case 1://快讯
                    json.put("Columnid", "053");
                    is_kx=1;
                    break;
                case 2://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    break;
                case 3:    //调价
                    json.put("Columnid","109");
                    break;
                case 4://库存
                    json.put("Columnid","063");
                    break;
                case 5://动态
                    json.put("Columnid","107");
                    json2.put("Columnid","106");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
        }else if(channel.equals("04")){  //炉料
            // Board "04" draws on channels "03" and "04", like its hot news. Channelid is set
            // inside each case, so objects a case does not touch stay empty {}; for example post 3
            // gives [{03,110}, {04,110}, {}, {}, {}, {}].
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            JSONObject             json4=new JSONObject();
            JSONObject             json5=new JSONObject();
            JSONObject             json6=new JSONObject();
            switch (post){
                case 1://快讯
                    json.put("Channelid",channel);
                    json.put("Columnid","053");
                    json2.put("Channelid","03");
                    json2.put("Columnid","053");
                    is_kx=1;
                    break;
                case 2://分析
                    json.put("Channelid","03");
                    json.put("Columnid","057");
                    json2.put("Channelid","03");
                    json2.put("Columnid","058");
                    json3.put("Channelid","03");
                    json3.put("Columnid","056");
                    json4.put("Channelid","04");
                    json4.put("Columnid","057");
                    json5.put("Channelid","04");
                    json5.put("Columnid","058");
                    json6.put("Channelid","04");
                    json6.put("Columnid","056");
                    break;
                case 3://调价
                    json.put("Channelid","03");
                    json.put("Columnid","110");
                    json2.put("Channelid","04");
                    json2.put("Columnid","110");
                    break;
                case 4://库存
                    json.put("Channelid","03");
                    json.put("Columnid","063");
                    json2.put("Channelid","04");
                    json2.put("Columnid","063");
                    break;
                case 5://外盘
                    json.put("Channelid","03");
                    json.put("Columnid","061");
                    json2.put("Channelid","04");
                    json2.put("Columnid","061");
                    break;
                case 6://装港
                    json.put("Channelid","03");
                    json.put("Columnid","068");
                    json2.put("Channelid","04");
                    json2.put("Columnid","068");
                    break;
                case 7://动态
                    json.put("Channelid","03");
                    json.put("Columnid","106");
                    json2.put("Channelid","03");
                    json2.put("Columnid","114");
                    json3.put("Channelid","03");
                    json3.put("Columnid","170");
                    json4.put("Channelid","04");
                    json4.put("Columnid","106");
                    json5.put("Channelid","04");
                    json5.put("Columnid","114");
                    json6.put("Channelid","04");
                    json6.put("Columnid","170");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
            this.ChannelColumnVarietyIds.put(json4);
            this.ChannelColumnVarietyIds.put(json5);
            this.ChannelColumnVarietyIds.put(json6);
        }else if(channel.equals("11")) { //煤焦
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            switch (post) {
                case 1://快讯
                    json.put("Columnid", "053");
                    is_kx=1;
                    break;
                case 2://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    json3.put("Columnid","076");
                    break;
                case 3://    调价
                    json.put("Columnid","110");
                    json2.put("Columnid","108");
                    break;
                case 4://库存
                    json.put("Columnid","063");
                    break;
                case 5://外盘
                    json.put("Columnid","061");
                    break;
                case 6://动态
                    json.put("Columnid","106");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
        }else if(channel.equals("15")) { //铁合金
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            switch (post) {
                case 1://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    json3.put("Columnid","076");
                    break;
                case 2://    调价
                    json.put("Columnid","110");
                    break;
                case 3://库存
                    json.put("Columnid","063");
                    break;
                case 4://外盘
                    json.put("Columnid","061");
                    break;
                case 5://动态
                    json.put("Columnid","106");
                    json2.put("Columnid","114");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
        }else if(channel.equals("08")) { //有色
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            switch (post) {
                case 1://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    break;
                case 2://    调价
                    json.put("Columnid","108");
                    break;
                case 3://库存
                    json.put("Columnid","063");
                    break;
                case 4://外盘
                    json.put("Columnid","061");
                    break;
                case 5://动态
                    json.put("Columnid","106");
                    json2.put("Columnid","114");
                    json3.put("Columnid","266");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
        }else if(channel.equals("17")) { //化工
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            switch (post) {
                case 1://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","058");
                    break;
                case 2://    调价
                    json.put("Columnid","108");
                    break;
                case 3://拍卖
                    json.put("Columnid","162");
                    break;
                case 4://外盘
                    json.put("Columnid","061");
                    break;
                case 5://动态
                    json.put("Columnid","106");
                    json2.put("Columnid","114");
                    json3.put("Columnid","266");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
        }else if(channel.equals("19")) { //水泥
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            switch (post) {
                case 1://分析
                    json.put("Columnid","057");
                    json2.put("Columnid","059");
                    break;
                case 2://    动态
                    json.put("Columnid","106");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
        }else if(channel.equals("01")) { //财经
            // Eleven objects are always sent, so most posts add many Channelid-only entries; for
            // example post 5 gives [{01,030}] followed by ten {Channelid 01}.
            JSONObject             json=new JSONObject();
            JSONObject             json2=new JSONObject();
            JSONObject             json3=new JSONObject();
            JSONObject             json4=new JSONObject();
            JSONObject             json5=new JSONObject();
            JSONObject             json6=new JSONObject();
            JSONObject             json7=new JSONObject();
            JSONObject             json8=new JSONObject();
            JSONObject             json9=new JSONObject();
            JSONObject             json10=new JSONObject();
            JSONObject             json11=new JSONObject();
            json.put("Channelid",channel);
            json2.put("Channelid",channel);
            json3.put("Channelid",channel);
            json3.put("Channelid",channel);
            json4.put("Channelid",channel);
            json5.put("Channelid",channel);
            json6.put("Channelid",channel);
            json7.put("Channelid",channel);
            json8.put("Channelid",channel);
            json9.put("Channelid",channel);
            json10.put("Channelid",channel);
            json11.put("Channelid",channel);
            switch (post) {
                case 1://要闻
                    json.put("Columnid","044");
                    json2.put("Columnid","184");
                    break;
                case 2://宏观
                    json.put("Columnid","011");
                    json2.put("Columnid", "013");
                    json3.put("Columnid", "012");
                    json4.put("Columnid", "041");
                    json5.put("Columnid", "014");
                    break;
                case 3://    产经
                    json.put("Columnid","016");
                    json2.put("Columnid","017");
                    json3.put("Columnid","018");
                    json4.put("Columnid","031");
                    json5.put("Columnid","019");
                    json6.put("Columnid","020");
                    json7.put("Columnid","021");
                    json8.put("Columnid","022");
                    json9.put("Columnid","023");
                    json10.put("Columnid","024");
                    json11.put("Columnid","026");
                    break;
                case 4://访谈
                    json.put("Columnid","028");
                    json2.put("Columnid","029");
                    json3.put("Columnid","033");
                    json4.put("Columnid","034");
                    break;
                case 5://钢之家动态
                    json.put("Columnid","030");
                    break;
                case 6:
                    json.put("Columnid","053");
                    is_kx=1;
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
            this.ChannelColumnVarietyIds.put(json2);
            this.ChannelColumnVarietyIds.put(json3);
            this.ChannelColumnVarietyIds.put(json4);
            this.ChannelColumnVarietyIds.put(json5);
            this.ChannelColumnVarietyIds.put(json6);
            this.ChannelColumnVarietyIds.put(json7);
            this.ChannelColumnVarietyIds.put(json8);
            this.ChannelColumnVarietyIds.put(json9);
            this.ChannelColumnVarietyIds.put(json10);
            this.ChannelColumnVarietyIds.put(json11);
        }else if(channel.equals("16")) { //海外
            JSONObject             json=new JSONObject();
            json.put("Channelid","02,04,10,12");
            switch (post) {
                case 1://    国际行情
                    json.put("Columnid","061");
                    break;
                case 2://    海外钢厂
                    json.put("Columnid","170");
                    break;
                case 3://    国际贸易
                    json.put("Columnid","060");
                    break;
                case 4://    国际统计
                    json.put("Columnid","112");
                    break;
            }
            this.ChannelColumnVarietyIds.put(json);
        }
        // Returns the same array object that the field now holds.
        return ChannelColumnVarietyIds;
    }
}
