package cn.bravidor.handinfo.other;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

/** Acting on screens as the user does: the side drawer's items, buttons by their text. */
final class Ui {
    private Ui() {
    }

    /** Opens the side drawer and taps the item with this title (it must be shown). */
    static void clickDrawerItem(Activity activity, String title) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        T.step();
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        RecyclerView list = (RecyclerView) nav.getChildAt(0);
        View item = find(nav, title);
        // items below the fold: the user scrolls the drawer's list down to them
        for (int i = 0; item == null && i < 5 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            T.step();
            item = find(nav, title);
        }
        if (item == null) {
            throw new AssertionError("drawer item " + title + " not shown");
        }
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        T.step();
    }

    /** Taps the shown view under root whose text is this one. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " shown");
        }
        v.performClick();
        T.step();
    }

    /** The shown TextView under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView hit = find(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
