/*
 * Drives the single-message tab of the SMS packages screen through two purchases against the
 * backend stub. In the first test the price is paid from the account balance; in the second the
 * balance is short and payment goes through FuQianLa. Each test logs in, sets the balance on the
 * backend, opens the packages screen and waits for the single-message list. It then taps a row's
 * subscribe button and confirms the dialog. Assertions read both the screen (row texts, button
 * state, popup, toasts) and the backend's records (balance, orders under "10001").
 */
package cn.bravidor.handinfo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.fuqianla.paysdk.FuQianLa;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J38: buying a single SMS message (MessageTaoCanActivity tab 1, sms_mode 1) and reading it. */
public class SmsSingleTest extends AppTestBase {

    /**
     * Waits for a known row's name because the list loads asynchronously; without the wait, the
     * row lookups in the tests could find nothing.
     */
    private View singleTab(MessageTaoCanActivity a) {
        View tab = Sms.tab(a, "单条短信");
        T.idleUntil("single messages", () -> Sms.findText(tab, "今日上海螺纹钢收盘价") != null);
        return tab;
    }

    @Test
    public void j38_buyASingleMessageFromTheBalanceAndReadIt() {
        loginAs("test", "123456");
        Sms.setBalance(backend, "test", "200");
        MessageTaoCanActivity a = SmsPackagesTest.openPackages();
        View tab = singleTab(a);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("短信推荐短信"), Sms.texts(list, R.id.tv_type_title));
        assertEquals(Arrays.asList("今日上海螺纹钢收盘价", "今日杭州线材收盘价", "沙钢5月下旬建材价格政策"), Sms.allTexts(list, R.id.tv_sms_name));

        // Confirming the subscribe dialog is what charges the account; the dialog then shows the
        // bought message's content, which the next wait checks.
        Sms.clickInRow(list, "今日上海螺纹钢收盘价", R.id.tv_subscribe);
        assertEquals("点击确认按钮订阅！", Sms.dialogMessage());
        Sms.pressDialog(Sms.POSITIVE);
        String content = "20日上海螺纹钢HRB400E 20mm收盘3720元/吨，较昨日涨20；沙钢3740，永钢3710，成交尚可。";
        T.idleUntil("the message's content", () -> content.equals(Sms.dialogMessage()));
        assertEquals(content, ((TextView) Sms.row(list, "今日上海螺纹钢收盘价").findViewById(R.id.tv_sms_desc)).getText().toString());
        TextView button = Sms.row(list, "今日上海螺纹钢收盘价").findViewById(R.id.tv_subscribe);
        assertEquals("已订阅", button.getText().toString());
        assertFalse(button.isEnabled());
        // The balance was set to 200, and "198.00" after one purchase means this message cost 2.
        assertEquals("198.00", Sms.balance(backend, "test"));
        List<JsonObject> orders = Sms.orders(backend, "10001");
        assertEquals(1, orders.size());
        // The sole order carries Status "1" and the message's Smsid, unlike the "0" left by the
        // unpaid FuQianLa attempt below.
        assertEquals("1", Backend.text(orders.get(0), "Status"));
        assertEquals("D045", Backend.text(orders.get(0), "Smsid"));
    }

    @Test
    public void j38_withoutEnoughBalanceFuQianLaIsOfferedAndAnswersUnpaid() {
        loginAs("test", "123456");
        // A balance of 1 is below the ￥5 price of the third message, so confirming opens the
        // payment popup instead of debiting.
        Sms.setBalance(backend, "test", "1");
        MessageTaoCanActivity a = SmsPackagesTest.openPackages();
        View tab = singleTab(a);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        Sms.clickInRow(list, "沙钢5月下旬建材价格政策", R.id.tv_subscribe);
        Sms.pressDialog(Sms.POSITIVE);
        T.idleUntil("payment window", () -> Sms.latestPopup() != null && Sms.latestPopup().isShowing());
        PopupWindow window = Sms.latestPopup();
        assertEquals("￥5", ((TextView) window.getContentView().findViewById(R.id.tv_paymoney)).getText().toString());

        window.getContentView().findViewById(R.id.alipay).performClick();
        T.idleUntil("FuQianLa's answer", () -> !window.isShowing());
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        JsonObject order = Sms.orders(backend, "10001").get(0);
        assertEquals("0", Backend.text(order, "Status"));
        // The order id the SDK last received must equal the one stored on the backend order, which
        // ties the payment to that order.
        assertEquals(Backend.text(order, "FuQianLaOrderid"), FuQianLa.getLastPay().getOrderID());
        // Nothing was charged, so the balance stays at 1 formatted as "1.00".
        assertEquals("1.00", Sms.balance(backend, "test"));
        // the content stays closed to an unpaid buyer
        assertEquals("请先购买该短信", SmsApi.smsDesc("D047").getMessage());

        // paid through FuQianLa: the reopened tab shows the message as bought
        Sms.clickInRow(list, "沙钢5月下旬建材价格政策", R.id.tv_subscribe);
        Sms.pressDialog(Sms.POSITIVE);
        T.idleUntil("payment window", () -> Sms.latestPopup() != null && Sms.latestPopup().isShowing());
        // The first attempt set no result and ended cancelled, so a success answer is queued
        // before this tap.
        FuQianLa.setNextResult("9000", "支付成功");
        Sms.latestPopup().getContentView().findViewById(R.id.alipay).performClick();
        T.idleUntil("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opens the packages screen again so the row's state comes from a fresh load, not from the
        // list already on screen.
        RecyclerView reopened = singleTab(SmsPackagesTest.openPackages()).findViewById(R.id.recyclerView);
        assertEquals("已订阅", ((TextView) Sms.row(reopened, "沙钢5月下旬建材价格政策").findViewById(R.id.tv_subscribe)).getText().toString());
    }
}
