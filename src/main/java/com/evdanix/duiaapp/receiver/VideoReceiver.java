/*
 * Routes taps from the video screen by the int extra "broadcastMeun". 1 launches the login scheme
 * with a finished-task bundle, and 2 and 5 open a consultation labelled with the "position" extra.
 * 3 shares from the intent, 4 opens the goods list of the selected SKU, 8 follows an ad banner
 * URL, and 9 shows the public-account dialog over the top activity. Any other value, including the
 * default 0, does nothing.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import duia.duiaapp.core.dialog.WeinxinPublicDialog;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.ShareUtils;
import duia.duiaapp.core.waplogin.IntentUtils;

/**
 * desc   :接收视频界面右侧点击事件
 */
public class VideoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SingleSkuEntity selectedSku = SkuSelectionManager.getInstance().getSelectedSku();
        int broadcastType = intent.getIntExtra("broadcastMeun", 0);
        if (broadcastType == 1) {
            //完成任务跳转
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, bundle, "video_index", "r_video");
        } else if (broadcastType == 5) {
            //咨询
            XNHelper.consult(context, selectedSku, intent.getStringExtra("position"));
        } else if (broadcastType == 2) {
            XNHelper.consult(context, selectedSku, intent.getStringExtra("position"));
        } else if (broadcastType == 3) {
            //分享
            ShareUtils.shareFromIntent(context,intent);
        } else if (broadcastType == 4) {
            // The selected SKU's id forms the goods-list argument, so with no SKU selected the tap
            // is ignored.
            if (selectedSku != null) {
                IntentUtils.jumpToWapGoodsList(context,selectedSku.getSkuId()+"");
            }
        }else if (broadcastType==9){
            // 微信公众号点击
            FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
            // The dialog needs the top FragmentActivity's fragment manager, so with no tracked top
            // activity nothing is shown.
            if (null != topActivity) {
                WeinxinPublicDialog.getInstance(true, false, 17).setActivity(topActivity).show(topActivity.getSupportFragmentManager(), null);
            }
        } else if (broadcastType == 8) {
            //视频页广告栏
            String url = intent.getStringExtra("adbannerUrl");

            if (CommonUtils.isStringNotEmpty(url)) {
                // "adclassify" defaults to 3 when absent, so such a banner opens its URL as a
                // goods detail page. A value of 4 opens the selected SKU's goods list instead,
                // provided a SKU is selected, and other values do nothing. An empty URL skips both
                // branches.
                if (intent.getIntExtra("adclassify", 3) == 3) {
                    //视频页右下角广告栏详情页
                    IntentUtils.jumpToWapGoodsDetail(context, url, false);
                } else if (intent.getIntExtra("adclassify", 3) == 4 && SkuSelectionManager.getInstance().getSelectedSku() != null) {
                    IntentUtils.jumpToWapGoodsList(context, SkuSelectionManager.getInstance().getSelectedSku().getSkuId() + "", false);
                }
            }

        }
    }
}
