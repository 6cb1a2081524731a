/*
 * Stand-in for cn.sharesdk.onekeyshare.ShareContentCustomizeCallback of Mob ShareSDK's OnekeyShare, which
 * no registry serves: lets the app adjust what goes to the platform the user picked.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
