/*
 * Opens a consultation through XNHelper for the currently selected SKU. The "QBANK_XN_SOURCE"
 * string extra is passed as the source label and is null when the sender omits it.
 */
package com.evdanix.duiaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.SingleSkuEntity;

/**
 * desc   : 题库咨询按钮
 */

public class TiKuReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SingleSkuEntity selectedSku = SkuSelectionManager.getInstance().getSelectedSku();
        String type = intent.getStringExtra("QBANK_XN_SOURCE");
        XNHelper.consult(context, selectedSku, type);
    }

}
