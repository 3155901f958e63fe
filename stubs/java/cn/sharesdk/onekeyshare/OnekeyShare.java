// Stand-in for ShareSDK OnekeyShare (vendor SDK, not on Central): collects the share content; show() cannot share
// (no platform client, no network) and ends with onError on the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

    /** Action code reported for a share that cannot be made. */
    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;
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

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shows no share screen and shares nothing, unlike ShareSDK's OnekeyShare. With a callback
     * set, it calls onError at once with the named platform or null; without one, it does nothing.
     */
    public void show(Context context) {
        if (callback == null) {
            return;
        }
        Object name = params.get("platform");
        Platform platform = name == null ? null : ShareSDK.getPlatform(name.toString());
        callback.onError(platform, ACTION_SHARE,
                new IllegalStateException("sharing is not available: no third-party platform client is installed"));
    }
}
