/*
 * Screen that gates a face liveness check. On tap it checks connectivity, asks the server how many
 * checks the user has left, gets camera permission, then opens the liveness screen and waits for
 * its result. Once the view is set up, a background thread registers a liveness license manager
 * and fetches a license over the network, keyed by a device UUID. A successful liveness result is
 * passed on to the result screen with the entry type and remaining count added, and this screen
 * then closes.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.SharedUtil;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.core.view.TitleView;

import java.util.List;

public class StartFaceCheckActivity extends DActivity {
    /**
     * Request code given to startActivityForResult and matched in onActivityResult to recognise
     * the liveness screen's reply.
     */
    public static final int PAGE_INTO_LIVENESS = 100;
    private TextView mTv_start_face;
    private TitleView mStart_face_title;
    private TextView mTv_face_hint;
    private int mType;//从哪个页面进入活体检测
    private String uuid;
    private SharedUtil mSharedUtil;
    /**
     * Remaining check count from the server. It is stored on a successful count query and passed
     * to the result screen under "count".
     */
    private int count;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }

    @Override
    public void initDataBeforeView() {
        // Defaults to 0 when the caller sets no "type" extra. The value is passed unchanged to the
        // result screen.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        mTv_start_face = FBIA(R.id.tv_start_face);
        mStart_face_title = FBIA(R.id.start_face_title);
        mTv_face_hint = FBIA(R.id.tv_face_hint);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        mStart_face_title.setBgColor(R.color.cl_00000000).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // init() must run before netWorkWarranty() because the license request reads the uuid that
        // init() sets.
        init();

        // Only -5 and -6 replace the hint text; any other type keeps the layout's own hint.
        if(mType == -5){
            mTv_face_hint.setText(getResources().getString(R.string.str_face_newphone));
        }else if (mType==-6){
            mTv_face_hint.setText(getResources().getString(R.string.str_first_face));
        }
        netWorkWarranty();
    }

    private void init() {
        mSharedUtil = new SharedUtil(this);
        uuid = ConUtil.getUUIDString(this);
    }


    /**
     * 在线方式获取授权信息
     */
    private void netWorkWarranty() {
        // The license fetch runs on a separate thread so the network call does not block the UI
        // thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Manager licenseHelper = new Manager(StartFaceCheckActivity.this);
                LivenessLicenseManager manager = new LivenessLicenseManager(StartFaceCheckActivity.this);
                licenseHelper.registerLicenseManager(manager);
                licenseHelper.takeLicenseFromNetwork(uuid);

            }
        }).start();

    }


    @Override
    public void initListener() {
        BindingClickHelper.bindClick(mTv_start_face, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_start_face == id) {
            // Without a connection the count query is never sent and only a toast is shown.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            getCheckCount();
        }
    }

    private void getCheckCount() {
        // The user id is held as a string and parsed to a long for the request. Long.valueOf
        // throws if the string is not numeric.
        FaceApi.getCheckNum(Long.valueOf(UserSession.getInstance().getUserInfo().getId()), new ResultCallback<FaceEntity.checkNumEntity>() {
            @Override
            public void onSuccess(FaceEntity.checkNumEntity checkNumEntity) {
                // A count of 0 or below shows the limit dialog and stops. A positive count, for
                // example 3, starts the permission step and records 3 for the result screen.
                if(checkNumEntity.checkNum>0){
                    requestPermission();
                    StartFaceCheckActivity.this.count=checkNumEntity.checkNum;
                }else{
                    FaceCountOverDialog.getInstance().show(getSupportFragmentManager(),null);
                }
            }

            @Override
            public void onRequestFailed(BaseModel t) {
                ToastUtils.showCenterToast(t.getStateInfo());
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:"+
                        t.toString());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:"+
                        e.toString());
            }
        });
    }

    private void enterNextPage() {
        Intent intent = new Intent(StartFaceCheckActivity.this, LivenessActivity.class);
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }


    private void requestPermission() {
        if(Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")){
            //Meizu MX5 skips the runtime camera permission request
            enterNextPage();
        }else{
            // Asks for the camera at runtime. Only a grant opens the liveness screen; a denial
            // shows the permission dialog instead.
            com.yanzhenjie.permission.AndPermission.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new com.yanzhenjie.permission.Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            enterNextPage();
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            OutOfPermissionDialog permissionDialog=OutOfPermissionDialog.getInstance();
                            permissionDialog.setContext(StartFaceCheckActivity.this);
                            permissionDialog.show(getSupportFragmentManager(),null);
                        }
                    }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed liveness run leaves this screen open, so the user can tap start
        // again. On success, the extras returned by the liveness screen become the bundle for the
        // result screen.
        if(requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            bundle.putInt("type",mType);
            bundle.putInt("count",count);
            FaceCheckResultActivity.startActivity(this,bundle);
            // Finishing here means going back from the result screen skips this page.
            finish();
        }
    }



}
