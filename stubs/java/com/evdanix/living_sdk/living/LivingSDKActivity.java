// Stand-in for the live room of the live SDK (Gensee / CC live video with native players; no registry serves it): shows which lesson was asked for and that no live video can be played here. Nothing is joined. Its share control opens the live share page (ClassLivingShareActivity).
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;

public class LivingSDKActivity extends LivingSDKBaseActivity {

    private LivingVodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (LivingVodBean) getIntent().getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        TextView text = new TextView(this);
        text.setText((bean == null || bean.title == null ? "" : bean.title + "\n") + "直播不可用");
        setContentView(text);
        Button share = new Button(this);
        share.setText("分享");
        share.setOnClickListener(v -> startActivity(new Intent(this, ClassLivingShareActivity.class)));
        addContentView(share, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LivingVodBean getBean() {
        return bean;
    }
}
