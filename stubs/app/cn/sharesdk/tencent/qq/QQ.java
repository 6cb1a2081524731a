/*
 * Stand-in for cn.sharesdk.tencent.qq.QQ of Mob ShareSDK, which no registry serves: the QQ platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
