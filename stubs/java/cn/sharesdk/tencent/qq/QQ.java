// Stand-in for ShareSDK (vendor SDK, not on Central): the QQ platform; its client is not installed unless a test signs an account in (ShareSDK.signInClient).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
