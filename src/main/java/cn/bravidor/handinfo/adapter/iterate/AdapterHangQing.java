/*
 * Builds a sectioned list for picking a variety and then a city or market. Row 0 is a title, row 1
 * a grid of PinZhongS, row 2 a title, row 3 a grid of cities or ShiChangS, row 4 a title, and rows
 * 5 onward hold one text row per customData entry. Grid clicks store the chosen variety and
 * location in fields shared by both grids and report each change through
 * PinZhongAndCityChangeListenser. getItemViewType, getItemCount, setTtitle and setGridView all
 * rely on these same fixed positions, so they must change together. Each setter replaces its list
 * and refreshes the whole adapter.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.bean.QuDingZhiMakets;
import cn.bravidor.handinfo.bean.ShiChangS;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;

import java.util.List;

public class AdapterHangQing extends BaseAdapter {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_PINZHONG = 2;
    private static final int TYPE_CITY = 3;
    private static final int TYPE_CUSTOM = 4;
    /**
     * Current selection. cityName is used when dataType is DATATYPE_CITY and shiChang otherwise,
     * and any of these may be null while nothing is picked.
     */
    private String cityName;
    private List<ShiChangS> areas;
    private List<String> isImport;
    private PinZhongS pinZhong;
    private ShiChangS shiChang;
    private List<String> cities;
    private List<PinZhongS> pinZhongs;
    /**
     * pzTmpView is the last clicked variety cell and pzCityView the last highlighted location
     * cell. A new click compares against them to tell whether the selection moved and to
     * unhighlight the old cell.
     */
    private View pzTmpView;
    private View pzCityView;
    private PinZhongAndCityChangeListenser listener;
    private List<QuDingZhiMakets.CityPinZhongIDsBean> customData;

    public static final int DATATYPE_CITY = 1;
    public static final int DATATYPE_AREA = 2;
    /**
     * Decides what the row-3 grid shows and how its clicks are read: DATATYPE_CITY uses cities
     * with isImport, and any other value uses areas.
     */
    private int dataType;
    public AdapterHangQing(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListenser(MyRecycleView.OnItemClickListenser listenser) {
        
    }

    @Override
    protected void noitfyData() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows and custom rows share TitleViewHolder2 because both are bound as a single
        // TextView. Both grid rows use GridViewHolder and differ only in layout.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_title_layout, parent, false);
                holder = new TitleViewHolder2(view);
                break;
            case TYPE_PINZHONG:
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_layout_4, parent, false);
                holder = new GridViewHolder(view);
                break;
            case TYPE_CITY:
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_layout_5, parent, false);
                holder = new GridViewHolder(view);
                break;
            case TYPE_CUSTOM:
                view = LayoutInflater.from(context).inflate(R.layout.item_hangqing_custom, parent, false);
                holder = new TitleViewHolder2(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder2)
            setTtitle(holder, position);
        else if (holder instanceof GridViewHolder)
            setGridView(holder, position);

    }

    /**
     * The inflated roots of item_title_layout and item_hangqing_custom must be TextViews, since
     * itemView is cast directly. Any position other than 0, 2 or 4 is a custom row; for example,
     * position 6 reads customData.get(1).
     */
    private void setTtitle(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(context.getResources().getString(R.string.xuanzepinzhong));
        } else if (position == 2) {
            ((TextView) holder.itemView).setText(context.getResources().getString(R.string.xuanzechengshi));
        } else if (position == 4) {
            ((TextView) holder.itemView).setText(context.getResources().getString(R.string.customed_hangqing));
        } else {
            QuDingZhiMakets.CityPinZhongIDsBean bean = customData.get(position - 5);
            ((TextView) holder.itemView).setText(context.getResources().getString(R.string.custom_info,bean.getCityName(),bean.getPinZhongName()));
        }
    }

    /**
     * Grid index of the last clicked variety. Because it is static, it is shared by every instance
     * of this adapter.
     */
    public static int select_pz_position = -1;

    /**
     * Drops the location choice and its highlight, so a location picked for the previous variety
     * is not carried over to a new one.
     */
    private void clearCity() {
        setItemBackGroud(pzCityView, false);
        cityName = null;
        shiChang = null;
    }

    /**
     * A fresh GridAdapter is built on every bind, so the grid shows the lists last passed to the
     * setters. Position 1 is the variety grid, and any other position reaching here is the
     * location grid at row 3. The item view must be a GridView.
     */
    private void setGridView(RecyclerView.ViewHolder holder, final int position) {
        final GridAdapter adapter = new GridAdapter(context);
        if (position == 1) {
            adapter.setData(pinZhongs);
            ((GridView) holder.itemView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pinZhong = (PinZhongS) adapter.getItem(position);
                    Log.e("点击的是:", pinZhong.toString() + "--" + position);
                    select_pz_position = position;
                    // Clicking the same cell again keeps the location, while clicking a different
                    // one clears it. The first click only records the cell, because pzTmpView is
                    // still null.
                    if (pzTmpView != null && pzTmpView != view) {
                        clearCity();
                    }
                    pzTmpView = view;
                    
                    // The user is prompted to pick a location, but the listener is still told of
                    // the new variety, with null location values.
                    if (shiChang == null && cityName == null) {
                        ToastUtil.showMsg_By_String(context, context.getResources().getString(R.string.info_choosec_city), 0);
                    }
                    // The listener must be set with setLinstener before any grid click, since it
                    // is called without a null check.
                    listener.onChange(pinZhong, shiChang, cityName);
                }
            });
        } else {
            if (dataType == DATATYPE_CITY)
                adapter.setData(cities, isImport);
            else
                adapter.setData(areas);
            ((GridView) holder.itemView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the field matching dataType is updated and passed; the other location
                    // argument is sent as null.
                    if (dataType == DATATYPE_CITY) {
                        cityName = adapter.getItem(position).toString();
                        listener.onChange(pinZhong, null, cityName);
                    } else {
                        shiChang = (ShiChangS) adapter.getItem(position);
                        listener.onChange(pinZhong, shiChang, null);
                    }
                    // The new cell is highlighted before the old one is cleared. When the same
                    // cell is clicked twice, the old-cell check is false, so the cell stays
                    // highlighted.
                    setItemBackGroud(view, true);
                    if (pzCityView != null && pzCityView != view) {
                        setItemBackGroud(pzCityView, false);
                    }
                    pzCityView = view;
                }
            });
        }
        ((GridView) holder.itemView).setAdapter(adapter);
    }

    /**
     * A null view is skipped, so clearing works even before any cell has been highlighted.
     */
    private void setItemBackGroud(View view, boolean isSelect) {
        if (view != null) {
            if (isSelect) {
                view.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * A new variety list invalidates the current choice, so all three selection fields are reset.
     * setArea and setCity keep the current selection.
     */
    public void setPinZhong(List<PinZhongS> pinZhongs) {
        this.pinZhongs = pinZhongs;
        clearData();
        notifyDataSetChanged();
    }

    private void clearData() {
        pinZhong = null;
        shiChang = null;
        cityName = null;
    }

    public void setArea(List<ShiChangS> areas, int dataType) {
        this.areas = areas;
        this.dataType = dataType;
        notifyDataSetChanged();
    }

    public void setCity(List<String> cities, List<String> isImport, int dataType) {
        this.cities = cities;
        this.dataType = dataType;
        this.isImport = isImport;
        notifyDataSetChanged();
    }

    public void setCustomData(List<QuDingZhiMakets.CityPinZhongIDsBean> customData) {
        this.customData = customData;
        notifyDataSetChanged();
    }

    public void setLinstener(PinZhongAndCityChangeListenser listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2 and 4 are titles, 1 and 3 are the two grids, and 5 onward are custom
        // rows.
        int type = 0;
        if (position == 0 || position == 2 || position == 4) {
            type = TYPE_TITLE;
        } else {
            switch (position) {
                case 1:
                    type = TYPE_PINZHONG;
                    break;
                case 3:
                    type = TYPE_CITY;
                    break;
                default:
                    type = TYPE_CUSTOM;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Without customData the list ends after the location grid, so the row-4 title is not
        // shown. With three custom entries the count is 3 + 5 = 8.
        return customData == null ? 4 : (customData.size() + 5);
    }

    class TitleViewHolder2 extends RecyclerView.ViewHolder {

        public TitleViewHolder2(View itemView) {
            super(itemView);
        }
    }


    class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Location grid clicks send either the market or the city name, with null for the other.
     * Variety clicks pass the stored location fields, which may both be null.
     */
    public interface PinZhongAndCityChangeListenser {
        void onChange(PinZhongS pinZhongS, ShiChangS shiChangS, String cityName);
    }
}
