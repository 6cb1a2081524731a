/*
 * Extends BaseAdapter to show one of four tab modes chosen by setType. Modes 1, 2 and 3 show
 * market entries, price summaries and news as title rows between the header and the footer. Mode 4
 * shows a single nested list built from a QuDingZhiEntity. Row taps post the tapped bean through
 * RxBus. The header's dingzhi_title view doubles as an empty-state tip, shown by setTipsShow when
 * the list is empty. setType and the header flags come first, then data; setTipsShow and
 * setQuDingZhiDatas use headerView, which exists only after the header holder has been created.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongs;
import cn.bravidor.handinfo.bean.News2s;
import cn.bravidor.handinfo.bean.QuDingZhiEntity;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.view.MyLinearLayoutManager2;

import java.util.List;

/**
 * 使用RecyclerView的Adapter
 *
 */

public class DingZhiRecycViewAdapter extends BaseAdapter {

    private static final String TAG = "DingZhiRecycViewAdapter";
    /**
     * The mode number is also the view type returned for every data row, so it matches the cases
     * in onCreateViewHolder.
     */
    private int currentType;
    private List<DingZhiPriceHuiZongs.PinZhongNamesBean> dingZhiPriceHuiZongs;
    private List<News2s.NewsListBean> news2Resultses;
    private List<CustomMaketBean> maketLists;
    QuDingZhiEntity entity;
    /**
     * A non-empty message passed with the data replaces the default empty-state tip text.
     */
    private String mesg = "";
    private Context context;
    FragmentManager fragmentManager;


    public DingZhiRecycViewAdapter(Context context, FragmentManager manager) {
        super(context);
        // 构造函数
        this.context = context;
        fragmentManager = manager;

    }


