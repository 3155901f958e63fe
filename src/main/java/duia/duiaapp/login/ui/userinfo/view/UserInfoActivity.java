/*
 * Shows the logged-in user's profile from UserSession and routes taps on its rows. The nickname
 * and password rows open ChangeNickActivity and ChangePwActivity, the school row opens a screen
 * found by class name, and the avatar opens a camera-or-gallery sheet. PhotoSelectUtils turns the
 * chosen picture into a file that HeadPicPresenter uploads, and the success callback stores the
 * new picture URL in the session. initInfo re-reads the session on every resume and after each
 * upload, so edits made on the other screens appear on return. Each row tap needs network access.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.login.core.helper.StyleSettingManager;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.PhotoSelectUtils;
import duia.duiaapp.login.core.util.UrlUtils;
import duia.duiaapp.login.core.view.ActionSheetDialog;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.HeadPicPresenter;

import java.io.File;

/**
 * 描    述：个人信息主页面
 */
@NBSInstrumented
public class UserInfoActivity extends DActivity implements UserInfoContract.UserInfoView, TraceFieldInterface {

    private TitleView userinfo_title;
    /**
     * Created in initPhotoSelect, called from initView; the camera, gallery, activity-result and
     * permission-result paths all use it.
     */
    private PhotoSelectUtils photoSelectUtils;
    private SimpleDraweeView act_user_center_photo;//头像
    private TextView act_user_center_username;//昵称
    private TextView user_info_username;//用户名
    /**
     * A second view showing the nickname, filled together with act_user_center_username.
     */
    private TextView user_info_view_username_nickname;
    private RelativeLayout act_user_info_password_edit;//密码
    private RelativeLayout act_user_school_edit;//校区
    private RelativeLayout user_infor_edit_user_name;//用户名

