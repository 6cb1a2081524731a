/*
 * Stand-in for cn.sharesdk.wework.Wework of Mob ShareSDK, which no registry serves: the WeWork platform.
 */
package cn.sharesdk.wework;

import cn.sharesdk.framework.Platform;

public class Wework extends Platform {
    public static final String NAME = "Wework";

    public Wework() {
        super(NAME);
    }
}
