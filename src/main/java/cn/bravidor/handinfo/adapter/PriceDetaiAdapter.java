/*
 * Shows one row per list of strings in a RecyclerView, and each row fills up to six text views
 * from one item layout. setDatas supplies the rows and the index of the column that holds a signed
 * change value. setZhangDie renders that column with an arrow and a color, and the other columns
 * are copied as plain text. Tapping a row hands its whole string list to the listener set through
 * setOnClickPriceDetail, so that listener must be set before rows can be tapped.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

import java.util.ArrayList;
import java.util.List;

public class PriceDetaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Null until setDatas runs; getItemCount then reports zero, so binding never reads it while it
     * is null.
     */
    private List<List<String>> datas = null;
    /**
     * Column index that setZhangDie formats; it is 0 until setDatas gives another.
     */
    private int priceIndex = 0;

    public PriceDetaiAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_price_detail, parent, false);
        holder = new PriceDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's own list.
        final List<String> objectList = datas.get(position);
        ((PriceDetailHolder) holder).detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenser.onClike(objectList);
            }
        });
//        第六列只在数据多于六项时显示
        if (objectList.size() > 6) {
            ((PriceDetailHolder) holder).priceTexts.get(5).setVisibility(View.VISIBLE);
        } else {
            ((PriceDetailHolder) holder).priceTexts.get(5).setVisibility(View.GONE);
        }

        // The last string of each row is never drawn; it only reaches the listener along with the
        // rest of the list. For a seven-item row, indexes 0 to 5 fill all six views.
        for (int i = 0; i < objectList.size() - 1; i++) {
            if (i != priceIndex) {
                setTv(((PriceDetailHolder) holder).priceTexts.get(i), objectList.get(i));
            } else {
                setZhangDie(((PriceDetailHolder) holder).priceTexts.get(i), objectList.get(i));
            }
        }
    }

    private void setTv(TextView textView, String data) {
        textView.setText(data);
    }

    private void setZhangDie(TextView textView, String data) {
        String zhangdie;
        int color;

        // "-" and the empty string mark a missing value and are shown unchanged in black.
        if (data.equals("-") || data.equals("")) {
            color = R.color.colorBlack;
            zhangdie = data;
        } else {
            // Any other text must parse as a number, or a NumberFormatException ends the bind.
            double change = Double.parseDouble(data);

            // Zero falls into the up branch, so "0" is shown in red as "↑0".
            if (change < 0) {
                color = R.color.datadown;
                zhangdie = "↓" + (0 - change);
            } else {
                color = android.R.color.holo_red_light;
                zhangdie = "↑" + change;
            }

            // Trims the text form of the double. For example, "2" parses to 2.0, becomes "↑2.0",
            // ends with "0" and loses its last two characters to give "↑2". "-1.25" gives "↓1.25"
            // with no trimming.
            if (zhangdie.endsWith(".0000")) {
                zhangdie = zhangdie.replace(".0000", "");
            } else if (zhangdie.endsWith("000")) {
                zhangdie = zhangdie.replace("000", "");
            } else if (zhangdie.endsWith("00")) {
                zhangdie = zhangdie.replace("00", "");
            } else if (zhangdie.endsWith("0")) {
                zhangdie = zhangdie.substring(0, zhangdie.length() - 2);
            }
        }
        textView.setText(zhangdie);
        // color holds a resource id, which is resolved to an actual color value here.
        textView.setTextColor(mContext.getResources().getColor(color));
    }

    private OnClickPriceDetail listenser;

    /**
     * Views are looked up once per holder; the order tv to tv6 matches the column index used in
     * binding.
     */
    class PriceDetailHolder extends RecyclerView.ViewHolder {
        List<TextView> priceTexts = new ArrayList<>();
        LinearLayout detailLayout;

        public PriceDetailHolder(View itemView) {
            super(itemView);
            priceTexts.add((TextView) itemView.findViewById(R.id.tv));
            priceTexts.add((TextView) itemView.findViewById(R.id.tv2));
            priceTexts.add((TextView) itemView.findViewById(R.id.tv3));
            priceTexts.add((TextView) itemView.findViewById(R.id.tv4));
            priceTexts.add((TextView) itemView.findViewById(R.id.tv5));
            priceTexts.add((TextView) itemView.findViewById(R.id.tv6));
            detailLayout = (LinearLayout) itemView.findViewById(R.id.pricedetail);
        }
    }

    /**
     * Replaces all rows and redraws them; one priceIndex applies to every row.
     */
    public void setDatas(List<List<String>> datas, int priceIndex) {
        this.datas = datas;
        this.priceIndex = priceIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnClickPriceDetail(OnClickPriceDetail listenser) {
        this.listenser = listenser;
    }

    public interface OnClickPriceDetail {
        public void onClike(List<String> objectList);
    }
}
