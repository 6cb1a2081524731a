// Stands in for ShareSDK's cn.sharesdk.framework.core.config.SdkConfig (the SDK's settings singleton).
package cn.sharesdk.framework.core.config;

public class SdkConfig {
    private static SdkConfig instance;

    private SdkConfig() {
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }
}
