/*
 * Shows a list of SMS package entries in a RecyclerView, one inflated row per entry, and reports
 * long presses back to the screen's view contract. setData replaces the whole list and redraws it.
 * onBindViewHolder fills a recycled row from the entry at its position. The long-press listener
 * hands that entry's smsid to showDelShopCarDialog.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.base.contact.SmsShopCarContact;
import cn.bravidor.handinfo.bean.SMSPackageResults;

import java.util.ArrayList;
import java.util.List;

public class AdapterSmsShopCar extends RecyclerView.Adapter<AdapterSmsShopCar.SmsListInfoViewHolder> {
    private static final String TAG = "AdapterMessagePackage";
    private Context mContext;
    /**
     * Starts empty so nothing is drawn before setData; after setData it is the caller's own list
     * object, not a copy.
     */
    private List<SMSPackageResults.SmsListsBean> smses;
    private SmsShopCarContact.View mView;

    public AdapterSmsShopCar(Context mContext, SmsShopCarContact.View view) {
        this.mContext = mContext;
        smses = new ArrayList<>();
        this.mView = view;
    }

    @Override
    public SmsListInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sms_shoplist_layout, parent, false);
        SmsListInfoViewHolder viewHolder = new SmsListInfoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SmsListInfoViewHolder holder, int position) {
        _initMessageInfoValue(holder, smses.get(position));
        if (position == smses.size() - 1) {

        }
    }


    @Override
    public int getItemCount() {
        return smses.size();
    }

    private void _initMessageInfoValue(SmsListInfoViewHolder holder, final SMSPackageResults.SmsListsBean bean) {
        holder.tvSmsType.setText("[" + bean.getType() + "]");
        holder.tvSmsDesc.setText(bean.getDesc() );
        holder.tvSmsName.setText(bean.getName());
        holder.parent.setTag(bean.getSmsid());
        if (bean.getPriceDesc() != null) {
            // priceDesc is split on slashes: the first part becomes the amount after a yuan sign
            // and the rest becomes the unit. For example, "10/a/b" gives "￥10" and "a/b", "10/a"
            // gives "￥10" and "a", and "10" leaves the unit empty; parts after the third are
            // dropped.
            String[] ss = bean.getPriceDesc().split("/");
            holder.tvMoney.setText("￥" + (ss.length > 0 ? ss[0] : ""));
            holder.tvMoneyDesc.setText(ss.length > 2 ? ss[1] + "/" + ss[2] : (ss.length > 1 ? ss[1] : ""));
        } else {
            // Both texts are cleared so a recycled row does not keep the price of the entry it
            // showed before.
            holder.tvMoney.setText("");
            holder.tvMoneyDesc.setText("");
        }
        //长按删除
        holder.parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e(TAG, "onLongClick: 长按了");
                // The bean is captured per bind, so the dialog always receives the smsid of the
                // entry this row currently shows.
                mView.showDelShopCarDialog(bean.getSmsid());
                return false;
            }
        });
    }

    public void setData(List<SMSPackageResults.SmsListsBean> smses) {
        // Keeps the given list reference and redraws every row; later changes to that list appear
        // only after another notify call.
        this.smses = smses;
        notifyDataSetChanged();
    }


    class SmsListInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sms_type)
        TextView tvSmsType;
        @BindView(R.id.tv_sms_name)
        TextView tvSmsName;
        @BindView(R.id.tv_sms_desc)
        TextView tvSmsDesc;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_money_desc)
        TextView tvMoneyDesc;
        @BindView(R.id.parent)
        LinearLayout parent;

        public SmsListInfoViewHolder(View itemView) {
            super(itemView);
            // Binding goes through the matching _ViewBinding class, which fills the annotated
            // fields above from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
