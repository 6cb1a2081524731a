/*
 * Stand-in for com.fuqianla.paysdk.FuQianLa of the FuQianLa pay SDK, which no registry serves. Billing is
 * not rebuilt and no money moves: every payment started with FuQianLaPay.startPay ends unpaid (payCode
 * "6001", cancelled), unless a test has called setNextResult, which decides the next payment only.
 */
package com.fuqianla.paysdk;

import android.content.Context;

import com.fuqianla.paysdk.bean.FuQianLaResult;

import java.util.HashSet;
import java.util.Set;

public class FuQianLa {
    public static final String PAY_SUCCESS = "9000";
    public static final String PAY_CANCEL = "6001";

    private static final FuQianLa instance = new FuQianLa();
    private static FuQianLaResult nextResult;
    private static FuQianLaPay lastPay;
    private static final Set<String> paidOrders = new HashSet<>();
    private Context context;

    public static FuQianLa getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** For tests only: how the next payment ends, e.g. setNextResult("9000", "支付成功"). */
    public static synchronized void setNextResult(String payCode, String payMessage) {
        nextResult = new FuQianLaResult(payCode, payMessage);
    }

    /** For tests: the payment started last (order, amount, channel), or null. */
    public static synchronized FuQianLaPay getLastPay() {
        return lastPay;
    }

    /** For the backend stand-in, as the provider's order query: whether a payment of the order ended paid. */
    public static synchronized boolean isPaid(String orderId) {
        return paidOrders.contains(orderId);
    }

    static synchronized FuQianLaResult takeResult(FuQianLaPay pay) {
        lastPay = pay;
        FuQianLaResult result = nextResult;
        nextResult = null;
        if (result != null && PAY_SUCCESS.equals(result.payCode)) {
            paidOrders.add(pay.getOrderID());
        }
        return result != null ? result : new FuQianLaResult(PAY_CANCEL, "用户取消支付");
    }
}
