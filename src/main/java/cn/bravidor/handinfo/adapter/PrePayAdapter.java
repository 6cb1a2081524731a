/*
 * Lists prepayment options in a ListView, each row showing the amount paid and the amount
 * credited. getView reuses rows through a PrePayHolder stored as the view's tag. It formats
 * PrePayMoney and CanWatchMoney into the recharge_money and actual_recharge_money string
 * resources.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.PrePayBean;

import java.util.List;

public class PrePayAdapter extends android.widget.BaseAdapter {

    private List<PrePayBean> datas;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size.
     */
    public PrePayAdapter(List<PrePayBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public PrePayBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrePayHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root element's layout_ attributes are not turned
            // into layout params.
            convertView = inflater.inflate(R.layout.item_recharge, null);
            holder = new PrePayHolder();
            holder.moneyView = (TextView) convertView.findViewById(R.id.recharge_money);
            holder.actualMoneyView = (TextView) convertView.findViewById(R.id.actual_recharge_money);
            convertView.setTag(holder);
        } else {
            holder = (PrePayHolder) convertView.getTag();
        }
        PrePayBean prePayBean = datas.get(position);
        // Each amount is turned into text with + "" and passed as the format argument of its
        // string resource.
        holder.moneyView.setText(mContext.getResources().getString(R.string.recharge_money, prePayBean.PrePayMoney + ""));
        holder.actualMoneyView.setText(mContext.getResources().getString(R.string.actual_recharge_money, prePayBean.CanWatchMoney + ""));
        return convertView;
    }

    final class PrePayHolder {
        TextView moneyView, actualMoneyView;
    }
}
