/*
 * Starts a share in one of two ways, chosen by ConfigItem.USE_QBANK_SHARE. When the flag is off, a
 * share broadcast is sent to the host app. When it is on, share content is fetched from the Ketang
 * API on the io scheduler and handed to the library ShareHelper on the main thread. The request is
 * bound to the caller's lifecycle. A response with state 0 and non-null resInfo starts the share
 * with separate Sina Weibo link and text. Any other response or error shows a "not available"
 * toast.
 */
package com.evdanix.qbankbase.util;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.qbankbase.api.RetrofitManager;
import com.evdanix.qbankbase.bean.QbankForceShareContentVo;
import com.evdanix.qbankbase.bean.QbankShareContentVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;

public class ShareHelper {
    /**
     * Created lazily on first getInstance, with no locking.
     */
    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) instance = new ShareHelper();
        return instance;
    }

    /**
     * The forced variant registers the listener as the library's global callback before the
     * request, and also notifies it from the share customize callback.
     */
    public void shareForceContent(final LifecycleProvider provider, final String source, final Context context
            , final com.evdanix.library.share.ShareHelper.ShareListener listener) {
        // 未启用题库分享时发送分享广播
        if (!ConfigItem.USE_QBANK_SHARE.getBoolean()) {
            // The broadcast asks the receiver for a callback, unlike shareContent's broadcast.
            QbankUtils.sendShareBroadcast(true, source);
        } else {
            com.evdanix.library.share.ShareHelper.setGlobalCallback(listener);
            // The arguments passed are the app type from manifest meta-data and the constant 2.
            RetrofitManager.getKetangApi()
                    .getForceShareList(QbankUtils.getAppType(context), 2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(provider.<QbankForceShareContentVo>bindToLifecycle())
                    .subscribe(new io.reactivex.Observer() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // The raw Observer receives Object, so the value is cast to the
                            // response type here.
                            handleForceShareContent((QbankForceShareContentVo) value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleForceShareContent(QbankForceShareContentVo value) {
                            // 接口成功,share
                            if (value.getState() == 0 && value.getResInfo() != null) {
                                final QbankForceShareContentVo.ResInfoBean resInfo = value.getResInfo();
                                // The title, content, link and image URL from resInfo are the
                                // defaults for every platform.
                                com.evdanix.library.share.ShareHelper.shareWithCallback(context,
                                        resInfo.getTxTitle(),
                                        resInfo.getTxContent(),
                                        resInfo.getTxLink(),
                                        resInfo.getTxUrl(),
                                        new ShareContentCustomizeCallback() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                                if (listener != null) {
                                                    // Reports completion with code 0 and an empty map
                                                    // from inside the customize callback, not from a
                                                    // platform's result.
                                                    listener.onShareComplete(platform, 0, new HashMap<String, Object>());
                                                }
                                                // 新浪微博使用单独的链接和文案
                                                if (platform.getName().equals(SinaWeibo.NAME)) {
                                                    // For Sina Weibo only, the default link and text are
                                                    // replaced with the Weibo-specific ones.
                                                    paramsToShare.setUrl(resInfo.getWeiboLink());
                                                    paramsToShare.setText(resInfo.getWeiboContent());
                                                }
                                            }
                                        });
                            } else {
                                Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * The plain variant takes no listener; when the flag is off, it broadcasts without requesting
     * a callback.
     */
    public void shareContent(final LifecycleProvider provider, final String source, final Context context) {
        if (!ConfigItem.USE_QBANK_SHARE.getBoolean()) {
            QbankUtils.shareWithoutCallback(source);
        } else {
            RetrofitManager.getKetangApi()
                    .getCommonShareList(QbankUtils.getAppType(context), 2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(provider.<QbankShareContentVo>bindToLifecycle())
                    .subscribe(new io.reactivex.Observer() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                        }

                        @Override
                        public void onNext(Object value) {
                            handleShareContent((QbankShareContentVo) value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike the forced variant, the error is not printed; the user sees
                            // only the toast.
                            Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleShareContent(QbankShareContentVo value) {
                            // Sharing starts only for state 0 with a non-null resInfo; anything
                            // else shows the toast.
                            if (value.getState() == 0 && value.getResInfo() != null) {
                                final QbankShareContentVo.ShareBean resInfo = value.getResInfo();
                                com.evdanix.library.share.ShareHelper.shareWithCallback(
                                        context,
                                        resInfo.getTxTitle(),
                                        resInfo.getTxContent(),
                                        resInfo.getTxLink(),
                                        resInfo.getTxUrl(),
                                        new ShareContentCustomizeCallback() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                                // 新浪微博使用单独的链接和文案
                                                if (platform.getName().equals(SinaWeibo.NAME)) {
                                                    paramsToShare.setUrl(resInfo.getWeiboLink());
                                                    paramsToShare.setText(resInfo.getWeiboContent());
                                                }
                                            }
                                        });
                            } else {
                                Toast.makeText(context, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
