/*
 * Serves a fixed list of prepared pages to a ViewPager. instantiateItem attaches the page at a
 * position to the container and returns that page itself as its key, and destroyItem detaches it
 * again. A null list gives zero pages.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 菜单ViewPager的适配器 每一页就是传入的一个View
 */
public class MenuPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> views;

    public MenuPagerAdapter(Context context, List<View> views) {
        this.mContext = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each key is the page View itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // 同一个View可能还挂在上一次的ViewPager上，先移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
