/*
 * Lists SMS entries in a RecyclerView on top of NewsBaseAdapter. An empty list shows one title row
 * carrying a caller-set message; otherwise each row shows an entry's content and send date.
 * setFont steps a shared font size up or down and triggers a full rebind, so every visible row
 * picks up the new size.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.adapter.holder.TitleViewHolder;
import cn.bravidor.handinfo.bean.DuanxinLists;
import cn.bravidor.handinfo.tools.ToastUtil;

public class AdapterSms extends NewsBaseAdapter {
    private String msg;
    /**
     * Custom view type for SMS rows. It differs from TYPENEWS and TYPE_NO, so the base
     * onCreateViewHolder passes it on to onCreateCustomViewHolder.
     */
    private static final int TYPE_SMS = 4;

    public AdapterSms(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_SMS) {
            v = LayoutInflater.from(context).inflate(R.layout.item_sms_layout, parent, false);
            holder = new SmsViewHolder(v);
        }
        return holder;
    }

    /**
     * No position maps to TYPENEWS here, so no InfoViewHolder is created and this hook has nothing
     * to fill.
     */
    @Override
    protected void setItemValue(InfoViewHolder holder, int position) {

    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Title rows appear only for the empty placeholder. SMS rows index dataSource by the raw
        // position because newsStartPositio is 0. The date is drawn 2 units smaller than the
        // content, e.g. 14 when fontSize is 16.
        if (viewHolder instanceof TitleViewHolder) {
            (((TitleViewHolder) viewHolder).tv_title).setText(msg);
        } else {
            ((SmsViewHolder) viewHolder).smsTitle.setTextSize(fontSize);
            ((SmsViewHolder) viewHolder).smsDate.setTextSize(fontSize - 2);

            (((SmsViewHolder) viewHolder).smsTitle).setText(((DuanxinLists.ResultsBean) dataSource.get(position)).getSendContent());
            (((SmsViewHolder) viewHolder).smsDate).setText(((DuanxinLists.ResultsBean) dataSource.get(position)).getSendDate());
        }

    }

    /**
     * Text for the empty-list title row; it is read at bind time, so set it before data arrives or
     * rebind afterwards.
     */
    public void setNoDataMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected void setNewsStartPositio() {
        newsStartPositio = 0;
    }

    @Override
    protected int getCustomItemCount() {
        // An empty list still yields one row so the no-data title can show: size 0 gives 1, size 5
        // gives 5.
        return dataSource == null ? 0 : dataSource.size() == 0 ? 1 : dataSource.size();
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return position == 0 && (dataSource == null || dataSource.size() == 0) ? TYPE_NO : TYPE_SMS;
    }

    private static final float MAX_FONTSZIE = 20;
    private static final float MIN_FONTSZIE = 12;

    private float fontSize = 16;

    /**
     * The bound is checked before stepping, so at 20 the check passes and fontSize becomes 21, and
     * only then does the max toast appear. The lower side likewise reaches 11 before the min toast
     * shows.
     */
    public void setFont(int position, int flag, boolean isRadioChecked) {
        if (isRadioChecked) {
            if (fontSize <= MAX_FONTSZIE)
                fontSize += 1;
            else
                ToastUtil.showMsg_By_String(context, context.getResources().getString(R.string.info_has_max_size), 0);

        } else {

            if (fontSize >= MIN_FONTSZIE)
                fontSize -= 1;
            else
                ToastUtil.showMsg_By_String(context, context.getResources().getString(R.string.info_has_min_size), 0);
        }
        noitfyData();
    }

    class SmsViewHolder extends RecyclerView.ViewHolder {
        TextView smsTitle, smsDate;
        LinearLayout listItem;

        public SmsViewHolder(View view) {
            super(view);
            smsTitle = view.findViewById(R.id.smsTitle);
            smsDate = view.findViewById(R.id.smsDate);
            listItem = view.findViewById(R.id.list_item);

        }
    }
}
