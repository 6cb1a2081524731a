/*
 * Simple RecyclerView adapter listing price-summary entries, one title row per bean with the date
 * view hidden and no header or footer. setData replaces the list and redraws everything. Taps go
 * to the myClick callback registered through setmItemOnClickListener, together with the position
 * captured at bind time.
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
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongs;

import java.util.List;

/**
 * 使用RecyclerView的Adapter
 */
public class DingZhipriceRecycViewAdapter extends RecyclerView.Adapter {

    private List<DingZhiPriceHuiZongs.PinZhongNamesBean> list;
    private Context context;
    private View headerView;
    private View footerView;
    private myClick mItemOnClickListener;
    /**
     * Callback receiving the tapped container view and the adapter position it was bound at.
     */
    public interface myClick{
        void myOnClick(View v, int position);
    }
    public DingZhipriceRecycViewAdapter(Context context) {
        // 构造函数
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<DingZhiPriceHuiZongs.PinZhongNamesBean> list) {
        // The whole list is swapped and every row rebound; there are no range notifications.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Every row uses the same item layout, so the view type is ignored.
        View view1 = LayoutInflater.from(context).inflate(
                R.layout.item_news, parent, false);
        holder = new PriceViewHolder(view1);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            int p = position;
          ((PriceViewHolder)holder).itemContainer.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // The listener field is read when the tap happens, so setting it after rows are
                  // bound still takes effect.
                  mItemOnClickListener.myOnClick(view,position);
              }
          });
            ((PriceViewHolder) holder).titleText.setText(list
                    .get(p).getPingZhongName() + "价格汇总");
            ((PriceViewHolder) holder).dateText.setVisibility(View.GONE);


    }
    class PriceViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView titleText, dateText;

        FrameLayout itemContainer;

        public PriceViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.newstitle);
            dateText = (TextView) itemView.findViewById(R.id.newsdate);
            itemContainer = (FrameLayout)itemView
                    .findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public void setmItemOnClickListener(myClick clickListener){
        this.mItemOnClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding happens before setData supplies one.
        return list == null ? 0 : list.size();
    }


}
