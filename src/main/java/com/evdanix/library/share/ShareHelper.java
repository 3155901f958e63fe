/*
 * Builds a OnekeyShare dialog from a title, text, link and image, then shows it. Every public
 * entry point ends in doShare, which uses a network image URL when one is given, or else a PNG
 * cached in the app's files directory from a drawable resource. Results come back through a
 * Handler on the calling thread. An error shows a failure toast and calls onShareFailed, and a
 * completion shows a success toast and calls onShareComplete. Each goes to the listener passed in,
 * or failing that to the static global callback. Cancel is ignored, and each shown dialog logs a
 * "total_share" analytics event.
 */
package com.evdanix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * @desc 第三方分享帮助类
 */
@NBSInstrumented
public class ShareHelper {
    @Deprecated
    public static void setGlobalCallback(ShareListener callback) {
        sharedCallback = callback;
    }


    /**
     * Static and shared by every share, so the last setGlobalCallback wins. It is only used when
     * no per-call listener is given.
     */
    private static ShareListener sharedCallback;

    private static String getIconPath(Context context) {
        // Fixed file name in internal storage, reused across all shares as the cached local image.
        String iconPath = context.getFilesDir().getAbsolutePath() + File.separator + "duia_util_share_icon.png";
        return iconPath;
    }

    /**
     * <ul>
     * <li>描述: 带回调的分享</li>
     * <li>注意: </li>
     */
    public static void shareWithCallback(Context context, String title, String text, String url, String imageUrl, ShareContentCustomizeCallback customizeCallback) {
        // Reorders its (url, imageUrl) parameters into doShare's (imageUrl, url) order. It is the
        // only path that supplies a content-customize callback.
        doShare(context, title, text, imageUrl, url, -1, null, null, customizeCallback);
    }

    /**
     * <ul>
     * <li>描述: 分享图片的url显示</li>
     * <li>注意: </li>
     */
    public static void shareWithImageUrl(Context context, String title, String text, String url, String imageUrl) {
        ShareHelper.shareWithPlatform(context, title, text, imageUrl, url, -1, null, null);
    }

    /**
     * <ul>
     * <li>描述: 分享图片的本地地址显示</li>
     * <li>注意: </li>
     */
    public static void shareWithImageResource(Context context, String title, String text, String url, int iconResId) {
        ShareHelper.shareWithPlatform(context, title, text, "", url, iconResId, null, null);
    }

    /**
     * <ul>
     *      <b>描述:</b>图片分享即可以显示url的图片，又可以显示本地资源图片
     *      <b>注意:</b>
     * </ul>
     * @param imageUrl 网络图片的url
     * @param iconResId  本地图片的id
     */
    public static void shareWithImageUrlAndResource(Context context,String title, String text, String imageUrl, String url, int iconResId){
        // Unlike the other public methods, imageUrl comes before url here. A non-empty imageUrl
        // wins, and iconResId is only used when imageUrl is empty.
        ShareHelper.shareWithPlatform(context, title, text, imageUrl, url, iconResId, null, null);
    }

    /**
     * <ul>
     * <li>描述: 如果imaeurl不为空，使用图片url显示，否则使用本地图片资源</li>
     * <li>注意: </li>
     */
    private static void shareWithPlatform(Context context, String title, String text, String imageUrl, String url, int iconResId, String platform, ShareListener listener) {
        // Every caller shown passes a null platform and a null listener, so results reach only the
        // global callback.
        ShareHelper.doShare(context, title, text, imageUrl, url, iconResId, platform, listener, null);
    }


    /**
     * <ul>
     * <li>描述: 最后的分享实现方法</li>
     * <li>注意: </li>
     */
    private static void doShare(final Context context, String title, String text, String imageUrl, String url, int iconResId, String platform, final ShareListener listener, ShareContentCustomizeCallback customizeCallback) {
        // Handler binds to the calling thread's looper, so the caller must be on a looper thread;
        // failures and completions are handled there.
        final Handler handler = new Handler() {

            // Treats any message as a failure; the only message sent is from onError.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(context, context.getString(R.string.duia_util_share_failed), Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onShareFailed();
                } else if (sharedCallback != null) {
                    sharedCallback.onShareFailed();
                }
            }

        };
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);

        //如果分享的时候需要使用网络图片，首先设置的第一个参数必须是网络图片
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            // The file is written only when absent, so later calls reuse the first cached image
            // whatever iconResId they pass.
            String filePath = getIconPath(context);
            File file = new File(filePath);
            if (!file.exists()) {
                // -1 or 0 means no resource. Returning here shows no dialog, reports no callback
                // and logs no analytics event.
                if (iconResId == -1 || iconResId == 0) return;
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), iconResId);
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // On IOException the stack trace is printed and the path is still handed to
                    // the share below.
                    e.printStackTrace();
                }
                // The bitmap is only needed to write the file, so it is recycled to free its
                // memory once written.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // Set whether the file was just written or already existed.
            oks.setImagePath(getIconPath(context));
        }

        // When empty, no platform is set on the share.
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }

        oks.setUrl(url);
        // Non-null only when called from shareWithCallback.
        if (customizeCallback != null) {
            oks.setShareContentCustomizeCallback(customizeCallback);
        }
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Posts to the handler so the toast and callback run on the handler's thread.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
                // Completion comes on the share library's thread, so it is posted to the handler's
                // thread, as errors are.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.duia_util_share_completed), Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onShareComplete(platform, action, res);
                        } else if (sharedCallback != null) {
                            sharedCallback.onShareComplete(platform, action, res);
                        }
                    }
                });
            }

            // Cancelling shows no toast and calls no listener.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        oks.show(context);
        // Counted when the dialog is shown, not when a share completes.
        MobclickAgent.onEvent(context, "total_share");

    }

    /**
     * Receives results from doShare, on the thread that created its Handler.
     */
    public interface ShareListener {
        public void onShareComplete(Platform platform, int action, HashMap<String, Object> res);

        public void onShareFailed();
    }
}
