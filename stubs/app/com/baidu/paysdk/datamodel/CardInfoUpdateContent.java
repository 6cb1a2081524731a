// Stands in for Baidu Wallet's card-info update content (returned when a bound card's details change).
package com.baidu.paysdk.datamodel;

public class CardInfoUpdateContent {
    /** 营销方案 */
    public String mkt_solution;
}
