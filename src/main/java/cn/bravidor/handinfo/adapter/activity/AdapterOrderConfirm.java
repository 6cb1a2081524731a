/*
 * Lists SMS entries on an order confirmation screen from one of two sources chosen at
 * construction: order details when type is 1, package entries otherwise. Every row uses the same
 * layout and holder. Binding fills type, name and description from the active source and tags the
 * container with that entry's id.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.SMSPackageResults;

import java.util.List;

/**
 * 加入Cart、支付生成前的订单页面
 */

public class AdapterOrderConfirm extends RecyclerView.Adapter {
    private static final String TAG = "AdapterMessagePackage";
    private Context mContext;
    private List<SMSPackageResults.SmsListsBean> smses;
    private List<OrderDetailResult.OrderDetail> orderDetails;

    /**
     * Fixed at construction: 1 selects orderDetails and any other value selects smses, and only
     * the selected list is ever read.
     */
    private int type;


    public AdapterOrderConfirm(Context context, List orders, int type) {
        mContext = context;
        this.type = type;
        // The raw list goes unchecked into one field while the other stays null, so its elements
        // must match the chosen type or binding fails with a cast error.
        if (type == 1) orderDetails = orders;
        else smses = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sms_orderconfirmlist_layout, parent, false);
        holder = new SmsListInfoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) _initMessageInfoValue2((SmsListInfoViewHolder) holder, orderDetails.get(position));
        else           _initMessageInfoValue((SmsListInfoViewHolder) holder, smses.get(position));
    }

    @Override
    public int getItemCount() {
        return type==1?orderDetails.size():smses.size();
    }


    class SmsListInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sms_type)
        TextView tvSmsType;
        @BindView(R.id.tv_sms_name)
        TextView tvSmsName;
        @BindView(R.id.tv_sms_desc)
        TextView tvSmsDesc;
        @BindView(R.id.parent)
        LinearLayout parent;


        public SmsListInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empties the stored lists in place; these are the caller's own list objects, so the caller
     * sees them emptied as well.
     */
    public void clear() {
        if (smses!=null) smses.clear();
        if (orderDetails!=null) orderDetails.clear();
        notifyDataSetChanged();
    }

    private void _initMessageInfoValue(final SmsListInfoViewHolder holder, final SMSPackageResults.SmsListsBean sms) {
        holder.tvSmsType.setText("[" + sms.getType() + "]");

        holder.tvSmsDesc.setText(sms.getDesc());
        holder.tvSmsName.setText(sms.getName());
        // The tag holds smsid here but orderdetailid in the type 1 variant below.
        holder.parent.setTag(sms.getSmsid());
    }

    private void _initMessageInfoValue2(final SmsListInfoViewHolder holder, final OrderDetailResult.OrderDetail sms) {
        holder.tvSmsType.setText("[" + sms.getSmstype() + "]");

        holder.tvSmsDesc.setText(sms.getSmscontent());
        holder.tvSmsName.setText(sms.getSmsname());
        holder.parent.setTag(sms.getOrderdetailid());
    }

    /**
     * Replaces only smses, so the display changes only when type is not 1.
     */
    public void setData( List<SMSPackageResults.SmsListsBean> smses) {
        this.smses = smses;
        notifyDataSetChanged();
    }


}
