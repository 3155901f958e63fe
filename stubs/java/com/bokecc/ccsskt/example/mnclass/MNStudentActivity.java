// Stand-in for the student room of the CC small-class SDK (live video, native renderers; no registry serves it): shows which lesson was asked for and that no room can be joined here.
package com.bokecc.ccsskt.example.mnclass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodBean;
import com.bokecc.ccsskt.example.mnclass.helper.livinghelper.MNLivingVodHelper;

public class MNStudentActivity extends Activity {

    private MNLivingVodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (MNLivingVodBean) getIntent().getSerializableExtra(MNLivingVodHelper.EXTRA_BEAN);
        TextView text = new TextView(this);
        text.setText((bean == null || bean.title == null ? "" : bean.title + "\n") + "小班课不可用");
        setContentView(text);
    }

    public MNLivingVodBean getBean() {
        return bean;
    }
}
