/*
 * Shows user reviews in a RecyclerView built on the project's BaseAdapter, each with a name, star
 * rating, date and HTML-unescaped remark. Rows are an optional header, then the reviews, then a
 * trailing row of type 0x00002b67. getItemCount both returns the row count and sets
 * newsStartPosition, the header offset that onBindViewHolderValue subtracts from innerPos to reach
 * a review in datas. The count must therefore be computed before any row binds. onCreateViewHolder
 * lets the superclass build a holder first and swaps in a ReviewHolder only for review rows.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.PingJiaBean;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PingjiaAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PingJiaBean> pingJiaBeanList;
    private static final int PINGJIA = 0x0001;

    public PingjiaAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int innerPos) {
        if (holder instanceof ReviewHolder) {
            // innerPos minus newsStartPosition selects the review. The remark passes through
            // commons-lang3 unescapeHtml4, so entities such as "&amp;" show as "&".
            final PingJiaBean pingJiaBean = (PingJiaBean) datas.get(innerPos - newsStartPosition);
            ((ReviewHolder) holder).dateView.setText(pingJiaBean.getPingJiaDate());
            ((ReviewHolder) holder).ratingBar.setRating(pingJiaBean.getScore());
            ((ReviewHolder) holder).infoView.setText(org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(pingJiaBean.getRemark()));
            ((ReviewHolder) holder).userNameView.setText(pingJiaBean.getUserName());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent, int viewType) {
        // Any type other than PINGJIA keeps the holder the superclass created.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);

        switch (viewType) {
            case PINGJIA:
                View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia, parent, false);
                holder = new ReviewHolder(view);
                break;


        }


        return holder;
    }

    class ReviewHolder extends RecyclerView.ViewHolder {

        TextView userNameView, infoView, dateView;
        MaterialRatingBar ratingBar;


        public ReviewHolder(View itemView) {
            super(itemView);

            userNameView = (TextView) itemView.findViewById(R.id.pingjia_username);
            ratingBar = (MaterialRatingBar) itemView.findViewById(R.id.pingjia_ratingbar);
            infoView = (TextView) itemView.findViewById(R.id.pingjia_info);
            dateView = (TextView) itemView.findViewById(R.id.pingjia_date);

        }
    }


    @Override
    public int getItemCount() {
        int count;
        // When datas is null the count is 20 and newsStartPosition is left as it was. With a
        // header and 3 reviews the count is 5: position 0 is the header, 1 to 3 are reviews, and 4
        // is the trailing type.
        if (datas == null) {
            count = 20;
        } else if (isNeedHeader) {
            count = datas.size() + 2;
            newsStartPosition = 1;
        } else {
            count = datas.size() + 1;
            newsStartPosition = 0;
        }
        return count;
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        int type;
        if (position == 0) {
            type = HEADERFLAG;
        } else if (position < getItemCount() - 1) {
            type = PINGJIA;
        } else {
            type = 0x00002b67;
        }
        return type;

    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        int type;
        // Without a header, every position before the last is a review and the last gets the
        // trailing type.
        if (position < getItemCount() - 1) {
            type = PINGJIA;
        } else {
            type = 0x00002b67;
        }
        return type;
    }
}
