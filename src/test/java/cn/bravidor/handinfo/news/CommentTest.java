/*
 * Tests PingJiaActivity, the comment screen opened from an article's comment button. A logged-in
 * user cannot post without first giving a rating. A successful post is stored in the stub backend
 * with user, score and news id, is listed, and clears both the text and the rating. Logging out
 * there restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and an anonymous post is sent to login
 * with request code 1012, after which result 1 loads the list.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.PingJiaActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.util.Collections;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J18: comments with a rating, from the article's comment bar. */
public class CommentTest extends NewsTestBase {

    /**
     * Opens the article, taps its comment button and builds the comment screen from the intent
     * that tap started.
     */
    private PingJiaActivity openComments(String title) {
        HtmlActivity html = openArticle(title);
        tap(html.findViewById(R.id.pingjia));
        return open(PingJiaActivity.class, started(html, PingJiaActivity.class));
    }

    @Test
    public void commentNeedsRatingThenListsIt() {
        loginAs("test", "123456");
        PingJiaActivity c = openComments("快讯：上海螺纹钢现货价格上涨20元");
        // The angle brackets in an existing comment must show literally, so comment text is not
        // read as markup.
        row(root(c), "消息及时，价格数据<准确>");
        assertShown(root(c), "wanggang");
        // The hint names the logged-in user's company.
        assertEquals("上海示例钢铁贸易有限公司 说说您的看法吧", ((EditText) c.findViewById(R.id.pingjiainfo)).getHint().toString());

        EditText text = (EditText) c.findViewById(R.id.pingjiainfo);
        text.setText("涨幅符合预期");
        tap(c.findViewById(R.id.fabiao));
        waitToast("请先打分");
        // Without a rating, no PingJiaNewsHangQing request may reach the server.
        assertTrue(backend.received().stream().noneMatch(o -> o.get("action").getAsString().equals("PingJiaNewsHangQing")));

        ((MaterialRatingBar) c.findViewById(R.id.ratingbar)).setRating(4);
        // A rating of 4 shows the label "推荐".
        assertShown(root(c), "推荐");
        tap(c.findViewById(R.id.fabiao));
        waitToast("评价成功");
        row(root(c), "涨幅符合预期");
        // After success, the input field is emptied and the rating is reset to 0.
        assertEquals("", text.getText().toString());
        assertEquals(0f, ((MaterialRatingBar) c.findViewById(R.id.ratingbar)).getRating(), 0f);
        // The last stored comment must carry the user id, the score and the article's news id.
        JsonObject mine = backend.objects("comments").get(backend.objects("comments").size() - 1);
        assertEquals("10001", mine.get("Uid").getAsString());
        assertEquals(4, mine.get("Score").getAsInt());
        assertEquals("1005001", mine.get("NewsId").getAsString());
    }

    @Test
    public void loggingOutOnCommentsOfReadableArticleGoesBackToMain() {
        loginAs("test", "123456");
        PingJiaActivity c = openComments("快讯：上海螺纹钢现货价格上涨20元");
        row(root(c), "消息及时，价格数据<准确>");
        // the task list the logout asks: this screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = c.getComponentName();
        // The logout reads the running tasks, so the task list must name this screen as top before
        // the tap.
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        tap(c.findViewById(R.id.title_login_logout));
        ((AlertDialog) dialog("确定要注销吗？")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent main = started(c, MainActivity.class);
        // Masking checks that CLEAR_TOP is set whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(c.isFinishing());
        // The login prompt is shown again after logging out.
        assertEquals(View.VISIBLE, c.findViewById(R.id.click_login).getVisibility());
    }

    @Test
    public void anonymousIsSentToLogIn() {
        PingJiaActivity c = openComments("快讯：上海螺纹钢现货价格上涨20元");
        assertEquals(View.VISIBLE, c.findViewById(R.id.click_login).getVisibility());
        // While anonymous, the existing comments are not listed.
        assertTrue(texts(root(c), "消息及时").isEmpty());
        ((EditText) c.findViewById(R.id.pingjiainfo)).setText("看好后市");
        ((MaterialRatingBar) c.findViewById(R.id.ratingbar)).setRating(5);
        tap(c.findViewById(R.id.fabiao));
        waitToast("请先登录后再评价");
        // Stepping 1100 ms lets the delayed start of the login screen happen after the toast.
        T.stepFor(1100);
        ShadowActivity.IntentForResult login = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1012, login.requestCode);
        // The prefix match shows that no PingJia request of any kind was sent.
        assertFalse(backend.received().stream().anyMatch(o -> o.get("action").getAsString().startsWith("PingJia")));

        // back logged in (result 1): the list loads
        loginAs("test", "123456");
        // Result 1 stands for a successful login, after which the comment list loads.
        shadowOf(c).receiveResult(login.intent, 1, new Intent());
        row(root(c), "消息及时，价格数据<准确>");
    }
}
