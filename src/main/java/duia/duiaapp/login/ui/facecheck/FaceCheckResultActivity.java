/*
 * Shows the outcome of a face liveness check and submits it to the server. initDataBeforeView
 * reads the liveness JSON, face type and remaining count from the extras. initResult saves the
 * captured images to files and calls registerFace or checkFace, and their callbacks pass 12, 13 or
 * 14 to initResultView, which sets the icon, texts and button labels. onClick then picks an action
 * by reading those labels back, so the labels set in initResultView and the strings compared in
 * onClick must stay in step. A retry goes through the camera permission to LivenessActivity and
 * back into onActivityResult, which opens a fresh instance; mCount carries the remaining attempts
 * across all of this.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.FaceCheckLauncher;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.ImageUtils;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 人脸识别认证结果页面
 */

public class FaceCheckResultActivity extends DActivity {
    private ImageView mIv_face_result_icon;
    private TextView mTv_face_check_title;
    private TextView mTv_face_content;
    private TextView mTv_confirm_login;
    private TextView mTv_over_login;
    /**
     * Created lazily by doPlay, reused for every sound, and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Each file stays null when its image key is missing or its bytes are empty, and that null is
     * then passed to the API as is.
     */
    private File mEnvFile, mActionFile, mBestFile;
    /**
     * Raw JSON text from the liveness result; only its "result" field is read.
     */
    private String mResultOBJ;
    /**
     * Only -6 and -5 lead to a server call after a passing liveness result; any other value leaves
     * the loading view showing.
     */
    private int mFaceType;
    /**
     * Kept because initResult later reads "delta" and "images" from it, which initDataBeforeView
     * does not extract.
     */
    private Bundle bundle;
    private ProgressFrameLayout mState_layout;
    /**
     * Starts from the "count" extra (0 when absent), is replaced whenever the server reports a
     * positive checkNum, is shown on failures that carry no number, and is handed to the next
     * instance on retry.
     */
    private int mCount;//剩余次数

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void initDataBeforeView() {
        // The extras come either from startActivity(Context, Bundle) or from the liveness bundle
        // reused in onActivityResult.
        bundle = getIntent().getExtras();
        mResultOBJ = bundle.getString("result");
        mFaceType = bundle.getInt("type");
        mCount = bundle.getInt("count");
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        mIv_face_result_icon = (ImageView) FBIA(R.id.iv_face_result_icon);
        mTv_face_check_title = (TextView) FBIA(R.id.tv_face_check_title);
        mTv_face_content = (TextView) FBIA(R.id.tv_face_content);
        mTv_confirm_login = (TextView) FBIA(R.id.tv_confirm_login);
        mTv_over_login = (TextView) FBIA(R.id.tv_over_login);
        mState_layout = (ProgressFrameLayout) FBIA(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        // Runs after findView, so the views exist by the time the API callbacks update them.
        initResult();


    }

    @Override
    public void initListener() {
        //确认/重新认证
        BindingClickHelper.bindClickDelegate(mTv_confirm_login, this);
        // 结束登录/联系
        BindingClickHelper.bindClickDelegate(mTv_over_login, this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons change meaning with the result, so each branch below is chosen by the label
        // text that initResultView last set.
        int id = v.getId();
        if (R.id.tv_confirm_login == id) {
            //确认 成功之后的结果页 // 判断需要显示什么文本
            if (mTv_confirm_login.getText().toString().contains("确认")) {
                LoginUserInfoManager.sendLoginBroadcast(this);
                finish();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_again_check))) {
                //重新认证(判断如有权限直接跳入,没有权限请求权限)
                requestCameraPerm();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                //结束登录（跳入登录页面）
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else if (R.id.tv_over_login == id) {
            //结束登录/联系
            if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_contact))) {
                // The contact label is shown only for type 14; here it sends a login-success
                // broadcast through the launcher instead of navigating.
                FaceCheckLauncher.getInstance().sendLoginSuccessBroadcast();
            }
        }
    }

    /**
     * The bundle must hold "result", "type" and "count", plus "delta" and "images" when the
     * liveness check passed.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initResult() {
        // The loading view stays up until one of the API callbacks calls hideLoading.
        mState_layout.showLoading();
        try {
            JSONObject json = new JSONObject(mResultOBJ);
            // The result is compared with the localized verify_success string; a missing "result"
            // key throws JSONException, which is only printed, so the loading view remains.
            if (json.getString("result").equals(getResources().getString(R.string.verify_success))) {
                String delta = bundle.getString("delta");
                // The captured images arrive as a serializable map keyed by image name.
                Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                if (images.containsKey("image_best")) {
                    byte[] image_best = images.get("image_best");
                    if (image_best != null && image_best.length > 0) {
                        String faceBestPath = ImageUtils.getFaceBestPath();
                        mBestFile = new File(faceBestPath);
                        CommonUtils.saveBitmap(image_best, mBestFile);
                    }
                }
                if (images.containsKey("image_env")) {
                    byte[] image_env = images.get("image_env");
                    if (image_env != null && image_env.length > 0) {
                        String faceEvnPath = ImageUtils.getFaceEvnPath();
                        mEnvFile = new File(faceEvnPath);
                        CommonUtils.saveBitmap(image_env, mEnvFile);
                    }
                }
                if (images.containsKey("image_action1")) {
                    byte[] image_action1 = images.get("image_action1");
                    if (image_action1 != null && image_action1.length > 0) {
                        String faceActionPath = ImageUtils.getFaceActionPath();
                        mActionFile = new File(faceActionPath);
                        CommonUtils.saveBitmap(image_action1, mActionFile);

                    }
                }
                // -6 registers the face using only the best image; -5 verifies it with the delta
                // and all three files.
                if (mFaceType == -6) {
                    //登录-->人脸录入
                    registerFace(mBestFile);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                } else if (mFaceType == -5) {
                    //登录-->人脸检验--检验
                    checkFace(1, delta, mBestFile, mEnvFile, mActionFile);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
            } else {
                // A failed liveness check plays the failure sound and still reports status 0 with
                // a fixed delta and no files, so the server reply decides between the retry and
                // the out-of-attempts view as in a normal check.
                doPlay(R.raw.meglive_failed);
                //活体检测失败
                checkFace(0, "huotijianceshibai", null, null, null);
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 人脸检验
     *
     * @param status:人脸检验 状态:0、失败(人脸检验不通过)，1、成功(人脸检验通过)
     */
    private void checkFace(int status, String deltaStr, File bestFile, File envFile, File actionFile) {
        try {
            // The user id is parsed from the session with Long.valueOf; a failure there throws
            // before the request starts, is caught below, and leaves the loading view up.
            FaceApi.checkFace(Long.valueOf(UserSession.getInstance().getUserInfo().getId()), status, deltaStr, bestFile, envFile, actionFile, new ResultCallback<FaceEntity.checkFaceEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceEntity checkFaceEntity) {
                    mState_layout.hideLoading();
                    // For example, a reply with checkStatus false and checkNum 3 sets mCount to 3
                    // and shows view 13 with 3 attempts; checkNum 0 shows view 14 instead.
                    if (checkFaceEntity.checkStatus) {
                        doPlay(R.raw.meglive_success);
                        initResultView(12, 0);
                        //发送广播--发布跳转
                        LoginSuccessbindTag();
                        Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");
                    } else {
                        if (checkFaceEntity.checkNum > 0) {
                            mCount = checkFaceEntity.checkNum;
                            initResultView(13, checkFaceEntity.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + checkFaceEntity.checkNum);
                        } else {
                            initResultView(14, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    mState_layout.hideLoading();
                    // States -1, -2 and -3 skip the payload and show the retry view with the last
                    // known mCount.
                    if (baseModel.getState() == -1 || baseModel.getState() == -2 || baseModel.getState() == -3) {
                        initResultView(13, mCount);
                    } else {
                        // Other states read the payload as a check entity and apply the same
                        // checkNum rule as onSuccess, falling back to mCount when no payload is
                        // present.
                        FaceEntity.checkFaceEntity checkFaceEntity = (FaceEntity.checkFaceEntity) baseModel.getResInfo();
                        if (checkFaceEntity != null) {
                            if (checkFaceEntity.checkNum > 0) {
                                mCount = checkFaceEntity.checkNum;
                                initResultView(13, checkFaceEntity.checkNum);
                            } else {
                                initResultView(14, 0);
                            }
                        } else {
                            initResultView(13, mCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + baseModel.toString());
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parse errors keep the retry option with the previous count and
                    // add a generic error toast.
                    mState_layout.hideLoading();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + e.toString());
                    ToastUtils.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 人脸录入
     */
    private void registerFace(File bestFile) {

        try {
            // Registration sends only the best image, and its success path matches the checkFace
            // success path: sound, view 12, then login broadcast and navigation.
            FaceApi.registerFace(Long.valueOf(UserSession.getInstance().getUserInfo().getId()), bestFile, new ResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    mState_layout.hideLoading();
                    doPlay(R.raw.meglive_success);
                    initResultView(12, 0);
                    //发送广播--发布跳转
                    LoginSuccessbindTag();
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    mState_layout.hideLoading();

                    // State -7 is the only registration failure that goes to the out-of-attempts
                    // view; every other state allows a retry with the current mCount.
                    if (baseModel.getState() == -7) {
                        initResultView(14, 0);
                    } else {
                        initResultView(13, mCount);
                    }
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:" + baseModel.toString());
                    // The server's state message is shown as a toast for every registration
                    // failure.
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    mState_layout.hideLoading();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:" + e.toString());
                    ToastUtils.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过type 分别在不同界面显示不同的UI
     *
     * @param type  12表示成功，13 识别失败，14表示次数用完
     * @param count 剩余次数
     */
    @SuppressLint("StringFormatMatches")
    private void initResultView(int type, int count) {
        // 12 shows success and hides the second button; 13 and 14 show it with "end" and "contact"
        // labels respectively. Any other type changes nothing.
        if (type == 12) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_ok);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_success_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_success_content));
            mTv_confirm_login.setText("确认");
            mTv_over_login.setVisibility(View.GONE);
        } else if (type == 13) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            // The remaining count is filled into the error text through getString format
            // arguments, so view 13 with count 2 shows 2 attempts left.
            mTv_face_content.setText(String.format(getResources().getString(R.string.str_face_error_count, count)));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_end_check));
        } else if (type == 14) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_contact));
        }
    }

    /**
     * Plays a raw sound resource; reset clears any previous source so the same player can load a
     * new one.
     */
    private void doPlay(int rawId) {
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor fileDescriptor = this.getResources().openRawResourceFd(
                    rawId);
            mMediaPlayer.setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            // The descriptor is closed once setDataSource has it, and prepare runs synchronously;
            // any error is only printed, so a sound failure never stops the result handling.
            fileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送登录成功的广播
     */
    private void LoginSuccessbindTag() {
        // The action is the package name plus ".loginSuccess", with an extra marking this as a
        // face login.
        Intent intent = new Intent();
        intent.putExtra("FACE_LOGIN_SUCCESS", "FACE_LOGIN_SUCCESS");
        intent.setAction(AppContextHolder.getContext().getPackageName() + ".loginSuccess");
        sendBroadcast(intent);

        //判断跳转应该进入哪个页面
        LoginUserInfoManager.getInstance().navigateAfterLogin(this, UserSession.getInstance().getUserInfo());
        EventBusHelper.postSticky(new LoginSuccessEvent());
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPerm() {
        // Granted leads straight to the liveness screen; denied shows OutOfPermissionDialog and
        // stays on this screen.
        AndPermission.with(FaceCheckResultActivity.this)
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        enterNextPage();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> data) {
                OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                dialog.setContext(FaceCheckResultActivity.this);
                dialog.show(getSupportFragmentManager(), null);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release frees the native player; it is only created once doPlay has run.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
    }

    private void enterNextPage() {
        // The request code is shared with StartFaceCheckActivity so that onActivityResult
        // recognizes the returning liveness result.
        Intent intent = new Intent(this, LivenessActivity.class);
        startActivityForResult(intent, StartFaceCheckActivity.PAGE_INTO_LIVENESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches enterNextPage. The liveness result bundle is reused as this
        // screen's extras. The face type is added so the next instance takes the same -6 or -5
        // branch, and the count so it shows the attempts left. This instance then finishes, so only one result screen stays on the stack.
        if (requestCode == StartFaceCheckActivity.PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putInt("type", mFaceType);//传递人脸类型
            bundle.putInt("count", mCount);

            startActivity(this, bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On the success screen, going back also broadcasts the login, the same as pressing the
        // confirm button.
        if (mTv_confirm_login != null && mTv_confirm_login.getText().toString().contains("确认")) {
            LoginUserInfoManager.sendLoginBroadcast(this);
            finish();
        }
    }

}
