/*
 * Version-check response holding a success flag, message, latest version, download URL and version
 * date, all as strings. Unlike the beans that extend BaseResults, Success here is a String, so any
 * test of it compares text instead of an int.
 */
package cn.bravidor.handinfo.bean;

/**
 *  检测更新
 */
public class DetectionUpdates {

    /**
     * Success : 1
     * Message : 获取最新版本情况
     * VersionLast : 2.0
     * VersionDate : 2016.5.25
     */

    private String Success;
    private String Message;
    private String VersionLast;
    private String VersionUrl;
    private String VersionDate;

    @Override
    public String toString() {
        // Lists all five fields with single quotes around each value, printing null for any field
        // not set.
        return "DetectionUpdates{" +
                "Success='" + Success + '\'' +
                ", Message='" + Message + '\'' +
                ", VersionLast='" + VersionLast + '\'' +
                ", VersionUrl='" + VersionUrl + '\'' +
                ", VersionDate='" + VersionDate + '\'' +
                '}';
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getVersionLast() {
        return VersionLast;
    }

    public void setVersionLast(String VersionLast) {
        this.VersionLast = VersionLast;
    }

    public String getVersionUrl() {
        return VersionUrl;
    }

    public void setVersionUrl(String VersionUrl) {
        this.VersionUrl = VersionUrl;
    }

    public String getVersionDate() {
        return VersionDate;
    }

    public void setVersionDate(String VersionDate) {
        this.VersionDate = VersionDate;
    }
}
