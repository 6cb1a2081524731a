/*
 * Stand-in for cn.sharesdk.framework.PlatformDb of Mob ShareSDK, which no registry serves: what a platform
 * knows about the signed-in user. Empty until the platform has signed a user in (Platform.showUser).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    void putAll(Map<String, String> account) {
        values.putAll(account);
    }

    void clear() {
        values.clear();
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getTokenSecret() {
        return values.get("secret");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }
}
