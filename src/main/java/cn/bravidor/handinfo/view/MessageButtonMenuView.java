/*
 * Builds a horizontal bar of four equally wide text items from the names table and highlights one
 * of them by text color. A tap on an item, or a call to setDefault, recolors the bar and passes
 * the item's index, 0 for the first name through 3 for the last, to the single registered
 * listener. The bar's background and highlight color come from app color resources, and normal
 * text is platform white.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.tools.XiangSuTranslated;

/**
 * 短信界面的底部菜单，四项：套餐短信、单条短信、购物车、我的订单。
 * 点击某项时选中该项并把下标交给OnItemMenuClickListenser，初始选中第0项。
 */
public class MessageButtonMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * Vertical padding of each item in dp, converted to pixels per item; 12 dp at density 2.0
     * gives 24 px.
     */
    private static final int PADDING = 12;
    /**
     * Order here defines the index handed to the listener, so reordering changes what each index
     * means to callers.
     */
    private static final String[] names = {//名字数组
            "套餐短信",
            "单条短信",
            "购物车",
            "我的订单",
    };
    /**
     * Holds a color resource id, not a color value; select resolves it through
     * getResources().getColor.
     */
    private static final int fontColor = android.R.color.white;//字体颜色
    private static final int fontColor_On = R.color.colorButtomMenuFont;//选中的字体颜色
    /**
     * Parallel to names: items[i] shows names[i] and carries i as its tag.
     */
    private TextView[] items = new TextView[names.length];
    private OnItemMenuClickListenser listenser;

    /**
     * Only this constructor is defined, so the view is built through the attribute-set path, as
     * when inflated from a layout.
     */
    public MessageButtonMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.colorButtomMenuBg));//设置菜单背景色
        // Zero width with weight 1 splits the bar's width equally among the four items; one
        // LayoutParams object is passed for all of them.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < names.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(names[i]);
            // The tag stores the index as an Integer, which onClick unboxes to know which item was
            // hit.
            textView.setTag(i);
            textView.setPadding(0, XiangSuTranslated.dip2px(getContext(), PADDING), 0, XiangSuTranslated.dip2px(getContext(), PADDING));
            textView.setOnClickListener(this);
            items[i] = textView;
            addView(textView, lp);
        }
        // Only recolors: no listener can be registered yet, so the initial selection of item 0 is
        // never reported.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < items.length; i++) {
            // Exactly one item gets the highlight color when index is 0 to 3; any other index
            // leaves all four in white.
            items[i].setTextColor(getResources().getColor(i == index ? fontColor_On : fontColor));
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the already selected item still notifies the listener.
        setDefault((Integer) v.getTag());
    }

    /**
     * 选中index项，并像点击一样通知监听者
     */
    public void setDefault(int index) {
        // An index outside 0 to 3 highlights no item but is still passed on to the listener
        // unchanged.
        select(index);
        if (listenser != null) {
            listenser.onItemClick(index);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, since setDefault checks for
     * null.
     */
    public void setonItemMenuClickListenser(OnItemMenuClickListenser listenser) {
        this.listenser = listenser;
    }

    public interface OnItemMenuClickListenser {
        void onItemClick(int index);
    }
}
