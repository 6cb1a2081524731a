/*
 * Serves several customization screens from one adapter on top of NewsBaseAdapter, chosen by
 * adapterType. For the market, price and news types it fills InfoViewHolder rows from dataSource
 * and shows a single message row when the list is empty. For ADAPTER_CUSTOM it forwards view
 * creation, binding, counts, view types and data to an owned AdapterCustom. setType must come
 * before setData, because setData routes the list by the current type.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.adapter.holder.TitleViewHolder;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongs;
import cn.bravidor.handinfo.bean.News2s;

import java.util.List;

/**
 * 我的定制adapter
 */
public class AdapterCustomNews extends NewsBaseAdapter {
    public static final int ADAPTER_HANGQING = 0x0001; //常用市场
    public static final int ADAPTER_PRICE = 0x0002;  //定制价格
    public static final int ADAPTER_ZIXUN = 0x0003; //定制资讯
    public static final int ADAPTER_CUSTOM = 0x0004; //我的定制
    public static final int ADAPTER_ERROR = 0x0005; //数据错误
    /**
     * Starts as ADAPTER_HANGQING, value 1.
     */
    private int adapterType = 1; //默认为行情的adapter
    private AdapterCustom adapterCustom = null; //我的定制adapter实例
    private String msg; //提示信息

    public AdapterCustomNews(Context context) {
        super(context);
        // Created once per adapter, so the cancel listener passed in setOnCancelCustomListenser
        // stays set across later setData calls.
        adapterCustom = new AdapterCustom(context);
    }

    /**
     * 设置提示信息
     *
     * @param msg
     */
    public void setMsg(String msg) {
        // Text for the title row shown by onBindCustomViewHolder outside the custom type.
        this.msg = msg;
    }

    /**
     * 设置adapter的类型
     *
     * @param type
     */
    public void setType(int type) {
        this.adapterType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return adapterType == ADAPTER_CUSTOM ? adapterCustom.onCreateViewHolder(parent, viewType) : null;
    }

    /**
     * 设置适配器本身的数据
     *
     * @param holder
     * @param position
     */
    @Override
    protected void setItemValue(InfoViewHolder holder, int position) {
        switch (adapterType) {
            case ADAPTER_HANGQING:
                //获取常用市场实体类
                final CustomMaketBean maketBean = (CustomMaketBean) dataSource.get(position);
                // Clears any badge a recycled row may still carry from a news item.
                holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
                setViewValue(holder, maketBean.getNdate(), maketBean.getNtitle());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenser.onItemClick(v, position, maketBean);
                    }
                });
                break;
            case ADAPTER_PRICE:
                //获取定制价格实例类
                final DingZhiPriceHuiZongs.PinZhongNamesBean pinZhongNamesBean = (DingZhiPriceHuiZongs.PinZhongNamesBean) dataSource.get(position);
                holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
                // A null date hides the date view, so price rows show only the name.
                setViewValue(holder, null, pinZhongNamesBean.getPingZhongName());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenser.onItemClick(v, position, pinZhongNamesBean);
                    }
                });
                break;
            case ADAPTER_ZIXUN:
                //获取定制资讯实例类
                final News2s.NewsListBean newsListBean = (News2s.NewsListBean) dataSource.get(position);
                Drawable drawables = null;
                // "2" gets the red badge, "1" gets the yellow one, and anything else gets none.
                if (newsListBean.getIsfreeForShow().equals("2")) {
                    drawables = context.getResources().getDrawable(R.drawable.red_xm);
                } else if (newsListBean.getIsfreeForShow().equals("1")) {
                    drawables = context.getResources().getDrawable(R.drawable.yellow_xm);
                }
                if (drawables != null) {
                    // setCompoundDrawables draws nothing without bounds, so the badge is sized to
                    // its minimum width and height first.
                    drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                    holder.tv_newstitle.setCompoundDrawables(drawables, null, null, null);
                    holder.tv_newstitle.setCompoundDrawablePadding(5);
                } else {
                    holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
                }
                String s = newsListBean.getTitle();
                // Non-empty content replaces the title and allows up to three lines.
                if (!"".equals(newsListBean.getContent())) {
                    s = newsListBean.getContent();
                    holder.tv_newstitle.setMaxLines(3);
                }
                setViewValue(holder, newsListBean.getDate(), s);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenser.onItemClick(v, position, newsListBean);
                    }
                });
                break;

        }
    }

    /**
     * 设置定制的适配器
     *
     * @param holder
     * @param time
     * @param title
     */
    private void setViewValue(InfoViewHolder holder, String time, String title) {
        //当定制时间为空时，隐藏控件
        if (time == null) {
            holder.tv_newsdate.setVisibility(View.GONE);
        } else {
            holder.tv_newsdate.setText(time);
            holder.tv_newsdate.setVisibility(View.VISIBLE);
        }
        holder.tv_newstitle.setText(title);
    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Outside the custom type, a TitleViewHolder gets the text set through setMsg.
        if (adapterType == ADAPTER_CUSTOM)
            adapterCustom.onBindViewHolder(holder, position);
        else {
            if (holder instanceof TitleViewHolder)
                ((TitleViewHolder) holder).tv_title.setText(msg);
        }

    }

    @Override
    protected void setNewsStartPositio() {
        // A zero start offset matches setItemValue, which indexes dataSource directly by position.
        newsStartPositio = 0;
    }

    @Override
    protected int getCustomItemCount() {
        // An empty or null list still yields one row, which getCustomItemViewType marks TYPE_NO so
        // that msg is shown.
        return adapterType == ADAPTER_CUSTOM ? adapterCustom.getItemCount() : (dataSource == null || dataSource.size() == 0 ? 1 : dataSource.size());
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return adapterType == ADAPTER_CUSTOM ? adapterCustom.getItemViewType(position) : (position == 0 && (dataSource == null || dataSource.size() == 0) ? TYPE_NO : TYPENEWS);
    }

    @Override
    public void setData(List list) {
        // Routes by the current adapterType, so the custom type's four-part list goes to
        // AdapterCustom and never into dataSource.
        if (adapterType == ADAPTER_CUSTOM)
            adapterCustom.setData(list);
        else
            super.setData(list);
    }

    /**
     * 取消定制
     *
     * @param listenser
     */
    public void setOnCancelCustomListenser(AdapterCustom.onCancelCustomListenser listenser) {
        adapterCustom.setOnCancelCustomListenser(listenser);
    }
}
