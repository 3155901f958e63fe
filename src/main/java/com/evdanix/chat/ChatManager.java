/*
 * Signs the app user in to the IM SDK in two steps: it asks the app server for the user's IM
 * account (accid and token), then logs in to the SDK with it. ChatLoginCache tracks the attempt.
 * startLogin records the user id, and each callback checks that id before reporting onLoggedIn or
 * onFailed, so an answer for an earlier user changes nothing. Between the steps, keepAccount
 * stores the account in both preference stores and in ChatSession.
 */
package com.evdanix.chat;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.chat.config.preference.LoginPreferences;
import com.evdanix.chat.data.prefs.ChatPreferences;
import com.evdanix.chat.login.ChatAccount;
import com.evdanix.chat.login.ChatAccountApi;
import com.evdanix.chat.login.ChatLoginCache;
import com.example.uikit_lib.UikitManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ServiceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 聊天登录: after an app login, fetches the IM account of the app user from the app server, keeps
 * it (so the IM SDK signs in by itself at the next start) and signs in to the IM server with it.
 */
public class ChatManager {

    private static final String TAG = "ChatManager";

    /**
     * The app user is the one the UI kit was given (UikitManager.setUserId, just before this call);
     * nothing happens for 0 (not logged in). Answers arrive on the main thread.
     */
    public static void fetchAndLogin(Context context) {
        // ChatSession is given the context here if nothing has set it yet, so later module code
        // can reach it.
        if (ChatSession.getContext() == null) {
            ChatSession.init(context);
        }
        final int userId = UikitManager.getInstance().getUserId();
        // Negative ids also return here, before the cache is touched.
        if (userId <= 0) {
            return;
        }
        // Records this user before the request, so the callbacks below have an id to compare
        // against.
        ChatLoginCache.startLogin(userId);
        ServiceFactory.createService(AppEnvironment.getApiBaseUrl(), ChatAccountApi.class)
                .getImAccount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ChatAccount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<ChatAccount> model) {
                        // A logout (or another login) since the request leaves this answer unused.
                        if (ChatLoginCache.getUserId() != userId) {
                            return;
                        }
                        ChatAccount account = model.getResInfo();
                        // A non-zero state, a missing account, or an empty accid or token all
                        // count as failure.
                        if (model.getState() != 0 || account == null
                                || TextUtils.isEmpty(account.getAccid()) || TextUtils.isEmpty(account.getToken())) {
                            Log.e(TAG, "no IM account for user " + userId + ": " + model.getStateInfo());
                            // Reports the server's state when it is non-zero; a missing account
                            // under state 0 reports -1.
                            ChatLoginCache.onFailed(model.getState() != 0 ? model.getState() : -1);
                            return;
                        }
                        // The account is stored before the SDK login, so it is kept even if that
                        // login fails.
                        keepAccount(userId, account);
                        login(userId, account);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "IM account request failed: " + e);
                        if (ChatLoginCache.getUserId() == userId) {
                            // Network or parse errors report -1, and only while this user is still
                            // the one being logged in.
                            ChatLoginCache.onFailed(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void keepAccount(int userId, ChatAccount account) {
        // Both preference stores receive the same accid and token.
        ChatPreferences.setUserId(userId);
        ChatPreferences.setUserAccount(account.getAccid());
        ChatPreferences.setUserToken(account.getToken());
        LoginPreferences.saveAccount(account.getAccid());
        LoginPreferences.saveToken(account.getToken());
        // The IM server keys accounts in lower case (as ChatSdkInitializer does at start).
        ChatSession.setAccount(account.getAccid().toLowerCase());
        // The cache keeps the accid as the server sent it, while ChatSession keeps it in lower
        // case.
        ChatLoginCache.setAccount(account.getAccid());
    }

    private static void login(final int userId, ChatAccount account) {
        // The login uses the accid exactly as sent, not lowered.
        NIMClient.getService(AuthService.class)
                .login(new LoginInfo(account.getAccid(), account.getToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo result) {
                        // A success for a user who has since changed leaves the cache as it is.
                        if (ChatLoginCache.getUserId() == userId) {
                            ChatLoginCache.onLoggedIn();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "IM login failed, code " + code);
                        if (ChatLoginCache.getUserId() == userId) {
                            ChatLoginCache.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "IM login failed: " + exception);
                        if (ChatLoginCache.getUserId() == userId) {
                            // An exception carries no code, so -1 is reported, the same as for
                            // request errors.
                            ChatLoginCache.onFailed(-1);
                        }
                    }
                });
    }
}
