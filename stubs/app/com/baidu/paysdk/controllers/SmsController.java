// Stands in for Baidu Wallet's SMS verification controller, as the SMS screen calls it.
package com.baidu.paysdk.controllers;

public interface SmsController {
    /** 用户开始输入验证码 */
    void onInputStarted();
}
