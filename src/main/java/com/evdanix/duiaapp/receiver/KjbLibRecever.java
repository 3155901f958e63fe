/*
 * Dispatches broadcasts whose action is the app package name plus a ".kjb." suffix. The restart
 * action opens SplashActivity in a new task. The login action launches the DUIA login scheme with
 * tracking. The xiaoneng action opens a consultation for the selected SKU. The share action passes
 * the title, text, image URL and link from a "bundle" extra to ShareHelper. The livingsdk action
 * only logs, and an empty or unknown action does nothing.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.splash.SplashActivity;
import com.evdanix.library.share.ShareHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * Description :kjb 模块发来的广播处理
 */

public class KjbLibRecever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        com.tencent.mars.xlog.Log.e(KjbLibRecever.class.getSimpleName(), "onReceive");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The expected actions are built from context.getPackageName(), so a sender must use
            // this app's package name as the prefix.
            if (action.equals(context.getPackageName() + ".kjb.restartApp")) {
                Intent restartIntent = new Intent(context, SplashActivity.class);
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than an activity.
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //重启App
                context.startActivity(restartIntent);
            } else if (action.equals(context.getPackageName() + ".kjb.login")) {
                //登录完成
                SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, new Bundle(), "bbs_index", "r_forum");
            } else if (action.equals(context.getPackageName() + ".kjb.xiaoneng")) {
                //调小能
                SingleSkuEntity selectedSku = SkuSelectionManager.getInstance().getSelectedSku();
                XNHelper.consult(context, selectedSku, "会计帮咨询");
            } else if (action.equals(context.getPackageName() + ".kjb.share")) {
                //分享
                Bundle bundle = intent.getBundleExtra("bundle");
                // Without the "bundle" extra no share starts, and any missing key inside it
                // reaches ShareHelper as null.
                if (bundle!=null){
                    String shareTitle=bundle.getString("shareTitle");
                    String shareUrl=bundle.getString("shareUrl");
                    String shareTitleImgUrl=bundle.getString("shareTitleImgUrl");
                    String shareText=bundle.getString("shareText");
                    ShareHelper.shareWithImageUrlAndResource(context.getApplicationContext(), shareTitle, shareText, shareTitleImgUrl, shareUrl, R.drawable.ic_launcher);
                }
            } else if (action.equals(context.getPackageName() + ".kjb.livingsdk")) {
                //直播返回
                com.tencent.mars.xlog.Log.e(KjbLibRecever.class.getSimpleName(), "jump kjb.livingsdk ，not code!!");
            }
        }
    }
}
