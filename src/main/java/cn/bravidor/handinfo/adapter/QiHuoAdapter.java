/*
 * Lists futures quotes or news items in a RecyclerView built on BaseAdapter, with a header (tab
 * strip plus search bar) at position 0 when isNeedHeader is set and a footer at the last position.
 * getItemCount both counts rows and sets newsStartPosition, which onBindViewHolderValue subtracts
 * to map an adapter position to a datas index. View types 10002 and 10001 pick the quote or news
 * layout according to setType. Header input is only forwarded: the search button posts the typed
 * text and a tab selection posts the tab index on the shared RxBus. Quote rows format price and
 * change with DecimalFormat and then strip trailing zeros.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.bean.QiHuoBean;
import cn.bravidor.handinfo.rxjava.RxBus;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class QiHuoAdapter extends BaseAdapter {
    private static final String TAG = "QiHuoAdapter";
    private Context mContext;
    /**
     * FOURPOINT selects four decimal places in df and in setFromat; any other value, including the
     * default 0 from the one-argument constructor, means two places.
     */
    private int dfType;
    public static final int TYPE_HQ = 20000;
    public static final int TYPE_RB = 20001;
    /**
     * With a header, TYPE_HQ makes data rows quote rows; anything else, including the initial 0,
     * makes them news rows.
     */
    private int currentType;
    private TabLayout tab;
    private LinearLayout ll;
    private String[] titles;
    /**
     * Stored visibilities, applied whenever the header views exist; both start hidden.
     */
    private int TabVisible = View.GONE;
    private int searchViewVisible = View.GONE;

    public QiHuoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public static final int FOURPOINT = 1;
    /**
     * Two-decimal pattern, used unless the second constructor picks four places.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public QiHuoAdapter(Context context, int dfType) {
        super(context);
        this.dfType = dfType;
        mContext = context;
        if (FOURPOINT == dfType) {
            df = new DecimalFormat("#0.0000");
        } else {
            df = new DecimalFormat("#0.00");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 10001: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
                holder = new NewsViewHolder(view);
                break;
            }
            case 10002: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_qihuo, parent, false);
                holder = new QiHuoHolder(view);
                break;
            }
            // Header, footer and any other view types are created by BaseAdapter.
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
    protected void onBindViewHolderValue(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QiHuoHolder) {

            // newsStartPosition is 1 with a header, so position 1 reads datas index 0.
            QiHuoBean bean = (QiHuoBean) datas.get(position - newsStartPosition);
            // Any exception while filling a quote row is printed, and the views not yet set keep
            // their previous text.
            try {
                setValue((QiHuoHolder) holder, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof NewsViewHolder) {
            // Uses the same offset; datas must hold News objects here, so setType has to match the
            // loaded data.
            News items = (News) datas.get(position - newsStartPosition);
            ((NewsViewHolder) holder).bindNews(items, holder);
        }
    }


    @Override
    protected void setHeaderView(View root) {
        tab = (TabLayout) root.findViewById(R.id.tab_menu_layout);
        ll = (LinearLayout) root.findViewById(R.id.searchView);
        setHeaderVisiable();
        initSearchView(root);
        // titles must already be set through setTitles, because initTabLayout iterates over the
        // array.
        initTabLayout(tab);
    }

    private void setHeaderVisiable() {
//        设置Header是否显示,默认都不显示
        if(null != tab){
            tab.setVisibility(TabVisible);
        }
        if(null != ll) {
            ll.setVisibility(searchViewVisible);
        }
    }

    private void initSearchView(final View root) {
        View searchView = root.findViewById(R.id.search_bar);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) root.findViewById(R.id.search_title);
                // Posts the raw search text as a String on the app-wide bus.
                RxBus.getDefault().post(editText.getText().toString());
            }
        });
    }

    private void initTabLayout(TabLayout tab_menu_layout) {
        // Scrollable mode lets any number of titles sit in one row.
        tab_menu_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < titles.length; i++) {
            tab_menu_layout.addTab(
                    tab_menu_layout.newTab().setText(titles[i]));
        }
        tab_menu_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Posts the zero-based tab index as an Integer.
                RxBus.getDefault().post(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setValue(QiHuoHolder holder, QiHuoBean bean) throws UnsupportedEncodingException {
        // change starts as "-", so a zero change is shown as just "-" in black.
        String change = "-";
        double qhzd = bean.getQhzd();
        if (qhzd > 0) {
            holder.setChangeColor(mContext.getResources().getColor(android.R.color.holo_red_light));
            change = "↑";
        } else if (qhzd < 0) {
            holder.setChangeColor(mContext.getResources().getColor(R.color.datadown));
            change = "↓";
        } else if (qhzd == 0) {
            holder.setChangeColor(mContext.getResources().getColor(R.color.colorBlack));
            change = "-";
        }
        holder.nameView.setText(bean.getQhname());
        // Example: with two places, qhzd -0.5 gives "↓" plus "0.50", which setFromat trims to
        // "↓0.5".
        if (bean.getQhzd() != 0) {
            change += df.format(Math.abs(bean.getQhzd()));
            change = setFromat(change);
        }
        // A price of exactly 0 is treated as missing and shown as "-".
        if (bean.getQhprice() != 0) {
            String price = df.format(bean.getQhprice());
            price = setFromat(price);
            holder.priceView.setText(price);
        } else {
            holder.priceView.setText("-");
        }
        holder.changeView.setText(change);
    }

    /**
     * Removes trailing zeros left by df, and an arrow prefix passes through untouched. With four
     * places, "3.0000" becomes "3", "1.2000" becomes "1.2" and "1.2500" becomes "1.25". With two
     * places, "12.00" becomes "12" and "0.50" becomes "0.5".
     */
    private String setFromat(String change) {
        if (dfType == FOURPOINT) {
            if (change.endsWith("0000")) {
                change = change.replace(".0000", "");
            } else if (change.endsWith("000")) {
                change = change.substring(0, change.length() - 3);
            } else if (change.endsWith("00")) {
                change = change.substring(0, change.length() - 2);
            } else if (change.endsWith("0")) {
                change = change.substring(0, change.length() - 1);
            }
        } else {
            if (change.endsWith(".00")) {
                change = change.replace(".00", "");
            } else if (change.endsWith("0")) {
                change = change.substring(0, change.length() - 1);
            }
        }
        return change;
    }

    @Override
    protected int getItemViewTypeWithHeader(int position) {
        // Example with a header and three data items: the count is 5, so 0 is the header, 1 to 3
        // are data rows and 4 is the footer.
        if (position == 0) {
            itemViewType = HEADERFLAG;
        } else if (position < getItemCount() - 1) {
            if (currentType == TYPE_HQ) {
                itemViewType = 10002;
            } else {
                itemViewType = 10001;
            }
        } else if (position == getItemCount() - 1) {
            itemViewType = FOOTERFLAG;
        }
        return itemViewType;
    }

    @Override
    protected int getItemViewTypeWithoutHeader(int position) {
        // Without a header, every data row uses the quote layout, whatever setType chose.
        if (position < getItemCount() - 1) {
            itemViewType = 10002;
        } else if (position == getItemCount() - 1) {
            itemViewType = FOOTERFLAG;
        }
        return itemViewType;
    }

    public void clearSearchTitle() {
        // Relies on headerView from BaseAdapter having been inflated with a search_title field.
        EditText editText = (EditText) headerView.findViewById(R.id.search_title);
        editText.setText("");
    }

    class QiHuoHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView changeView;

        public QiHuoHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.qihuoname);
            priceView = (TextView) itemView.findViewById(R.id.qihuoprice);
            changeView = (TextView) itemView.findViewById(R.id.qihuoaccout);
        }

        public void setChangeColor(int color) {
            changeView.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {

        // 数据行之外加一行底部，显示Header时再加一行
        int count = 0;
        // With datas null the list is empty, with no header or footer, and newsStartPosition keeps
        // its previous value.
        if (datas != null) {
            if (isNeedHeader) {
                count = datas.size() + 2;
                // newsStartPosition is set only here, so the index mapping in
                // onBindViewHolderValue depends on getItemCount having run first.
                newsStartPosition = 1;
            } else {
                count = datas.size() + 1;
                newsStartPosition = 0;
            }
        }
        return count;
    }

    /**
     * Only the header-mode view-type lookup reads this value.
     */
    public void setType(int type) {
        currentType = type;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * The values are kept and applied at once if the header views already exist; otherwise
     * setHeaderView applies them when the header is bound.
     */
    public void setVisiable(int Tabvisible, int SearchViewVisible) {
        this.TabVisible = Tabvisible;
        this.searchViewVisible = SearchViewVisible;
        setHeaderVisiable();
    }

}
