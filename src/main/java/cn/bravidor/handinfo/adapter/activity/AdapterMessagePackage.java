/*
 * Fills a RecyclerView with SMS package or SMS order entries, with an optional title row at the
 * top that names the current category. setData or setMoreData supply the list. getItemCount and
 * getItemViewType decide whether position 0 is the title, and onBindViewHolder maps the remaining
 * positions into the list. Tapping a row's subscribe button either subscribes at once through the
 * presenter or, in order mode, first asks for confirmation in a dialog. setSubscribed() and the
 * payload form of onBindViewHolder act on the button and position remembered from the last tap.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.fragment.presenter.MessagePresenterImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:短信套餐
 */

public class AdapterMessagePackage extends RecyclerView.Adapter {
    private static final String TAG="AdapterMessagePackage";

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_INFO = 2;
    private Context mContext;
    /**
     * Category key for the title row: 1 shows the recommended heading, and other keys are looked
     * up in smsType.
     */
    private int currentType = 1;
    private TextView currentTv;
    private List<SMSPackageResults.SmsListsBean> smses;
    public Map<Integer, String> smsType = new HashMap<>();
    private MessagePresenterImp messagePresenter;
    private boolean isNeedTypeTitle=true;
    /**
     * Number of rows before the first list entry: 1 with a title row, 0 without. getItemViewType
     * writes it and onBindViewHolder reads it.
     */
    private int startPosistion;
    private int sms_mode=0;  //0:短信套餐;1:短信订单
    /**
     * Position of the row whose button was last tapped in order mode; the payload bind updates
     * only this row.
     */
    private int curr_position;

