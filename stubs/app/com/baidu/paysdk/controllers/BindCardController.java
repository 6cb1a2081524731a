// Stands in for Baidu Wallet's bind-card controller base: the texts the bind-card screen shows.
package com.baidu.paysdk.controllers;

public class BindCardController {
    protected String mHintText;
    protected String mPriceTip;
    protected boolean mHasExtraInfo;

    public String getHintText() {
        return mHintText;
    }

    public boolean hasExtraInfo() {
        return mHasExtraInfo;
    }

    public String getPriceTip() {
        return mPriceTip;
    }

    /** 价格提示已展示,清除 */
    public void refreshPrice() {
        mPriceTip = null;
    }
}
