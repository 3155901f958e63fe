// Stand-in for ShareSDK (vendor SDK, not on Central): hands out platform objects. No platform client is installed
// unless a test's own call signs an account in on one (signInClient); only then can sign-in complete.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    /** Accounts signed in on the installed clients, by platform name: {userId, userName, userIcon}. */
    private static final Map<String, String[]> CLIENT_ACCOUNTS = new HashMap<String, String[]>();

    private ShareSDK() {
    }

    /**
     * For tests only: the client of platform name is installed and signed in with this account, so
     * showUser on that platform completes with it.
     */
    public static synchronized void signInClient(String name, String userId, String userName, String userIcon) {
        CLIENT_ACCOUNTS.put(name, new String[]{userId, userName, userIcon});
    }

    /** For tests only: no client is installed again. */
    public static synchronized void signOutClients() {
        CLIENT_ACCOUNTS.clear();
    }

    static synchronized String[] clientAccount(String name) {
        return CLIENT_ACCOUNTS.get(name);
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