    public void setType(int i) {
        this.currentType = i;
        Log.e("type=", i + "");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // 进行判断显示类型，来创建返回不同的View
        switch (viewType) {
            // Cases 1 to 3 inflate the same item layout (tablet or phone variant) and differ only
            // in the holder class, which selects the binding branch.
            case 1:
                View view1 =  App.isPad() ? LayoutInflater.from(context).inflate(
                        R.layout.item_news_ipad, parent, false) : LayoutInflater.from(
                        context).inflate(R.layout.item_news, parent, false);
                holder = new MarketViewHolder(view1);
                break;
            case 2:
                View view2 =  App.isPad() ? LayoutInflater.from(context).inflate(
                        R.layout.item_news_ipad, parent, false) : LayoutInflater.from(
                        context).inflate(R.layout.item_news, parent, false);
                holder = new PriceSummaryViewHolder(view2);
                break;
            case 3:
                View view3 =  App.isPad() ? LayoutInflater.from(context).inflate(
                        R.layout.item_news_ipad, parent, false) : LayoutInflater.from(
                        context).inflate(R.layout.item_news, parent, false);
                holder = new NewsViewHolder(view3);

                break;
            case 4:
                View view4 = LayoutInflater.from(context).inflate(
                        R.layout.item_recyclerview, parent, false);
                holder = new RecyclerViewHolder(view4);
                break;
            default:
                // Header and footer types are created by the base class.
                holder = super.onCreateViewHolder(parent, viewType);


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        int count = 0;

        // In modes 1 to 3, a header with no data gives 1 row (header only); otherwise the count is
        // header + rows + footer, so 20 items give 22.
        if (currentType != 4) {
            if (isNeedHeader && (datas == null || datas.size() == 0)) {
                count = 1;
                newsStartPosition = 1;
            } else {
                count = 1 + datas.size() + 1;
                newsStartPosition = 1;
            }
        } else {
            // Mode 4 always has 3 rows: header at 0, the nested list at 1, footer at 2.
            if (currentType == 4) {
                count = 3;
                newsStartPosition = 1;
            }
        }
        return count;
    }

    /**
     * Data rows are indexed by position minus newsStartPosition; for example, position 3 binds
     * item 2.
     */
    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, final int position) {
        // 进行不同主界面类型的数据绑定和显示
        if (holder instanceof MarketViewHolder) {
            (((MarketViewHolder) holder).itemContainer)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener reads the list field when the tap happens, and posts
                            // the item at the position captured at bind time.
                            RxBus.getDefault().post(
                                    maketLists.get(position - newsStartPosition));
                        }
                    });
            // The shared datas list is viewed as market beans for this mode; the same applies to
            // the price and news branches below.
            maketLists = datas;
            ((MarketViewHolder) holder).titleText.setText(maketLists.get(
                    position - newsStartPosition).getNtitle());
            (((MarketViewHolder) holder).dateText).setText(maketLists.get(
                    position - newsStartPosition).getNdate());

        } else if (holder instanceof PriceSummaryViewHolder) {
            // 价格汇总界面
            (((PriceSummaryViewHolder) holder).itemContainer)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RxBus.getDefault().post(
                                    dingZhiPriceHuiZongs
                                            .get(position - newsStartPosition));
                        }
                    });
            dingZhiPriceHuiZongs = datas;
            ((PriceSummaryViewHolder) holder).titleText.setText(dingZhiPriceHuiZongs
                    .get(position - newsStartPosition).getPingZhongName() + "价格汇总");
            ((PriceSummaryViewHolder) holder).dateText.setVisibility(View.GONE);

        } else if (holder instanceof NewsViewHolder) {
            (((NewsViewHolder) holder).itemContainer)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RxBus.getDefault().post(
                                    news2Resultses
                                            .get(position - newsStartPosition));
                        }
                    });
            news2Resultses = datas;
            ((NewsViewHolder) holder).titleText.setText(news2Resultses.get(
                    position - newsStartPosition).getTitle());
            ((NewsViewHolder) holder).dateText.setText(news2Resultses.get(
                    position - newsStartPosition).getDate());

        } else if (holder instanceof RecyclerViewHolder) {
            // Each bind builds a new inner adapter from the current entity, so rebinding position
            // 1 shows updated mode-4 data.
            initDingZhiAdapter((RecyclerViewHolder) holder);
        }
    }

    private void initDingZhiAdapter(RecyclerViewHolder holder) {
        MyLinearLayoutManager2 manager = new MyLinearLayoutManager2(mContext);
        QuDingZhiRecycViewAdapter adapter = new QuDingZhiRecycViewAdapter(mContext, entity);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * The message is stored before setDatas so that setTipsShow, which runs afterwards, can use
     * it.
     */
    public
    void setDatasAndMessager(List datas,String messages){
      this.mesg = messages;
        setDatas(datas);
        setTipsShow();
    }
    public void setTipsShow() {
        // The tip is hidden first and shown again only when the list turns out to be empty.
        headerView.findViewById(R.id.dingzhi_title).setVisibility(View.GONE);
        String tab = null;
        // The tab name fills the default tip for modes 1 to 3; mode 4 leaves it null.
        switch (currentType) {

            case 1:
                tab = mContext.getResources().getString(R.string.hangqing);
                break;
            case 2:
                tab = mContext.getResources().getString(R.string.huizong);
                break;
            case 3:
                tab = mContext.getResources().getString(R.string.zixun);
                break;
        }

        if (datas != null && datas.size() == 0 && currentType != 4) {
            setTipsInfo(tab, headerView);
        }


    }

    private void setTipsInfo(String tab, View view) {
        TextView tv = ((TextView) view.findViewById(R.id.dingzhi_title));
        if (currentType == 4) {
            tv.setVisibility(View.GONE);
        }
        tv.setVisibility(View.VISIBLE);
        if (this.mesg!=null&&!this.mesg.equals("")) {
            tv.setText(mesg);
        }else {
            // The default tip is a format string that takes the tab name twice.
            tv.setText(mContext.getResources().getString(R.string.dingzhitext, tab, tab));
        }
    }

    public  void setQuDingZhiDatas(QuDingZhiEntity entity){

        this.entity = entity;
        // Refreshes only the row at newsStartPosition, which in mode 4 is the nested list row.
        notifyItemRangeChanged(newsStartPosition, 1);
        headerView.findViewById(R.id.dingzhi_title).setVisibility(View.GONE);
    }
    @Override
    protected int getItemViewTypeWithHeader(int position) {
        // Position 0 is the header, the last position is the footer, and everything between uses
        // currentType; with 22 rows that is 0 header, 1 to 20 data, 21 footer.
        if (position == 0)
            //					证明是头部view
            itemViewType = HEADERFLAG;
        else if (position < getItemCount() - 1) {
            itemViewType = currentType;

        } else if (position == getItemCount() - 1) {

            itemViewType = FOOTERFLAG;
        }
        return itemViewType;
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        return 0;
    }

    /**
     * All three row holders use the same item ids (newstitle, newsdate, list_item); their tap
     * handling is attached in onBindViewHolderValue.
     */
    class MarketViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView titleText, dateText;

        FrameLayout itemContainer;

        public MarketViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.newstitle);
            dateText = (TextView) itemView.findViewById(R.id.newsdate);
            itemContainer = (FrameLayout) itemView
                    .findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View v) {

        }

    }

    class PriceSummaryViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView titleText, dateText;

        FrameLayout itemContainer;

        public PriceSummaryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.newstitle);
            dateText = (TextView) itemView.findViewById(R.id.newsdate);
            itemContainer = (FrameLayout) itemView
                    .findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View v) {

        }

    }

    class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, dateText;

        FrameLayout itemContainer;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.newstitle);
            dateText = (TextView) itemView.findViewById(R.id.newsdate);
            itemContainer = (FrameLayout) itemView
                    .findViewById(R.id.list_item);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the inner RecyclerView that mode 4 fills in initDingZhiAdapter.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.dingzhi_recyclerView);
        }
    }


}
