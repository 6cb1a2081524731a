/*
 * Fills a ListView with market quote rows taken from one MaketListDetails. Each row shows name,
 * material, spec, factory, price, change and remark, plus a subscribe label and an optional
 * supplier strip. getCount decides how many rows appear from App.GUID and the nedPay flag, and
 * getView binds each row through an ItemHolder cached on the row view. Taps leave the adapter in
 * three ways: subscribe taps go to the click listener, phone taps go to the clickCallTel listener,
 * and supplier detail taps open HtmlActivity directly. The host must register both listeners
 * before the user can tap.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.MaketListDetails;
import cn.bravidor.handinfo.rxjava.RxBus;

public class MaketListViewAdapterThree extends android.widget.BaseAdapter implements OnClickListener {

    /**
     * The single data source: every row reads list.getHangQingInfos().get(position), so the quote
     * list must hold at least getCount() entries.
     */
    private MaketListDetails list;
    private Context context;
    private click mclick;
    /**
     * Any value other than "0" lets a user with a GUID see every quote, while "0" caps the list at
     * four rows; it starts as "1" and changes only through setNedPay.
     */
    private String nedPay = "1";
    private clickCallTel click_CallTel;


    public MaketListViewAdapterThree(Context context, MaketListDetails maketListDetails) {

        this.context = context;
        this.list = maketListDetails;
    }

    @Override
    public int getCount() {
        // The starting 4 is overwritten by both branches. Only a non-null App.GUID with nedPay
        // other than "0" shows the full list; otherwise the count is the smaller of the size and
        // 4, so 10 quotes give 4 rows and 3 quotes give 3.
        int count = 4;
        if (App.GUID != null && !nedPay.equals("0")) {
            count = list.getHangQingInfos().size();
        } else {
            count = list.getHangQingInfos().size() <= 4 ? list
                    .getHangQingInfos().size() : 4;
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        return list.getHangQingInfos().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // Inflates the tablet or phone row layout only for a new row and stores an ItemHolder as
        // the view's tag; recycled rows reuse that holder, so every value below must be set again
        // on each bind.
        if (convertView == null) {

            if (App.isPad()) {
                convertView = View.inflate(context,
                        R.layout.maketlist_item_ipad, null);
            } else {
                convertView = View.inflate(context, R.layout.maketlist_item,
                        null);
            }
            itemHolder = new ItemHolder();
            itemHolder.nameView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv1);

            itemHolder.materialView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv2);
            itemHolder.specView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv3);
            itemHolder.factoryView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv4);

            itemHolder.priceView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv5);
            itemHolder.changeView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv6);
            itemHolder.remarkView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv7);
            itemHolder.subscribeView = (TextView) convertView
                    .findViewById(R.id.maketlist_item_tv8);

            itemHolder.contactLayout = (LinearLayout) convertView
                    .findViewById(R.id.ghs_layout);
            itemHolder.companyView = (TextView) convertView
                    .findViewById(R.id.ghs_compabb);
            itemHolder.phoneView = (TextView) convertView
                    .findViewById(R.id.ghs_contactphone);
            itemHolder.detailView = (TextView) convertView
                    .findViewById(R.id.ghs_chakan);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.nameView.setText(list.getHangQingInfos().get(position)
                .getPinMing());

        // The spec title belongs to the whole MaketListDetails, so every row takes the same
        // branch. With an empty title both the material and spec columns show; otherwise material
        // gets layout weight 2 and is centred, and the spec column is set to GONE so material
        // takes its space.
        if (list.getGuiGeTitle().equals("")) {
            itemHolder.materialView.setText(list.getHangQingInfos().get(position)
                    .getCaiZhi());
            itemHolder.specView.setText(list.getHangQingInfos().get(position)
                    .getGuiGe());
        } else {
            itemHolder.materialView.setText(list.getHangQingInfos().get(position)
                    .getCaiZhi());

            LayoutParams params = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 2);
            itemHolder.materialView.setLayoutParams(params);
            itemHolder.materialView.setGravity(Gravity.CENTER);
            itemHolder.specView.setVisibility(View.GONE);
        }

        itemHolder.factoryView.setText(list.getHangQingInfos().get(position)
                .getFactory());
        itemHolder.priceView.setText(list.getHangQingInfos().get(position).getPrice());
        itemHolder.remarkView.setText(list.getHangQingInfos().get(position)
                .getRemark());

        // A null, empty or bare "-" change value shows a black "-".
        if (list.getHangQingInfos().get(position).getZhangDie() != null
                && !list.getHangQingInfos().get(position).getZhangDie().isEmpty()
                && !list.getHangQingInfos().get(position).getZhangDie().equals("-")) {
            // A leading minus becomes a down arrow followed by the text after the first "-", shown
            // in green: "-1.5" shows "↓1.5".
            if (list.getHangQingInfos().get(position).getZhangDie()
                    .subSequence(0, 1).equals("-")) {

                itemHolder.changeView.setText("\u2193" + list.getHangQingInfos().get(position).getZhangDie().split("-")[1]);
                itemHolder.changeView.setTextColor(Color.parseColor("#497D11"));

            } else if (Double.valueOf(list.getHangQingInfos().get(position).getZhangDie()) > 0) {
                // Reached only when the value parses to a positive number, so "2" shows "↑2" in
                // red; a value such as "0" falls to the black "-", and text that is not a number
                // makes Double.valueOf throw NumberFormatException.
                itemHolder.changeView.setText("\u2191"
                        + list.getHangQingInfos().get(position).getZhangDie());
                itemHolder.changeView.setTextColor(Color.RED);
            } else {
                itemHolder.changeView.setText("-");
                itemHolder.changeView.setTextColor(Color.BLACK);
            }
        } else {
            itemHolder.changeView.setText("-");
            itemHolder.changeView.setTextColor(Color.BLACK);
        }

        // Without a GUID the subscribe label is disabled and INVISIBLE, so it still keeps its
        // space in the row. With a GUID, a DingYuedSms of "0" shows the subscribe text and any
        // other value shows the cancel-subscription text, both in blue.
        if (App.GUID == null) {
            itemHolder.subscribeView.setEnabled(false);
            itemHolder.subscribeView.setVisibility(View.INVISIBLE);
        } else {
            itemHolder.subscribeView.setEnabled(true);
            itemHolder.subscribeView.setVisibility(View.VISIBLE);

            if (list.getHangQingInfos().get(position).getDingYuedSms().equals("0")) {
                itemHolder.subscribeView.setText("订阅");
                itemHolder.subscribeView.setTextColor(Color.BLUE);
            } else {
                itemHolder.subscribeView.setText("取消订阅");
                itemHolder.subscribeView.setTextColor(Color.BLUE);
            }
        }

        itemHolder.subscribeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Posts the entire MaketListDetails, not just the tapped quote, on RxBus, then
                // passes the position to mclick, which must already be set through
                // setmOnClickListener.
                MaketListDetails MaketList_Send = list;
                RxBus.getDefault().post(MaketList_Send);
                Log.e("position=", "" + position);
                mclick.myonClick(position);

            }
        });

        itemHolder.detailView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Packs the supplier's name as title, its URL, the share logo, description and
                // title, and htmlType 7 into the extras, then starts HtmlActivity from the
                // adapter's context.
                Intent activityIntent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString("title", list.getHangQingInfos().get(position)
                        .getCompabb());
                bundle.putInt("htmlType", 7);
                bundle.putString("url", list.getHangQingInfos().get(position)
                        .getWdsurl());
                bundle.putString("logoUrl",list.getHangQingInfos().get(position)
                        .getWx_imgUrl());
                bundle.putString("shareDesc",list.getHangQingInfos().get(position)
                        .getWx_desc());
                bundle.putString("shareWxTitle",list.getHangQingInfos().get(position)
                        .getWx_title());
                activityIntent.putExtras(bundle);
                activityIntent.setClass(context, HtmlActivity.class);

                context.startActivity(activityIntent);

            }
        });

        /**
         * 供货商
         */

        if (list.getHangQingInfos().get(position).getCompabb() != null
                && !list.getHangQingInfos().get(position).getCompabb().equals("")) {
            // The supplier strip shows only when Compabb is non-null and non-empty; otherwise it
            // is GONE and the row shrinks.
            itemHolder.contactLayout.setVisibility(View.VISIBLE);

            itemHolder.companyView.setText(list.getHangQingInfos().get(position)
                    .getCompabb());
            itemHolder.phoneView.setText(list.getHangQingInfos().get(position)
                    .getContactphone());
            itemHolder.phoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Contactphone may hold several numbers separated by "、", and only the first
                    // goes to the listener, so "123、456" passes "123"; the listener must already
                    // be registered through clickCallTel.
                    String[] phonArr = list.getHangQingInfos().get(position).getContactphone().split("、");
                    click_CallTel.click_CallTel(phonArr[0]);

                }
            });
        } else {
            itemHolder.contactLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Keeps the row's looked-up views so that findViewById runs only when a row is first inflated.
     */
    private static class ItemHolder {
        private TextView nameView, materialView, specView, factoryView,
                priceView, changeView, remarkView, subscribeView;

        private LinearLayout contactLayout;
        private TextView companyView, phoneView, detailView;
    }

    /**
     * Receives the row position of a tapped subscribe label.
     */
    public interface click {
        public void myonClick(int position);
    }

    @Override
    public void onClick(View v) {
    }

    public void setmOnClickListener(click listener) {
        mclick = listener;

    }

    /**
     * A null argument keeps the current value; a new value changes the row count only the next
     * time the ListView calls getCount.
     */
    public void setNedPay(String nedpay) {

        if (nedpay != null) {
            this.nedPay = nedpay;
        }

    }

    /**
     * Receives the first phone number from a tapped supplier strip.
     */
    public interface clickCallTel {
        public void click_CallTel(String tel);
    }

    /**
     * Registers the phone-tap listener; calling it again replaces the previous one.
     */
    public void clickCallTel(clickCallTel listener) {
        click_CallTel = listener;
    }
}
