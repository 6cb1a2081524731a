// Stands in for Baidu Wallet's com.baidu.paysdk.datamodel.PayRequest: the order being paid.
package com.baidu.paysdk.datamodel;

public class PayRequest {
    private String mMktSolution;

    /** 营销方案 */
    public void setMktSolution(String mktSolution) {
        this.mMktSolution = mktSolution;
    }

    /** 订单价格 */
    public static class PayPrice {
    }
}
