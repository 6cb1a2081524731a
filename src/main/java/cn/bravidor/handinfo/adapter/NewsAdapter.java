/*
 * Lists news items in a RecyclerView built on the project's BaseAdapter, with one footer row added
 * after the news. getItemViewTypeWithoutHeader marks the last position as FOOTERFLAG and every
 * earlier one as NOMALFLAG. onCreateViewHolder builds news rows itself and leaves other types to
 * the superclass, and onBindViewHolderValue fills the news rows. Tapping a news row posts that
 * News object on RxBus.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.rxjava.RxBus;

public class NewsAdapter extends BaseAdapter {
    private Context mContext;
    private static final String TAG = "NewsAdapter";

    private static final int NOMALFLAG = 0x0001;

    public NewsAdapter(Context context) {
        super(context);
        this.mContext = context;
        // Passes false for both the ads and the menu options of the base adapter.
        isNeedAdsAndMenu(false, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                              parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NOMALFLAG:
                View view;
                if (App.isPad()) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_news_ipad, parent, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
                }
                holder = new NewsViewHolder(view);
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

        // Adds one position for the footer: 5 news give 6 positions, with positions 0 to 4 for
        // news and 5 for the footer, while a null datas gives 0.
        return datas == null ? 0 : datas.size() + 1;
    }

    @Override
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int innerPos) {
        if (holder instanceof NewsViewHolder) {
            // innerPos indexes datas directly here, with no header offset subtracted.
            final News news = (News) datas.get(innerPos);
            ((NewsViewHolder) holder).date.setText(news.getNdate());
            ((NewsViewHolder) holder).title.setText(news.getNtitle());
            ((NewsViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(news);
                }
            });
        } else if (holder instanceof FooterViewHolder) {

        }
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        return 0;
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        int type = -1;
        if (position < getItemCount() - 1) {
            type = NOMALFLAG;
        } else if (position == getItemCount() - 1) {
            type = FOOTERFLAG;
        }
        return type;
    }

}
