/*
 * Serializable record of device facts: identifier, own number, model and system version. Only imei
 * and systemVersion can be read back through getters; number and systemTypeString have setters
 * only, so the shown code never reads them.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 * 设备信息 保存在phoneInfo的device中
 */
public class Device implements Serializable {

    private String imei;//设备号

    private String number;//本机号码

    private String systemTypeString;//机型

    private String systemVersion;//系统版本

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSystemTypeString(String systemTypeString) {
        this.systemTypeString = systemTypeString;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
