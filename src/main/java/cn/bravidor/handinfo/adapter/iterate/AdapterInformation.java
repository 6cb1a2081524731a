/*
 * Adapts dataSource to a list whose rows are all of one kind, chosen by the type passed to the
 * constructor. Type 1 shows News rows in a pad or phone layout, and type 2 shows one text line per
 * QuDingZhiInfoList. News rows forward taps to the MyRecycleView listener and send date-area taps
 * to a BasePresenter. Depending on is_kx, that tap either opens the detail or shares the item. The
 * items in dataSource must match the chosen type, because onBindViewHolder casts them without
 * checking.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.QuDingZhiInfoList;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.view.MyRecycleView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.json.JSONException;

public class AdapterInformation extends BaseAdapter {
    /**
     * A value of 0 gives the title-with-detail form; any other value gives the content-with-share
     * form. It is read at bind time, so rows already shown keep their form until rebound.
     */
    private int is_kx = 0;
    private MyRecycleView.OnItemClickListenser listenser;
    private int adapterType;
    private BasePresenter basePresenter;
    /**
     * Leaves adapterType at 0 and does not create basePresenter; the two-argument constructor sets
     * both.
     */
    public AdapterInformation(Context context) {
        super(context);
    }
    public AdapterInformation(Context context,int type) {
        super(context);
        adapterType=type;
// The context must be an RxAppCompatActivity, or this cast throws ClassCastException.
basePresenter=new BasePresenter((RxAppCompatActivity) context);
    }

    public void setIs_kx(int is_kx) {
        this.is_kx = is_kx;
    }


    @Override
    public void setOnItemClickListenser(MyRecycleView.OnItemClickListenser listenser) {
        this.listenser = listenser;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                // App.isPad() picks the tablet layout. Both layouts must provide the views that
                // InfoViewHolder binds.
                view = App.isPad() ? LayoutInflater.from(context).inflate(R.layout.item_news_ipad, parent, false)
                        : LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);

                holder = new InfoViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_custom_layout, parent, false);
                holder = new CustomViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoViewHolder) {
            // The holder type decides the cast: InfoViewHolder rows expect News, and all others
            // expect QuDingZhiInfoList.
            setInfoItemValue((InfoViewHolder) holder, (News) dataSource.get(position), position);
        } else
            setCustomItemValue((CustomViewHolder) holder, (QuDingZhiInfoList) dataSource.get(position), position);
    }

    private void setInfoItemValue(final InfoViewHolder holder, final News news, final int position) {
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is only logged; with one, the listener receives the
                // row position and its News item.
                if (listenser == null)
                    Log.e(getTag(), "listenser没设置");
                else
                    listenser.onItemClick(v, position, news);
            }
        });

        Drawable drawable = null;
        // "2" gives the red marker, "1" the yellow one, and anything else none. The else branch
        // clears any marker left on a recycled holder.
        if (news.getIsfreeForShow().equals("2")) {
            drawable = context.getResources().getDrawable(R.drawable.red_xm);
        } else if (news.getIsfreeForShow().equals("1")) {
            drawable = context.getResources().getDrawable(R.drawable.yellow_xm);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_newstitle.setCompoundDrawables(drawable, null, null, null);
            holder.tv_newstitle.setCompoundDrawablePadding(5);
        } else {
            holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
        }

        if (is_kx == 0) {
            holder.tv_newstitle.setMaxLines(1);
            Drawable drawable2 = context.getResources().getDrawable(R.drawable.ic_date);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            holder.tv_newsdate.setCompoundDrawables(drawable2, null, null, null);
            holder.tv_newsdate.setCompoundDrawablePadding(5);
            holder.tv_newsdate.setText(news.getNdate());
            holder.tv_newstitle.setText(news.getNtitle());

            holder.tv_newsdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A JSONException from readNewsDetail is caught and printed, so the tap does
                    // not crash the list.
                    try {
                        news.setType("1");
                        basePresenter.readNewsDetail(news);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            holder.tv_newstitle.setMaxLines(3);
            final Drawable drawable2 = context.getResources().getDrawable(R.drawable.fenxiang);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            Drawable drawable3 = context.getResources().getDrawable(R.drawable.ic_date);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            // The date icon is on the left and the share icon on the right, and a tap anywhere on
            // the date view shares the item.
            holder.tv_newsdate.setCompoundDrawables(drawable3, null, drawable2, null);
            holder.tv_newsdate.setCompoundDrawablePadding(10);
            holder.tv_newsdate.setText(news.getNdate());
            holder.tv_newstitle.setText(news.getNcontent());

            holder.tv_newsdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    news.setType("1");
                    basePresenter.showShare(news);
                }
            });
        }


    }


    private void setCustomItemValue(final CustomViewHolder holder, final QuDingZhiInfoList list, final int position) {
        // The text joins the value Config.PINDAPMAP holds for pinDao, then the column, then the
        // zixun string resource.
        holder.customInfo.setText(Config.PINDAPMAP.get(list.getPinDao())+list.getNColumn()+ context.getResources().getString(R.string.zixun));

    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one adapter never mixes News rows and custom
        // rows.
        return adapterType;
    }

    @Override
    public int getItemCount() {
        // Null and empty data both give 0; otherwise each item is one row.
        return dataSource == null || dataSource.size() == 0 ? 0 : dataSource.size();
    }

    @Override
    protected void noitfyData() {
        notifyDataSetChanged();
    }


}