    /**
     * Uploads the picked file and reports back through uploadHeadPicSuccess.
     */
    private HeadPicPresenter userInfoPresenter;
    /**
     * Sheet positions matched in the avatar dialog callback: position 0 takes a photo and position
     * 1 picks from the gallery.
     */
    public static int CAMERO=0;
    public static int PHOTO=1;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }


    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        userinfo_title = (TitleView)this.FBIA(R.id.userinfo_title);
        act_user_center_photo = (SimpleDraweeView) FBIA(R.id.act_user_center_photo);
        act_user_center_username = (TextView)FBIA(R.id.act_user_center_username);
        user_info_username = (TextView)FBIA(R.id.user_info_username);
        user_info_view_username_nickname = (TextView)FBIA(R.id.user_info_view_username_nickname);

        user_infor_edit_user_name =(RelativeLayout) FBIA(R.id.user_infor_edit_user_name);
        act_user_info_password_edit = (RelativeLayout) FBIA(R.id.act_user_info_password_edit);
        act_user_school_edit = (RelativeLayout)FBIA(R.id.act_user_school_edit);
        // A style value of 0 means no override and keeps the layout's own background; any other
        // value is used as a drawable resource id.
        if(StyleSettingManager.getInstance().getStyleSetting().getUserInfoBg() != 0){
            FBIA(R.id.rl_userinfo_bg).setBackgroundResource(StyleSettingManager.getInstance().getStyleSetting().getUserInfoBg());
        }

        // The school row is shown only to VIP users, so non-VIP users never reach its click
        // branch.
        if(UserSession.getInstance().isVip()){
            act_user_school_edit.setVisibility(View.VISIBLE);
        }else{
            act_user_school_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        // Created after the views. The photo callback in initPhotoSelect uses it once a picture is
        // chosen.
        userInfoPresenter=new HeadPicPresenter(this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        userinfo_title.setBgColor(R.color.cl_00000000).setTitleText("个人信息", R.color.cl_ffffff)
                .setImageAction(R.drawable.v3_0_title_back_img_white, new TitleView.ActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

        initInfo();
        initPhotoSelect();

    }

    private void initInfo(){

            // Nothing is updated when the user is logged out or has no user info, so the views
            // keep whatever they showed before.
            if(UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserInfo() != null){
                UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
                if(!TextUtils.isEmpty(userInfo.getPicUrl())){
                    // Replaces every literal "//r" with "/r" (not a regex), so "img//r/1.jpg"
                    // becomes "img/r/1.jpg". The URL is then encoded and loaded, with the
                    // empty-avatar drawable as placeholder.
                    String picUrl = userInfo.getPicUrl().replace("//r","/r");
                    ImageLoader.loadImage(act_user_center_photo, UrlUtils.getEncodedUrl(picUrl) ,R.drawable.duiaapp_wode_empty_user_pic);
                }else{
                    // With no picture URL, the empty-avatar drawable is set as a stretched
                    // background instead of loading an image.
                    act_user_center_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                    act_user_center_photo.setBackgroundResource(R.drawable.duiaapp_wode_empty_user_pic);
                }
                act_user_center_username.setText(userInfo.getUsername());
                // The username row shows the mobile number, while the nickname goes to both the
                // header and the nickname row.
                user_info_username.setText(userInfo.getMobile());
                user_info_view_username_nickname.setText(userInfo.getUsername());
            }

    }


    @Override
    public void initListener() {
        // All four rows route their clicks to this activity's onClick.
        BindingClickHelper.bindClickDelegate(user_infor_edit_user_name,this);
        BindingClickHelper.bindClickDelegate(act_user_info_password_edit,this);
        BindingClickHelper.bindClickDelegate(act_user_center_photo,this);
        BindingClickHelper.bindClickDelegate(act_user_school_edit,this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.user_infor_edit_user_name) {
            // Each row is gated on network availability; without it a toast appears and nothing
            // opens.
            if (CommonUtils.isNetworkAvailable()) {
                startActivity(new Intent(this,ChangeNickActivity.class));
            } else {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            }
        } else if (id == R.id.act_user_info_password_edit) {
            if(CommonUtils.isNetworkAvailable()){
                startActivity(new Intent(this,ChangePwActivity.class));

            }else{
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            }
        } else if (id == R.id.act_user_center_photo) {
            if(CommonUtils.isNetworkAvailable()){
                ActionSheetDialog dialog = new ActionSheetDialog(this, R.style.UIKit_Dialog_Fixed);
                dialog.setOnSheetItemClickListener(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == CAMERO) {
                            // The camera path needs the camera, read-storage and write-storage
                            // permissions. If any is missing, all three are requested with code
                            // 10001 and the photo is taken in onRequestPermissionsResult instead.
                            if ((ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                                    && (ContextCompat.checkSelfPermission(UserInfoActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                    && ContextCompat.checkSelfPermission(UserInfoActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                clickCameraBt();
                            } else {
                                ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                            }
                        } else if (position == PHOTO) {

                            // The gallery path runs without a permission check.
                            clickPicsBt();

                        }
                    }
                });
                dialog.showDialog();
            }else{
                // The avatar branch uses a different string resource for its offline toast than
                // the other rows do.
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.net_error_tip));
            }
        } else if (id == R.id.act_user_school_edit) {

            if (CommonUtils.isNetworkAvailable()) {
                try {
                    // The school screen is resolved by name at runtime, so this file has no
                    // compile-time reference to it. If the class is not on the classpath, the
                    // exception is printed and nothing opens.
                    Class<?> schoolInfoClass = Class.forName("com.evdanix.banji.ui.school.view.SchoolInfoActivity");
                    startActivity(new Intent(UserInfoActivity.this,schoolInfoClass));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }





    public void clickCameraBt() {
        // Any exception from the photo helper is printed and swallowed, leaving the screen
        // unchanged.
        try {
            photoSelectUtils.takePhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickPicsBt() {
        try {
            photoSelectUtils.selectPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initPhotoSelect() {
        // The callback receives the captured or picked file and hands it to the presenter; it is
        // reached through handleActivityResult in onActivityResult.
        photoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectCallback() {

            @Override
            public void onPhotoSelected(File outputFile, Uri outputUri) {
                try {
                    userInfoPresenter.uploadHeadPic(outputFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    @Override
    public int getMyUserId() {
        return UserSession.getInstance().getUserId();
    }

    @Override
    public void uploadHeadPicSuccess(String newHeadPic) {

        // The encoded URL is stored in the session, then initInfo reloads the header from it.
        String picUrl = UrlUtils.getEncodedUrl(newHeadPic);
        ToastUtils.showToast("修改成功");
        UserSession.getInstance().setPicUrl(picUrl);
        initInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session each time the screen comes back, which is how a nickname changed in
        // ChangeNickActivity shows up here.
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view once the activity is destroyed.
        userInfoPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo helper, which fires onPhotoSelected for camera and
        // gallery results.
        photoSelectUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            // Only the first grant is checked before taking the photo, and in the request order
            // that is the camera permission. A denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoSelectUtils.takePhoto();
            }
        }
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Transparent status and navigation bars, with fitsSystemWindows off, let the layout draw
        // behind the status bar, matching the white title text and back arrow set in initView.
        mImmersionBar.transparentBar()    //透明状态栏和导航栏
                .fitsSystemWindows(false)
                .fullScreen(false)
                .init();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing agent is notified before the framework callback runs, here and in the three
        // lifecycle methods below.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
