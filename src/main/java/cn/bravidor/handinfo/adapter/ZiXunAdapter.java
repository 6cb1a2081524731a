/*
 * Drives a RecyclerView made of a header holding a scrollable TabLayout, one row per entry of the
 * inherited datas list, and a trailing footer. With adapterType 1 the rows are News items;
 * otherwise they are customised-channel entries. The header's tabs show the section titles of one
 * channel, which initTabMenu picks through the parallel titles and channels lists. Picking a tab
 * posts an RxTitleBean and tapping a news row posts the News, both over RxBus. getItemCount sets
 * newsStartPosition, the offset the binding methods subtract to turn adapter positions into datas
 * indexes.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.bean.RxTitleBean;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.rxjava.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ZiXunAdapter extends BaseAdapter {

    private Context context;
    private TabLayout tab;
    /**
     * View types for news and customised-channel rows. onCreateViewHolder checks them before
     * falling back to the base class, so they must differ from the inherited header and footer
     * types.
     */
    private static final int NEWSFLAG = 3;
    private final static int DINGZHIPINZHONGFLAG = 4;
    private static final String TAG = "ZiXunAdapter";
    /**
     * Tab labels for each channel; the order within each array defines the column id posted when a
     * tab is picked.
     */
    private static final String[] TITLES_GC = {"聚焦", "调价", "检修", "库存", "动态", "参考", "分析"};
    private static final String[] TITLES_TG = {"聚焦", "调价", "检修", "动态", "资源", "分析"};
    private static final String[] TITLES_BX = {"聚焦", "调价", "库存", "动态", "分析"};
    private static final String[] TITLES_LL = {"聚焦", "调价", "库存", "外盘", "装港", "动态", "分析"};
    private static final String[] TITLES_MJ = {"聚焦", "调价", "库存", "外盘", "动态", "分析"};
    private static final String[] TITLES_THJ = {"聚焦", "调价", "库存", "外盘", "动态", "分析"};
    private static final String[] TITLES_YS = {"聚焦", "调价", "库存", "外盘", "动态", "分析"};
    private static final String[] TITLES_HG = {"聚焦", "调价", "拍卖", "外盘", "动态", "分析"};
    private static final String[] TITLES_SN = {"聚焦", "动态", "分析"};
    private static final String[] TITLES_CJ = {"聚焦", "要闻", "宏观", "产经", "访谈", "示例网动态"};
    private List<String[]> titles = null;
    private List<String> channels = null;
    private int adapterType = 1;
    private String current_channel;
    private String[] current_lanmu;

    public ZiXunAdapter(Context context, int type) {
        super(context);
        adapterType = type;
        this.context = context;
        titles = new ArrayList<>();
        channels = new ArrayList<>();
        titles.add(TITLES_GC);
        titles.add(TITLES_TG);
        titles.add(TITLES_BX);
        titles.add(TITLES_LL);
        titles.add(TITLES_MJ);
        titles.add(TITLES_THJ);
        titles.add(TITLES_YS);
        titles.add(TITLES_HG);
        titles.add(TITLES_SN);
        titles.add(TITLES_CJ);

        // Channel codes in the same order as the title arrays, so index i pairs a code with its
        // labels: index 0 is "02" with TITLES_GC.
        channels.add("02");
        channels.add("12");
        channels.add("10");
        channels.add("04");
        channels.add("11");
        channels.add("15");
        channels.add("08");
        channels.add("17");
        channels.add("19");
        channels.add("01");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Row types get their own layouts, with a tablet layout for news on pads; header, footer
        // and any other type fall through to the base adapter.
        if (viewType == NEWSFLAG) {
            if (App.isPad())
                view = LayoutInflater.from(context).inflate(R.layout.item_news_ipad, parent, false);
            else
                view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            holder = new NewsViewHolder(view);
        } else if (viewType == DINGZHIPINZHONGFLAG) {
            view = LayoutInflater.from(context).inflate(R.layout.qudingzhi_list_item, parent, false);
            holder = new DingZhiViewHolder(view);
        }
        else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type, so holders of any other class
        // are left untouched here.
        if (holder instanceof NewsViewHolder) {
            initNews(holder, position);
        } else if (holder instanceof DingZhiViewHolder) {
            initDingZhiPinZhong(holder, position);
        }
    }

    /**
     * Takes a 1-based channel number (1 selects "02"), so 0 or a value above the list size throws.
     * It needs tab, so setHeaderView must have run first.
     */
    public void initTabMenu(int postion) {
        current_channel = channels.get(postion - 1);
        current_lanmu = titles.get(postion - 1);
        tab.removeAllTabs();
        tab.refreshDrawableState();
        if (adapterType == 2) {
            tab.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        // Type 1 uses plain addTab, which selects the first tab added. Other types insert each tab
        // unselected at its own index, so no tab starts highlighted.
        for (int j = 0; j < current_lanmu.length; j++) {
            if (adapterType == 1) {
                tab.addTab(tab.newTab().setText(current_lanmu[j]));
            } else {
                tab.addTab(tab.newTab().setText(current_lanmu[j]), j, false);
            }
        }
    }

    private void initTitleBar(final TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Reselecting posts the same bean again. The indicator turns to the accent colour on
        // selection and back to white when a tab loses it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setZiXunListenser(tab);
                Log.e("zixunadapter", "选中的postion:" + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setZiXunListenser(tab);
                tabLayout.setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.colorAccent));
                Log.e("zixunadapter", "选中的postion:" + tab.getPosition());
            }
        });
    }

    /**
     * Relies on current_channel and current_lanmu from the latest initTabMenu. The tab position
     * serves as both the column id and the index into current_lanmu: tab 1 of channel "02" posts
     * column 1 named TITLES_GC[1].
     */
    private void setZiXunListenser(TabLayout.Tab tab) {
        RxTitleBean bean = new RxTitleBean();
        bean.setChannelid(current_channel);
        bean.setColumnid(tab.getPosition());
        bean.setColumnName(current_lanmu[tab.getPosition()]);
        bean.setChannelName(Config.PINDAPMAP.get(current_channel));
        RxBus.getDefault().post(bean);
    }

    private void initNews(RecyclerView.ViewHolder holder, int poistion) {
        try {
            // Adapter position minus the header offset, so with a header, position 1 reads
            // datas[0]. Any failure, such as a wrong item class, is printed and the row keeps its
            // old content.
            final News news = (News) datas.get(poistion - newsStartPosition);

            ((NewsViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(news);
                }
            });
            ((NewsViewHolder) holder).date.setText(news.getNdate());
            ((NewsViewHolder) holder).title.setText(news.getNtitle());

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void initDingZhiPinZhong(RecyclerView.ViewHolder holder, int posiotn) {
        // Uses the same offset as initNews but has no catch, so a wrong item class or index
        // throws. The title joins the channel name from Config.PINDAPMAP, the column and a
        // localised suffix.
        QuDingZhiInfoList dingZhiPinZhong = (QuDingZhiInfoList) datas.get(posiotn - newsStartPosition);
        ((DingZhiViewHolder) holder).title.setText(Config.PINDAPMAP.get(dingZhiPinZhong.getPinDao()) + dingZhiPinZhong.getNColumn() + mContext.getResources().getString(R.string.zixun));
        ((DingZhiViewHolder) holder).subtitle.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Counts a header and footer around the data: 10 items with a header give 12, with
        // position 0 the header, 1 to 10 the rows and 11 the footer. Null data gives 0 and leaves
        // newsStartPosition unchanged.
        if (datas != null) {
            if (isNeedHeader) {
                newsStartPosition = 1;
                return datas.size() + 2;
            } else {
                newsStartPosition = 0;
                return datas.size() + 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void setHeaderView(View view) {
        tab = (TabLayout) view.findViewById(R.id.tab_menu_layout);
        tab.setVisibility(View.VISIBLE);
        if (adapterType == 1) {
            view.findViewById(R.id.dingzhi_title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.dingzhi_title).setVisibility(View.VISIBLE);
        }
        // Tabs are filled before the listener is attached, so the selection made while adding the
        // first channel's tabs posts nothing.
        initTabMenu(1);
        initTitleBar(tab);
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        // Calls getItemCount, which also refreshes newsStartPosition; position 0 is the header and
        // the last position is the footer.
        return position == 0 ? HEADERFLAG : position < (getItemCount() - 1) ? adapterType == 1 ? NEWSFLAG : DINGZHIPINZHONGFLAG : FOOTERFLAG;
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        return position < (getItemCount() - 1) ? adapterType == 1 ? NEWSFLAG : DINGZHIPINZHONGFLAG : FOOTERFLAG;
    }

}
