/*
 * Opens a consultation for the SKU whose id arrives in the "skuId" extra, found with
 * SkuSelectionManager.findSingleSku. The label comes from the "str_tongji" extra, or the fixed
 * default label when that is empty or absent. A missing skuId is looked up as 0.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * desc : 辅助面板咨询按钮事件广播
 */
public class XNStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int courseId = intent.getIntExtra("skuId", 0);
        String tongjiSource = intent.getStringExtra("str_tongji");
        if (TextUtils.isEmpty(tongjiSource)) {
            tongjiSource = "咨询";
        }
        SingleSkuEntity selectedSku = SkuSelectionManager.getInstance().findSingleSku(courseId);
        XNHelper.consult(context, selectedSku, tongjiSource);
    }

}
