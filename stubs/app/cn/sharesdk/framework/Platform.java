/*
 * Stand-in for cn.sharesdk.framework.Platform of Mob ShareSDK, which no registry serves: one sign-in/share
 * platform. showUser signs in the account set for it with ShareSDK.setAccount and reports it on the main
 * thread to the PlatformActionListener (onComplete with ACTION_USER_INFOR and the user's fields), or
 * reports onCancel when none is set (the user backed out of the platform's sign-in).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the signed-in user on this device. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** @param account 要查看的用户，null 为登录的用户本人 */
    public void showUser(String account) {
        final Map<String, String> user = ShareSDK.getAccount(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (user == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db.putAll(user);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user));
            }
        });
    }

    public static class ShareParams {
        private final Map<String, Object> params = new HashMap<>();

        /** @param params the share's fields by name ("title", "text", "url", ...) */
        public ShareParams(Map<String, Object> params) {
            this.params.putAll(params);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        /** For tests: a field of the share ("title", "text", "url", "imageUrl", "shareType", ...). */
        public Object get(String key) {
            return params.get(key);
        }
    }
}
