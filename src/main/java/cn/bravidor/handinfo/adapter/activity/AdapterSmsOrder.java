/*
 * Lists SMS orders that all share one status and one SMS type, both fixed at construction, and
 * routes row actions to SmsOrderPresenter. In unpaid lists the pay and cancel buttons call the
 * presenter directly. The detail button either hides an open detail area, or tags it with the
 * order id and asks the presenter to load it. setDetailData then rebuilds that container from the
 * tag and the loaded lines, adding unsubscribe buttons only for paid package orders.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.fragment.presenter.SmsOrderPresenter;

import java.util.List;

/**
 * 短信订单列表 orderStatus "0"未支付可支付、取消；"1"已支付的套餐订单可在详情中逐条退订。
 * 详情由SmsOrderPresenter获取后经setDetailData显示在该行的详情容器中，容器的tag为订单号。
 */
public class AdapterSmsOrder extends RecyclerView.Adapter<AdapterSmsOrder.SmsOrderViewHolder> {
    private static final String STATUS_NOPAY = "0";//未支付
    private static final String STATUS_PAY = "1";//已支付
    private Context mContext;
    private SmsOrderPresenter presenter;
    private List<OrderResult.OrderBean> orders;
    /**
     * Status of every order in this list. Any value other than STATUS_NOPAY or STATUS_PAY shows
     * neither the payment buttons nor unsubscribe.
     */
    private String orderStatus;
    private int smsType;//0-套餐短信，1-单条短信

    public AdapterSmsOrder(Context context, SmsOrderPresenter presenter, List<OrderResult.OrderBean> orders,
                           String orderStatus, int smsType) {
        this.mContext = context;
        this.presenter = presenter;
        this.orders = orders;
        this.orderStatus = orderStatus;
        this.smsType = smsType;
    }

    @Override
    public SmsOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smsorder, parent, false);
        return new SmsOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SmsOrderViewHolder holder, int position) {
        final OrderResult.OrderBean bean = orders.get(position);
        holder.tvName.setText(bean.getSmsname());
        // A missing creation time prints as an empty string rather than the text null.
        holder.tvInfo.setText("订单号:" + bean.getOrderid() + "  " + (bean.getCreatetime() == null ? "" : bean.getCreatetime()));
        holder.tvMoney.setText("￥" + bean.getHowmuch());
        // 复用的行先收起上一个订单的详情
        holder.llDetail.removeAllViews();
        holder.llDetail.setVisibility(View.GONE);
        // The status applies to the whole list, so the buttons are chosen per adapter rather than
        // from the bean.
        boolean noPay = STATUS_NOPAY.equals(orderStatus);
        holder.tvPay.setVisibility(noPay ? View.VISIBLE : View.GONE);
        holder.tvCancel.setVisibility(noPay ? View.VISIBLE : View.GONE);
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean's values straight through; smsType comes from the adapter, not
                // from the order.
                presenter.setPayment(bean.getOrderid(), bean.getCreatetime(), smsType, bean.getHowmuch(), bean.getSmsid());
            }
        });
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消成功后按当前订单状态刷新列表
                presenter.cancelOrder(bean.getSmsid(), orderStatus, smsType);
            }
        });
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已展开时收起，否则获取详情
                if (holder.llDetail.getVisibility() == View.VISIBLE) {
                    holder.llDetail.setVisibility(View.GONE);
                } else {
                    // The tag is set before the request, so setDetailData can read the order id
                    // back from the container alone.
                    holder.llDetail.setTag(bean.getOrderid());
                    presenter.getOrderDetail(holder.llDetail, bean.getOrderid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * 在订单行的详情容器中显示订单详情
     *
     * @param container 请求详情时传给presenter的容器，tag为订单号
     * @param details   订单中的短信
     * @param howmuch   订单总金额
     */
    public void setDetailData(final ViewGroup container, List<OrderDetailResult.OrderDetail> details, double howmuch) {
        // Clearing first lets this run again for the same container, for example after an
        // unsubscribe reloads the details, without duplicating lines.
        container.removeAllViews();
        final String orderId = (String) container.getTag();
        // For example, status "1" with smsType 0 enables unsubscribe. Status "1" with smsType 1,
        // or status "0", does not.
        boolean canUnSubscribe = STATUS_PAY.equals(orderStatus) && smsType == 0;
        if (details != null) {
            for (final OrderDetailResult.OrderDetail detail : details) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_smsorder_detail, container, false);
                TextView tvName = (TextView) item.findViewById(R.id.tv_smsorder_detail_name);
                TextView tvUnSubscribe = (TextView) item.findViewById(R.id.tv_smsorder_detail_unsubscribe);
                // With smstype A, smsname B and some content, this gives "[A]B" followed by a
                // newline and the content. A null smstype drops the brackets.
                String name = (detail.getSmstype() == null ? "" : "[" + detail.getSmstype() + "]") + detail.getSmsname();
                if (detail.getSmscontent() != null) {
                    name = name + "\n" + detail.getSmscontent();
                }
                tvName.setText(name);
                if (canUnSubscribe) {
                    tvUnSubscribe.setVisibility(View.VISIBLE);
                    tvUnSubscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 退订成功后presenter重新获取该订单的详情
                            presenter.unSubscribe(container, detail.getOrderdetailid(), orderId);
                        }
                    });
                } else {
                    tvUnSubscribe.setVisibility(View.GONE);
                }
                container.addView(item);
            }
        }
        // The total is added even when details is null. A double concatenates as, for example,
        // 10.0 or 12.5, so whole amounts show one decimal.
        TextView tvTotal = new TextView(mContext);
        tvTotal.setText("合计:￥" + howmuch);
        container.addView(tvTotal);
        // Made visible only after filling, so the toggle in onBindViewHolder sees VISIBLE once the
        // details have arrived and collapses the area on the next tap.
        container.setVisibility(View.VISIBLE);
    }

    class SmsOrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvInfo;
        TextView tvMoney;
        TextView tvDetail;
        TextView tvCancel;
        TextView tvPay;
        LinearLayout llDetail;

        public SmsOrderViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_smsorder_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_smsorder_info);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_smsorder_money);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_smsorder_detail);
            tvCancel = (TextView) itemView.findViewById(R.id.tv_smsorder_cancel);
            tvPay = (TextView) itemView.findViewById(R.id.tv_smsorder_pay);
            llDetail = (LinearLayout) itemView.findViewById(R.id.ll_smsorder_detail);
        }
    }
}
