/*
 * Lists short messages in a RecyclerView on top of BaseAdapter. The layout has an optional header
 * row, one row per message and a final footer row. getItemCount lays out those rows and sets the
 * inherited newsStartPosition offset, and the two view-type methods map positions onto that
 * layout. onBindViewHolderValue reads the message at position minus that offset. setMeasgType
 * stores the text and type that setHeaderView uses to show or hide the header title.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.DuanxinLists;

public class DuanXinRecycAdapter extends BaseAdapter {
    private static final String TAG = "QuDingZhiAdapter";
    private Context context;
    private int mesgtype;
    private String messagerStr;

    public DuanXinRecycAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 10001 is the message row; header, footer and any other type get the base class
        // holder.
        switch (viewType) {
            case 10001:
                View view2 = LayoutInflater.from(context).inflate(R.layout.duanxin_item, parent, false);
                holder = new DuanXinViewHolder(view2);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Row layout example: with a header and 3 messages the count is 5. Messages sit at
        // positions 1–3 (newsStartPosition 1, so data indexes 0–2) and the footer is at 4. Without
        // a header the count is 4, with messages at 0–2. With a header and no messages only the
        // header row is counted.
        if (datas == null) {
            return -1;
        } else if (isNeedHeader && datas.size() == 0) {
            newsStartPosition = 1;
            return 1;
        } else if (isNeedHeader == false) {
            newsStartPosition = 0;
            return datas.size() + 1;
        } else {
            newsStartPosition = 1;
            return datas.size() + 2;
        }
    }

    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DuanXinViewHolder) {
            ((DuanXinViewHolder) holder).titleView.setText(((DuanxinLists.ResultsBean) datas.get(position - newsStartPosition)).getSendContent());
            ((DuanXinViewHolder) holder).dateView.setText(((DuanxinLists.ResultsBean) datas.get(position - newsStartPosition)).getSendDate());
            // Odd positions get colorBg and even ones colorWhite, so the first message is shaded
            // with a header (position 1) and white without one (position 0).
            if (position % 2 == 1) {
                ((DuanXinViewHolder) holder).itemLayout.setBackgroundResource(R.color.colorBg);
            } else {
                ((DuanXinViewHolder) holder).itemLayout.setBackgroundResource(R.color.colorWhite);
            }

        }
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        if (position == 0) {
            return HEADERFLAG;
        }else if (position>0&&position<getItemCount()-1){
            return  10001;
        }else {
            return FOOTERFLAG;
        }
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        if (position < getItemCount() - 1) {
            return 10001;
        }else {
            return FOOTERFLAG;
        }
    }

    @Override
    protected void setHeaderView(View headerView) {
        TextView titleView = (TextView) headerView.findViewById(R.id.dingzhi_title);
        // With messages, the title shows only for type 1 with non-empty text; with no messages it
        // always shows messagerStr. messagerStr is dereferenced here, so setMeasgType has to run
        // before the header binds with data.
        if (datas.size() > 0) {
            if (mesgtype == 1 && !messagerStr.equals("")) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(messagerStr);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(messagerStr);
        }

    }

    public void setMeasgType(int messagetype, String messagestr) {
        this.mesgtype = messagetype;
        this.messagerStr = messagestr;
    }


    class DuanXinViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        FrameLayout itemLayout;

        public DuanXinViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.newstitle);
            dateView = (TextView) itemView.findViewById(R.id.newsdate);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.list_item);
        }
    }

    public static interface myClick {
        void myOnClick(View v, int position);
    }

}
