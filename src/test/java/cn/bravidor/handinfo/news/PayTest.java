/*
 * Tests the paywall that HtmlActivity shows for paid articles, always logged in, with results read
 * back from the backend's users, purchases and newsOrders records. Depending on the article and
 * the prepaid balance, the app shows one of three things: a confirm dialog that deducts from the
 * balance, a popup of payment channels paid through the FuQianLa SDK, or an SMS check-code dialog.
 * Each test follows one path and checks what the WebView reloads, what the backend stored and
 * whether the activity finishes. user and bought read backend state for user 10001, and popup
 * waits for the payment choices.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.ReChargeActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import com.fuqianla.paysdk.FuQianLa;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J15: the paywall of a paid article. */
public class PayTest extends NewsTestBase {

    private JsonObject user() {
        return backend.find("users", "Uid", "10001");
    }

    /**
     * True when some purchase record pairs this NewsId with Uid 10001; every record is scanned
     * because each holds a single pair.
     */
    private boolean bought(String id) {
        for (JsonObject p : backend.objects("purchases")) {
            if (id.equals(p.get("NewsId").getAsString()) && "10001".equals(p.get("Uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paysFromSufficientBalanceAfterConfirm() {
        loginAs("test", "123456");
        HtmlActivity html = openArticle("5月下旬建筑钢材市场价格走势分析");
        WebView before = (WebView) html.findViewById(R.id.webView);
        assertTrue(page(before).contains("本文为付费内容，购买后阅读全文（2.00元）"));
        // The dialog quotes price 2.0 and balance 200.0, so after confirming the balance must be
        // 200.0 − 2.0 = 198.0.
        AlertDialog confirm = (AlertDialog) dialog("本条资讯价格为2.0元，确认后将从您的预付款中扣除(当前余额200.0元)");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A purchase replaces the WebView, so the test waits for a different view object whose URL
        // carries loginStatus=1 rather than re-reading the old one.
        T.idleUntil("page reloaded as bought", () -> {
            WebView web = (WebView) html.findViewById(R.id.webView);
            return web != before && String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loginStatus=1");
        });
        // The balance path must send IsMoneyPay 1 in its last IsNewsHasPurchased request.
        assertEquals("1", lastRequest("IsNewsHasPurchased").get("IsMoneyPay").getAsString());
        assertEquals(198.0, user().get("PrePayShenYu").getAsDouble(), 0.001);
        assertTrue(bought("1007601"));
        assertTrue(page((WebView) html.findViewById(R.id.webView)).contains("预计下周建筑钢材价格以窄幅震"));
        // A successful purchase keeps the article open; the refused and cancelled paths below
        // finish it.
        assertFalse(html.isFinishing());
    }

    @Test
    public void shortBalanceOffersOtherWaysAndFuQianLaAnswersUnpaid() {
        loginAs("test", "123456");
        HtmlActivity html = openArticle("铁矿石港口库存再度累积 矿价承压");
        PopupWindow pop = popup();
        View v = pop.getContentView();
        assertShown(v, "资讯500.00");
        // With 500.00 due and only 200.00 left, the balance option gzjpay is disabled, so another
        // channel has to be used.
        assertFalse("balance too small", v.findViewById(R.id.gzjpay).isEnabled());
        assertShown(v, "200.00");
        v.findViewById(R.id.alipay).performClick();
        // With no result queued, FuQianLa answers unpaid here, and the app closes the article with
        // a cancel toast.
        T.idleUntil("closed", html::isFinishing);
        waitToast("您取消了支付");
        assertEquals(500.0, FuQianLa.getLastPay().getAmount(), 0.001);
        assertEquals("ali_pay_app", FuQianLa.getLastPay().getChannel());
        // The order id handed to FuQianLa must be the OrderNo of the first newsOrders record, so
        // the order already exists in the backend when payment starts.
        assertEquals(backend.objects("newsOrders").get(0).get("OrderNo").getAsString(), FuQianLa.getLastPay().getOrderID());
        assertFalse(bought("1007602"));
        // An unpaid answer neither records a purchase nor changes the 200.0 balance.
        assertEquals(200.0, user().get("PrePayShenYu").getAsDouble(), 0.001);
    }

    @Test
    public void paidThroughFuQianLaReadsTheArticle() {
        loginAs("test", "123456");
        HtmlActivity html = openArticle("铁矿石港口库存再度累积 矿价承压");
        WebView before = (WebView) html.findViewById(R.id.webView);
        // The success answer is queued before the wxpay tap that starts the payment; the balance
        // then stays 200.0 because the channel paid instead.
        FuQianLa.setNextResult(FuQianLa.PAY_SUCCESS, "支付成功");
        popup().getContentView().findViewById(R.id.wxpay).performClick();
        T.idleUntil("page reloaded", () -> html.findViewById(R.id.webView) != before);
        assertTrue(page((WebView) html.findViewById(R.id.webView)).contains("短期矿价上方"));
        assertTrue(bought("1007602"));
        assertEquals(200.0, user().get("PrePayShenYu").getAsDouble(), 0.001);
        assertFalse(html.isFinishing());
    }

    @Test
    public void rechargeFromThePaywall() {
        loginAs("test", "123456");
        HtmlActivity html = openArticle("铁矿石港口库存再度累积 矿价承压");
        popup().getContentView().findViewById(R.id.rechargegzj).performClick();
        // Recharging starts ReChargeActivity for a result with request code 4584.
        assertEquals(4584, shadowOf(html).getNextStartedActivityForResult().requestCode);
        assertEquals(ReChargeActivity.class.getName(), shadowOf(html).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusesWhenBalanceFellBeforeConfirm() {
        loginAs("test", "123456");
        HtmlActivity html = openArticle("5月下旬建筑钢材市场价格走势分析");
        AlertDialog confirm = (AlertDialog) dialog("本条资讯价格为2.0元");
        // The balance drops to 1.5 after the dialog quoted 2.0, so only the server's check on
        // confirm can refuse; the app then toasts and finishes the article.
        user().addProperty("PrePayShenYu", 1.5);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("预付款余额不足，请充值后再购买");
        assertTrue(html.isFinishing());
        assertFalse(bought("1007601"));
    }

    @Test
    public void boughtItemAsksForSmsCheckCode() {
        haveConstToken();
        loginAs("test", "123456");
        HtmlActivity html = openArticle("快讯：青岛港PB粉报价小幅回落");
        AlertDialog ask = (AlertDialog) dialog("购买本条资讯需要短信验证，验证码已发送至13800000000");
        EditText code = (EditText) ask.findViewById(R.id.et_msgpopwindow_checkcode);
        // An empty field and then a wrong code each leave the dialog open with a toast; only the
        // code the backend stored after 获取验证码 is accepted.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("请输入验证码");
        code.setText("000000");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("请输入正确的验证码");
        View getCode = row(ask.getWindow().getDecorView(), "获取验证码");
        getCode.performClick();
        // The get-code button stays disabled while its countdown runs, which signals that the
        // backend now holds the code in checkCodes.
        T.idleUntil("code sent, countdown running", () -> !getCode.isEnabled());
        String sent = backend.map("checkCodes").get("13800000000").getAsString();
        code.setText(sent);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The accepted code travels as MobileCheckCode in the reloaded page's URL, and the dialog
        // must be closed by then.
        T.idleUntil("page with the code", () -> String.valueOf(shadowOf((WebView) html.findViewById(R.id.webView))
                .getLastLoadedUrl()).contains("MobileCheckCode=" + sent));
        assertFalse(ask.isShowing());
        assertTrue(page((WebView) html.findViewById(R.id.webView)).contains("钢厂询盘积极性一般"));
    }

    private static PopupWindow popup() {
        // Polls the application's shadow until its latest PopupWindow is showing, then returns
        // that window.
        T.idleUntil("payment choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