    public AdapterMessagePackage(Context context, MessagePresenterImp messagePresenterImp) {
        mContext = context;
        messagePresenter = messagePresenterImp;
        // Keys 2 to 6 get localized category names; key 1 needs none because the title code
        // handles it directly.
        smsType.put(2, context.getResources().getString(R.string.text_sms_dxtj));
        smsType.put(3, context.getResources().getString(R.string.text_sms_jxhq));
        smsType.put(4, context.getResources().getString(R.string.text_sms_sckc));
        smsType.put(5, context.getResources().getString(R.string.text_sms_gctj));
        smsType.put(6, context.getResources().getString(R.string.text_sms_gcyw));
        smses = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_INFO) {//短信列表
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message_package_info_layout, parent, false);
            holder = new MessageInfoViewHolder(view);
        } else {//短信分类标题
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message_package_title_layout, parent, false);
            holder = new MessageTitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageTitleViewHolder) {
            String smsLabel="";
            // In order mode the title ends with a fixed label; in every other mode it ends with a
            // string resource.
            if (this.sms_mode==1) smsLabel="短信";
            else smsLabel=mContext.getResources().getString(R.string.message_taocan);

            if (currentType == 1)
                ((MessageTitleViewHolder) holder).tvTypTitle.setText("推荐"+smsLabel);
            else
                ((MessageTitleViewHolder) holder).tvTypTitle.setText(smsType.get(currentType) +smsLabel);
        } else {
            // Subtracting startPosistion skips the title row: with a title and three entries,
            // position 2 reads smses.get(1). This relies on getItemViewType having set the offset
            // for the current flag, and RecyclerView consults it before binding.
            final SMSPackageResults.SmsListsBean sms = smses.get(position - startPosistion);
            _initMessageInfoValue(((MessageInfoViewHolder) holder), sms,position);
        }

    }


    @Override
    public int getItemViewType(int position) {
        int type;
        if (isNeedTypeTitle) {
            startPosistion=1;
            // When a title is needed, getItemCount is at least 1, so only position 0 becomes the
            // title.
            if (getItemCount() > 0 && position != 0) {
                type = TYPE_INFO;//短信列表
            } else {
                type = TYPE_TITLE;//短信分类标题
            }
        } else {
            startPosistion=0;
            type=TYPE_INFO;//短信列表
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // With a title the count is entries plus one, and an empty list still gives 1 so the title
        // shows alone. Without a title it is just the entry count.
        return isNeedTypeTitle ? (smses.size() == 0 ? 1 : smses.size() + 1) : smses.size();
    }


    class MessageTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypTitle;//短信类型标题

        public MessageTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MessageInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sms_type)
        TextView tvSmsType;
        @BindView(R.id.tv_sms_name)
        TextView tvSmsName;
        @BindView(R.id.tv_sms_desc)
        TextView tvSmsDesc;
        @BindView(R.id.tv_subscribe)
        TextView tvSubscribe;
        @BindView(R.id.parent)
        LinearLayout parent;


        public MessageInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void _initMessageInfoValue(final MessageInfoViewHolder holder, final SMSPackageResults.SmsListsBean smsListsBean, final int position) {
        if(isNeedTypeTitle){
            holder.tvSmsType.setVisibility(View.VISIBLE);
            holder.tvSmsType.setText("[" + smsListsBean.getType() + "]");
        }else{
            holder.tvSmsType.setVisibility(View.VISIBLE);
            holder.tvSmsType.setText("[" + smsListsBean.getType() + "]");
        }

        holder.tvSmsDesc.setText(smsListsBean.getDesc());
        holder.tvSmsName.setText(smsListsBean.getName());
        // Only getHasDingYued == 1 gives the disabled subscribed look; any other value leaves the
        // button clickable.
        if (smsListsBean.getHasDingYued() == 1) setSubscribed(holder.tvSubscribe);
        else                                    setUnSubscribed(holder.tvSubscribe);
        // The smsid travels on the button's tag, and the click handler reads it back from the
        // clicked view.
        holder.tvSubscribe.setTag(smsListsBean.getSmsid());

        holder.tvSubscribe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentTv = (TextView) v;
                // Mode 0 subscribes immediately with the tagged id. Mode 1 records the position
                // and opens a confirm dialog titled with the price description. Any other mode
                // only remembers the button.
                if (sms_mode==0) {
                    Log.e(TAG, "doSubscribe: "+ v.getTag());

                    messagePresenter.setSMSSubscribe(1, v.getTag().toString());
                }else if(sms_mode==1) {
                    curr_position=position;
                    showDialog(smsListsBean.getPriceDesc().toString(), v.getTag().toString());
                }
            }
        });
    }


    private void setSubscribed(TextView textView) {
        textView.setText(mContext.getResources().getString(R.string.text_sms_subscribed));
        textView.setTextColor(mContext.getResources().getColor(R.color.colorMainFont));
        textView.setEnabled(false);
    }

    private void setUnSubscribed(TextView textView) {
        textView.setText(mContext.getResources().getString(R.string.text_sms_subscribe));
        textView.setTextColor(mContext.getResources().getColor(R.color.message_package_font_color));
        textView.setEnabled(true);
    }


    public void setData(int type, List<SMSPackageResults.SmsListsBean> smses) {
        currentType = type;
        this.smses = smses;
        notifyDataSetChanged();
    }

    public void setMoreData(List<SMSPackageResults.SmsListsBean> smses) {
        // Appends into the same list object setData last received, so the caller's list grows too.
        // Before any setData call, the constructor's empty list is used.
        this.smses.addAll(smses);
        notifyDataSetChanged();
    }

    public void setSms_mode(int sms_mode) {
        this.sms_mode = sms_mode;
    }

    /**
     * 提交订单confirm
     */
    private void showDialog(String message, final String smsId) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle(message).setMessage("点击确认按钮订阅！").setPositiveButton(
                mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button creates an order for the captured smsId; the
                        // negative button just closes the dialog.
                        messagePresenter.createDCSmsOrder(smsId);

                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The first payload is cast to SmsContentBean, and its content replaces the description
        // only when the row is at curr_position. An empty payload list falls back to a full bind.
        if(payloads!=null&&payloads.size()>=1) {
            SmsContentBean smsContentBean = (SmsContentBean) payloads.get(0);
            if(position==curr_position)
            ((MessageInfoViewHolder)holder).tvSmsDesc.setText(smsContentBean.getContent());
        }else {
            onBindViewHolder(holder,position);
        }
    }

    public int getCurr_position() {
        return curr_position;
    }

    /**
     * Restyles the button tapped most recently, so at least one tap must come before this call.
     */
    public void setSubscribed() {
        setSubscribed(currentTv);
    }

    /**
     * The flag changes the row count, the view types and the offset, but this method does not
     * notify the view itself.
     */
    public void IsTypeTitle(boolean isTypeTitle) {
        this.isNeedTypeTitle=isTypeTitle;
    }
}
