// Stand-in for the replay player of the live SDK (Gensee / CC record playback with native players; no registry serves it): shows which lesson was asked for and that no replay can be played here.
package com.evdanix.living_sdk.living.ui.record;

import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.living_sdk.living.LivingSDKBaseActivity;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;

public class RecordPlayActivity extends LivingSDKBaseActivity {

    private LivingVodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (LivingVodBean) getIntent().getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        TextView text = new TextView(this);
        text.setText((bean == null || bean.title == null ? "" : bean.title + "\n") + "回放不可用");
        setContentView(text);
    }

    public LivingVodBean getBean() {
        return bean;
    }
}
