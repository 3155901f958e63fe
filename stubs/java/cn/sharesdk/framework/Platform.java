// Stand-in for ShareSDK (vendor SDK, not on Central): a third-party platform. Its client is not installed, and
// every action ends with onError on its listener, unless a test signed an account in (ShareSDK.signInClient):
// then showUser authorizes that account, fills the PlatformDb and completes.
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
        return ShareSDK.clientAccount(getName()) != null;
    }

    /** Drops this platform's authorization (the PlatformDb); the client stays signed in. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        String[] signedIn = ShareSDK.clientAccount(getName());
        if (signedIn == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, notAvailable());
            }
            return;
        }
        db.authorize(signedIn[0], signedIn[1], signedIn[2]);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("nickname", signedIn[1]);
            res.put("figureurl", signedIn[2]);
            listener.onComplete(this, ACTION_USER_INFOR, res);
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
