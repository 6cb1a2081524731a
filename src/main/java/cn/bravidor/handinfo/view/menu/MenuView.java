/*
 * Turns a list of MenuBean items into paged grid menus for a MenuViewPager. The list is cut into
 * pages of defalutRow*defalutCol items. Each page is a vertical LinearLayout of horizontal rows,
 * each row holding up to defalutRow TextViews, with a divider line between rows. Pages are
 * registered with the pager by position and served through MenuPagerAdapter, and selecting a page
 * resizes the pager to fit it. A click can move a highlight color through the shared tmp field,
 * then goes to the listener or, if none is set, to RxBus.
 */
package cn.bravidor.handinfo.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.MenuPagerAdapter;
import cn.bravidor.handinfo.bean.MenuBean;
import cn.bravidor.handinfo.rxjava.RxBus;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuView {
    private static final String TAG = "MenuView";
    public static final int PADDING = 8;
    private LayoutInflater inflater;
    private Map<String ,Integer> menus;
    private List<View> views;
    /**
     * Number of items placed side by side in one horizontal row, and the divisor getCol uses to
     * count rows.
     */
    private int defalutRow = 4;//默认行
    private int defalutCol = 2;//默认列
    private int defalutPage = 1;

    private Context mContext;

    private OnMenuItemClickListenser menuItemClickListenser;

    private boolean isChangeBg = false;

    /**
     * Currently highlighted item; setView clears it on each build so the first item of the new
     * build can take the highlight.
     */
    private TextView tmp;

    private int defalutColorID = android.R.color.holo_red_light;

    public MenuView(Context mContext) {
        this.mContext = mContext;
        inflater  =  LayoutInflater.from(mContext);
    }

    /**
     * Counts horizontal rows as the ceiling of size/defalutRow: 7 items with defalutRow 4 give 1,
     * plus 1 for the remainder, so 2.
     */
    private int getCol(List<MenuBean> resultData){
        int col = 0;
        col = resultData.size()/defalutRow;
        col = (resultData.size()%defalutRow==0) ? col : col+1;
        return col;
    }

    private void setItemMenu(List<MenuBean> resultData, LinearLayout views){
        int col = 0;
        int item = 0;
        LinearLayout linearLayout = null;
        TextView textView = null;
        LinearLayout.LayoutParams layoutParams = null;
        for (MenuBean resultDatum : resultData) {
            textView = createTextView(resultDatum);
            // The first page's first item starts highlighted. This runs after createTextView applied
            // the default color, so the highlight color wins.
            if(resultData.indexOf(resultDatum)==0){
                if(isChangeBg && tmp==null){
                    tmp = textView;
                    textView.setTextColor(mContext.getResources().getColor(defalutColorID));
                }
            }
            // A new row starts on the first item and after every defalutRow items, and a divider
            // follows each row except the last, so 7 items in rows of 4 get one line between the
            // two rows.
            if(item==0 || item==defalutRow){
                linearLayout = createLinearLayout(views);
                col++;
                if(col<getCol(resultData))
                addLine(views);
                item = 0;
            }
            item++;
            // Weight 1 per item inside a weight sum of defalutRow keeps every cell the same width
            // even in a short last row, where 3 of 4 cells are filled.
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            linearLayout.setWeightSum(defalutRow);
            linearLayout.addView(textView,layoutParams);
        }
    }

    private LinearLayout createLinearLayout(LinearLayout parentLayout){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.addView(linearLayout,layoutParams);
        return linearLayout;
    }

    private void addLine(LinearLayout views){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        View view = new  View(mContext);
        layoutParams.setMargins(0,XiangSuTranslated.dip2px(mContext,PADDING),0,XiangSuTranslated.dip2px(mContext,PADDING));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.colorLine));
        views.addView(view,layoutParams);
    }

    private TextView createTextView(final MenuBean bean){
        final TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setText(bean.getTitleName());
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setImage(textView,bean.getDrawableName(),R.color.colorTitleFont);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the highlight: the clicked item takes defalutColorID and the previous one
                // returns to colorTitleFont, while clicking the highlighted item changes no
                // colors.
                if(isChangeBg){
                    if(tmp!=null && tmp!=v){
                        ((TextView) v).setTextColor(mContext.getResources().getColor(defalutColorID));
                        tmp.setTextColor(mContext.getResources().getColor(R.color.colorTitleFont));
                    }
                    tmp = (TextView) v;
                }

                // Without a listener the bean is posted on RxBus; with one, only the listener
                // receives it.
                if(menuItemClickListenser==null){
                    RxBus.getDefault().post(bean);
                    Log.e(TAG, "menuItemClickListenser没有设置" );
                    return;
                }
                menuItemClickListenser.onMenuClick(bean);
            }
        });
        return textView;
    }

    private void setImage(TextView textView, int drawableName, int color){
        Drawable drawable = mContext.getResources().getDrawable(drawableName);
        textView.setTextColor(mContext.getResources().getColor(color));
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);//画在文字上方
    }

    /**
     * Returns null for a null list without touching the pager; otherwise row and col are stored in
     * the fields, so they also apply to later calls of the two-argument overload.
     */
    public List<View> getViews(List<MenuBean> resultData, int row, int col, MenuViewPager viewPager) {
        if(resultData==null){
            return null;
        }
        this.defalutRow = row;
        this.defalutCol = col;
        return setView(resultData, viewPager);
    }

    public List<View> getViews(List<MenuBean> resultData,  MenuViewPager viewPager) {
        return getViews(resultData,defalutRow,defalutCol, viewPager);
    }

    public MenuView isNeedChangeBg(boolean isNeedChangeBg){
        this.isChangeBg = isNeedChangeBg;
        return this;
    }

    public MenuView setFontColor(int fontColor){
        this.defalutColorID = fontColor;
        return this;
    }

    private List<View> setView(List<MenuBean> resultData, MenuViewPager viewPager) {
        viewPager.resetHeight(0);
        views  = new ArrayList<>();
        tmp = null;
        // Page count is the ceiling of size/unitSize, with a minimum of one: 10 items at 4x2 give
        // unitSize 8, so 2 pages holding items 0-7 and 8-9, while an empty list still yields one
        // empty page.
        int unitSize = defalutRow*defalutCol;
        int page = resultData.size()/unitSize;
        page = (resultData.size()%unitSize==0) ?  page : resultData.size()/unitSize+1 ;
        page = (page==0) ? 1 : page;
        for (int j = 0;j<page;j++){
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            List<MenuBean> resultData2 ;
            if(((j+1)*defalutRow*defalutCol)<resultData.size()){
                resultData2 = resultData.subList((j*defalutRow*defalutCol), ((j+1)*defalutRow*defalutCol));
            }else{
                resultData2 = resultData.subList((j*defalutRow*defalutCol), resultData.size());
            }
            // Each page gets a subList, so indexOf inside setItemMenu counts from that page's
            // start.
            setItemMenu(resultData2,linearLayout);
            views.add(linearLayout);
        }
        initPageView(viewPager);
        return views;
    }

    private void initPageView(final MenuViewPager viewPager){
        // Pages are keyed by position so MenuViewPager can measure the one shown.
        for(int i = 0;i<views.size();i++){
            viewPager.setObjectForPosition(views.get(i),i);
        }
        viewPager.setAdapter(new MenuPagerAdapter(mContext, views));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setOnMenuItemClickListenser(OnMenuItemClickListenser menuItemClickListenser) {
        this.menuItemClickListenser = menuItemClickListenser;
    }

    public interface OnMenuItemClickListenser{
        void onMenuClick(MenuBean menuBean);
    }
}
