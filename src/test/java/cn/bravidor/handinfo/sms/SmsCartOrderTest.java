/*
 * Covers the SMS cart and orders in MessageTaoCanActivity against the stub backend. Each test
 * seeds the backend's state, either directly (smsCarts, users, an order's Status) or through
 * SmsApi requests sent as the logged-in user. After that the screen is opened. Tests switch tabs
 * with Sms.tab, find rows by their text, and check both the screen and the backend's state: an
 * order's Status ("0" unpaid, "1" paid, "2" cancelled, as the assertions use them), the cart and
 * the balance. The user "test" is stored as uid "10001". FuQianLa's next answer is set with
 * setNextResult and its last payment read with getLastPay.
 */
package cn.bravidor.handinfo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.BaseFragment;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.V21.SmsOrderConfirmActivity;
import cn.bravidor.handinfo.bean.SMSPackageResults;

import com.fuqianla.paysdk.FuQianLa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J39 (the cart) and J40 (orders: list, detail, pay, cancel, unsubscribe) in MessageTaoCanActivity. */
public class SmsCartOrderTest extends AppTestBase {

    /** The packages tab, with the user's cart and orders as the server holds them. */
    private MessageTaoCanActivity open() {
        // Opens the packages tab the same way as the packages tests do.
        return SmsPackagesTest.openPackages();
    }

    /** An unpaid package order of the packages, as the cart's submit makes it. */
    private JsonObject unpaidOrder(String... smsIds) {
        // Writes the cart straight into smsCarts under uid 10001, then sends CreateSmsOrder
        // through the app's own API. It returns the user's newest order. unpaidOrder("P001",
        // "P036"), for example, gives one order that holds both packages. The user must already be
        // logged in.
        JsonArray cart = new JsonArray();
        for (String id : smsIds) {
            cart.add(id);
        }
        backend.map("smsCarts").add("10001", cart);
        SmsApi.createSmsOrder();
        List<JsonObject> orders = Sms.orders(backend, "10001");
        return orders.get(orders.size() - 1);
    }

    private static RecyclerView list(View tab) {
        // Each tab has its own R.id.recyclerView, so the lookup is made inside the given tab's
        // view.
        return tab.findViewById(R.id.recyclerView);
    }

