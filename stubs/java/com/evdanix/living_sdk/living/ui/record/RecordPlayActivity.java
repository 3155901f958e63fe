// Stand-in for the replay player of the live SDK (Gensee / CC record playback with native players; no registry serves it): shows which lesson was asked for and that no replay can be played here. Its share control shares the lesson (ShareHelper.shareCourse, a class lesson as "BX") with the class's login-free page.
package com.evdanix.living_sdk.living.ui.record;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.living_sdk.core.util.ShareHelper;
import com.evdanix.living_sdk.core.waplogin.IntentUtils;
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
        Button share = new Button(this);
        share.setText("分享");
        share.setOnClickListener(v -> ShareHelper.shareCourse(this, bean.title, bean.skuName,
                IntentUtils.getClassShareUrl(String.valueOf(bean.classID), String.valueOf(bean.classScheduleId), String.valueOf(bean.courseId)),
                bean.containAction(1024) ? 2 : 1, bean.className));
        addContentView(share, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LivingVodBean getBean() {
        return bean;
    }
}
