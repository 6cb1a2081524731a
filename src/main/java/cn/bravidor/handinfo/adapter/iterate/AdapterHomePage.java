/*
 * Shows the home page list: a tab header at position 0 with two labels, followed by one news row
 * per dataSource entry. Header clicks recolour the two underline views and report 1 or 2 through
 * KX_JJ_Listenser. news_type, set separately, decides whether rows show a one-line title whose
 * date opens the detail, or up to three lines of content whose date shares the item. Both row
 * actions go to a BasePresenter built from the hosting activity. The hooks overridden here supply
 * the header, the item count and the view types to NewsBaseAdapter.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.view.MyRecycleView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.json.JSONException;

public class AdapterHomePage extends NewsBaseAdapter {
    private static final int TYPETITLE = 2;
    private MyRecycleView.OnItemClickListenser listenser;
    /**
     * Holds the most recently bound item and is overwritten on every setItemValue call, so it does
     * not belong to any one row.
     */
    News news = null;
    /**
     * A value of 1 selects the title-with-detail row form; any other value, including the default
     * 2, selects the content-with-share form.
     */
    private int news_type = 2;
private BasePresenter basePresenter;
    public AdapterHomePage(Context context) {
        super(context);
// The context must be an RxAppCompatActivity, or this cast throws ClassCastException.
basePresenter =new BasePresenter((RxAppCompatActivity) context);
    }

    private AdapterHomePage.KX_JJ_Listenser kx_jj_listenser;

    public void setKx_jj_listenser(AdapterHomePage.KX_JJ_Listenser kx_jj_listenser) {
        this.kx_jj_listenser = kx_jj_listenser;
    }

    @Override
    protected void noitfyData() {
    notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // Only the header type gets a holder here; every other type returns null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPETITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false);
                holder = new TabTitleViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    protected void setItemValue(InfoViewHolder holder, int i) {
        news = (News) dataSource.get(i);
        // the click listeners must act on this row's item, not on the last bound one
        final News itemNews = news;
        Drawable drawable = null;
        // An isfreeForShow of "2" shows the red marker and "1" the yellow one; any other value
        // shows none. getIsfreeForShow must not return null, since equals is called on its result.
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
            // A recycled holder may still carry a marker from an earlier row, so it is cleared
            // explicitly.
            holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
        }

        // news_type is read at bind time, so setNewsType alone does not change rows already on
        // screen.
        if (news_type == 1) {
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
                    // A JSONException from readNewsDetail is caught and printed, so a failed tap
                    // does not crash the list.
                    try {
                        itemNews.setType("1");
                        basePresenter.readNewsDetail(itemNews);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            holder.tv_newstitle.setMaxLines(3);
            Drawable drawable2 = context.getResources().getDrawable(R.drawable.fenxiang);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            Drawable drawable3 = context.getResources().getDrawable(R.drawable.ic_date);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            // The date icon sits on the left and the share icon on the right of the same text
            // view. The whole view handles the click, so tapping the date text also shares.
            holder.tv_newsdate.setCompoundDrawables(drawable3, null, drawable2, null);
            holder.tv_newsdate.setCompoundDrawablePadding(10);
            holder.tv_newsdate.setText(news.getNdate());
            holder.tv_newstitle.setText(news.getNcontent());

            holder.tv_newsdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemNews.setType("1");
                    basePresenter.showShare(itemNews);
                }
            });
        }
    }

    @Override
    protected void onBindCustomViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Each label turns its own underline red and the other white, which acts as a two-tab
        // toggle. These colours exist only in the views and are not set on bind.
        if (holder instanceof TabTitleViewHolder) {
            ((TabTitleViewHolder) holder).titleView.setText("热点聚焦");
            ((TabTitleViewHolder) holder).titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TabTitleViewHolder) holder).bgColorView2.setBackgroundColor(ContextCompat.getColor(context, R.color.ebpay_red));
                    ((TabTitleViewHolder) holder).bgColorView1.setBackgroundColor(ContextCompat.getColor(context, R.color.bd_wallet_white));
                    // kx_jj_listenser must be set through setKx_jj_listenser before the header is
                    // clicked, as it is called without a null check.
                    kx_jj_listenser.kx_JJ_Onclick(1);
                }
            });
            ((TabTitleViewHolder) holder).kxTitleView.setText("市场快讯");
            ((TabTitleViewHolder) holder).kxTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TabTitleViewHolder) holder).bgColorView2.setBackgroundColor(ContextCompat.getColor(context, R.color.bd_wallet_white));
                    ((TabTitleViewHolder) holder).bgColorView1.setBackgroundColor(ContextCompat.getColor(context, R.color.ebpay_red));
                    kx_jj_listenser.kx_JJ_Onclick(2);
                }
            });
        }
    }

    @Override
    protected void setNewsStartPositio() {
        // News rows start at position 1, after the single header row.
        newsStartPositio = 1;
    }

    @Override
    protected int getCustomItemCount() {
        // Null data gives an empty list with no header. Otherwise the count is one header plus
        // each item; for example, five items give six rows.
        return dataSource == null ? 0 : (dataSource.size() + 1);
    }

    @Override
    protected int getCustomItemViewType(int i) {
        // Only position 0 is the header. TYPENEWS is inherited from NewsBaseAdapter.
        return i == 0 ? TYPETITLE : TYPENEWS;
    }

    public void setNewsType(int news_type) {
        this.news_type = news_type;
    }

    public interface KX_JJ_Listenser {
        void kx_JJ_Onclick(int news_type);
    }

    class TabTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView kxTitleView;
        TextView bgColorView1;
        TextView bgColorView2;

        public TabTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            kxTitleView = itemView.findViewById(R.id.tv_title_kx);
            bgColorView1 = itemView.findViewById(R.id.title_bg_color1);
            bgColorView2 = itemView.findViewById(R.id.title_bg_color2);
        }
    }
}
