// Stand-in for ShareSDK OnekeyShare (vendor SDK, not on Central): lets the caller adjust content per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
