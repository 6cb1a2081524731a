/*
 * Shows the user's saved news items in a RecyclerView, with each row bound from one News showing
 * its title and date. The data only grows through setNewses, which appends a page, and shrinks
 * through clearData, clear or notifyData. Clicks and long clicks are forwarded, with the item and
 * its position, to listeners set from outside. Changes are followed by notifyDataSetChanged, which
 * rebinds all rows so the positions captured in the listeners stay current.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表 点击打开，长按删除；收藏的标题与日期在title、date中
 */
public class AdapterShouCang extends RecyclerView.Adapter<AdapterShouCang.ShouCangViewHolder> {
    private Context mContext;
    /**
     * Backing list, created empty in the constructor so it is never null.
     */
    private List<News> newses;
    private onShouCangClick shouCangClick;
    private onShouCangLongClick shouCangLongClick;

    public AdapterShouCang(Context context) {
        this.mContext = context;
        newses = new ArrayList<>();
    }

    @Override
    public ShouCangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
        return new ShouCangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShouCangViewHolder holder, final int position) {
        final News news = newses.get(position);
        holder.title.setText(news.getTitle());
        holder.date.setText(news.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouCangClick != null) {
                    // position is the one captured at the last bind. It stays correct as long as
                    // each list change is followed by notifyDataSetChanged.
                    shouCangClick.onClick(news, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (shouCangLongClick != null) {
                    shouCangLongClick.longClick(news, position);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return newses.size();
    }

    /**
     * 追加一页收藏
     */
    public void setNewses(List<News> list) {
        if (list != null) {
            newses.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新列表
     */
    public void clearData() {
        newses.clear();
        notifyDataSetChanged();
    }

    /**
     * 只清空数据，随后setNewses时刷新
     */
    public void clear() {
        newses.clear();
    }

    /**
     * 删除收藏成功后移除该项
     */
    public void notifyData(int position) {
        // An out-of-range position removes nothing but still refreshes. For example, with 5 items,
        // removing position 2 leaves 4, and the former position 3 rebinds as 2.
        if (position >= 0 && position < newses.size()) {
            newses.remove(position);
        }
        notifyDataSetChanged();
    }

    public void setShouCangClick(onShouCangClick shouCangClick) {
        this.shouCangClick = shouCangClick;
    }

    public void setShouCangLongClick(onShouCangLongClick shouCangLongClick) {
        this.shouCangLongClick = shouCangLongClick;
    }

    public interface onShouCangClick {
        void onClick(News news, int position);
    }

    public interface onShouCangLongClick {
        void longClick(News news, int position);
    }

    class ShouCangViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView title;

        public ShouCangViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.newsdate);
            title = (TextView) v.findViewById(R.id.newstitle);
        }
    }
}
