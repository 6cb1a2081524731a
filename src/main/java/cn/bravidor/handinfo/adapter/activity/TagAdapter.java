/*
 * Shows filter tags for the advanced SMS search as a RecyclerView and keeps the user's picks in
 * three lists: variety (type -1), city (-2) and factory (-3). Rows with id -1, -2 or -3 are
 * section headers that cannot be clicked. A click on any other row goes through addOrRemoveTag,
 * which restyles the tag with setTagBg, updates the lists with addOrRemoveData and sends a summary
 * text to the activity's showChoosePingZhong. At most one variety tag and one city-or-factory tag
 * are picked at a time, and getSelectList lets the activity read them.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.V21.SmsAdvancedSearchActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.TagResults;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    /**
     * The variety tag view clicked last; it is restyled as unselected when a different variety tag
     * is clicked.
     */
    private TextView pinzhongTag;
    /**
     * City and factory share this single slot, so picking a city unselects a picked factory, and
     * picking a factory unselects a picked city.
     */
    private TextView city_factoryTag;
    /**
     * varName and preName hold the variety part and the city/factory part of the summary. Each
     * keeps its value until a tag of its own group is clicked again.
     */
    private String varName = "";
    private String preName = "";
    private String city_factoryMsg = "";
    private List<TagResults.TagBean> tagList;
    private SmsAdvancedSearchActivity mContext;
    private List<TagResults.TagBean> varSelectList;
    private List<TagResults.TagBean> citySelectList;
    private List<TagResults.TagBean> factorySelectList;

    public TagAdapter(SmsAdvancedSearchActivity mContext) {
        this.mContext = mContext;
        varSelectList = new ArrayList<>();
        citySelectList = new ArrayList<>();
        factorySelectList = new ArrayList<>();
        tagList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup itemView, int i) {
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_tag_layout, itemView, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TagResults.TagBean tagBean = tagList.get(position);
        //每一个tag显示什么内容
        holder.mTextView.setText(tagList.get(position).getName());
        holder.mTextView.setTag(R.id.tag_id, tagList.get(position).getId());           //该tag对应的id
        // isMain is stored on the view so addOrRemoveTag can restyle the previously picked tag
        // from the view alone, without its bean.
        holder.mTextView.setTag(R.id.tag_isMain, tagList.get(position).getIsMain());   //是否重要
        holder.itemView.setTag(tagList.get(position));  //全局存放整个javabean
        // Header rows get a flat style with no margins. The click listener is removed because a
        // recycled view may still carry one from a normal tag.
        if (tagBean.getId().equals("-3") || tagBean.getId().equals("-1") || tagBean.getId().equals("-2")) {
            //特殊布局
            holder.mTextView.setBackgroundResource(R.color.colorLine);
            holder.mTextView.setTextSize(14);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mTextView.setGravity(Gravity.CENTER_VERTICAL);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            holder.mTextView.setLayoutParams(layoutParams);
            holder.mTextView.setOnClickListener(null);
        } else {
            //普通tag布局
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(XiangSuTranslated.dip2px(mContext, 5), XiangSuTranslated.dip2px(mContext, 5), XiangSuTranslated.dip2px(mContext, 5), XiangSuTranslated.dip2px(mContext, 5)); //4个参数按顺序分别是左上右下
            holder.mTextView.setGravity(Gravity.CENTER);
            holder.mTextView.setLayoutParams(layoutParams);
            // Selection is recomputed from the lists on every bind, so a recycled view shows the
            // state of its own bean and not of the row it held before. Any type other than -1 or
            // -2 is checked against the factory list.
            if (tagBean.getType() == -1) {
                setTagBg(holder.mTextView, varSelectList.contains(tagBean), tagBean.getIsMain(), true);
            } else if (tagBean.getType() == -2) {
                setTagBg(holder.mTextView, citySelectList.contains(tagBean), tagBean.getIsMain(), false);
            } else {
                setTagBg(holder.mTextView, factorySelectList.contains(tagBean), tagBean.getIsMain(), false);
            }
            holder.mTextView.setTextSize(12);
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("当前位置", "onClick: " + position);
                    // Tags with id "0" are drawn like normal tags, but clicking them changes
                    // nothing.
                    if (!tagBean.getId().equals("0")) {
                        addOrRemoveTag(holder.mTextView, tagBean);
                    }
                }
            });
        }


    }


    // 根据逻辑需要添加或者删除tag
    private void addOrRemoveTag(TextView mTextView, TagResults.TagBean bean) {
        // The summary is rebuilt from the prefix on each click. For example, picking a variety and
        // then a city yields the prefix, then the variety part, then the city part.
        city_factoryMsg = mContext.getResources().getString(R.string.text_sms_advance_choonse_pre) + " ";
        // The clicked view's selected state is flipped first; the branches below read isSelected
        // to tell whether the tag was just picked or just dropped.
        setTagBg(mTextView, !mTextView.isSelected(), bean.getIsMain(), bean.getType() == -1);
        if (bean.getType() == -1) {    //品种
            // Only the old view needs restyling here, because addOrRemoveData empties the list
            // before it adds the new bean.
            if (pinzhongTag != null && pinzhongTag != mTextView) {
                setTagBg(pinzhongTag, false, (Integer) pinzhongTag.getTag(R.id.tag_isMain), true);
            }
            addOrRemoveData(mTextView.isSelected(), bean);
            pinzhongTag = mTextView;
            pinzhongTag.setTag(R.id.tag_check, false);
            varName = !mTextView.isSelected() ? "" : mContext.getResources().getString(R.string.text_sms_advance_choonse_pinzhong_pre) + mTextView.getText();
        } else if (bean.getType() == -2) { //城市
            if (city_factoryTag != null && city_factoryTag != mTextView) {
                setTagBg(city_factoryTag, false, (Integer) city_factoryTag.getTag(R.id.tag_isMain), false);
            }
            addOrRemoveData(mTextView.isSelected(), bean);
            city_factoryTag = mTextView;
            city_factoryTag.setTag(R.id.tag_check, false);
            preName = "";
            preName = !mTextView.isSelected() ? "" : mContext.getResources().getString(R.string.text_sms_advance_choonse_city_pre) + mTextView.getText();
        } else if (bean.getType() == -3) { // 厂家
            if (city_factoryTag != null && city_factoryTag != mTextView) {
                setTagBg(city_factoryTag, false, (Integer) city_factoryTag.getTag(R.id.tag_isMain), false);
            }
            addOrRemoveData(mTextView.isSelected(), bean);
            city_factoryTag = mTextView;
            city_factoryTag.setTag(R.id.tag_check, false);
            preName = "";
            preName = !mTextView.isSelected() ? "" : mContext.getResources().getString(R.string.text_sms_advance_choonse_fact_pre) + mTextView.getText();
        }
        city_factoryMsg = city_factoryMsg + varName + " " + preName;
        mContext.showChoosePingZhong(city_factoryMsg);
    }

    /**
     * Each call empties the list for the bean's group before adding, so every list holds at most
     * one bean, and city and factory clear each other because they share one slot. Clicking a
     * picked tag again therefore leaves its group empty.
     */
    private void addOrRemoveData(boolean select, TagResults.TagBean bean) {
        List<TagResults.TagBean> list = null;
        switch (bean.getType()) {
            case -1:
                list = varSelectList;
                varSelectList.clear();
                break;
            case -2:
                list = citySelectList;
                citySelectList.clear();
                factorySelectList.clear();
                break;
            case -3:
                list = factorySelectList;
                citySelectList.clear();
                factorySelectList.clear();
                break;
        }
        if (select) {
            list.add(bean);
        } else {
            list.remove(bean);
        }
    }

    /**
     * Selected tags use the check drawable. Unselected tags use a grey unchecked drawable when
     * isMain is 0, a red main-tag drawable for an important variety tag, and a plain white
     * background for an important city or factory tag.
     */
    private void setTagBg(TextView tv, boolean isSelected, int isMain, boolean isVar) {
        if (isSelected) {
            tv.setSelected(true);
            tv.setBackgroundResource(R.drawable.corner_bg_sms_tag_check);
            tv.setTextColor(mContext.getResources().getColor(R.color.message_package_font_color));
        } else {
            tv.setSelected(false);
            if (isMain == 0) {
                tv.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
                tv.setBackgroundResource(R.drawable.corner_bg_sms_tag_uncheck);
            } else {
                if (isVar) {
                    tv.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                    tv.setBackgroundResource(R.drawable.corner_bg_sms_main_tag_uncheck);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
                    tv.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public void setData(List<TagResults.TagBean> datas) {
        // The selection lists are not cleared here, so beans they contain still show as picked
        // when a new list is bound.
        tagList = datas;
        notifyDataSetChanged();
    }

    ///type 是 -1 品种  -2 城市 -3 厂家
    public List<TagResults.TagBean> getSelectList(int type) {
        List<TagResults.TagBean> list = null;
        switch (type) {
            case -3:
                list = factorySelectList;
                break;
            case -2:
                list = citySelectList;
                break;
            case -1:
                list = varSelectList;
                break;
        }
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
}
