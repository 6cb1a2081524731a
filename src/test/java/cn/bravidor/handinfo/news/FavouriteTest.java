/*
 * Exercises favouriting news articles end to end. A logged-in user checks the favourite box on an
 * article, and the favourites list then drops that row after a long press and a confirm. Another
 * listed article is opened from the list and unchecked from its own box. Each step is checked both
 * on screen and in the backend's favourites records through kept. A second test shows that, logged
 * out, the box is hidden and the list only prompts for login.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.ShouCangActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import org.junit.Test;

/** J16: favourite an article, list, open and drop favourites. */
public class FavouriteTest extends NewsTestBase {

    /**
     * A record matches only when both NewsId and Uid agree, so favourites that other users hold
     * for the same article don't count.
     */
    private boolean kept(String id) {
        for (JsonObject f : backend.objects("favourites")) {
            if (id.equals(f.get("NewsId").getAsString()) && "10001".equals(f.get("Uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouriteListOpenAndDrop() {
        loginAs("test", "123456");
        // Opened through the search result screen; this article is NewsId 1005002 in the backend,
        // the id the checks below use.
        HtmlActivity html = openArticle("快讯：沙钢5月下旬建材出厂价持平");
        CheckBox box = (CheckBox) html.findViewById(R.id.iv_shoucang);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertFalse(box.isChecked());
        // Waiting for the toast lets the app's request finish before the box state and the backend
        // are checked.
        box.performClick();
        waitToast("收藏成功");
        assertTrue(box.isChecked());
        assertTrue(kept("1005002"));

        // the drawer's 我的收藏: newest first, tap opens the article, long press drops after a confirm
        ShouCangActivity list = open(ShouCangActivity.class, new Intent());
        // The other favourite, 1010901 in the backend, must already be listed, and waiting for it
        // also lets the list load.
        row(root(list), "宝钢6月份国内期货价格政策出台");
        View mine = row(root(list), "快讯：沙钢5月下旬建材出厂价持平");
        mine.performLongClick();
        AlertDialog sure = (AlertDialog) dialog("确定");
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("已取消收藏");
        // The row must leave the rendered list, not only the backend, so the test polls the texts
        // on screen.
        T.idleUntil("row gone", () -> texts(root(list), "快讯：沙钢5月下旬建材出厂价持平").isEmpty());
        assertFalse(kept("1005002"));

        tapRow(root(list), "宝钢6月份国内期货价格政策出台");
        HtmlActivity other = open(HtmlActivity.class, started(list, HtmlActivity.class));
        assertShown(root(other), "宝钢6月份国内期货价格政策出台");
        CheckBox box2 = (CheckBox) other.findViewById(R.id.iv_shoucang);
        // An article opened from the favourites list starts checked, and no toast is awaited after
        // unchecking it, so the backend is polled instead.
        assertTrue("shown as kept", box2.isChecked());
        box2.performClick();
        T.idleUntil("dropped", () -> !kept("1010901"));
    }

    @Test
    public void favouritesNeedLogin() {
        HtmlActivity html = openArticle("快讯：沙钢5月下旬建材出厂价持平");
        assertEquals(View.GONE, html.findViewById(R.id.iv_shoucang).getVisibility());
        assertEquals(View.VISIBLE, html.findViewById(R.id.title_login_logout).getVisibility());
        ShouCangActivity list = open(ShouCangActivity.class, new Intent());
        // Logged out, the list shows a login toast and no rows, not even the favourite stored for
        // user 10001.
        waitToast("请先登录");
        assertTrue(texts(root(list), "宝钢6月份国内期货价格政策出台").isEmpty());
    }
}
