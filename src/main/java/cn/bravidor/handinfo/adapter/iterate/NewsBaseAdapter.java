/*
 * Template for news-style RecyclerView adapters. Subclasses supply the item count and the view
 * type for each position. This class builds and binds the shared news rows and the no-data title
 * rows, and hands every other view type back to the subclass. News rows are mapped to dataSource
 * through newsStartPositio, the number of rows placed before the first item. Each bound news row
 * gets a click handler that reports its item to the registered listener.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.Activity.V21.NewMarketActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.adapter.holder.TitleViewHolder;
import cn.bravidor.handinfo.view.MyRecycleView;

public abstract class NewsBaseAdapter<T> extends BaseAdapter {
    public static final int TYPE_NO = 4113;
    protected static final int TYPENEWS = 4112;

    /**
     * Defaults to 1 and is overwritten by setNewsStartPositio in the constructor; AdapterSms sets
     * it to 0.
     */
    protected int newsStartPositio = 1;
    protected MyRecycleView.OnItemClickListenser listenser;

    public NewsBaseAdapter(Context context) {
        super(context);
        // Runs the subclass override before the subclass's own field initializers, so the override
        // must not depend on those fields.
        setNewsStartPositio();

    }

    @Override
    public void setOnItemClickListenser(MyRecycleView.OnItemClickListenser listenser) {
        this.listenser = listenser;
    }

    @Override
    protected void noitfyData() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        if (viewType == TYPENEWS) {

            // Four layouts are possible: a pad or phone variant, each in a market form when the
            // context is a NewMarketActivity and a news form otherwise.
            if (App.isPad()) {
                if (context instanceof NewMarketActivity)
                    v = LayoutInflater.from(context).inflate(R.layout.item_hq_ipad, parent, false);
                else
                    v = LayoutInflater.from(context).inflate(R.layout.item_news_ipad, parent, false);

            } else {
                if (context instanceof NewMarketActivity)
                    v = LayoutInflater.from(context).inflate(R.layout.item_hq, parent, false);
                else
                    v = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            }
            viewHolder = new InfoViewHolder(v);
        } else if (viewType == TYPE_NO) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.item_title, parent, false);
            viewHolder = new TitleViewHolder(v);
        } else {
            viewHolder = onCreateCustomViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InfoViewHolder) {
            // Adapter position p reads item p - newsStartPositio; with a start of 1, position 3
            // binds dataSource item 2.
            setItemListenser(((InfoViewHolder) viewHolder),
                    dataSource.get(position - newsStartPositio)
                    , position);
            setItemValue(((InfoViewHolder) viewHolder),
                    position - newsStartPositio);
        } else {
            onBindCustomViewHolder(viewHolder, position);
        }
    }

    /**
     * The item and position are captured at bind time, so a click reports the values from the last
     * bind of this holder. With no listener set, the click only logs.
     */
    private void setItemListenser(final InfoViewHolder holder, final Object item, final int position) {
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenser == null) {
                    Log.e(getTag(), "");
                } else {
                    Log.e("", item.toString());
                    listenser.onItemClick(view, position, item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return getCustomItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getCustomItemViewType(position);
    }


    protected abstract int getCustomItemCount();

    protected abstract int getCustomItemViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    protected abstract void setNewsStartPositio();

    protected abstract void setItemValue(InfoViewHolder holder, int position);


}
