package com.evdanix.chat.login;

/**
 * 聊天登录缓存: where the IM sign-in of the current app user stands in this process, for the
 * screens that show the chat entry. Cleared at logout.
 */
public class ChatLoginCache {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOGGING_IN = 1;
    public static final int STATUS_LOGGED_IN = 2;
    public static final int STATUS_FAILED = 3;

    private static int userId;
    private static int status = STATUS_NONE;
    private static String account;
    private static int failCode;

    /** An IM sign-in for the app user has started. */
    public static synchronized void startLogin(int appUserId) {
        userId = appUserId;
        status = STATUS_LOGGING_IN;
        account = null;
        failCode = 0;
    }

    /** The app user whose sign-in is under way or done; 0 after clear. */
    public static synchronized int getUserId() {
        return userId;
    }

    public static synchronized void setAccount(String imAccount) {
        account = imAccount;
    }

    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized void onLoggedIn() {
        status = STATUS_LOGGED_IN;
        failCode = 0;
    }

    public static synchronized void onFailed(int code) {
        status = STATUS_FAILED;
        failCode = code;
    }

    public static synchronized int getStatus() {
        return status;
    }

    public static synchronized int getFailCode() {
        return failCode;
    }

    public static synchronized void clear() {
        userId = 0;
        status = STATUS_NONE;
        account = null;
        failCode = 0;
    }
}
