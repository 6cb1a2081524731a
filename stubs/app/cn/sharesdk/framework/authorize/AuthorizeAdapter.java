/*
 * Stand-in for cn.sharesdk.framework.authorize.AuthorizeAdapter of Mob ShareSDK, which no registry serves:
 * the base class an app extends to adjust ShareSDK's authorisation page. With no such page here, its
 * onCreate and onDestroy do nothing.
 */
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
