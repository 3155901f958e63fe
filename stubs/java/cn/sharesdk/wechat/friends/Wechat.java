// Stand-in for ShareSDK (vendor SDK, not on Central): the WeChat (friends) platform; its client is not installed unless a test signs an account in (ShareSDK.signInClient).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
