/*
 * Stand-in for cn.sharesdk.framework.ShareSDK of Mob ShareSDK, which no registry serves: hands out the
 * platforms (QQ, WeChat, WeWork). QQ/WeChat sign-in is not rebuilt: which account a platform signs in is
 * set beforehand with setAccount (by a test or the start runner); with none set, the sign-in is cancelled.
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wework.Wework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Map<String, String>> accounts = new HashMap<>();

    /** @return the platform of that name (QQ.NAME, Wechat.NAME, Wework.NAME), or null for another name */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (Wework.NAME.equals(name)) {
                platform = new Wework();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests and the start runner: the account the user signs in with on that platform. Its PlatformDb
     * then gives userId (also as "userID" and "openid"), unionId (as "unionid"), token (also as "token"),
     * userName (also as "nickname") and userIcon (also as "icon").
     */
    public static synchronized void setAccount(String platformName, String userId, String unionId, String token,
                                               String userName, String userIcon) {
        Map<String, String> account = new HashMap<>();
        account.put("userID", userId);
        account.put("openid", userId);
        account.put("unionid", unionId);
        account.put("token", token);
        account.put("nickname", userName);
        account.put("icon", userIcon);
        account.put("gender", "");
        account.put("secret", "");
        accounts.put(platformName, account);
    }

    /** For tests: no platform has an account any more. */
    public static synchronized void clearAccounts() {
        accounts.clear();
    }

    static synchronized Map<String, String> getAccount(String platformName) {
        Map<String, String> account = accounts.get(platformName);
        return account == null ? null : new HashMap<>(account);
    }
}
