/*
 * Reads the logged-in user from the login database through UserLoginDao on every call, so login,
 * VIP and id checks always reflect what is stored at that moment. Writes of user type and student
 * name go through a LoginDbWriter that is created together with the singleton. logout clears the
 * stored users and drops the singleton, so the next getInstance builds a new manager with a new
 * writer.
 */
package duia.duiaapp.core.helper;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbWriter;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;

import java.util.List;

public class LoginUserManager {
    private static volatile LoginUserManager instance = null;
    private UserVipEntity userVip;
    private UserInfoEntity userInfo;
    private static LoginDbWriter loginDbWriter;

    private LoginUserManager() {
    }

    public static LoginUserManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserManager.class) {
                if (instance == null) {
                    instance = new LoginUserManager();
                    // loginDbWriter is static but only assigned inside the first-instance branch,
                    // so it is rebuilt whenever logout has reset instance to null.
                    loginDbWriter = new LoginDbWriter();
                }
            }
        }
        return instance;
    }

    public void setLoginState(int state) {
        if (loginDbWriter != null) {
            loginDbWriter.updateUserType(state);
        }
    }

    public void setStudentName(String studentName) {
        if (loginDbWriter != null) {
            loginDbWriter.updateStudentName(studentName);
        }
    }

    public UserInfoEntity getUserInfo() {
        return UserLoginDao.queryUser(AppContextHolder.getContext());
    }

    public UserVipEntity getUserVip() {
        UserInfoEntity info = getUserInfo();
        // A non-null userVip field takes precedence; otherwise the VIP entity comes from the
        // stored user, and the result is null when no user is stored.
        return userVip == null ? (info == null ? null : info.getUserVipEntity()) : userVip;
    }

    public boolean isVip() {
        // isLogin runs first, so getUserInfo is only dereferenced once a stored user with a
        // non-zero id exists; a vip value of 1 marks a VIP.
        return isLogin() && (getUserInfo().getVip() == 1);
    }

    public List<UserVipEntity.SkuIdsBean> getVipSkuIds() {
        UserVipEntity vip = getUserVip();
        // An empty sku list is handled like a missing one: it is logged and null is returned,
        // never an empty list.
        if (vip != null && vip.getSkuIds() != null && vip.getSkuIds().size() != 0) {
            return vip.getSkuIds();
        } else {
            Log.e("DUIA", "LoginUserInfoHelper的getUserVip没有获取到用户VIP的信息~");
            return null;
        }
    }

    /**
     * @return 是否登录
     */
    public boolean isLogin() {
        // A stored user whose id is 0 still counts as logged out.
        return getUserInfo() != null && getUserInfo().getId() != 0;
    }

    public boolean hasSku(long sku) {
        // Expects a stored user, because getUserInfo's result is used here without a null check;
        // each getUserInfo call re-queries the database.
        if (getUserInfo().getUserVipEntity() == null || getUserInfo().getUserVipEntity().getSkuIds() == null)
            return false;
        for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
            if (getUserInfo().getUserVipEntity().getSkuIds().get(i).getSkuId() == sku)
                return true;
        }
        return false;
    }

    public int getUserId() {
        // Returns 0 when logged out, the same id value that isLogin treats as no login.
        return isLogin() && getUserInfo() != null ? getUserInfo().getId() : 0;
    }

    public int getStudentId(){
        return isLogin() && getUserInfo()!=null ? getUserInfo().getStudentId() : 0;
    }
    public void logout() {
        if (getUserInfo() != null) {
            UserLoginDao.clearUsers(AppContextHolder.getContext());
            userInfo = null;
            if (instance != null) {
                // Dropping the singleton makes the next getInstance create a fresh manager and
                // writer; nothing happens at all when no user is stored.
                instance = null;
            }
        }
    }

    public String getStudentName(){
        return isLogin()?(getUserInfo()==null?"":getUserInfo().getStudentName()):"";
    }

    public void updateStudentName(String studentName) {
        setStudentName(studentName);
    }
}
