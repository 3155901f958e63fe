// Stand-in for ShareSDK (vendor SDK, not on Central): the Sina Weibo platform; its client is never installed.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
