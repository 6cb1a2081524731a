/*
 * Builds the home screen list on top of BaseAdapter: a menu row, a row of price indices, a section
 * title, one row per news item from HomePageEntity, and a footer, with an optional header in
 * front. getItemCount derives the row count and the inherited newsStartPosition from the entity.
 * The two view-type methods turn positions into the row flags, onCreateViewHolder inflates a
 * layout per flag, and onBindViewHolderValue fills each holder according to its class.
 * setAllDatas, setZhiShu and setAd swap in the entity and refresh rows. The index row renders its
 * change figures as coloured HTML through setSymbol.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.HomePageEntity;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.bean.PriceZhiShu;
import cn.bravidor.handinfo.holder.MenuViewHolder;
import cn.bravidor.handinfo.view.menu.MenuView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = HomePageAdapter.class.getName();
    public static final int DATATYPE_REFRESH = 0;
    public static final int DATATYPE_MORE = 0;
    private final static int MENUFLAG = 1;
    private final static int ZHISHUFLAG = 2;
    private final static int TITELFLAG = 3;
    private final static int INFOFLAG = 4;
    /**
     * Maps the variety code from getPinZhong to the label shown on each index cell; a code not in
     * the map gives a null label.
     */
    private static Map<String,String>  pzMap = new HashMap<>();
    static {
        pzMap.put("1","钢材");
        pzMap.put("2","螺纹钢");
        pzMap.put("3","热轧板卷");
        pzMap.put("4","进口矿");
        pzMap.put("5","焦炭");
    }
    private Context mContext;
    private HomePageEntity entity;
    private App application;

    public HomePageAdapter(Context context) {
        super(context);
        this.mContext = context;
        application = App.newInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is kept for any flag not handled below, such as the header and footer;
        // the four flags here replace it.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case MENUFLAG:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_menu, parent, false);
                holder = new MenuViewHolder(view);
                break;
            case ZHISHUFLAG:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_zhishu, parent, false);
                holder = new ZhiShuViewHolder(view2);
                break;
            case TITELFLAG:
                View view4 = LayoutInflater.from(mContext).inflate(R.layout.item_title, parent, false);
                holder = new TitleViewHolder2(view4);
                break;
            case INFOFLAG:
                View view5;
                // Tablets get their own news layout; both layouts are wrapped by the same
                // NewsViewHolder.
                if (App.isPad()) {
                    view5 = LayoutInflater.from(mContext).inflate(R.layout.item_news_ipad, parent, false);
                } else {
                    view5 = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
                }
                holder = new NewsViewHolder(view5);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    private void initMenu(RecyclerView.ViewHolder holder) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        List<MenuBean> menuBeanList = new ArrayList<>();
        // Each entry carries a label, an icon and an id from 1 to 8; entries 5 and 6 share the
        // same icon.
        MenuBean menuBean = new MenuBean(mContext.getResources().getString(R.string.jiagezhishu), R.drawable.ic_homepage_menu, 1);
        menuBeanList.add(menuBean);
        MenuBean menuBean2 = new MenuBean(mContext.getResources().getString(R.string.hangqingmap), R.drawable.ic_homepage_menu2, 2);
        menuBeanList.add(menuBean2);
        MenuBean menuBean3 = new MenuBean(mContext.getResources().getString(R.string.jiagehuizong), R.drawable.ic_homepage_menu3, 3);
        menuBeanList.add(menuBean3);
        MenuBean menuBean4 = new MenuBean(mContext.getResources().getString(R.string.gangchangmap), R.drawable.ic_homepage_menu4, 4);
        menuBeanList.add(menuBean4);
        MenuBean menuBean5 = new MenuBean(mContext.getResources().getString(R.string.shujucenter), R.drawable.ic_homepage_menu5, 5);
        menuBeanList.add(menuBean5);
        MenuBean menuBean6 = new MenuBean(mContext.getResources().getString(R.string.message_taocan), R.drawable.ic_homepage_menu5, 6);
        menuBeanList.add(menuBean6);
        MenuBean menuBean7 = new MenuBean(mContext.getResources().getString(R.string.qihuomarket), R.drawable.ic_homepage_menu6, 7);
        menuBeanList.add(menuBean7);
        MenuBean menuBean8 = new MenuBean(mContext.getResources().getString(R.string.huilvgushi), R.drawable.ic_homepage_menu7, 8);
        menuBeanList.add(menuBean8);
        List<View> viewList;
        if (App.isPad()){
            viewList= new MenuView(mContext).getViews(menuBeanList, 8, 1, menuViewHolder.pager);
        }else{
            viewList = new MenuView(mContext).getViews(menuBeanList, menuViewHolder.pager);
        }
        // A new MenuView and MenuPagerAdapter are created on every bind, so the pager always shows
        // this freshly built list.
        MenuPagerAdapter adapter = new MenuPagerAdapter(mContext, viewList);
        menuViewHolder.pager.setAdapter(adapter);
    }

    private void initZhiShu(RecyclerView.ViewHolder holder) {
        // The layout is emptied before children are added. Binding the same holder again therefore
        // adds no duplicates and shows the current values.
        ((ZhiShuViewHolder) holder).ll_zhishuView.removeAllViews();
        if (((ZhiShuViewHolder) holder).ll_zhishuView.getChildCount() == 0) {

            // Index 0 adds no cell: it fills the title line with the date, the point value and the
            // price. Index 3 shows its price in dollars with two decimals. Every other index gets
            // a cell with its price rounded to whole yuan. So n indices add n−1 cells, each
            // followed by a divider.
            for (int i = 0; i < entity.getZhiShuResults().zhiShus.size(); i++) {
                PriceZhiShu priceZhiShu=entity.getZhiShuResults().zhiShus.get(i);
                if (i == 0) {
                    ((ZhiShuViewHolder) holder).tv_zhishuTitle2.setText(Html.fromHtml(priceZhiShu.getDate() + "&nbsp;&nbsp;" + setSymbol(priceZhiShu.getPoint() - priceZhiShu.getOldIndex(), true, priceZhiShu.getPoint(), "&nbsp;点&nbsp;")+"&nbsp;&nbsp;"+setSymbol( priceZhiShu.getPrice() - priceZhiShu.getOldPrice(),false, priceZhiShu.getPrice(), "&nbsp;元&nbsp;")));
                } else if (i == 3) {
                    initChildZhiShu(priceZhiShu, ( (ZhiShuViewHolder) holder).ll_zhishuView, "&nbsp;点", "&nbsp;美元", true);
                } else {
                    initChildZhiShu(priceZhiShu, ( (ZhiShuViewHolder) holder).ll_zhishuView, "&nbsp;点", "&nbsp;元", false);
                }
            }
        }
    }

    private void initChildZhiShu(PriceZhiShu priceZhiShu, ViewGroup layout, String pointUnit, String priceUnit, boolean priceBhColor) {
        View childPriceView = LayoutInflater.from(mContext).inflate(R.layout.item_hompage_item_zhishu, null);
        // Zero width with weight 1 shares the row width equally among the cells; the 1-pixel-wide
        // divider added after each cell spans the row height.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        View view2 = new View(mContext);
        view2.setBackgroundColor(mContext.getResources().getColor(R.color.colorLine));
        ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(childPriceView, params);
        layout.addView(view2, params2);
        setItemZhiShuValue(childPriceView, priceZhiShu, pointUnit, priceUnit, priceBhColor);
    }

    /**
     * Fills one cell with the mapped variety label, the point value with two decimals, and the
     * price with two decimals when priceBhColor is true or rounded when it is false.
     */
    private void setItemZhiShuValue(View priceView, PriceZhiShu priceZhiShu, String pointUnit, String priceUnit, boolean priceBhColor) {
        ((TextView) priceView.findViewById(R.id.pingming)).setText(pzMap.get(priceZhiShu.getPinZhong()));
        ((TextView) priceView.findViewById(R.id.point)).setText(Html.fromHtml(setSymbol(priceZhiShu.getPoint() - priceZhiShu.getOldIndex(), true, priceZhiShu.getPoint(), pointUnit)));
        ((TextView) priceView.findViewById(R.id.price)).setText(Html.fromHtml(setSymbol(priceZhiShu.getPrice() - priceZhiShu.getOldPrice(), priceBhColor, priceZhiShu.getPrice(), priceUnit)));
    }

    /**
     * Builds an HTML fragment of the current value, its unit and the change from the previous
     * value. A rise is red with ↑, a fall is green with ↓ and the absolute change, and no change
     * is uncoloured with "-". hasFloatPoint chooses two decimals via DecimalFormat, otherwise
     * Math.round. Example: flagValue −12.4, hasFloatPoint false, instantValue 3520 gives green
     * 3520, the unit, then green ↓12. A NaN flagValue matches no branch and yields null.
     */
    private String setSymbol(double flagValue, boolean hasFloatPoint, double instantValue, String unit) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String tvstr = null;
        if (hasFloatPoint) {
            if (flagValue < 0) {
                tvstr = "<font color=\"#497D11\">" + decimalFormat.format(instantValue) + "</font>" + unit + "<font color=\"#497D11\">↓" + decimalFormat.format(0 - flagValue) + "</font>";
            } else if (flagValue > 0) {
                tvstr = "<font color=\"#ff0000\">" + decimalFormat.format(instantValue) + "</font>" + unit + "<font color=\"#ff0000\">↑" + decimalFormat.format(flagValue) + "</font>";
            } else if (flagValue == 0) {
                tvstr = decimalFormat.format(instantValue) + unit + "&nbsp;&nbsp;-";
            }
        } else {
            if (flagValue < 0) {
                tvstr = "<font color=\"#497D11\">" + Math.round(instantValue) + "</font>" + unit + "<font color=\"#497D11\">↓" + Math.round(0 - flagValue) + "</font>";
            } else if (flagValue > 0) {
                tvstr = "<font color=\"#ff0000\">" + Math.round(instantValue) + "</font>" + unit + "<font color=\"#ff0000\">↑" + Math.round(flagValue) + "</font>";
            } else if (flagValue == 0) {
                tvstr = Math.round(instantValue) + unit + "&nbsp;&nbsp;-";
            }
        }
        return tvstr;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        int count;
        // Row example: with a header and 10 news items the count is 15. Positions run header 0,
        // menu 1, indices 2, title 3, news 4–13 (newsStartPosition 4) and footer 14. Without a
        // header the count is 14, with news at 3–12. With no entity the list is empty.
        // newsStartPosition is only updated here, so binding news relies on this having run first.
        if (entity == null) {
            count = 0;
        } else if (isNeedHeader == false) {
            count = entity.getNewsResults().newses.size() + 4;
            newsStartPosition = 3;
        } else {
            count = entity.getNewsResults().newses.size() + 5;
            newsStartPosition = 4;
        }
        return count;
    }

    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, not by position; the title row's text is fixed.
        if (holder instanceof MenuViewHolder) {
            initMenu(holder);
        } else if (holder instanceof ZhiShuViewHolder) {
            initZhiShu(holder);
        } else if (holder instanceof TitleViewHolder2) {
            ((TitleViewHolder2) holder).titleView.setText("热点聚焦");
        } else if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bindNews(entity.getNewsResults().newses.get(position - newsStartPosition), holder);
        }
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        // DATATYPE_REFRESH is 0, so this is simply position 0.
        if (position == DATATYPE_REFRESH) {
            return HEADERFLAG;
        } else if (position == 1) {
            return MENUFLAG;
        } else if (position == 2) {
            return ZHISHUFLAG;
        } else if (position == 3) {
            return TITELFLAG;//小标题
        } else if (position > 3 && position < getItemCount() - 1) {
            return INFOFLAG;//新闻
        } else if (position + 1 == getItemCount()) {
            return FOOTERFLAG;
        } else {
            return DATATYPE_MORE;
        }
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        if (position == 0) {
            return MENUFLAG;
        } else if (position == 1) {
            return ZHISHUFLAG;
        } else if (position == 2) {
            return TITELFLAG;
        } else if (position > 2 && position < getItemCount() - 1) {
            return INFOFLAG;
        } else if (position + 1 == getItemCount()) {
            return FOOTERFLAG;
        } else {
            return DATATYPE_MORE;
        }
    }

    /**
     * The entity keeps every section for binding, and its news list also goes to the base class
     * through setDatas; getItemCount still counts from the entity.
     */
    public void setAllDatas(HomePageEntity entity) {
        this.entity = entity;
        setDatas(entity.getNewsResults().newses);
    }

    public void setZhiShu(HomePageEntity entity) {
        this.entity = entity;
        // Only the index row is refreshed: position 1 without a header, position 2 with one,
        // matching the view-type methods.
        if (isNeedHeader == false) {
            notifyItemRangeChanged(1, 1);
        } else {
            notifyItemRangeChanged(2, 1);
        }
    }

    public void setAd() {
        // Uses an empty HomePageEntity when none is loaded yet. Position 0 is notified in both modes: it
        // is the header row with a header and the menu row without one.
        if (entity == null) {
            entity = new HomePageEntity();
        }
        if (isNeedHeader == false) {
            notifyItemRangeChanged(0, 1);
        } else {
            notifyItemRangeChanged(0, 1);
        }
    }

    class TitleViewHolder2 extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder2(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the title line filled from index 0 and the container that receives one cell and one
     * divider for each further index.
     */
    public class ZhiShuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zhishuTitle;
        TextView tv_zhishuTitle2;
        LinearLayout ll_zhishuView;

        public ZhiShuViewHolder(View itemView) {
            super(itemView);
            tv_zhishuTitle = (TextView) itemView.findViewById(R.id.zhishuTitle);
            tv_zhishuTitle2 = (TextView) itemView.findViewById(R.id.zhishuTitle2);
            ll_zhishuView = (LinearLayout) itemView.findViewById(R.id.zhishuView);
        }
    }
}
