package com.evdanix.video;

import android.os.Bundle;
import android.view.View;

import duia.duiaapp.login.core.base.DActivity;

/**
 * Course list of the video module, opened by VideoUtils.startPlayback when the user record asks for
 * the list instead of direct playback. It takes no extras.
 */
public class StudyActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
