/*
 * Flattens four customization lists (markets, prices, news columns and SMS subscriptions) into one
 * RecyclerView sequence, with each list preceded by a header row showing its count. setData
 * unpacks a four-element list into these lists and fixes the row count. getItemViewType maps a
 * position to a header or item type from the list sizes, and onBindViewHolder subtracts the
 * preceding rows to index the matching list. Item rows offer a cancel button that opens a
 * confirmation dialog and, on confirm, hands the item's keys to the registered
 * onCancelCustomListenser. AdapterCustomNews drives this class by calling its create, bind, count
 * and type methods directly.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.PriceHuiZongActivity;
import cn.bravidor.handinfo.Activity.QuDingZhiInfoAndMakertActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.TitleViewHolder;
import cn.bravidor.handinfo.bean.Preice2List;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.bean.QuDinZhiMessageResult;
import cn.bravidor.handinfo.bean.QuDinZhiMessages;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的定制 adapter
 */
public class AdapterCustom extends BaseAdapter {
    private List data; //数据源
    /**
     * info, sms, price and market only hold the item bound last. The click handlers re-fetch from
     * the lists by position because every later bind overwrites these fields.
     */
    private QuDingZhiInfoList info; //定制资讯实体类
    private QuDinZhiMessages sms; //定制短信实体类
    private Preice2List price; //定制价格实体类
    QuDingZhiMakets.CityPinZhongIDsBean market = null; //定制常用库类
    private List<QuDingZhiMakets.CityPinZhongIDsBean> markets; //常用市场
    private List<Preice2List> prices; //定制价格
    private List<QuDingZhiInfoList> infos; //定制资讯列表
    private List<QuDinZhiMessages> smses; //定制短信列表
    private onCancelCustomListenser listenser; //监听调用回调函数
    /**
     * Server message from the home page result, shown as the only row when setData takes the
     * expired branch.
     */
    private String msg; //提示信息

    /**
     * Odd values mark header rows and even values mark the item rows that follow them.
     * onCreateViewHolder maps the two groups to two layouts.
     */
    private static final int TYPE_TITLE_HANGQING = 0x0001;
    public static final int TYPE_HANGQING = 0x0002;
    private static final int TYPE_TITLE_PRICE = 0x0003;
    public static final int TYPE_PRICE = 0x0004;
    private static final int TYPE_TITLE_INFO = 0x0005;
    public static final int TYPE_INFO = 0x0006;
    private static final int TYPE_TITLE_SMS = 0x0007;
    public static final int TYPE_SMS = 0x0008;
    /**
     * Holds either NewsBaseAdapter.TYPE_NO, meaning only the message row is shown, or the total
     * number of items across the four lists. getItemCount and getItemViewType rely on this double
     * use.
     */
    private int dataType; //数据类型

