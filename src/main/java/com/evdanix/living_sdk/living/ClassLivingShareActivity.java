package com.evdanix.living_sdk.living;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.util.ShareHelper;
import com.evdanix.living_sdk.core.waplogin.IntentUtils;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 分享直播: the user's avatar and name with the lesson of the room opened last (LVDataTransfer); the
 * share button shares that lesson (class lessons as "BX" courses, open classes as "GKK") with the
 * login-free live page. When the avatar can't be loaded the local avatar of the name is shown.
 */
public class ClassLivingShareActivity extends LivingSDKBaseActivity implements View.OnClickListener {

    SimpleDraweeView living_share_photo;
    private LivingVodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_activity_class_share);
        bean = LVDataTransfer.getInstance().getLvData();
        living_share_photo = (SimpleDraweeView) findViewById(R.id.living_share_photo);
        TextView name = (TextView) findViewById(R.id.living_share_name);
        TextView title = (TextView) findViewById(R.id.living_share_title);
        findViewById(R.id.living_share_btn).setOnClickListener(this);
        findViewById(R.id.living_share_close).setOnClickListener(this);

        String nameString = StringUtils.subStrNull(bean.realname).equals("") ? StringUtils.subStrNull(bean.username) : bean.realname;
        name.setText(nameString);
        title.setText(StringUtils.subStrNull(bean.title));
        living_share_photo.setController(Fresco.newDraweeControllerBuilder()
                .setUri(StringUtils.subStrNull(bean.picUrl))
                .setControllerListener(new HeadImageListener(this, nameString))
                .build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.living_share_btn) {
            String url = IntentUtils.getSaveLiving(this, String.valueOf(bean.classID),
                    String.valueOf(bean.classScheduleId), String.valueOf(bean.courseId));
            int vip = bean.containAction(2) ? 2 : 1;
            ShareHelper.shareLive(this, bean.title, bean.skuName, url, vip, bean.className);
        } else if (id == R.id.living_share_close) {
            finish();
        }
    }
}
