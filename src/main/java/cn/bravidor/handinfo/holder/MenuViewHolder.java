/*
 * Holds one home-page menu row, looking up its MenuViewPager once at construction so binding code
 * can use the public pager field directly.
 */
package cn.bravidor.handinfo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

/**
 * 首页菜单行 item_homepage_menu中的菜单ViewPager
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {
    public MenuViewPager pager;

    public MenuViewHolder(View itemView) {
        super(itemView);
        pager = (MenuViewPager) itemView.findViewById(R.id.menuview);
    }
}
