/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare of Mob ShareSDK, which no registry serves: the share
 * sheet. show() shows a dialog with the title, text and link and a button per platform (QQ, WeChat,
 * WeWork); picking one runs the app's ShareContentCustomizeCallback on that platform's ShareParams. Nothing
 * is sent anywhere: the sheet shown last and the share picked last are kept for tests
 * (getLastShown, getLastSharedPlatform, getLastShareParams).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wework.Wework;

import com.mob.MobSDK;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare lastShown;
    private static String lastSharedPlatform;
    private static Platform.ShareParams lastShareParams;

    private final HashMap<String, Object> params = new HashMap<>();
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /** @param context an activity, or another context: then the sheet goes on the activity in front */
    public void show(final Context context) {
        lastShown = this;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // like the SDK's share page, it may be asked for from any thread (e.g. a page's JS bridge)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context);
                }
            });
            return;
        }
        Context host = context instanceof Activity ? context : MobSDK.getTopActivity();
        if (host == null) {
            return;
        }
        LinearLayout content = new LinearLayout(host);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * host.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView info = new TextView(host);
        info.setText(params.get("title") + "\n" + params.get("text") + "\n" + params.get("url"));
        content.addView(info);
        final AlertDialog dialog = new AlertDialog.Builder(host)
                .setTitle("分享")
                .setView(content)
                .setNegativeButton("取消", null)
                .create();
        String[] names = {Wechat.NAME, QQ.NAME, Wework.NAME};
        String[] labels = {"微信", "QQ", "企业微信"};
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            Button button = new Button(host);
            button.setText(labels[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(name);
                    dialog.dismiss();
                }
            });
            content.addView(button);
        }
        dialog.show();
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, shareParams);
        }
        lastSharedPlatform = platformName;
        lastShareParams = shareParams;
    }

    /** For tests: a field given to this sheet ("title", "titleUrl", "text", "url", "imageUrl", ...). */
    public Object get(String key) {
        return params.get(key);
    }

    /** For tests: the sheet shown last, or null. */
    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    /** For tests: the platform picked last on a sheet, or null. */
    public static String getLastSharedPlatform() {
        return lastSharedPlatform;
    }

    /** For tests: what went to that platform, after the app's ShareContentCustomizeCallback. */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
