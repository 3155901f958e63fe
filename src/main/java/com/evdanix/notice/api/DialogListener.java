package com.evdanix.notice.api;

import android.graphics.Bitmap;

import com.evdanix.notice.model.JpushMessageEntity;

/**
 * Receives a message and its image so the caller can show the popup.
 */
public interface DialogListener {

    /**
     * @param data           弹窗数据
     * @param bitmap    图片
     */
    void showDialog(JpushMessageEntity data, Bitmap bitmap);
}
