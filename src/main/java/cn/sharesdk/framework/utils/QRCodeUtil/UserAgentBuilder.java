/*
 * Builds a user-agent string from the app package name and version name, a fixed ShareSDK/3.8.7
 * tag and the Android OS version number, giving for example package/version ShareSDK/3.8.7
 * Android/level. The string is kept in originUserAgent. Each instance looks up its device and
 * network helpers once when it is created.
 */
package cn.sharesdk.framework.utils.QRCodeUtil;

import cn.sharesdk.framework.core.config.SdkConfig;

import com.mob.MobSDK;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.Hashon;

public class UserAgentBuilder {
    private Hashon hashon = new Hashon();
    private NetworkHelper networkHelper = new NetworkHelper();
    private DeviceHelper deviceHelper = DeviceHelper.getInstance(MobSDK.getContext());
    private SdkConfig sdkConfig = SdkConfig.getInstance();
    private String originUserAgent="";

    public UserAgentBuilder() {
        StringBuilder builder = new StringBuilder();
        builder.append(deviceHelper.getPackageName())
                .append("/")
                .append(deviceHelper.getAppVersionName());

        builder.append(" ShareSDK/")
                .append("3.8.7");
        builder.append(" ")
                .append("Android/")
                .append(deviceHelper.getOSVersionInt());
        originUserAgent = String.valueOf(builder);
    }
}
