// Stand-in for ShareSDK (vendor SDK, not on Central): the Sina Weibo platform; its client is not installed unless a test signs an account in (ShareSDK.signInClient).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