    public AdapterCustom(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListenser(MyRecycleView.OnItemClickListenser listenser) {

    }

    @Override
    protected void noitfyData() {
        this.notifyDataSetChanged();
    }

    /**
     * All four header types share the title layout and all four item types share the item layout,
     * both wrapped in CustomViewHolder. A view type outside these eight leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = null;
        View view;
        //根据type的值加载不同的布局文件
        switch (viewType) {
            case TYPE_TITLE_HANGQING:
            case TYPE_TITLE_PRICE:
            case TYPE_TITLE_INFO:
            case TYPE_TITLE_SMS:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_title_layout, parent, false);
                holder = new CustomViewHolder(view);
                break;
            case TYPE_HANGQING:
            case TYPE_PRICE:
            case TYPE_INFO:
            case TYPE_SMS:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_layout, parent, false);
                holder = new CustomViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_HANGQING:
                // Item rows start right after the header at position 0, so position 1 maps to
                // market index 0.
                market = markets.get(position - 1);
                ((CustomViewHolder) holder).tv_title.setText(market.getCityName() + "市场" + market.getPinZhongName() + "价格行情");
                ((CustomViewHolder) holder).tv_opt.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the list again by the captured position rather than the shared
                        // market field, which later binds overwrite.
                        Log.e("点击的数据:", markets.get(position - 1).toString());
                        // A market cancel sends four arguments in order: city name, pinZhongID,
                        // channel id and isImport. The listener receives them as args.
                        showCancleCustom(TYPE_HANGQING, context.getResources().getString(R.string.info_cancel_custom, ((CustomViewHolder) holder).tv_title.getText().toString()), markets.get(position - 1).getCityName(), markets.get(position - 1).getPinZhongID(), markets.get(position - 1).getChannelId(), markets.get(position - 1).getIsImport());
                    }
                });
                break;
            case TYPE_PRICE:
                // Skips the market rows plus two headers. With 2 markets, position 4 gives price
                // index 0.
                price = prices.get(position - markets.size() - 2);
                ((CustomViewHolder) holder).tv_title.setText(price.getPingZhongName() + "价格汇总");
                ((CustomViewHolder) holder).tv_opt.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击的数据:", prices.get(position - markets.size() - 2).toString());
                        // A price cancel sends only the variety name.
                        showCancleCustom(TYPE_PRICE, context.getResources().getString(R.string.info_cancel_custom, ((CustomViewHolder) holder).tv_title.getText().toString()), prices.get(position - markets.size() - 2).getPingZhongName());
                    }
                });
                break;
            case TYPE_INFO:
                // Subtracts three headers and the rows of the first two lists. With 2 markets and
                // 1 price, position 6 is info index 0.
                info = infos.get(position - markets.size() - prices.size() - 3);
                ((CustomViewHolder) holder).tv_title.setText((String) Config.PINDAPMAP.get(info.getPinDao()) + info.getNColumn() + "资讯");
                ((CustomViewHolder) holder).tv_opt.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击的数据:", infos.get(position - markets.size() - prices.size() - 3).toString());
                        // Sends pinDao, then nColumn.
                        showCancleCustom(TYPE_INFO, context.getResources().getString(R.string.info_cancel_custom, ((CustomViewHolder) holder).tv_title.getText().toString()), infos.get(position - markets.size() - prices.size() - 3).getPinDao(), infos.get(position - markets.size() - prices.size() - 3).getNColumn());
                    }
                });
                break;
            case TYPE_SMS:
                // Subtracts four headers and all earlier items. With sizes 2, 1 and 3, position 10
                // is SMS index 0.
                sms = smses.get(position - markets.size() - prices.size() - infos.size() - 4);
                ((CustomViewHolder) holder).tv_title.setText(sms.getCityName() + "市场" + sms.getGuiGe() + sms.getCaiZhi() + sms.getFactory() + sms.getPinMing());
                ((CustomViewHolder) holder).tv_opt.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击的数据:", smses.get(position - markets.size() - prices.size() - infos.size() - 4).toString());
                        // SMS rows use a different confirmation string and send only the
                        // subscription id.
                        showCancleCustom(TYPE_SMS, context.getResources().getString(R.string.info_cancel_custom2, ((CustomViewHolder) holder).tv_title.getText().toString()), smses.get(position - markets.size() - prices.size() - infos.size() - 4).getId());
                    }
                });
                break;
            case TYPE_TITLE_HANGQING:
                ((CustomViewHolder) holder).tv_title.setText("我的行情定制(" + markets.size() + "条)");
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header button opens a list screen. Its "type" extra is the string
                        // "1" for markets here and "2" at the info header.
                        Intent intent = new Intent(context, QuDingZhiInfoAndMakertActivity.class);
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_TITLE_PRICE:
                ((CustomViewHolder) holder).tv_title.setText("我的定制汇总(" + prices.size() + "条)");
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PriceHuiZongActivity.class);
                        // The price header passes PageType as the int 2, not as a string like the
                        // other headers.
                        intent.putExtra("PageType", 2);
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_TITLE_INFO:
                ((CustomViewHolder) holder).tv_title.setText("我的资讯定制(" + infos.size() + "条)");
                ((CustomViewHolder) holder).tv_opt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, QuDingZhiInfoAndMakertActivity.class);
                        intent.putExtra("type", "2");
                        context.startActivity(intent);
                    }
                });
                break;
            case TYPE_TITLE_SMS:
                ((CustomViewHolder) holder).tv_title.setText("我的短信订阅(" + smses.size() + "条)");
                ((CustomViewHolder) holder).tv_opt.setVisibility(View.GONE);
                break;
            case NewsBaseAdapter.TYPE_NO: //账号过期提示
                ((TitleViewHolder) holder).tv_title.setText(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 对话框显示
     *
     * @param type
     * @param message
     */
    private void showCancleCustom(final int type, String message, final String... args) {
        // Confirming passes the type and the varargs unchanged to the listener, then closes the
        // dialog. The negative button has no listener and just closes it.
        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.info_paymen_title)).setMessage(message).setPositiveButton(context.getResources().getString(R.string.queren), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // listenser is called without a check, so setOnCancelCustomListenser must run
                // before any confirm.
                listenser.onCancel(type, args);
                dialog.dismiss();
            }
        }).setNegativeButton(context.getResources().getString(R.string.cancel), null).show();
    }

    @Override
    public int getItemCount() {
        // One row per item plus four headers, so sizes 2, 1, 3 and 1 give 11 rows. The TYPE_NO
        // case has exactly one row.
        return dataType == NewsBaseAdapter.TYPE_NO ? 1 : dataType + 4;
    }

    /**
     * For list sizes m, p and i, the headers sit at positions 0, m+1, m+p+2 and m+p+i+3, and
     * positions between headers are items of the list above them. With sizes 2, 1, 3 and 1: 0 is a
     * header, 1-2 are markets, 3 is a header, 4 is a price, 5 is a header, 6-8 are infos, 9 is a
     * header and 10 is SMS. Every position after the SMS header is treated as SMS.
     */
    @Override
    public int getItemViewType(int position) {
        //根据传递过来的数据判断渲染类型
        return dataType != NewsBaseAdapter.TYPE_NO ? (position == 0 ? TYPE_TITLE_HANGQING :
                (position > 0 && position < markets.size() + 1 ? TYPE_HANGQING :
                        (position == markets.size() + 1 ? TYPE_TITLE_PRICE :
                                (position > markets.size() + 1 && position < markets.size() + prices.size() + 2 ? TYPE_PRICE :
                                        (position == markets.size() + prices.size() + 2 ? TYPE_TITLE_INFO :
                                                (position > markets.size() + prices.size() + 2 && position < markets.size() + prices.size() + infos.size() + 3 ? TYPE_INFO :
                                                        (position == markets.size() + prices.size() + infos.size() + 3 ? TYPE_TITLE_SMS :
                                                                TYPE_SMS))))))) : NewsBaseAdapter.TYPE_NO;
    }

    /**
     * Used by both layouts. customInfo holds the text and btnCustom the action, which opens a
     * screen on headers and starts a cancel on items.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title; //标题
        TextView tv_opt; //操作

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.tv_title = (TextView) itemView.findViewById(R.id.customInfo);
            this.tv_opt = (TextView) itemView.findViewById(R.id.btnCustom);
        }
    }

    @Override
    public void setData(List data) {
        this.data = data;
        // data must hold four results in this order: the home page with markets, then prices, news
        // columns and the SMS list. Null lists become empty so the size arithmetic in
        // getItemViewType and onBindViewHolder keeps working.
        markets = ((QuDingZhiHomePage) data.get(0)).getMaket != null ? ((QuDingZhiHomePage) data.get(0)).getMaket : new ArrayList<QuDingZhiMakets.CityPinZhongIDsBean>();
        prices = ((Price2Results) data.get(1)).pinZhongs != null ? ((Price2Results) data.get(1)).pinZhongs : new ArrayList<Preice2List>();
        infos = ((QuDingZhiInfoListResults) data.get(2)).getInfoList != null ? ((QuDingZhiInfoListResults) data.get(2)).getInfoList : new ArrayList<QuDingZhiInfoList>();
        smses = ((QuDinZhiMessageResult) data.get(3)).smsList != null ? ((QuDinZhiMessageResult) data.get(3)).smsList : new ArrayList<QuDinZhiMessages>();
        msg = ((QuDingZhiHomePage) data.get(0)).getMessage();
        // Only success 0 together with this exact message switches to the single message row. Any
        // other failure still shows four headers over whatever lists arrived.
        if (((QuDingZhiHomePage) data.get(0)).getSuccess() == 0 && msg.equals("账号已过期！"))
            dataType = NewsBaseAdapter.TYPE_NO;
        else
            dataType = markets.size() + prices.size() + infos.size() + smses.size();
        Log.e("数组的长度:", markets.size() + " " + prices.size() + " " + infos.size() + " " + smses.size());
    }

    /**
     * 取消
     *
     * @param listenser
     */
    public void setOnCancelCustomListenser(onCancelCustomListenser listenser) {
        this.listenser = listenser;
    }


    /**
     * 取消定制回调
     */
    public interface onCancelCustomListenser {
        /**
         * type is one of the four public item types, and the layout of args depends on it as built
         * in onBindViewHolder.
         */
        void onCancel(int type, String... args);
    }
}