    @Test
    public void j39_twoIntoTheCartRemoveOneAndOrder() {
        // Logging in before the screen opens makes every tab work as user 10001.
        loginAs("test", "123456");
        MessageTaoCanActivity a = open();
        RecyclerView packages = a.findViewById(R.id.recyclerView);
        // scrollTo searches from the top until the row is bound, then taps its subscribe view. The
        // wait reads the backend's cart, not the screen.
        Sms.scrollTo(packages, "上海螺纹钢价格").findViewById(R.id.tv_subscribe).performClick();
        T.idleUntil("first into the cart", () -> Sms.cart(backend, "10001").size() == 1);
        Sms.scrollTo(packages, "上海建筑钢材库存").findViewById(R.id.tv_subscribe).performClick();
        T.idleUntil("second into the cart", () -> Sms.cart(backend, "10001").size() == 2);

        View cart = Sms.tab(a, "购物车");
        assertEquals("the cart replaces the packages tab", 1,
                a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
        TextView total = cart.findViewById(R.id.tv_total);
        // 200元 is 120 + 80, the prices of the two packages listed below.
        T.idleUntil("cart", () -> "200元".equals(total.getText().toString()));
        // allTexts scrolls through every row and back to the top, so rows off screen are counted
        // too. Duplicate texts are kept once.
        assertEquals(Arrays.asList("上海螺纹钢价格", "上海建筑钢材库存"), Sms.allTexts(list(cart), R.id.tv_sms_name));
        assertEquals(Arrays.asList("￥120", "￥80"), Sms.allTexts(list(cart), R.id.tv_money));

        // A long press on the row's parent view asks to delete the package.
        Sms.row(list(cart), "上海建筑钢材库存").findViewById(R.id.parent).performLongClick();
        T.step();
        assertEquals("确定从购物车中删除该短信吗？", Sms.dialogMessage());
        Sms.pressDialog(Sms.POSITIVE);
        // 200 − 80 leaves 120元 once the second package is removed.
        T.idleUntil("one left", () -> "120元".equals(total.getText().toString()));
        assertEquals(Arrays.asList("上海螺纹钢价格"), Sms.allTexts(list(cart), R.id.tv_sms_name));
        assertEquals(Arrays.asList("P001"), Sms.cart(backend, "10001"));

        cart.findViewById(R.id.submit).performClick();
        T.step();
        // The confirmation states the count and the sum: 1 message, 120元.
        assertEquals("共1条短信，合计120元，确定提交订单吗？", Sms.dialogMessage());
        Sms.pressDialog(Sms.POSITIVE);
        // The order list is recognised by its status radio group becoming shown.
        T.idleUntil("order list", () -> Sms.top(a).findViewById(R.id.rg_order_status).isShown());
        View orders = Sms.top(a);
        T.idleUntil("the new order", () -> Sms.findText(orders, "上海螺纹钢价格") != null);
        // The order list writes money with two decimals (￥120.00), while the cart writes ￥120.
        assertEquals(Arrays.asList("￥120.00"), Sms.allTexts(list(orders), R.id.tv_smsorder_money));
        List<JsonObject> saved = Sms.orders(backend, "10001");
        assertEquals(1, saved.size());
        // One order, unpaid ("0"), holding P001, and the server's cart is now empty.
        assertEquals("0", Backend.text(saved.get(0), "Status"));
        assertEquals("P001", Backend.text(saved.get(0), "Smsid"));
        assertTrue(Sms.cart(backend, "10001").isEmpty());
    }

    @Test
    public void j40_payAnUnpaidOrderFromTheBalanceAndSeeItPaid() {
        loginAs("test", "123456");
        // A balance of 200 is exactly the order's 120 + 80, so the order can be paid from the
        // balance.
        Sms.setBalance(backend, "test", "200");
        JsonObject order = unpaidOrder("P001", "P036");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        // An order row names its packages joined by "、".
        T.idleUntil("unpaid orders", () -> Sms.findText(orders, "上海螺纹钢价格、上海建筑钢材库存") != null);
        assertEquals(Arrays.asList("￥200.00"), Sms.texts(orders, R.id.tv_smsorder_money));

        Sms.clickInRow(list(orders), "上海螺纹钢价格、上海建筑钢材库存", R.id.tv_smsorder_detail);
        // The opened detail shows the total with one decimal.
        T.idleUntil("detail", () -> Sms.findText(orders, "合计:￥200.0") != null);
        // Detail lines prefix each package name with its variety in brackets.
        assertEquals(Arrays.asList("[螺纹钢]上海螺纹钢价格", "[库存]上海建筑钢材库存"), Sms.texts(orders, R.id.tv_smsorder_detail_name));

        Sms.clickInRow(list(orders), "上海螺纹钢价格、上海建筑钢材库存", R.id.tv_smsorder_pay);
        // order is the backend's own object, so its Status is seen changing as the server pays it.
        T.idleUntil("paid", () -> "1".equals(Backend.text(order, "Status")));
        T.idleUntil("list refreshed", () -> Sms.findText(orders, "上海螺纹钢价格、上海建筑钢材库存") == null);
        // 200 − 200 leaves 0.00.
        assertEquals("0.00", Sms.balance(backend, "test"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        orders.findViewById(R.id.rb_yizhifu).performClick();
        T.idleUntil("paid orders", () -> Sms.findText(orders, "上海螺纹钢价格、上海建筑钢材库存") != null);
        // In the paid tab the row is listed without its pay button.
        assertEquals(View.GONE, Sms.row(list(orders), "上海螺纹钢价格、上海建筑钢材库存").findViewById(R.id.tv_smsorder_pay).getVisibility());
    }

    @Test
    public void j40_balanceTooSmallIsRefusedAndFuQianLaAnswersUnpaid() {
        loginAs("test", "123456");
        Sms.setBalance(backend, "test", "200");
        // Three packages cost 260, more than the balance of 200. From the earlier test, P039 is
        // 260 − 200 = 60.
        JsonObject order = unpaidOrder("P001", "P036", "P039");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        T.idleUntil("unpaid orders", () -> Sms.findText(orders, "沙钢建材调价") != null);

        Sms.clickInRow(list(orders), "沙钢建材调价", R.id.tv_smsorder_pay);
        T.idleUntil("payment window", () -> Sms.latestPopup() != null && Sms.latestPopup().isShowing());
        PopupWindow window = Sms.latestPopup();
        // The payment window offers the full ￥260, and the balance is left untouched at 200.00.
        assertEquals("￥260", ((TextView) window.getContentView().findViewById(R.id.tv_paymoney)).getText().toString());
        assertEquals("200.00", Sms.balance(backend, "test"));

        // With no result set beforehand, FuQianLa's answer is shown as a cancelled payment.
        window.getContentView().findViewById(R.id.alipay).performClick();
        T.idleUntil("FuQianLa's answer", () -> !window.isShowing());
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        // The payment uses the FuQianLa order id the server stored on this order, for the full
        // 260.
        assertEquals(Backend.text(order, "FuQianLaOrderid"), FuQianLa.getLastPay().getOrderID());
        assertEquals(260.0, FuQianLa.getLastPay().getAmount(), 0.001);
        assertEquals("0", Backend.text(order, "Status"));
        // After a cancelled payment, no LockFuQianLaOrderId request was sent at all.
        for (JsonObject r : backend.received()) {
            assertTrue(!"LockFuQianLaOrderId".equals(Backend.text(r, "action")));
        }
    }

    @Test
    public void j40_paidThroughFuQianLaTheOrderIsLockedAndPaid() {
        loginAs("test", "123456");
        // A balance of 10 is below the order's 120, so paying opens the payment window.
        Sms.setBalance(backend, "test", "10");
        JsonObject order = unpaidOrder("P001");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        T.idleUntil("unpaid orders", () -> Sms.findText(orders, "上海螺纹钢价格") != null);
        Sms.clickInRow(list(orders), "上海螺纹钢价格", R.id.tv_smsorder_pay);
        T.idleUntil("payment window", () -> Sms.latestPopup() != null && Sms.latestPopup().isShowing());

        // The adapter in use now is kept, so a reload can be recognised by a new adapter instance.
        RecyclerView.Adapter<?> shown = list(orders).getAdapter();
        // Sets FuQianLa's next answer. The app treats "9000" as paid, as the lock that follows
        // shows.
        FuQianLa.setNextResult("9000", "支付成功");
        Sms.latestPopup().getContentView().findViewById(R.id.wxpay).performClick();
        // The server marks the order paid by FuQianLa. The wxpay button uses channel wx_pay_app,
        // and the balance stays at 10.00.
        T.idleUntil("locked", () -> "1".equals(Backend.text(order, "Status")));
        assertEquals("FuQianLa", Backend.text(order, "PayWay"));
        assertEquals("wx_pay_app", FuQianLa.getLastPay().getChannel());
        assertEquals("10.00", Sms.balance(backend, "test"));
        // the list the app reloads right after the payment, before it locks the order, no longer holds it
        T.idleUntil("list reloaded", () -> list(orders).getAdapter() != shown);
        // One more step after the adapter swap, so its rows are bound before the check.
        T.step();
        assertNull(Sms.findText(orders, "上海螺纹钢价格"));
    }

    @Test
    public void j40_cancelAnUnpaidOrder() {
        loginAs("test", "123456");
        JsonObject order = unpaidOrder("P036");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        T.idleUntil("unpaid orders", () -> Sms.findText(orders, "上海建筑钢材库存") != null);
        Sms.clickInRow(list(orders), "上海建筑钢材库存", R.id.tv_smsorder_cancel);
        // A cancelled order has Status "2". It leaves the unpaid list, and a toast confirms it.
        T.idleUntil("cancelled", () -> "2".equals(Backend.text(order, "Status")));
        T.idleUntil("list refreshed", () -> Sms.findText(orders, "上海建筑钢材库存") == null);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // a cancelled order frees its packages for the cart again
        assertEquals("已加入购物车", SmsApi.addToCart("P036").getMessage());
    }

    @Test
    public void j40_unsubscribeOneMessageOfAPaidOrder() {
        loginAs("test", "123456");
        JsonObject order = unpaidOrder("P001", "P036");
        // Marks the order paid directly in the state, without going through a payment.
        order.addProperty("Status", "1");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        orders.findViewById(R.id.rb_yizhifu).performClick();
        T.idleUntil("paid orders", () -> Sms.findText(orders, "上海螺纹钢价格、上海建筑钢材库存") != null);
        // A paid order has no cancel button.
        assertEquals(View.GONE, Sms.row(list(orders), "上海螺纹钢价格、上海建筑钢材库存").findViewById(R.id.tv_smsorder_cancel).getVisibility());
        Sms.clickInRow(list(orders), "上海螺纹钢价格、上海建筑钢材库存", R.id.tv_smsorder_detail);
        T.idleUntil("detail", () -> Sms.findText(orders, "[库存]上海建筑钢材库存") != null);

        // The parent of the name's TextView is that detail line. Searching inside it finds this
        // line's unsubscribe button, not another line's.
        View line = (View) Sms.findText(orders, "[库存]上海建筑钢材库存").getParent();
        line.findViewById(R.id.tv_smsorder_detail_unsubscribe).performClick();
        T.idleUntil("unsubscribed", () -> Sms.findText(orders, "[库存]上海建筑钢材库存") == null);
        // Only P001's line is left in the detail.
        assertEquals(Arrays.asList("[螺纹钢]上海螺纹钢价格"), Sms.texts(orders, R.id.tv_smsorder_detail_name));
        assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
        // the package may be subscribed again, the other is still held by the order
        assertEquals("已加入购物车", SmsApi.addToCart("P036").getMessage());
        // P001 is still held by the paid order, so putting it into the cart again is refused.
        assertEquals("您已订阅该短信", SmsApi.addToCart("P001").getMessage());
    }

    @Test
    public void j40_payAnUnpaidSingleMessageOrderAndReadIt() {
        loginAs("test", "123456");
        Sms.setBalance(backend, "test", "200");
        // A single-message order for D046, created through the app's API as user test.
        SmsApi.createSingleOrder("D046");
        MessageTaoCanActivity a = open();
        View orders = Sms.tab(a, "我的订单");
        // Switches to the tab of unpaid single-message orders.
        orders.findViewById(R.id.rb_dc_weizhifu).performClick();
        T.idleUntil("unpaid single orders", () -> Sms.findText(orders, "今日杭州线材收盘价") != null);
        Sms.clickInRow(list(orders), "今日杭州线材收盘价", R.id.tv_smsorder_pay);
        // Paying shows the message's content in a dialog. String.valueOf turns a dialog without a
        // message into "null", so the wait keeps polling until the content appears.
        T.idleUntil("content", () -> Sms.latestDialog() != null && Sms.latestDialog().isShowing()
                && String.valueOf(Sms.dialogMessage()).startsWith("20日杭州高线"));
        // 200 − 2 leaves 198.00 after paying for this message.
        assertEquals("198.00", Sms.balance(backend, "test"));
        T.idleUntil("list refreshed", () -> Sms.findText(orders, "今日杭州线材收盘价") == null);

        orders.findViewById(R.id.rb_dc_yizhifu).performClick();
        T.idleUntil("paid single orders", () -> Sms.findText(orders, "今日杭州线材收盘价") != null);
        Sms.clickInRow(list(orders), "今日杭州线材收盘价", R.id.tv_smsorder_detail);
        T.idleUntil("detail with the content", () -> Sms.findText(orders, "20日杭州高线HPB300") != null);
        // Single-message orders have no unsubscribe button in their detail.
        assertEquals(View.GONE, Sms.row(list(orders), "今日杭州线材收盘价").findViewById(R.id.tv_smsorder_detail_unsubscribe).getVisibility());
    }

    @Test
    public void j40_orderConfirmScreenCreatesTheOrderAndOffersFuQianLa() {
        loginAs("test", "123456");
        // The cart is seeded and read back through GetDingYueCartSmsList as the app's own beans.
        // They are copied into an ArrayList so they can go into the intent as an extra.
        JsonArray cart = new JsonArray();
        cart.add("P001");
        cart.add("P039");
        backend.map("smsCarts").add("10001", cart);
        java.util.ArrayList<SMSPackageResults.SmsListsBean> items = new java.util.ArrayList<>(SmsApi.cart().getSmsLists());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsOrderConfirmActivity.class)
                .putExtra(SmsOrderConfirmActivity.DATA, items)
                .putExtra(SmsOrderConfirmActivity.NEEDCREATEORDER, SmsOrderConfirmActivity.CREATEORDER)
                .putExtra(SmsOrderConfirmActivity.TOTALPRICE, "180");
        SmsOrderConfirmActivity confirm = Robolectric.buildActivity(SmsOrderConfirmActivity.class, intent).setup().get();
        T.step();
        assertEquals("共2条短信，合计180元，确定提交订单吗？", ((TextView) confirm.findViewById(R.id.tv_submitinfo)).getText().toString());
        assertEquals("订阅人：test", ((TextView) confirm.findViewById(R.id.tv_subscriber)).getText().toString());
        assertEquals("13800000000", ((TextView) confirm.findViewById(R.id.tv_subscriber_phone)).getText().toString());
        assertEquals(Arrays.asList("上海螺纹钢价格", "沙钢建材调价"), Sms.allTexts(confirm.findViewById(R.id.recyclerView), R.id.tv_sms_name));

        // Submitting creates the order, shows the toast and opens the payment window.
        confirm.findViewById(R.id.submit).performClick();
        T.idleUntil("payment window", () -> Sms.latestPopup() != null && Sms.latestPopup().isShowing());
        assertEquals("订单已生成，请在我的订单中支付", ShadowToast.getTextOfLatestToast());
        // The user's first and only order, stored with the total 180.00.
        JsonObject order = Sms.orders(backend, "10001").get(0);
        assertEquals("180.00", Backend.text(order, "howmuch"));
        // No result is set, so FuQianLa's answer is a cancel and the order stays unpaid ("0").
        Sms.latestPopup().getContentView().findViewById(R.id.alipay).performClick();
        T.idleUntil("FuQianLa's answer", () -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Backend.text(order, "FuQianLaOrderid"), FuQianLa.getLastPay().getOrderID());
        assertEquals("0", Backend.text(order, "Status"));
    }

    @Test
    public void j39_anonymousUserOpeningTheCartLogsInFirst() {
        // Nobody is logged in, so tapping the cart must ask for a login first.
        MessageTaoCanActivity a = open();
        Sms.findText(a.findViewById(R.id.buttom_menu), "购物车").performClick();
        T.step();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // The login is started for a result with request code 1013.
        assertEquals(1013, request.requestCode);
        // The fragments before the login are kept, so the cart's new fragment can be recognised
        // afterwards.
        List<android.support.v4.app.Fragment> before = new ArrayList<>(a.getSupportFragmentManager().getFragments());

        loginAs("test", "123456");
        // The login result is delivered with result code 1 for request 1013, and the screen then
        // opens the cart.
        shadowOf(a).receiveResult(request.intent, 1, new Intent());
        T.idleUntil("cart", () -> !before.containsAll(a.getSupportFragmentManager().getFragments()));
        // An empty cart hides rl_parent and shows a total of 0元.
        T.idleUntil("empty cart", () -> Sms.top(a).findViewById(R.id.rl_parent).getVisibility() == View.GONE
                && "0元".equals(((TextView) Sms.top(a).findViewById(R.id.tv_total)).getText().toString()));

        // a package put into the cart elsewhere shows when the user comes back to the cart
        SmsApi.addToCart("P001");
        Sms.leaveAndReturn(a);
        // After returning, the cart reloads from the server and rl_parent is shown with the
        // package that was added.
        T.idleUntil("cart reloaded", () -> Sms.top(a).findViewById(R.id.rl_parent).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("上海螺纹钢价格"), Sms.allTexts(list(Sms.top(a)), R.id.tv_sms_name));
    }
}
