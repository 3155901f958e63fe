/*
 * Lazily created singleton that either starts the face check screen or broadcasts a login success.
 * Both paths first check CommonUtils for a network, and they stop with an error toast when there
 * is none. All work uses the application context from AppContextHolder.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import android.content.Intent;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;

public class FaceCheckLauncher {

    volatile private static FaceCheckLauncher instance = null;

    private FaceCheckLauncher() {}

    public static FaceCheckLauncher getInstance() {
        if (instance == null) {
            synchronized (FaceCheckLauncher.class) {
                if (instance == null)
                    instance = new FaceCheckLauncher();
            }
        }
        return instance;
    }

    public void startFaceCheck(int faceType, UserInfoEntity userInfoEntity){
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
        } else {
            // The user info is handed to UserSession before the launch, and a null entity is
            // ignored there.
            UserSession.getInstance().setUserInfo(userInfoEntity);
            Intent data = new Intent(AppContextHolder.getContext(), StartFaceCheckActivity.class);
            data.putExtra("type", faceType);
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity. If nothing resolves the intent, nothing starts and no message is shown.
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
                AppContextHolder.getContext().startActivity(data);
            }
        }
    }
    /**
     * 发送登录成功广播
     */
    public void sendLoginSuccessBroadcast() {

            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            } else {
                Intent data = new Intent();
                data.putExtra("START_TEACHER", "START_TEACHER");
                // The action is the package name plus ".loginSuccess", so only receivers
                // registered for this app's action get it.
                data.setAction(AppContextHolder.getContext().getPackageName() + ".loginSuccess");
                AppContextHolder.getContext().sendBroadcast(data);
            }
    }
}
