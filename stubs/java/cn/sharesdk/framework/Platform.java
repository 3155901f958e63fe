// Stand-in for ShareSDK (vendor SDK, not on Central): a third-party platform whose client is never installed;
// every action ends with onError on its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform() {
    }

    public abstract String getName();

    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, notAvailable());
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    private Throwable notAvailable() {
        return new IllegalStateException(getName() + " client is not installed; third-party platforms are not available");
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }
    }
}
