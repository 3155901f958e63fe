package com.evdanix.xn;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 小能全屏咨询页: the chat screen for chat type 0 (XnChatHelper.startXnChat). The same page as
 * XNActivity, full screen, opened and closed without the slide.
 */
public class XNFullActivity extends XNActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
