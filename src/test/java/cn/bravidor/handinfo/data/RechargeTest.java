/*
 * Runs the recharge flow through Robolectric against the shared backend object inherited from
 * DataTestBase. Each test logs in and opens screens with the inherited open, fromDrawer and
 * started helpers. It clicks through the screens, then checks the views and also the backend's
 * preOrders list and the PrePayShenYu balance of user test. popup returns the payment PopupWindow
 * once the condition that it is showing holds. preOrders and balance read the backend while
 * holding its monitor.
 */
package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.ReChargeActivity;
import cn.bravidor.handinfo.Activity.RechargeProtocolActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.view.MyWebView;

import com.fuqianla.paysdk.FuQianLa;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

public class RechargeTest extends DataTestBase {

    /** J35: drawer 充值 → the agreement → agree → 100 yuan from the grid → Alipay, which leaves it unpaid. */
    @Test
    public void rechargeReportsUnpaid() {
        loginAs("test", "123456");
        MainActivity main = open(MainActivity.class, new Intent()).get();
        Intent screen = fromDrawer(main, "充值");
        RechargeProtocolActivity protocol = open(RechargeProtocolActivity.class, screen).get();
        MyWebView agreement = protocol.findViewById(R.id.webView);
        // The agreement is handed to the WebView as HTML data, not as a URL, so the condition
        // looks for a recorded loadDataWithBaseURL call before its content is read.
        T.idleUntil("agreement", () -> shadowOf(agreement).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(agreement).getLastLoadDataWithBaseURL().data.contains("<h3>预存款充值协议</h3>"));
        agreement.scrollTo(0, 300);
        protocol.findViewById(R.id.tv_agree).performClick();
        // Agreeing starts the next screen and finishes the agreement screen; the started intent is
        // the one used below to open ReChargeActivity.
        Intent next = started(protocol);
        assertTrue(protocol.isFinishing());

        ReChargeActivity recharge = open(ReChargeActivity.class, next).get();
        assertEquals("上海示例钢铁贸易有限公司", ((TextView) recharge.findViewById(R.id.companyName)).getText().toString());
        GridView grid = recharge.findViewById(R.id.gv_prepay);
        // The grid is read only once five cells are laid out, because getChildAt sees laid-out
        // children, not adapter items.
        T.idleUntil("amounts", () -> grid.getChildCount() == 5);
        assertTrue(text(grid.getChildAt(0), "充值100元") != null && text(grid.getChildAt(0), "实际到账105元") != null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Choosing the first cell must open the payment window; popup fails the test otherwise.
        PopupWindow pay = popup();
        assertEquals("充值金额：100.00元", ((TextView) pay.getContentView().findViewById(R.id.payinfo)).getText().toString());
        pay.getContentView().findViewById(R.id.alipay).performClick();
        // Here the Alipay payment ends with the cancelled toast, and the test keys on that toast
        // text.
        T.idleUntil("answer", () -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));

        // The pre-order exists before any payment and stays unpaid. Its PreOrderNo is the order id
        // given to FuQianLa, and the balance stays at 200.00.
        JsonObject order = preOrders().get(0);
        assertEquals("100.00", order.get("Money").getAsString());
        assertFalse(order.get("Paid").getAsBoolean());
        assertEquals(order.get("PreOrderNo").getAsString(), FuQianLa.getLastPay().getOrderID());
        assertEquals("ali_pay_app", FuQianLa.getLastPay().getChannel());
        assertEquals("200.00", balance());

        // the customer-service hotline calls the number it shows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        recharge.findViewById(R.id.phonetel).performClick();
        T.step();
        Intent call = started(recharge);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the form is checked: tel:400 followed by digits and dashes, not one exact number.
        assertTrue(call.getDataString(), call.getDataString().matches("tel:400[-0-9]+"));
    }

    /**
     * A typed amount (none typed: the screen asks for one); when the payment comes back paid, the
     * app's next request (the screen shown again asks for the amounts) finds it paid and the
     * balance has risen.
     */
    @Test
    public void paidRechargeRaisesTheBalance() {
        loginAs("test", "123456");
        // The controller is kept so that the same screen can be paused, stopped and shown again at
        // the end.
        ActivityController<ReChargeActivity> c = open(ReChargeActivity.class, new Intent());
        ReChargeActivity recharge = c.get();
        // With the amount field empty, the click only shows the please_input_money toast and no
        // pre-order is created.
        recharge.findViewById(R.id.btn_rechargemonye).performClick();
        assertEquals(recharge.getString(R.string.please_input_money), ShadowToast.getTextOfLatestToast());
        assertTrue(preOrders().isEmpty());
        T.step();
        ((EditText) recharge.findViewById(R.id.rechargemoney)).setText("50");
        recharge.findViewById(R.id.btn_rechargemonye).performClick();
        PopupWindow pay = popup();
        // The next result is set before WeChat pay is chosen, so this payment comes back paid.
        FuQianLa.setNextResult(FuQianLa.PAY_SUCCESS, "支付成功");
        pay.getContentView().findViewById(R.id.wxpay).performClick();
        T.idleUntil("answer", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the success toast the stored balance is still 200.00; it rises only with the
        // app's next request.
        assertEquals("200.00", balance());

        // Cycling the activity makes the screen ask for the amounts again. After that request the
        // balance is 250.00 (200.00 plus the 50 typed) and the pre-order is marked paid.
        c.pause().stop().restart().start().resume();
        T.idleUntil("balance", () -> "250.00".equals(balance()));
        assertTrue(preOrders().get(0).get("Paid").getAsBoolean());
    }

    private static PopupWindow popup() {
        T.idleUntil("payment window", () -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<JsonObject> preOrders() {
        synchronized (backend) {
            return backend.objects("preOrders");
        }
    }

    /**
     * The stored balance text is brought to two decimals so that comparisons do not depend on how
     * it is stored, e.g. "200" becomes "200.00". setScale(2) without a rounding mode throws
     * ArithmeticException if the value has nonzero digits past the second decimal.
     */
    private String balance() {
        synchronized (backend) {
            String s = Backend.text(backend.find("users", "UserName", "test"), "PrePayShenYu");
            return new java.math.BigDecimal(s).setScale(2).toPlainString();
        }
    }
}
